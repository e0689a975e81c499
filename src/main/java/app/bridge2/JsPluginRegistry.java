/*
 * Process-wide table from method name to the plugin class behind it and whether one instance is
 * shared; JsPluginManager reads it to preload and create plugins.
 */
package app.bridge2;

import java.util.Hashtable;

public class JsPluginRegistry {

    public static Hashtable<String, PluginEntry> registry = new Hashtable<>();

    /**
     * A later registration for the same method replaces the earlier one.
     */
    public static void register(String method, PluginEntry entry) {
        registry.put(method, entry);
    }

    public static Hashtable<String, PluginEntry> getRegistry() {
        return registry;
    }

    public static class PluginEntry {
        public String name;

        public String className;

        public boolean singleton;

        public PluginEntry(String name, String className, boolean singleton) {
            this.name = name;
            this.className = className;
            this.singleton = singleton;
        }
    }
}
