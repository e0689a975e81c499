/*
 * An AspectJ aspect that fills JsPluginRegistry with the logging plugins. After the registry class
 * finishes static initialization, registerPlugins registers five plugin names with their class
 * names. The static block creates the singleton aspect instance and keeps any failure in
 * initError. getInstance attaches initError to a NoAspectBoundException when no instance exists.
 */
package app.jsplugin.logging;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;

import app.bridge2.JsPluginRegistry;

@Aspect
public class PluginRegistryAspect {
    public static PluginRegistryAspect instance;
    public static Throwable initError;

    static {
        try {
            initInstance();
        } catch (Throwable e) {
            initError = e;
        }
    }

    /**
     * Wraps the name, class name and static flag in a PluginEntry and registers it under the name.
     * HybridCallbackHandler.addHandler later looks the entry up by that name, using the invoked
     * method.
     */
    public static void registerPlugin(String name, String className, boolean isStatic) {
        JsPluginRegistry.PluginEntry entry = new JsPluginRegistry.PluginEntry(name, className, isStatic);
        JsPluginRegistry.register(name, entry);
    }

    public static void initInstance() {
        instance = new PluginRegistryAspect();
    }

    public static PluginRegistryAspect getInstance() {
        if (instance == null) {
            throw new NoAspectBoundException("com.u51.android.loggerkitpg.PluginManager", initError);
        } else {
            return instance;
        }
    }

    @After("staticinitialization(app.bridge2.JsPluginRegistry)")
    public void registerPlugins() {
        registerPlugin("onLogEvent", OnLogEventPlugin.class.getName(), false);
        registerPlugin("onStandardLogEvent", OnStandardLogEventPlugin.class.getName(), false);
        registerPlugin("u51GetLogEvent", GetLogEventPlugin.class.getName(), false);
        registerPlugin("u51OnLogDevEvent", OnLogDevEventPlugin.class.getName(), false);
        registerPlugin("umengEvt", UmengEventPlugin.class.getName(), false);
    }
}
