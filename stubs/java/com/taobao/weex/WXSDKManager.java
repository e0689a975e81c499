// Stand-in for the Weex SDK's WXSDKManager (com.taobao.weex, not served): posts to the UI thread
// and holds the render manager.
package com.taobao.weex;

import android.os.Handler;
import android.os.Looper;

import com.taobao.weex.ui.WXRenderManager;

public class WXSDKManager {
    private static final WXSDKManager instance = new WXSDKManager();
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final WXRenderManager renderManager = new WXRenderManager();

    public static WXSDKManager getInstance() {
        return instance;
    }

    public void postOnUiThread(Runnable runnable, long delayMillis) {
        uiHandler.postDelayed(runnable, delayMillis);
    }

    public WXRenderManager getWXRenderManager() {
        return renderManager;
    }
}
