/*
 * JS bridge plugin for the unified QQ bind. handle starts UserCenterManager.startBindMobile and
 * returns without replying. The page gets its answer later, when a TokenHolder with token qq
 * arrives on the EventBus and sendResult(true) is called. onCreate subscribes and clearPending
 * unsubscribes, so the answer can only arrive while the plugin is subscribed.
 */
package user.jsplugin;

import androidx.fragment.app.FragmentActivity;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.u51usersdk.UserCenterManager;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;
import com.u51.android.eventbus.EventBus;
import app.model.TokenHolder;

/**
 * 绑定QQ Plugin
 */
@JsPlugin(name = "u51BindQQ", version = 1)
public class QqBindPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "u51BindQQ";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {

    }

    @Override
    public void clearPending() {
        super.clearPending();
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean handle(String s) {
        // Throws ClassCastException if the host activity is not a FragmentActivity.
        FragmentActivity activity = (FragmentActivity) this.host.getActivity();
        UserCenterManager userCenterManager = new UserCenterManager(activity);
        userCenterManager.startBindMobile();
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(TokenHolder holder) {
        if (holder != null) {
            // EventBus delivers each TokenHolder to every subscribed bind plugin, so tokens other
            // than qq are left to the others.
            if (holder.getToken().equals("qq")) {
                this.callback.sendResult(true);
            }
        }
    }
}
