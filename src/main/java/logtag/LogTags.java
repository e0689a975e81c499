/*
 * A single constant string for use as a log tag.
 */
package logtag;

public class LogTags {
    public static final String TAG = "MobclickAgent_Logger_zip_";
}
