/*
 * Returns to the page a JSON object of app, device, location and network fields, wrapped under
 * Result in a code 0 response. The fields are gathered by AntifraudUtil.buildAntifraudInfo for the
 * host activity, and buildAntiFraudInfo copies each getter of the returned info into a fixed key.
 * A JSONException while filling keys is printed, and the page still gets code 0 with the keys set
 * before the failure.
 */
package app.hybrid.plugins;

import android.content.Context;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.jsbridgeweb.util.AntifraudUtil;
import com.u51.android.jsbridgeweb.util.AntifraudUtil.AntifraudInfo;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取反欺诈所需信息
 */
@JsPlugin(name = "u51GetAntiFraud", version = 1)
public class GetAntiFraudPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "u51GetAntiFraud";
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {

    }

    @Override
    public boolean handle(String params) {
        String response = JsResponses.buildResponseWithObject(0, "success", "Result",
                buildAntiFraudInfo(host.getActivity()));
        callback.sendResponse(response);
        return true;
    }

    /**
     * Builds a fresh object on every call, so nothing is cached between requests. The snake_case
     * keys are what the page reads, so renaming one changes the page-facing result.
     */
    public final JSONObject buildAntiFraudInfo(Context context) {
        AntifraudInfo antifraudInfo = AntifraudUtil.buildAntifraudInfo(context);
        JSONObject jsonObject = new JSONObject();
        // Keys are put strictly in order, so a JSONException at one key leaves every later key
        // unset.
        try {
            jsonObject.put("app_id", antifraudInfo.getAppId());
            jsonObject.put("big_app_id", antifraudInfo.getBigAppId());
            jsonObject.put("plat", antifraudInfo.getPlatform());
            jsonObject.put("channel", antifraudInfo.getChannel());
            jsonObject.put("original_channel", antifraudInfo.getOriginalChannel());
            jsonObject.put("device_key", antifraudInfo.getDeviceKey());
            jsonObject.put("user_agent", antifraudInfo.getSdkVersion());
            jsonObject.put("version", antifraudInfo.getAppVersion());
            jsonObject.put("lng", antifraudInfo.getLongitude());
            jsonObject.put("lat", antifraudInfo.getLatitude());
            jsonObject.put("province", antifraudInfo.getProvince());
            jsonObject.put("city", antifraudInfo.getCity());
            jsonObject.put("carrier", antifraudInfo.getImsi());
            jsonObject.put("carrier_rat", antifraudInfo.getNetworkName());

            jsonObject.put("imei", antifraudInfo.getImei());
            jsonObject.put("imsi", antifraudInfo.getSimSerial());
            jsonObject.put("network_type", antifraudInfo.getNetworkType());
            jsonObject.put("mac", antifraudInfo.getMacAddress());
            jsonObject.put("ssid", antifraudInfo.getSsid());
            jsonObject.put("bssid", antifraudInfo.getBssid());
            jsonObject.put("width", antifraudInfo.getScreenWidth());
            jsonObject.put("height", antifraudInfo.getScreenHeight());
            jsonObject.put("system_version", antifraudInfo.getSystemVersion());
            jsonObject.put("model", antifraudInfo.getModel());
            jsonObject.put("boot_time", antifraudInfo.getUptime());
            jsonObject.put("dgf", antifraudInfo.getDgf());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
