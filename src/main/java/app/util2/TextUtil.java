/*
 * String and clipboard helpers. One copies plain text to the system clipboard, one joins up to
 * three strings while skipping null or empty ones, and one maps null or empty to an empty string.
 */
package app.util2;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public class TextUtil {

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is null, so only the text itself identifies the clipboard entry.
        ClipData clip = ClipData.newPlainText(null, text);
        clipboardManager.setPrimaryClip(clip);
    }

    public static String joinNonEmpty(String s1, String s2) {
        // Joins two strings on a newline: ("a", "") gives "a" and ("a", "b") gives "a", a newline,
        // then "b".
        return joinWithSeparator("\n", s1, s2, null);
    }

    public static String joinWithSeparator(String separator, String first, String second, String third) {
        StringBuilder builder = new StringBuilder();

        // Tracks whether anything has been appended, so a separator goes only between kept items.
        // (",", "", "b", "c") yields "b,c", and input that is empty throughout yields "".
        boolean needSeparator = false;

        String item = first;
        if (!TextUtils.isEmpty(item)) {
            builder.append(item);
            needSeparator = true;
        }

        item = second;
        if (!TextUtils.isEmpty(item)) {
            if (needSeparator) {
                builder.append(separator);
            }
            builder.append(item);
            needSeparator = true;
        }

        item = third;
        if (!TextUtils.isEmpty(item)) {
            if (needSeparator) {
                builder.append(separator);
            }
            builder.append(item);
        }

        return builder.toString();
    }

    public static String nullToEmpty(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }

}
