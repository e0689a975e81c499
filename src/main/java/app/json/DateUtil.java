/*
 * Formats epoch milliseconds as text through the per-thread format cache; currentTimeString uses
 * yyyy-MM-dd HH:mm:ss with the default locale and time zone.
 */
package app.json;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具类
 */
@Deprecated
public class DateUtil {
    public final static String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static long currentMillis() {
        return System.currentTimeMillis();
    }

    public static String currentTimeString() {
        return formatMillis(currentMillis(), DEFAULT_FORMAT);
    }

    public static String formatMillis(long millis, String placeHolder) {
        return formatDate(millis, DateFormatCache.getFormat(placeHolder));
    }

    /**
     * Uses the given format as is; SimpleDateFormat keeps mutable state, so one instance should
     * not be used by several threads at once.
     */
    public static String formatDate(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }
}
