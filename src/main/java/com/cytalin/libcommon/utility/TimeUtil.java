/*
 * Formats epoch milliseconds as date strings, and parses UTC ISO-8601 strings with millisecond
 * precision back into epoch milliseconds.
 */
package com.cytalin.libcommon.utility;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {

    private static final DateFormat ISO8601_IN_MILLI_SECONDS =
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
    static {
        // Both formatting and parsing use UTC, which the literal Z suffix in the pattern claims.
        ISO8601_IN_MILLI_SECONDS.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public static String getFormatStringFromMilliSeconds(
            long millis, String pattern, TimeZone timeZone) {
        DateFormat dateFormat = new SimpleDateFormat(pattern, Locale.US);
        dateFormat.setTimeZone(timeZone);
        return dateFormat.format(new Date(millis));
    }

    /**
     * The shared SimpleDateFormat is not thread-safe, hence the lock on both methods that use it;
     * getFormatStringFromMilliSeconds builds its own formatter instead.
     */
    public synchronized static String getISO8601StringFromMilliSeconds(long millis) {
        return ISO8601_IN_MILLI_SECONDS.format(new Date(millis));
    }

    public synchronized static long getTimeForISO8601StringInMilliSeconds(String dateString)
        throws ParseException {
        Date date = ISO8601_IN_MILLI_SECONDS.parse(dateString);
        return date.getTime();
    }
}
