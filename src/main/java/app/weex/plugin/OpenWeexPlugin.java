/*
 * Opens a Weex page for the "u51OpenWeex" bridge call and reports its exit result back to
 * JavaScript. handle reads url and params from the JSON argument, despite its name callbackId, and
 * starts an activity for result with request code 10001. onActivityResult turns the returned
 * intent into the JS response. In debug mode the page is opened through the implicit action
 * "WeexDebug", limited to the app's own package; otherwise WeexShellActivity is started directly.
 */
package app.weex.plugin;

import android.content.Intent;
import android.text.TextUtils;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.weexlib.ui.WeexShellActivity;

import org.json.JSONObject;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import app.weex.WeexShell;

@JsPlugin(name = "u51OpenWeex")
public class OpenWeexPlugin extends JsPlugin2 {

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {
    }

    @Override
    public String getPluginName() {
        return "u51OpenWeex";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the request code used by handle is answered; results for other codes are ignored.
        if (requestCode == 10001) {
            try {
                if (data == null) {
                    // A result with no data intent is reported as plain success with code 0.
                    callback.respond(JsResponses.buildResponse(0, "success"));
                } else {
                    // exitCode defaults to 0 when absent, and the exitArgs string is sent
                    // unchanged as the "data" field with an empty message.
                    int exitCode = data.getIntExtra("exitCode", 0);
                    String exitData = data.getStringExtra("exitArgs");
                    callback.respond(JsResponses.buildResponseWithJson(exitCode, "", "data", exitData));
                }
            } catch (Exception e) {
                callback.respond(JsResponses.buildResponse(1, "failed"));
            }
        }
    }

    @Override
    public boolean handle(String callbackId) {
        try {

            // The argument is parsed as the JSON request; a parse failure falls through to the
            // "failed" response below.
            JSONObject json = new JSONObject(callbackId);
            String url = "";
            String params = "";
            if (json.has("url")) {
                url = json.getString("url");
            }

            if (json.has("params")) {
                params = json.getString("params");
            }

            // An empty or missing url sends code 1 "failed" and opens nothing.
            if (!TextUtils.isEmpty(url)) {
                if (WeexShell.isDebug()) {
                    Intent intent = new Intent();
                    intent.setPackage(host.getActivity().getPackageName());
                    intent.putExtra("weex_url", url);
                    intent.putExtra("openWeexParams", params);
                    intent.setAction("WeexDebug");
                    // No response is sent here; the reply arrives later through onActivityResult.
                    host.startActivityForResult(this, intent, 10001);
                } else {
                    Intent intent = new Intent(host.getActivity(), WeexShellActivity.class);
                    intent.putExtra("weex_url", url);
                    intent.putExtra("openWeexParams", params);
                    host.startActivityForResult(this, intent, 10001);
                }
            } else {
                callback.respond(JsResponses.buildResponse(1, "failed"));
            }

        } catch (Exception e) {
            callback.respond(JsResponses.buildResponse(1, "failed"));
        }

        // Returns true in every path, including failures that have already been answered with code
        // 1.
        return true;
    }
}
