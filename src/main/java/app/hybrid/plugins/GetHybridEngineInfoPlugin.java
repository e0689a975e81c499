/*
 * Reports the hybrid container version and kernel type. handle first fills version "2.0.0" and
 * kernel "WebView", then reads the app's meta-data through PackageInfos and overwrites version
 * with the "com.u51.android.hybrid_version" entry, or "2.0.0" if that entry is absent. A code-0
 * success response is sent on every path.
 */
package app.hybrid.plugins;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.jsbridgeweb.util.HybridConfig;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import app.device.PackageInfos;

import org.json.JSONObject;

/**
 * 获取Hybrid容器信息
 */
@JsPlugin(name = "u51GetHybridEngineInfo", version = 1)
public class GetHybridEngineInfoPlugin extends JsPlugin2 {

    private static final String PLUGIN_NAME = "u51GetHybridEngineInfo";

    @Override
    public String getPluginName() {
        return PLUGIN_NAME;
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {

    }

    @Override
    public boolean handle(String params) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Defaults are written before the lookup, so if it throws (Android leaves
            // ApplicationInfo.metaData null when the manifest has none) the reply still carries
            // "2.0.0" and "WebView".
            jsonObject.put("version", "2.0.0");
            String engineType = "WebView";
            jsonObject.put("kernel", engineType);

            ApplicationInfo applicationInfo = PackageInfos.getApplicationInfo(host.getActivity().getPackageManager(),
                    host.getActivity().getPackageName(), PackageManager.GET_META_DATA);
            // 以 AndroidManifest 的 meta-data 覆盖默认版本
            String version = applicationInfo.metaData.getString("com.u51.android.hybrid_version", "2.0.0");
            jsonObject.put("version", version);
            // Writes the same kernel value again, so the reply does not change.
            jsonObject.put("kernel", engineType);
        } catch (Exception e) {
            // The error is only logged; the success response below is still sent with the
            // defaults.
            HybridConfig.logError(PLUGIN_NAME, Log.getStackTraceString(e));
        }

        callback.sendResponse(JsResponses.buildResponseWithObject(0, "success", "Result", jsonObject));
        return true;
    }

}
