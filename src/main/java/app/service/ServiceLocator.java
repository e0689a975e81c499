package app.service;

import jsbridge.callback.CallbackStore;
import jsbridge.callback.PairMatcher;

/**
 * Holds what Hybrid.init sets for the JS bridge: the store of pending callbacks, the url
 * whitelist checker and the debug flag.
 */
public class ServiceLocator {
    private static CallbackStore callbackStore;
    private static PairMatcher urlChecker;
    private static boolean debugEnabled;

    public static void setCallbackStore(CallbackStore store) {
        callbackStore = store;
    }

    public static CallbackStore getCallbackStore() {
        return callbackStore;
    }

    public static void setWhiteListChecker(PairMatcher checker) {
        urlChecker = checker;
    }

    public static PairMatcher getUrlChecker() {
        return urlChecker;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }
}
