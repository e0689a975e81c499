/*
 * JS bridge plugin for the unified QQ verify. handle builds a UserCenterManager in Verify mode,
 * calls bindMobile with the ticket from the page's message, and returns without replying. The
 * reply is sent when a LoginResult with the QQ account type arrives on the EventBus. It carries
 * code 0, success, with the result serialized as JSON under the key result. onCreate subscribes
 * and clearPending unsubscribes.
 */
package user.jsplugin;

import androidx.fragment.app.FragmentActivity;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.blankj.utilcode.util.GsonUtils;
import com.u51.android.u51usersdk.UserCenterManager;
import com.u51.android.u51usersdk.model.bean.bind.v2.SnsAccountType;

import org.json.JSONObject;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import com.u51.android.eventbus.EventBus;
import app.model.LoginResult;

@JsPlugin(name = "u51VerifyQQ", version = 1)
public class VerifyQqPlugin extends JsPlugin2 {

    /**
     * Replaced on every handle call.
     */
    public UserCenterManager userCenterManager;

    @Override
    public String getPluginName() {
        return "u51VerifyQQ";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {

    }

    @Override
    public void clearPending() {
        super.clearPending();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean handle(String s) {
        FragmentActivity activity = (FragmentActivity) this.host.getActivity();
        userCenterManager = new UserCenterManager(activity,
                UserCenterManager.OP_TYPE.Verify);
        userCenterManager.bindMobile(extractTicket(s));
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LoginResult loginResult) {
        if (loginResult != null) {
            // LoginResults for other account types are ignored here, since each verify plugin that
            // is subscribed receives every LoginResult.
            if (loginResult.getAccountType() == SnsAccountType.QQ.getType()) {
                String response = JsResponses.buildResponseWithValue(0, "success", "result", GsonUtils.toJson(loginResult));
                this.callback.sendResponse(response);
            }
        }
    }

    /**
     * Returns the ticket field of a JSON message, or an empty string when the message is not JSON
     * or has no ticket; {"ticket":"t1"} gives t1.
     */
    public final String extractTicket(String string) {
        try {
            JSONObject jsonObject = new JSONObject(string);
            if (jsonObject.has("ticket")) {
                return jsonObject.getString("ticket");
            }
        } catch (Exception e) {
            // ignore
        }
        return "";
    }
}
