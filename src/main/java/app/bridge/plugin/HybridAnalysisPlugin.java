/*
 * Exposes a JS bridge call that turns a JSON payload from the page into one tracking event. handle
 * parses the raw args, takes the "data" string and passes it to analyzeData. analyzeData requires
 * service and event, copies the other keys into a HybridEventBuilder by key prefix or value type,
 * and hands the built event to IxvaToUploader.insertRecord. Each outcome is reported through the
 * inherited callback, with code 0 for success and 1 for every error.
 */
package app.bridge.plugin;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.blankj.utilcode.util.GsonUtils;
import com.u51.android.jsbridgeweb.util.HybridConfig;
import com.u51.loggerkit.microlog.utils.LogUtil2;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONObject;

import app.analytics.TrackingEvent;
import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import app.ixvato.IxvaToUploader;

/**
 * 提供用户行为统计接口
 */
@JsPlugin(name = "u51HybridAnalysis", version = 1)
public class HybridAnalysisPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "u51HybridAnalysis";
    }

    /**
     * Left empty because the plugin keeps no per-page state; it reads webView and callback only
     * while a call is being handled.
     */
    @Override
    public void init2(JsHost host, JsWebView v) {
    }

    @Override
    public boolean handle(String args) {
        // Malformed JSON, or a "data" value that is not a string, throws into the catch, which
        // logs the stack trace and still answers the page.
        try {
            JSONObject json = new JSONObject(args);
            if (json.has("data")) {
                return analyzeData(json.getString("data"));
            }
            this.callback.onResult(JsResponses.buildResponse(1, "data 字段为空"));
            return false;
        } catch (Exception e) {
            HybridConfig.log("u51HybridAnalysis", Log.getStackTraceString(e));
            this.callback.onResult(JsResponses.buildResponse(1, "failed"));
            return true;
        }
    }

    public boolean analyzeData(String data) {
        // The TypeToken tells Gson the target is a String-keyed map; untyped JSON numbers then
        // come back as Double and booleans as Boolean, which the casts below rely on.
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();

        try {
            Map<String, Object> map = GsonUtils.fromJson(data, type);
            if (map.containsKey("service")) {
                String service = (String) map.get("service");
                if (map.containsKey("event")) {
                    String event = (String) map.get("event");
                    TrackingEvent.EventBuilder eventBuilder = new TrackingEvent.HybridEventBuilder(service, event).setUserAgent(this.webView.getUrl());
                    // Gson's map keeps the JSON key order, so the first unprefixed Boolean or
                    // Double stops the loop; entries already put into the builder are dropped and
                    // nothing is uploaded.
                    for (Map.Entry<String, Object> entry : map.entrySet()) {
                        String key = entry.getKey();
                        Object value = entry.getValue();
                        if (key.equals("service") || key.equals("event")) {
                            continue;
                        } else if (key.startsWith("num_")) {
                            // A num_ key holding a non-number throws ClassCastException, which is
                            // caught below and reported as a parse error.
                            eventBuilder.putNumber(key, (Double) value);
                        } else if (key.startsWith("date_")) {
                            // The fraction is truncated, so 1690000000000.7 is stored as
                            // 1690000000000.
                            eventBuilder.putDate(key, ((Double) value).longValue());
                        } else if (key.startsWith("bool_")) {
                            eventBuilder.putBool(key, (Boolean) value);
                        } else if (value instanceof String) {
                            eventBuilder.putString(key, (String) value);
                        } else if (value instanceof Boolean) {
                            this.callback.onResult(JsResponses.buildResponse(1, "bool 类型请添加前缀 bool_"));
                            return false;
                        } else if (value instanceof Double) {
                            this.callback.onResult(JsResponses.buildResponse(1, "NUM 或者 Date 类型请添加前缀 num_ 或者 date_"));
                            return false;
                        }
                    }
                    // Reached only when service and event exist and no entry was rejected, so each
                    // call uploads at most one record.
                    IxvaToUploader.insertRecord(eventBuilder.build());
                    this.callback.onResult(JsResponses.buildResponse(0, "success"));
                    return true;
                } else {
                    this.callback.onResult(JsResponses.buildResponse(1, "event 字段为空"));
                    return false;
                }
            }
            this.callback.onResult(JsResponses.buildResponse(1, "service 字段为空"));
            return false;
        } catch (Exception e) {
            LogUtil2.logError("u51HybridAnalysis", "解析 data 字段异常：" + Log.getStackTraceString(e));
            this.callback.onResult(JsResponses.buildResponse(1, "解析 data 字段异常："));
            return false;
        }
    }
}
