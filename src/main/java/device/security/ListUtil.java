package device.security;

import android.text.TextUtils;

import java.util.List;

public class ListUtil {

    /** The items joined by ","; "" for null or an empty list. */
    public static String join(List<String> items) {
        return items == null ? "" : TextUtils.join(",", items);
    }
}
