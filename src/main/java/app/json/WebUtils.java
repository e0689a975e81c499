package app.json;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens a url (web page or app scheme) in the app that handles it. */
public class WebUtils {

    /** Returns false when no app handles the url. */
    public static boolean openUrl(Context context, String url, boolean newTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
