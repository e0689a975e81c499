/*
 * JS bridge plugin for the unified Weibo bind. handle starts UserCenterManager.startChangeMobile
 * and returns without replying. The page is answered later, when a TokenHolder with token sina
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
 * 绑定微博 Plugin
 */
@JsPlugin(name = "u51BindWeibo", version = 1)
public class WeiboBindPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "u51BindWeibo";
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
        userCenterManager.startChangeMobile();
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
            // than sina are left to the others.
            if (holder.getToken().equals("sina")) {
                this.callback.sendResult(true);
            }
        }
    }
}
