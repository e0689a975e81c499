/*
 * Lets page script pick how the back key is handled, then acts on that pick when a back press
 * arrives. handle parses {"mode": ...} and pushes the mode onto a static stack that every instance
 * shares. On a back-press event, handleCall pops one mode and either runs the web view's default
 * go-back or calls back into the script. A second event reports that the page callback is
 * undefined. It falls back to the default go-back only when it directly follows a back press,
 * which backEvents records.
 */
package jsplugin;

import android.text.TextUtils;
import android.util.Log;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.jsbridgeweb.util.HybridConfig;

import java.util.ArrayList;
import java.util.Stack;

import org.json.JSONObject;

import app.bridge2.JsCallback;
import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;

/**
 * Description:   配置返回的模式
 */
@JsPlugin(name = "u51GoBackMode", version = 1)
public class GoBackModePlugin extends JsPlugin2 {

    /**
     * Static, so modes pushed from any page or instance share one stack. Each back press consumes
     * one entry, last pushed first. Example: "1" then "2" are pushed. The first press pops "2" and
     * fires onU51GoBack, the second pops "1" and fires onBackKeyPress, and the third finds the
     * stack empty and goes back by default.
     */
    public static Stack<String> backStack = new Stack<>();
    /**
     * Per-instance history of back-related event names. It is only appended to, and handleCall
     * reads its last two entries.
     */
    public ArrayList<String> backEvents = new ArrayList<>();

    @Override
    public void init2(JsHost host, JsWebView webView) {
        this.webView = webView;
        this.host = host;
    }

    @Override
    public String getPluginName() {
        return "u51GoBackMode";
    }


    @Override
    public void clearPending() {
        super.clearPending();
    }

    @Override
    public boolean handle(String args) {
        try {
            // Stays empty when the key is absent, so the log line shows an empty current mode.
            String mode = "";
            JSONObject json = new JSONObject(args);
            if (json.has("mode")) {
                mode = json.getString("mode");
                // Every call pushes a new entry. A page that sets the mode twice therefore needs
                // two back presses before the default go-back applies.
                backStack.push(mode);
                callback.respondResult(true);
            } else {
                callback.respondResult(false);
            }
            HybridConfig.log(pluginName, "u51GoBackMode\t" + args + "\t current mode=" + mode);
        } catch (Exception ex) {
            HybridConfig.log(pluginName, Log.getStackTraceString(ex));
            callback.respondResult(false);
        }
        // Returns true in every case, even after a parse failure has been reported to the script
        // as false.
        return true;
    }


    @Override
    public Object handleCall(String eventName, Object object) {
        if (TextUtils.isEmpty(eventName)) {
            return super.handleCall(eventName, object);
        }
        if (eventName.equals("message_hybrid_backpressed")) {
            // Recorded before handling, so a later "not defined" event can see that a back press
            // came just before it.
            backEvents.add("backpressed");
            return handleGoBack();
        } else if (eventName.equals("hybrid_message_pgcallback_is_not_defined")) {
            try {
                boolean ret = false;
                backEvents.add("pgcallback_is_not_defined");
                // Example: with events [backpressed, pgcallback_is_not_defined], the
                // second-to-last entry is "backpressed", so the default go-back runs and true is
                // returned. Two undefined events in a row return false for the second.
                if (backEvents.size() >= 2 && backEvents.get(backEvents.size() - 2).equals("backpressed")) {
                    host.invokeNative("message_hybrid_exec_webview_goback_default", null);
                    ret = true;
                }
                return ret;
            } catch (Exception ex) {
                // After logging, control falls through to super.handleCall.
                HybridConfig.logError(pluginName, Log.getStackTraceString(ex));
            }
        }
        return super.handleCall(eventName, object);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 处理返回栈API
     */
    public boolean handleGoBack() {
        // "-1" marks an empty stack and selects the default go-back.
        String currentGoBackMode = "-1";
        if (!backStack.isEmpty()) {
            currentGoBackMode = backStack.pop();
        }
        // callback can be null when handle was never called on this instance. A fresh JsCallback
        // with an empty id is then bound to the web view.
        if (callback == null) {
            callback = new JsCallback(webView, "");
        }
        // The mode has already been popped at this point. An empty mode, or any value other than
        // "-1", "1" or "2", is consumed with no action and returns false.
        if (!TextUtils.isEmpty(currentGoBackMode)) {
            switch (currentGoBackMode) {
                case "-1": {
                    host.invokeNative("message_hybrid_exec_webview_goback_default", null);
                    return true;
                }
                case "1": {
                    callback.callbackWithResult("onBackKeyPress", JsResponses.buildResponse(0, "success"));
                    return true;
                }
                case "2": {
                    // Mode "2" adds an "id" field set to the current time in milliseconds.
                    callback.callbackWithResult("onU51GoBack", JsResponses.buildResponseWithValue(0, "success",
                            "id", "" + System.currentTimeMillis()));
                    return true;
                }
            }
        }

        return false;
    }
}
