/*
 * Saves an image from a URL to local storage after asking for write-storage permission. handle
 * reads an optional "rationale" text and builds the permission request. On grant it reads the url
 * and starts a DownloadImageTask, whose SaveImageSubscriber turns the outcome into a true or false
 * result; denial answers code 1. The context comes from init2, and clearPending unsubscribes
 * saveTask.
 */
package app.hybrid.plugins;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.jsbridgeweb.util.HybridConfig;
import com.u51.android.permission.Action;
import com.u51.android.permission.U51AndPermission;
import com.u51.android.permission.rationale.RuntimeRationale;
import com.u51.android.permission.runtime.PermissionRequest;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import app.task.DownloadImageTask;
import rx.Subscriber;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@JsPlugin(name = "saveImageLocal", version = 1)
public class SaveImageLocalPlugin extends JsPlugin2 {

    /**
     * Set in init2 from the host and handed to each DownloadImageTask, so init2 must run before a
     * permission grant starts a download.
     */
    public Context activity;
    /**
     * The latest download, replaced on each grant and cancelled by clearPending.
     */
    public DownloadImageTask saveTask;

    @Override
    public String getPluginName() {
        return "saveImageLocal";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {
        activity = host.getActivity();
    }

    @Override
    public void clearPending() {
        super.clearPending();
        if (saveTask != null) {
            saveTask.unSubscribe();
        }
    }

    @Override
    public boolean handle(String json) {
        String rational = "";
        // A parse failure here only drops the rationale; permission is still requested, and the
        // JSON is parsed again on grant.
        try {
            JSONObject jsonObject = new JSONObject(json);
            rational = jsonObject.optString("rationale", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        PermissionRequest request = U51AndPermission.with(host.getActivity()).runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE");
        // An empty rationale adds no explanation step to the permission request.
        if (!rational.equals("")) {
            request.rationale(new RuntimeRationale(rational));
        }
        // handle returns true before either callback runs; the page's answer comes later from one
        // of them.
        request.onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // getString throws when "url" is absent, which is caught below and answered
                    // false, while an empty url string gets code 1 instead.
                    String url = jsonObject.getString("url");

                    HybridConfig.debug(pluginName, "url: " + url);
                    if (TextUtils.isEmpty(url)) {
                        callback.respond(JsResponses.buildResponse(1,"url不能为空"));
                        return;
                    }
                    saveTask = new DownloadImageTask(activity, url);
                    saveTask.execute(new SaveImageSubscriber());

                } catch (JSONException e) {
                    HybridConfig.error("saveImageLocal", Log.getStackTraceString(e));
                    callback.respondResult(false);
                }

            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                callback.respond(JsResponses.buildResponse(1, "请开启读写存储权限"));
            }
        }).start();

        return true;
    }

    /**
     * Maps the download outcome to a boolean result: an emitted true gives true, an emitted false
     * or an error gives false, and completion only logs.
     */
    public final class SaveImageSubscriber extends Subscriber<Boolean> {

        @Override
        public void onCompleted() {
            HybridConfig.debug(pluginName, "onCompleted");
        }

        @Override
        public void onError(Throwable e) {
            HybridConfig.debug(pluginName, e.getMessage());
            callback.respondResult(false);
        }

        @Override
        public void onNext(Boolean isSuccess) {
            HybridConfig.debug(pluginName, "onNext" + isSuccess);
            if (isSuccess) {
                callback.respondResult(true);
            } else {
                callback.respondResult(false);
            }
        }
    }

}
