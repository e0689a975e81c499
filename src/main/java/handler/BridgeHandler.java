package handler;

import android.app.Activity;

/**
 * Shows a page's share dialog for a native call (title, text, image, url).
 */
public interface BridgeHandler {
    void showDialog(Activity act, String title, String text, String image, String url);
}
