// Stand-in for OkDeepLink's okdeeplink.BundleCompact: a typed read of a bundle value.
package okdeeplink;

import android.os.Bundle;

public class BundleCompact {

    /** The value under key if it is of the given type, otherwise null. */
    public static <T> T getValue(Bundle bundle, String key, Class<T> type) {
        Object value = bundle == null ? null : bundle.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
