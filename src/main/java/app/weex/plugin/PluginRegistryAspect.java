/*
 * An AspectJ aspect whose after-advice runs when JsPluginRegistry finishes static initialization,
 * registering six bridge names with their plugin class names, none as singletons. The static block
 * creates the single aspect instance. If that fails, the error is kept, and getInstance throws
 * NoAspectBoundException carrying it.
 */
package app.weex.plugin;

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
            // A failure here is stored rather than thrown, so loading the class cannot fail
            // because of it.
            init();
        } catch (Throwable throwable) {
            initError = throwable;
        }
    }

    /**
     * 注册插件
     *
     * @param event     插件名
     * @param pluginImp 实现类名
     */
    public static void register(String event, String pluginImp, boolean singleton) {

        // Each entry is keyed by the bridge name and holds the class name as a string.
        JsPluginRegistry.register(event, new JsPluginRegistry.PluginEntry(event, pluginImp, singleton));

    }

    public static void init() {
        instance = new PluginRegistryAspect();
    }

    /**
     * Running after the registry's own static initializer means its static state exists before
     * these registrations happen.
     */
    @After("staticinitialization(app.bridge2.JsPluginRegistry)")
    public void registerPlugins() {
        // Each name here matches the getPluginName value and @JsPlugin name of the class
        // registered with it.
        register("u51PopSpecialRangePage", PopSpecialRangePagePlugin.class.getName(), false);
        register("u51PopToSpecialPage", PopToSpecialPagePlugin.class.getName(), false);
        register("u51GetPageTag", GetPageTagPlugin.class.getName(), false);
        register("u51OpenWeex", OpenWeexPlugin.class.getName(), false);
        register("u51SetPageTag", SetPageTagPlugin.class.getName(), false);
        register("u51GetPageTagIndex", GetPageTagIndexPlugin.class.getName(), false);

    }

    public static PluginRegistryAspect getInstance() {
        if (instance == null) {
            // Reached only when init failed in the static block; initError becomes the cause.
            throw new NoAspectBoundException("com.u51.android.weexlib.plugin.PluginManager", initError);
        }
        return instance;
    }

}
