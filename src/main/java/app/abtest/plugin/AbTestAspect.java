/*
 * Registers the JS bridge plugin "u51GetABEvent" with JsPluginRegistry, using an AspectJ advice
 * that runs after Abtest.start returns. The static initializer creates the single aspect instance
 * and stores any Throwable in initError. getInstance then returns that instance, or throws
 * NoAspectBoundException with the stored error as cause.
 */
package app.abtest.plugin;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;

import app.bridge2.JsPluginRegistry;

@Aspect
public class AbTestAspect {
    static {
        try {
            init();
        } catch (Throwable th) {
            // Storing the failure instead of rethrowing lets the class still load, and getInstance
            // reports it later as the cause.
            initError = th;
        }
    }

    public static AbTestAspect instance;

    public static void registerPlugin(String name, String clazz, boolean singleton) {
        JsPluginRegistry.PluginEntry pluginEntry = new JsPluginRegistry.PluginEntry(name, clazz, singleton);
        JsPluginRegistry.register(name, pluginEntry);
    }

    /**
     * Runs after every execution of start, so each call registers the entry again under the same
     * name.
     */
    @After("execution(public void app.abtest.Abtest.start(android.app.Application, com.u51.android.abtest.ABTestStrategy))")
    public void afterPluginLoad() {
        //插件 u51GetABEvent
        registerPlugin("u51GetABEvent", GetAbEventPlugin.class.getName(), false);
    }

    public static void init() {
        instance = new AbTestAspect();
    }

    public static AbTestAspect getInstance() {
        if (instance == null) {
            throw new NoAspectBoundException("com.u51.android.abtest.PluginManager", initError);
        }
        return instance;
    }

    public static Throwable initError;
}
