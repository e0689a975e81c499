/*
 * Maps a URL to a MIME type by scanning its parsed path for known extensions, falling back to
 * text/html when none match.
 */
package app.superspeed2;

import android.net.Uri;

public class MimeTypeResolver {

    public static String getMimeType(String url) {
        String mimeType = "text/html";
        Uri u = Uri.parse(url);
        String path = u.getPath();

        if (path.contains(".css")) {
            mimeType = "text/css";
        } else if (path.contains(".json")) {
            mimeType = "application/json";
        } else if (path.contains(".js")) {
            mimeType = "application/x-javascript";
        } else if (path.contains(".jpg") || path.contains(".gif") || path.contains(".png")
                || path.contains(".jpeg")) {
            mimeType = "image/*";
        }

        return mimeType;
    }
}
