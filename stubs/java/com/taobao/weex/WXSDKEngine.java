// Stand-in for the Weex SDK's WXSDKEngine (com.taobao.weex, not served): keeps the registered
// modules and components by name; there is no JS engine.
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.appfram.navigator.IActivityNavBarSetter;
import com.taobao.weex.common.WXException;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {
    private static boolean initialized;
    private static final Map<String, Class<?>> modules = new HashMap<>();
    private static final Map<String, Class<?>> components = new HashMap<>();
    private static IActivityNavBarSetter navBarSetter;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Application application, InitConfig config) {
        long start = System.currentTimeMillis();
        WXEnvironment.sApplication = application;
        WXEnvironment.sConfig = config;
        // Set at once here; in Weex, isInitialized also waits for the JS framework to finish
        // loading in the background.
        initialized = true;
        // Both times span only the assignments above, so they come out near zero.
        WXEnvironment.sSDKInitInvokeTime = System.currentTimeMillis() - start;
        WXEnvironment.sSDKInitTime = WXEnvironment.sSDKInitInvokeTime;
    }

    public static boolean registerModule(String name, Class<?> moduleClass) throws WXException {
        return registerModule(name, moduleClass, false);
    }

    public static boolean registerModule(String name, Class<?> moduleClass, boolean global) throws WXException {
        if (name == null || moduleClass == null) throw new WXException("Invalid module " + name);
        modules.put(name, moduleClass);
        return true;
    }

    public static boolean registerComponent(String type, Class<?> componentClass) throws WXException {
        return registerComponent(type, componentClass, true);
    }

    public static boolean registerComponent(String type, Class<?> componentClass, boolean appendTree) throws WXException {
        if (type == null || componentClass == null) throw new WXException("Invalid component " + type);
        components.put(type, componentClass);
        return true;
    }

    public static Class<?> getModuleClass(String name) {
        return modules.get(name);
    }

    public static Class<?> getComponentClass(String type) {
        return components.get(type);
    }

    public static void setActivityNavBarSetter(IActivityNavBarSetter setter) {
        navBarSetter = setter;
    }

    public static IActivityNavBarSetter getActivityNavBarSetter() {
        return navBarSetter;
    }
}
