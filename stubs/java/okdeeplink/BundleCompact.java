// Stand-in for OkDeepLink's okdeeplink.BundleCompact: a typed read of a bundle value.
package okdeeplink;

import android.os.Bundle;

public class BundleCompact {

    /**
     * The value under key as the given type: query text (a deep link's parameters arrive as text)
     * is converted to int, long or boolean; null if the value is missing or not of that type.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getValue(Bundle bundle, String key, Class<T> type) {
        Object value = bundle == null ? null : bundle.get(key);
        try {
            if (value instanceof String && (type == int.class || type == Integer.class)) {
                value = Integer.valueOf((String) value);
            } else if (value instanceof String && (type == long.class || type == Long.class)) {
                value = Long.valueOf((String) value);
            } else if (value instanceof String && (type == boolean.class || type == Boolean.class)) {
                value = Boolean.valueOf((String) value);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        Class<?> boxed = type == int.class ? Integer.class : type == long.class ? Long.class
                : type == boolean.class ? Boolean.class : type;
        return boxed.isInstance(value) ? (T) value : null;
    }
}
