/*
 * Answers a web page's bridge request asking whether a given app is installed. handle parses the
 * request JSON and maps its appName key to an Android package through canOpenAppName. It then
 * reports the install check back through callback, and unknown names get a failure response.
 */
package app.hybrid.plugins;

import android.util.Log;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.jsbridgeweb.util.CommonMethod;
import com.u51.android.jsbridgeweb.util.HybridConfig;
import app.bridge2.JsResponses;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;

/**
 * 判断是否有安装某个应用。
 * <dl>
 * <dt>插件名</dt>
 * <dd>u51CanOpenApp</dd>
 * </dl>
 */
@JsPlugin(name = "u51CanOpenApp", version = 1)
public class CanOpenAppPlugin2 extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "u51CanOpenApp";
    }

    @Override
    public void init2(JsHost jsHost, JsWebView jsWebView) {}

    /**
     * Any exception, such as a missing appName key or malformed JSON, is logged and answered with
     * code 1 and no Result value; true is still returned, so the request counts as handled.
     */
    @Override public boolean handle(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            String name = jsonObject.getString("appName");
            String appName = canOpenAppName(name);
            // Example: appName "wechat" maps to com.tencent.mm and goes on to the install check,
            // while an unlisted name like "foo" maps to "" and ends here with code 1 and Result
            // false.
            if (appName == null || appName.equals("")) {
                s = JsResponses.buildResponseWithValue(1, "failed", "Result", false);
                callback.sendResponse(s);
            } else {
                s = JsResponses.buildResponseWithValue(0, "success", "Result",
                CommonMethod.isAppInstalled(host.getActivity(), appName, "0"));
                callback.sendResponse(s);
            }
        } catch (Exception e) {
            HybridConfig.logError("u51CanOpenApp", Log.getStackTraceString(e));
            String code = JsResponses.buildResponse(1, "failed");
            callback.sendResponse(code);
        }
        return true;
    }

    /**
     * Returns the package for one of the fixed short names, or an empty string for null, empty or
     * unlisted names, so the result is never null; the map is rebuilt on every call.
     */
    public final String canOpenAppName(String appName) {

        String packagePrefix = "";
        if (null == appName || appName.equals("")) {
            return packagePrefix;
        }

        Map map = new HashMap();
        map.put("en51cc", "com.zhangdan.zpp");
        map.put("en51rpd", "com.enniu.fastrpd");
        map.put("en51jkjr", "com.enniu.jikejinrong");
        map.put("u51xlb", "com.enniu.xiaolanben");
        map.put("wechat", "com.tencent.mm");
        map.put("alipay", "com.eg.android.AlipayGphone");
        map.put("qq", "com.tencent.mobileqq");

        String packageName = (String)map.get(appName);
        if (packageName == null) {
            return packagePrefix;
        }

        packagePrefix = packageName;

        return packagePrefix;
    }
}
