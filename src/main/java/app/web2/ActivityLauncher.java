/*
 * Abstraction through which the file chooser starts activities with a request code.
 */
package app.web2;

import android.content.Intent;

public interface ActivityLauncher {
    void startActivityForResult(Intent intent, int requestCode);
}
