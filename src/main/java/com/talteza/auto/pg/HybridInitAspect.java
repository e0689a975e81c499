package com.talteza.auto.pg;

import app.bridge2.JsPluginRegistry;

/**
 * Runs after Hybrid.init: registers this module's bridge plugins (they carry @JsPlugin but no
 * registration list names them). They are Kotlin classes of this package, named as the registry
 * keeps them (by class name), so the screens that call Hybrid.init build without them.
 */
public class HybridInitAspect {

    private static final HybridInitAspect instance = new HybridInitAspect();

    public static HybridInitAspect aspectOf() {
        return instance;
    }

    public void afterInit() {
        register("u51AgreePrivacy", "com.talteza.auto.pg.AgreePrivacyPlugin");
        register("u51GetBuildConfiguration", "com.talteza.auto.pg.BuildConfigPlugin");
        register("httpRequest", "com.talteza.auto.pg.HttpRequestPlugin");
        register("simpleLogEvent", "com.talteza.auto.pg.SimpleLogEventPlugin");
        register("uploadImageWithBase64", "com.talteza.auto.pg.UploadImageBase64Plugin");
    }

    private static void register(String method, String plugin) {
        JsPluginRegistry.register(method, new JsPluginRegistry.PluginEntry(method, plugin, false));
    }
}
