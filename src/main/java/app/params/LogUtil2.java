/*
 * Gives logging entry points whose sink has an empty body, so every message is dropped.
 */
package app.params;

public class LogUtil2 {


    public static boolean enabled = false;

    public static void logCommon(String msg) {
        log("demo_common_params", msg);
    }

    public static void log(String tag, String msg) {
        // Intentionally does nothing.
    }


}
