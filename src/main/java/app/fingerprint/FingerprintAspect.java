package app.fingerprint;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;

import app.bridge2.JsPluginRegistry;

// 收集指纹
@Aspect
public class FingerprintAspect {
    /**
     * Set once by the static block. It stays null if construction threw, and getAspect then
     * reports the stored bindError.
     */
    public static FingerprintAspect instance;
    public static Throwable bindError;

    static {
        try {
            createInstance();
        } catch (Throwable throwable) {
            bindError = throwable;
        }
    }

    public static void dispatch(String str, String str2, boolean z) {
        JsPluginRegistry.register(str, new JsPluginRegistry.PluginEntry(str, str2, z));
    }

    public static void createInstance() {
        instance = new FingerprintAspect();
    }

    /**
     * Throws NoAspectBoundException carrying the construction failure when no instance exists,
     * instead of returning null.
     */
    public static FingerprintAspect getAspect() {
        FingerprintAspect fingerprintAspect = instance;
        if (fingerprintAspect != null) {
            return fingerprintAspect;
        }
        throw new NoAspectBoundException("com.u51.android.devicefingerprint.plugin.PluginManager", bindError);
    }

    /**
     * Runs after every Hybrid.init (the hybrid core's bind; UHybrid is that class's other name) and registers the plugin again each time.
     * Duplicates depend on how JsPluginRegistry.register treats a name that is already present.
     */
    @After("execution(* com.u51.android.jsbridgeweb.Hybrid.init(boolean, app.config.AppInfoProvider, app.config.DeviceInfoProvider))")
    public void reportAfterUpload() {
        // The name passed here must match getPluginName and the JsPlugin annotation, or the entry
        // will not line up with the plugin.
        FingerprintAspect.dispatch("u51UploadDeviceFinger", UploadDeviceFingerPlugin.class.getName(), false);
    }
}
