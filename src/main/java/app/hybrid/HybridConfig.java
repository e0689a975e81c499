/*
 * Holds two static methods: one takes a settings object and a debug flag, the other a type string.
 */
package app.hybrid;

import settings.Settings2;

public class HybridConfig {
    public static void apply(Settings2 config, boolean debugMode) {
    }

    public static void report(String type) {
    }
}
