/*
 * Collects shared request parameters. getAntiFraudJson delegates to the user-info module for a
 * device JSON string. getCommonParams copies app and user fields into a new string map on every
 * call.
 */
package api;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import app.device2.AppIdentity;
import app.device2.AppParams;

public class CommonParams {

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 获取设备信息
     *
     * @param context 上下文
     * @return json
     */
    public static String getAntiFraudJson(Context context) {
        return app.userinfo.CommonParams.buildParamsJson(context);
    }

    /**
     * 获取公共参数
     *
     * @return Map
     */
    public static final Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        // Each group of entries is added only when its source is non-null, so the map is empty
        // when neither source is available. Single values may still be null, because HashMap
        // accepts null values.
        AppParams appParams = app.userinfo.CommonParams.getCommonParams();
        if (appParams != null) {
            // Key strings such as squence and userId are used exactly as written, so changing them
            // changes the parameter names that callers send.
            params.put("big_app_id", appParams.getBigAppId());
            params.put("app_id", appParams.getAppId());
            params.put("plat", appParams.getPlat());
            params.put("squence", appParams.getSquence());
            params.put("network_type", appParams.getNetworkType());
            params.put("version", appParams.getVersion());
            params.put("channel", appParams.getChannel());
            params.put("device_key", appParams.getDeviceKey());
            params.put("model", appParams.getModel());
            params.put("system_version", appParams.getSystemVersion());
            params.put("original_channel", appParams.getOriginalChannel());
        }

        AppIdentity identity = app.userinfo.CommonParams.getUserInfo();
        if (identity != null) {
            params.put("userId", identity.getAppSecret());
        }

        return params;
    }

}
