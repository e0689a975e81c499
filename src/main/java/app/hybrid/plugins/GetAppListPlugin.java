/*
 * Sends the page the apps installed on the device as an array under the app_list key. The list
 * comes from DeviceInfo.getInstalledAppList for the host activity. Each AppInfo becomes one object
 * with its name, package, version, install time and update time. A JSONException answers false and
 * returns false; other exceptions are not caught here.
 */
package app.hybrid.plugins;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import device.info.DeviceInfo;
import app.info.AppInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设备安装App列表
 */
@JsPlugin(name = "getAppList", version = 1)
public class GetAppListPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "getAppList";
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {

    }

    @Override
    public boolean handle(String params) {
        try {
            List<AppInfo> appInfos = DeviceInfo.getInstalledAppList(host.getActivity());
            JSONArray jsonArray = new JSONArray();
            // An empty list still yields a code 0 response with an empty app_list array.
            for (AppInfo appInfo : appInfos) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("applicationName", appInfo.applicationName);
                jsonObject.put("packageName", appInfo.packageName);
                jsonObject.put("version", appInfo.version);
                jsonObject.put("installTime", appInfo.installTime);
                jsonObject.put("updateTime", appInfo.updateTime);
                jsonArray.put(jsonObject);
            }
            String response = JsResponses.buildResponseWithArray(0, "success", "app_list", jsonArray);
            callback.sendResponse(response);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.sendResult(false);
            return false;
        }
        return true;
    }

}
