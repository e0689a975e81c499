/*
 * Handles a bridge request to open a new web page after first downloading a script to inject into
 * it. handle reads and checks the request fields, then startPrefetchJs starts a UrlFetchUseCase
 * held in jsTask. On success the page opens with the downloaded script; on failure it opens with
 * an empty script only when forceOpenningWebView is true. Each outcome sends a download-state
 * event to the current page, a tracking event and a monitor report. The opened page's result
 * returns through onActivityResult under request code 10047, and clearPending unsubscribes a
 * running download.
 */
package app.hybrid.plugins;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.jsbridgeweb.util.HybridConfig;
import com.u51.android.jsbridgeweb.util.HybridJsUtil;
import app.bridge2.JsResponses;
import app.json.ToastUtil;
import com.u51.android.jsbridgeweb.util.WebViewLauncher;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;
import app.hybrid2.HybridMonitor;
import app.tracking.ReporterRegistry;
import app.userinfo.CommonParams;
import app.web.UrlFetchUseCase;
import rx.Subscriber;

import org.json.JSONException;
import org.json.JSONObject;

@JsPlugin(name = "u51OpenInjectJSWebView", version = 1)
public class OpenInjectJsWebViewPlugin extends JsPlugin2 {

    /**
     * Holds the latest download so clearPending can cancel it and the subscriber callbacks can
     * read its retry count; each startPrefetchJs call replaces it.
     */
    public UrlFetchUseCase jsTask;

    @Override
    public String getPluginName() {
        return "u51OpenInjectJSWebView";

    }

    /**
     * Payload of the download-state event sent to the current page, e.g. true gives
     * {"state":true}; a JSONException is only printed, so a string is still returned.
     */
    public final String buildStateJson(boolean state){
        JSONObject json = new JSONObject();
        try {
            json.put("state", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Tracking payload for the download-start event: network type, script URL and business id.
     */
    public final String buildNetJson(String net, String jsUrl, String businessID){
        JSONObject json = new JSONObject();
        try {
            json.put("netType", net);
            json.put("jsUrl", jsUrl);
            json.put("businessID", businessID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Same fields as buildNetJson plus the retry count, used by both download-outcome events so
     * reports show how many retries the fetch needed.
     */
    public final String buildRetryJson(int count, String net, String jsUrl, String businessID){
        JSONObject json = new JSONObject();
        try {
            json.put("retryJsCount", count);
            json.put("netType", net);
            json.put("jsUrl", jsUrl);
            json.put("businessID", businessID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String args = "";
        // Only 10047, the request code both launches in startPrefetchJs use, is handled; a result
        // other than RESULT_OK sends no response to the page.
        if (requestCode == 10047) {
            if (resultCode == Activity.RESULT_OK) {
                // the exit code is read but the response always reports 0
                data.getIntExtra("exitCode", 0);
                // The opened page's exit arguments reach the caller under the "data" key.
                args = data.getStringExtra("exitArgs");
                callback.respond(JsResponses.buildResponseWithValue(0, "success", "data", args));
            }
        }
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {

    }

    @Override
    public void clearPending() {
        super.clearPending();
        // Cancelling the download keeps its callbacks from opening a page or responding after the
        // plugin is cleared.
        if (jsTask != null) {
            jsTask.unSubscribe();
        }
    }

    /**
     * Absent optional keys fall back to defaults: empty strings, false flags and a
     * progressThreshold of 80. Every validation failure responds with code 1 and returns false. A
     * parse or type error is only logged and returns true with no response.
     */
    @Override
    public boolean handle(String json) {

        try {
            JSONObject jsonObject = new JSONObject(json);
            String url = jsonObject.has("url") ? jsonObject.getString("url") : "";
            String title = jsonObject.has("title") ? jsonObject.getString("title") : "";
            String params = jsonObject.has("params") ? jsonObject.getString("params") : "";
            boolean push = jsonObject.has("push") ? jsonObject.getBoolean("push") : false;
            boolean u51 = jsonObject.has("u51") ? jsonObject.getBoolean("u51") : false;
            // Stores the inverse of the request's flag: {"noToken":true} gives false, and an
            // absent key gives true.
            boolean noToken = jsonObject.has("noToken") ? !jsonObject.getBoolean("noToken") : true;
            boolean showClose = jsonObject.has("showClose") ? jsonObject.getBoolean("showClose") : false;
            String jsUrl = jsonObject.has("jsUrl") ? jsonObject.getString("jsUrl") : "";
            int progressThreshold = jsonObject.has("progressThreshold") ? jsonObject.getInt("progressThreshold") : 80;
            String businessID = jsonObject.has("businessID") ? jsonObject.getString("businessID") : "";

            boolean forceOpenningWebView;
            // Checked with has() first because getBoolean throws on a missing key, which would
            // fall into the catch and send no response.
            if (!jsonObject.has("forceOpenningWebView")) {
                callback.respond(JsResponses.buildResponse(1, "forceOpenningWebView不能为空"));
                return false;
            }
            forceOpenningWebView = jsonObject.getBoolean("forceOpenningWebView");

            // Checks run in order forceOpenningWebView, url, jsUrl, businessID, and only the first
            // failure is reported.
            if (TextUtils.isEmpty(url)) {
                callback.respond(JsResponses.buildResponse(1, "url不能为空"));
                return false;
            }

            if (TextUtils.isEmpty(jsUrl)) {
                callback.respond(JsResponses.buildResponse(1, "jsUrl不能为空"));
                return false;
            }
            if(TextUtils.isEmpty(businessID)) {
                callback.respond(JsResponses.buildResponse(1,"businessID不能为空"));
                return false;
            }

            startPrefetchJs(title, url, params, push, u51, noToken, jsUrl, progressThreshold, businessID,forceOpenningWebView,showClose);

        } catch (Exception e) {
            HybridConfig.error("u51OpenInjectJSWebView", Log.getStackTraceString(e));
        }
        return true;
    }

    /**
     * All parameters are final so the anonymous subscriber can capture them for the page launch
     * that follows the download.
     */
    public final void startPrefetchJs(final String title, final String url, final String params, final boolean push,
                                 final boolean u51, final boolean noToken, final String jsUrl,
                                 final int progressThreshold, final String businessID,
                                 final boolean forceOpenningWebView,final boolean showClose) {
        ///js式打印请求接口时的网络逻辑
        if (ReporterRegistry.getReporter() != null) {
            ReporterRegistry.getReporter().trackEvent(false, true, false, "tc_app_analysis", webView.getUrl(), "startDownloadJs_new", "1", "",
                    buildNetJson(CommonParams.getNetworkType(), jsUrl,businessID));
        }

        // The last argument tells the monitor the stage: null for the request, -1 for a failed
        // response, 0 for a successful one.
        HybridMonitor.reportInjectJs("js_request",webView.getUrl(),businessID,null);
        // A one-element array lets the anonymous callback store the content; only onNext writes
        // it.
        final String[] jsContent = new String[1];
        jsTask = new UrlFetchUseCase(jsUrl);
        jsTask.execute(new Subscriber<String>() {

            @Override
            public void onError(Throwable e) {
                HybridConfig.debug("jsinjection", "提前获取 JS 内容失败");
                // The current page learns the download failed before any fallback page opens.
                HybridJsUtil.notifyBeeEvent(webView.getWebView(), HybridJsUtil.javaScriptDownloadEvent, buildStateJson(false));
                ToastUtil.showToast(host.getActivity(), "请稍后再试");
                // The response is "failed" even when the page still opens below; the opened page's
                // result can still arrive later through onActivityResult.
                callback.respond(JsResponses.buildResponse(1, "failed"));
                if(forceOpenningWebView){
                    // An empty script string is passed, so the forced page opens with nothing
                    // injected.
                    WebViewLauncher.openWebViewWithInjectJs(host, OpenInjectJsWebViewPlugin.this, 10047, title, url, params, push,
                            u51, noToken, jsUrl,"",progressThreshold,businessID,showClose);
                }
                //////js失败逻辑打印
                if(ReporterRegistry.getReporter() != null) {
                    ReporterRegistry.getReporter().trackEvent(false, true, false, "tc_app_analysis", webView.getUrl(), "jsDownloadState_new", "-1", "",
                            buildRetryJson(jsTask.getRetryCount(),CommonParams.getNetworkType(),jsUrl,businessID));
                }

                HybridMonitor.reportInjectJs("js_response",webView.getUrl(),businessID,-1);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(String s) {
                HybridConfig.debug("jsinjection", "提前获取到的 JS 内容:=======>>>" + s);
                HybridJsUtil.notifyBeeEvent(webView.getWebView(), HybridJsUtil.javaScriptDownloadEvent, buildStateJson(true));
                jsContent[0] = s;
                // Passes the downloaded text as the script to inject; request code 10047 routes
                // the page's result back to onActivityResult.
                WebViewLauncher.openWebViewWithInjectJs(host, OpenInjectJsWebViewPlugin.this, 10047, title, url, params, push,
                        u51, noToken, jsUrl, jsContent[0], progressThreshold,businessID,showClose);
                if(ReporterRegistry.getReporter() != null) {
                    ReporterRegistry.getReporter().trackEvent(false, true, false, "tc_app_analysis", webView.getUrl(), "jsDownloadState_new", "0", "",
                            buildRetryJson(jsTask.getRetryCount(),CommonParams.getNetworkType(),jsUrl,businessID));
                }

                HybridMonitor.reportInjectJs("js_response",webView.getUrl(),businessID,0);
            }
        });

    }

}
