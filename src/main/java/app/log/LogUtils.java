/*
 * Stateless static helpers that turn values and throwables into log text.
 */
package app.log;

import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;

/**
 * Text helpers of LoggerImpl.
 */
public final class LogUtils {

    /**
     * Object arrays, nested ones too, print element by element: {1, {2, 3}} gives [1, [2, 3]];
     * primitive arrays and other values go through String.valueOf, and null gives "null".
     */
    public static String stringify(Object object) {
        if (object instanceof Object[]) {
            return Arrays.deepToString((Object[]) object);
        }
        return String.valueOf(object);
    }

    public static String stackTraceOf(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    public static boolean isEmptyString(String text) {
        return TextUtils.isEmpty(text);
    }

    public static <T> T requireNonNull(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }
}
