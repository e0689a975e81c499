/*
 * Answers the getDeviceInfo bridge call by gathering device, screen, SIM and app details into one
 * JSON object and sending it back to the page. handle builds that object from the host activity
 * through buildDeviceInfo, wraps it under the key DeviceInfo with code 0 and message success, and
 * replies. buildDeviceInfo reads each value from platform APIs or helper classes in a fixed order.
 * A JSONException stops the filling at that point, and the partly filled object is still returned
 * and sent.
 */
package app.hybrid.plugins;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.blankj.utilcode.util.DeviceUtils;
import com.u51.android.jsbridgeweb.Hybrid;
import com.u51.android.jsbridgeweb.util.PhoneInfoUtil;
import app.bridge2.JsResponses;
import com.u51.android.jsbridgeweb.util.GetDeviceInfoPlugin;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;
import app.device.SimCountCache;
import app.userinfo.CommonParams;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@JsPlugin(name = "getDeviceInfo", version = 3)
public class DeviceInfoPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "getDeviceInfo";
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {
    }

    @Override
    public boolean handle(String params) {
        // The incoming params are ignored, and the reply always carries code 0, whatever
        // buildDeviceInfo could collect.
        String deviceInfo = JsResponses.buildResponseWithObject(0, "success", "DeviceInfo", buildDeviceInfo(host.getActivity()));
        callback.respond(deviceInfo);
        return true;
    }

    public final long getAppActiveTime() {
        return Hybrid.appActiveTime;
    }

    public final JSONObject buildDeviceInfo(Context context) {
        JSONObject object = new JSONObject();
        try {
            // uuid always holds the device key, while macid and the later macAddress use the MAC
            // address when it is non-empty and fall back to the device key otherwise.
            String macId = CommonParams.getDeviceKey();
            object.put("uuid", macId);
            String mac = PhoneInfoUtil.getMacAddress(context);
            if (!TextUtils.isEmpty(mac)) {
                macId = mac;
            }
            object.put("macid", macId);
            object.put("system_language", Locale.getDefault().getLanguage());
            object.put("system_version", Build.MODEL + "," + Build.VERSION.RELEASE);
            object.put("device_token", Hybrid.getHybridDeviceInfoProvider().getDeviceToken());
            // system_name, and later carrier_name, are always empty strings, and allow_voip is
            // always 0.
            object.put("system_name", "");
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            object.put("screen_width", dm.widthPixels);
            object.put("screen_height", dm.heightPixels);
            object.put("model", CommonParams.getModel());
            object.put("manufacturer", Build.MANUFACTURER);
            JSONObject carrier = new JSONObject();
            String simserial = PhoneInfoUtil.getSimSerial(context);
            carrier.put("allow_voip", 0);
            carrier.put("carrier_name", "");
            // mcc is the first three characters of the SIM serial and mnc the next two; shorter
            // serials give empty values, so a four-character serial yields an mcc but an empty
            // mnc.
            carrier.put("mcc", simserial.length() >= 3 ? simserial.substring(0, 3) : "");
            carrier.put("mnc", simserial.length() >= 5 ? simserial.subSequence(3, 5) : "");
            carrier.put("icc", simserial);
            object.put("carrier", carrier);

            object.put("device_boot_time", PhoneInfoUtil.getUptime());
            // The stored app_active_time is Hybrid.appActiveTime after passing through
            // GetDeviceInfoPlugin.a, not the raw field.
            object.put("app_active_time", GetDeviceInfoPlugin.a(getAppActiveTime()));

            object.put("serial_number", SimCountCache.getSimInfo());
            object.put("android_id", DeviceUtils.getAndroidID());
            object.put("app_version", CommonParams.getVersion());
            object.put("plat", CommonParams.getPlat());
            object.put("macAddress", macId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
