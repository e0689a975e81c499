/*
 * Launches a WeChat mini program and reports its result back to the page asynchronously. handle
 * parses type, userName and path, stamps launchTime into the shared ShareManager.sentinel and
 * starts the launch. The result arrives later as a RefreshResult through EventCenter, which this
 * plugin listens to from onCreate until clearPending. onEvent answers only while the sentinel
 * still holds this plugin's stamp.
 */
package open.plugins;

import org.json.JSONException;
import org.json.JSONObject;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import app.event.EventCenter;
import app.event.RefreshResult;
import app.event.ResultCodes;
import app.share.ShareManager;
import app.util.JsonUtils;

@JsPlugin(name = "u51OpenWechatMiniProgram", version = 1)
public class WechatMiniProgramPlugin extends JsPlugin2 implements EventCenter.RefreshListener {

    public int programType = 0;
    public String userName = "";
    public String path = "";

    public long launchTime = 0;

    @Override
    public String getPluginName() {
        return "u51OpenWechatMiniProgram";
    }

    @Override
    public void init2(final JsHost context, JsWebView webView) {

    }

    @Override
    public void clearPending() {
        super.clearPending();

        EventCenter.getInstance().removeStatusListener(this);
    }

    @Override
    public boolean handle(String params) {
        try {
            JSONObject jsonParams = new JSONObject(params);

            if(jsonParams.has("type")) {
                programType = JsonUtils.getIntOrDefault(jsonParams, "type");
            } else {
                // A missing type resets to 0, so a value from an earlier call is not reused.
                programType = 0;
            }
            userName = JsonUtils.getStringOrEmpty(jsonParams, "userName");
            path = JsonUtils.getStringOrEmpty(jsonParams, "path");
            launchTime = System.currentTimeMillis();
            // The shared sentinel marks the latest launch. A newer launch from any instance
            // overwrites it, which makes this instance ignore later events.
            ShareManager.sentinel = launchTime;

            ShareManager.getInstance().launchWeChatMiniProgram(host.getActivity(), programType, userName, path);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        EventCenter.getInstance().addStatusListener(this);
    }

    @Override
    public void onEvent(RefreshResult event) {
        // 只处理本次启动的小程序结果
        if (ShareManager.sentinel != launchTime) {
            return;
        }

        // Code 0 answers with the event data under the key data. Any other code answers with only
        // the code and its ResultCodes description.
        if (event.code == 0) {
            String successResult = JsResponses.buildResponseWithValue(event.code, ResultCodes.describeCode(event.code),
                    "data", event.getData());

            callback.respond(successResult);
        } else {
            String errorResult = JsResponses.buildResponse(event.code, ResultCodes.describeCode(event.code));
            callback.respond(errorResult);
        }
    }

}
