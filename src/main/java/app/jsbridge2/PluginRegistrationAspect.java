/*
 * AspectJ aspect that adds the three event-bus plugins to JsPluginRegistry as non-singleton
 * entries keyed by bridge name. The static block creates the single instance. If that throws, the
 * error is kept in initError, and getInstance throws NoAspectBoundException carrying it.
 */
package app.jsbridge2;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;

import app.bridge2.JsPluginRegistry;

@Aspect
public class PluginRegistrationAspect {
    
    public static Throwable initError;
    
    public static PluginRegistrationAspect instance;
    public static void init() {
            instance = new PluginRegistrationAspect();
    }
    static {
        try {
            init();
        } catch (Throwable throwable) {
            initError = throwable;
        }
    }
    public static PluginRegistrationAspect getInstance() {
        if (instance == null) {
            // Fires only when the static block failed to create the instance, and the kept cause
            // is attached.
            throw new NoAspectBoundException("com.u51.android.eventbuspg.PluginManager",initError);
        }
            return instance;
    }
    public static void registerPlugin(String pluginName, String className, boolean singleton) {
        JsPluginRegistry.register(pluginName, new JsPluginRegistry.PluginEntry(pluginName, className, singleton));
    }
    @After("staticinitialization(app.bridge2.JsPluginRegistry)")
    public void registerPlugins() {
        registerPlugin("u51AddEventBusListener", AddEventListenerPlugin.class.getName(), false);
        registerPlugin("u51PostEventBusMessage", PostEventPlugin.class.getName(), false);
        registerPlugin("u51RemoveEventBusListener", RemoveEventListenerPlugin.class.getName(), false);
    }
}
