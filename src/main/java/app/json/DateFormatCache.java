/*
 * Hands out one SimpleDateFormat per pattern per thread, creating and caching it on first use, so
 * no instance is shared between threads.
 */
package app.json;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 按线程缓存 SimpleDateFormat 实例，避免多线程共用非线程安全的格式化对象。
 */
public class DateFormatCache {
    public static ThreadLocal<Map<String, SimpleDateFormat>> formatCache = new ThreadLocal<>();

    public static SimpleDateFormat getFormat(String placeHolder) {
        Map<String, SimpleDateFormat> cache = formatCache.get();
        // A new map is stored in the thread local only when a format is added below, which always
        // happens on a thread's first call.
        if (cache == null) {
            cache = new HashMap<>();
        }
        SimpleDateFormat format = cache.get(placeHolder);
        if (format == null) {
            format = new SimpleDateFormat(placeHolder, Locale.getDefault());
            cache.put(placeHolder, format);
            formatCache.set(cache);
        }
        return format;
    }
}
