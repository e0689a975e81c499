/*
 * Carries one reply back to the page. respond and its many aliases lead to callbackWithResult,
 * which posts a PGCallback script to the main thread and then completes the InvokeRecord that
 * JsBridge stored for the same call. Completion looks the record up by UrlUtils.buildKey(method,
 * callbackId) and fills in end time, duration, origin, code and msg. It adds the record to the
 * CallbackStore only while alive is true, so results are expected to be JsResponses JSON with an
 * integer code and a string msg.
 */
package app.bridge2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import app.service.ServiceLocator;
import app.util.UrlUtils;
import jsbridge.callback.CallbackStore;
import jsbridge.core.InvokeRecord;

public class JsCallback {

    public JsWebView webView;

    public String method;

    /**
     * Each callbackWithResult call replaces this, so later respond calls answer the last id given.
     */
    public String callbackId;

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Reported as the record's origin; null or empty is reported as unknown.
     */
    public String type;

    /**
     * When false, replies still reach the page, but the completed record is not added to the
     * store.
     */
    public boolean alive = true;

    public JsCallback(JsWebView webView, String method, String callbackId) {
        this.webView = webView;
        this.method = method;
        this.callbackId = callbackId;
    }

    /**
     * Leaves method null, so reportLog builds its key from a null method and finds a record only
     * if one was stored under that key.
     */
    public JsCallback(JsWebView webView, String callbackId) {
        this.webView = webView;
        this.callbackId = callbackId;
    }

    public void respond(String result) {
        callbackWithResult(callbackId, result);
    }

    public void callbackWithResult(String id, String result) {
        this.callbackId = id;
        JsBridge.log(this.callbackId + "\t" + result);
        if (JsBridge.DEBUG_CONSOLE) {
            final String logResult = "javascript:console.log(\"返回结果 → " + JsEscaper.escape(method + " • " + this.callbackId + " ☞ " + result) + "\");";
            webView.loadUrl2(logResult);
        }
        postCallback(this.callbackId, result);
        reportLog(result);
    }

    /**
     * Example: true sends {"code":0,"msg":"success","time":...}, and false sends code 1 with msg
     * failed.
     */
    public void respondResult(boolean success) {
        if (success) {
            respond(JsResponses.buildResponse(0, "success"));
        } else {
            respond(JsResponses.buildResponse(1, "failed"));
        }
    }

    public final void postCallback(final String callbackId, final String result) {
        // The id is inserted as is, while the result is escaped because it sits inside a
        // double-quoted string literal. The typeof guard keeps the script from throwing when the
        // page defines no PGCallback.
        final String script = "javascript:typeof PGCallback !== 'undefined' && PGCallback(\"" + callbackId + "\",\"" + JsEscaper.escape(result) + "\")";
        // The script is built now but runs later on the main thread. An empty id or a null web
        // view drops the reply without any error.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getWebView(JsCallback.this) != null && !TextUtils.isEmpty(callbackId)) {
                    getWebView(JsCallback.this).evaluateCallback(callbackId, script, result);
                }
            }
        });
    }

    public static JsWebView getWebView(JsCallback callback) {
        return callback.webView;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public String getTypeOrUnknown() {
        if (TextUtils.isEmpty(type)) {
            return "unknown";
        }
        return type;
    }

    public boolean isAlive() {
        return alive;
    }

    /**
     * Any exception abandons the update, for example a result that is not JSON or lacks code or
     * msg. The record then keeps the fields set so far but is not added to the store.
     */
    public final void reportLog(String result) {
        try {
            String key = UrlUtils.buildKey(method, callbackId);
            CallbackStore callbackStore = ServiceLocator.getCallbackStore();
            InvokeRecord handler = callbackStore != null ? callbackStore.getHandler(key) : null;
            if (handler != null) {
                handler.setCallBackUrl(UrlUtils.normalizeUrl(webView.getUrl()));
                long now = System.currentTimeMillis();
                handler.setEndTime(now);
                // Example: a record started at 1000 ms and answered at 1250 ms gets a spend time
                // of 250.
                handler.setSpendTime(now - handler.getStartTime());
                handler.setOrigin(this.getTypeOrUnknown());
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.getInt("code");
                String msg = jsonObject.getString("msg");
                handler.setCode(code);
                handler.setMessage(msg);
                if (callbackStore != null && isAlive()) {
                    callbackStore.addHandler(handler);
                }
            }
        } catch (Exception ignored) {
        }
    }

    // The names the plugins answer by: each is respond / respondResult / callbackWithResult.
    public void sendResult(String result) { respond(result); }

    public void sendResponse(String result) { respond(result); }

    public void send(String result) { respond(result); }

    public void onResult(String result) { respond(result); }

    public void onFailure(String result) { respond(result); }

    public void sendResult(boolean success) { respondResult(success); }

    public void respondStatus(boolean success) { respondResult(success); }

    public void respondBoolean(boolean success) { respondResult(success); }

    public void sendSuccess(boolean success) { respondResult(success); }

    public void sendStatus(boolean success) { respondResult(success); }

    public void complete(boolean success) { respondResult(success); }

    public void onResult(boolean success) { respondResult(success); }

    public void onSuccess(boolean success) { respondResult(success); }

    /**
     * Also replaces the stored callbackId with id for every later reply on this callback.
     */
    public void sendEvent(String id, String result) { callbackWithResult(id, result); }

    public void setType(String type) {
        this.type = type;
    }

}
