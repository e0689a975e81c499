package com.talteza.auto.pg;

import app.bridge2.JsPluginRegistry;

/**
 * Runs after Hybrid.init: registers this module's bridge plugins (they carry @JsPlugin but no
 * registration list names them).
 */
public class HybridInitAspect {

    private static final HybridInitAspect instance = new HybridInitAspect();

    public static HybridInitAspect aspectOf() {
        return instance;
    }

    public void afterInit() {
        register("u51AgreePrivacy", AgreePrivacyPlugin.class);
        register("u51GetBuildConfiguration", BuildConfigPlugin.class);
        register("httpRequest", HttpRequestPlugin.class);
        register("simpleLogEvent", SimpleLogEventPlugin.class);
        register("uploadImageWithBase64", UploadImageBase64Plugin.class);
    }

    private static void register(String method, Class<?> plugin) {
        JsPluginRegistry.register(method, new JsPluginRegistry.PluginEntry(method, plugin.getName(), false));
    }
}
