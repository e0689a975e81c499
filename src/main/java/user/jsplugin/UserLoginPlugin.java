/*
 * JS bridge plugin that opens the login screen and passes login state changes on to the page.
 * handle opens login and replies success at once; any result arrives later as an EventBus event.
 * init2 subscribes and clearPending unsubscribes. While subscribed, RequestHolder, Placeholder and
 * LoginCancelEvent each become a U51LoginEvent notification, of type login, logout and cancel.
 */
package user.jsplugin;

import android.text.TextUtils;
import android.util.Log;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import com.u51.android.eventbus.EventBus;
import app.log.Logger;
import app.model.LoginCancelEvent;
import app.model.Placeholder;
import app.model.RequestHolder;
import user.sdk.AccountNavigator;

public class UserLoginPlugin extends JsPlugin2 {
    @Override
    public String getPluginName() {
        return "u51UserLogin";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void clearPending() {
        super.clearPending();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean handle(String message) {
        AccountNavigator.openLogin(host.getActivity());
        callback.sendResponse(JsResponses.buildResponse(0, "success"));
        return true;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(RequestHolder holder) {
        // A failure while notifying is logged under the plugin name and not rethrown, so it does
        // not propagate into EventBus.
        try {
            notifyJs("U51LoginEvent", "{type: \"login\"}");
        } catch (Exception e) {
            Logger.error(this.pluginName, Log.getStackTraceString(e));
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(Placeholder holder) {
        try {
            notifyJs("U51LoginEvent", "{type: \"logout\"}");
        } catch (Exception e) {
            Logger.error(this.pluginName, Log.getStackTraceString(e));
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LoginCancelEvent loginCancelEvent) {
        try {
            notifyJs("U51LoginEvent", "{type: \"cancel\"}");
        } catch (Exception e) {
            Logger.error(this.pluginName, Log.getStackTraceString(e));
        }
    }

    /**
     * Does nothing when the event name is empty or no webView is attached. The script calls
     * window.ENBridge.beeNotify only if it exists, so pages without the bridge ignore the event.
     * data is pasted in as a JS literal and stringified, so {type: "login"} becomes the JSON
     * string {"type":"login"}.
     */
    public final void notifyJs(String eventName, String data) {
        if (!TextUtils.isEmpty(eventName) && this.webView != null) {
            String url = "javascript:typeof window.ENBridge !== 'undefined' && typeof window.ENBridge.beeNotify !== 'undefined' && window.ENBridge.beeNotify(\"" + eventName + "\", JSON.stringify(" + data + "));";
            this.webView.evaluateCallback("", url, "");
        }
    }
}
