/*
 * Answers a bridge request with one JSON object of shared parameters: app, channel, device and
 * user and location values from CommonParams, OS and device fields from Build, the WebView user
 * agent, and two network values from NetTypeUtil. handle builds that object with
 * buildCommonParams, using the host activity as context, wraps it in a code-0 "success" response
 * under the "Result" key and sends it through the callback. init2 does nothing, so the plugin
 * keeps no state between calls.
 */
package app.hybrid.plugins;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.jsbridgeweb.util.HybridConfig;
import com.u51.android.jsbridgeweb.util.NetTypeUtil;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import app.userinfo.CommonParams;

import org.json.JSONObject;

/**
 * 获取公共参数
 */
@JsPlugin(name = "u51GetCommonParams", version = 1)
public class GetCommonParamsPlugin extends JsPlugin2 {

    private static final String PLUGIN_NAME = "u51GetCommonParams";

    @Override
    public String getPluginName() {
        return PLUGIN_NAME;
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {

    }

    @Override
    public boolean handle(String params) {
        String response = JsResponses.buildResponseWithObject(0, "success", "Result",
                buildCommonParams(host.getActivity()));
        callback.sendResponse(response);
        return true;
    }

    /**
     * Keys are added in a fixed order inside one try. If any getter or put throws, the error is
     * logged and the object is returned holding only the keys added before the failure, so the
     * page can receive a partial map. With Android's org.json, putting a null value removes the
     * key instead of storing it, so a getter that returns null leaves its key out.
     */
    public final JSONObject buildCommonParams(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            //appId
            jsonObject.put("app_id", CommonParams.getAppId());
            //项目id
            jsonObject.put("big_app_id", CommonParams.getBigAppId());

            //app版本
            jsonObject.put("app_version", CommonParams.getVersion());
            //渠道
            jsonObject.put("channel", CommonParams.getChannel());
            //原始代码渠道
            jsonObject.put("original_channel", CommonParams.getOriginalChannel());
            //设备唯一标识
            jsonObject.put("device_token", CommonParams.getDeviceKey());
            //dgf
            jsonObject.put("dgf", CommonParams.getDgf());


            // The webView field may be unset or may hold no WebView; both cases send an empty
            // user_agent instead of throwing.
            if (webView != null && webView.getWebView() != null) {
                //UA
                jsonObject.put("user_agent", webView.getWebView().getSettings().getUserAgentString());
            } else {
                jsonObject.put("user_agent", "");
            }


            //用户id
            jsonObject.put("user_id", CommonParams.getUserName());
            //经度
            jsonObject.put("loc_lng", CommonParams.getLongitude());
            //纬度
            jsonObject.put("loc_lat", CommonParams.getLatitude());
            // 当前省
            jsonObject.put("loc_province", CommonParams.getProvince());
            //当前城市
            jsonObject.put("loc_city", CommonParams.getCity());


            //系统版本
            jsonObject.put("os_version", Build.VERSION.RELEASE);
            //"ios"或"android"
            jsonObject.put("os", "Android");
            //设备型号
            jsonObject.put("device_model", Build.MODEL);
            //品牌
            jsonObject.put("device_brand", Build.BRAND);
            //生产商
            jsonObject.put("device_manufacturer", Build.MANUFACTURER);
            //网络类型
            jsonObject.put("net_type", NetTypeUtil.a(context));
            // Both network keys are sent, each from a different NetTypeUtil method, so pages may
            // read either one.
            jsonObject.put("network_type", NetTypeUtil.d(context));


        } catch (Exception e) {
            // The error goes to the hybrid error log under the plugin name and is also printed;
            // the caller still gets a success response.
            HybridConfig.logError(PLUGIN_NAME, Log.getStackTraceString(e));
            e.printStackTrace();
        }
        return jsonObject;
    }

}
