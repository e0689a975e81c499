/*
 * Routes Weex JS commands to a web component on the UI thread. Each public method names an Action
 * and passes the component ref. action looks that ref up in this instance's render tree and, when
 * the component is a WecWeb, hands it the action name and optional data.
 */
package com.u51.android.weexlib.module;

import com.taobao.weex.WXSDKManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;
import com.u51.android.weexlib.ui.component.WecWeb;

public class ENWebViewModule extends WXModule {

    /**
     * Constant names are sent as strings via name(), so renaming one changes what WecWeb receives.
     */
    public enum Action {
        reload, goBack, goForward, postMessage
    }

    @JSMethod(uiThread = true)
    public void reload(String ref) {
        action(Action.reload, ref);
    }

    @JSMethod(uiThread = true)
    public void goBack(String ref) {
        action(Action.goBack, ref);
    }

    @JSMethod(uiThread = true)
    public void goForward(String ref) {
        action(Action.goForward, ref);
    }

    @JSMethod(uiThread = true)
    public void postMessage(String ref, Object data) {
        action(Action.postMessage, ref, data);
    }

    private void action(Action action, String ref) {
        action(action, ref, null);
    }

    private void action(Action action, String ref, Object data) {
        WXComponent component = WXSDKManager.getInstance().getWXRenderManager().getWXComponent(mWXSDKInstance.getInstanceId(), ref);
        // A missing ref, or a component of another type, makes the call a no-op.
        if (component instanceof WecWeb) {
            ((WecWeb) component).setAction(action.name(), data);
        }
    }

}
