/*
 * Adds monitoring around the bridge's callback storage. putString checks whether the class named
 * by the value carries @Deprecated and, if so, reports the key. addHandler reports failed
 * invocations, and also calls to plugins whose registered class is @Deprecated. putHandler and
 * getHandler keep InvokeRecords in the shared SessionHolder sessions map, keyed by callback id;
 * putHandler first passes each non-null record to JsApiLogger.
 */
package app.jsbridge;

import com.blankj.utilcode.util.GsonUtils;
import com.u51.android.jsbridgeweb.caltaria.CaltaRiaWhiteListUtil;

import java.util.List;

import app.bridge2.JsPluginRegistry;
import app.hybrid2.HybridMonitor;
import app.hybrid2.SessionHolder;
import app.tracking.ReporterRegistry;
import jsbridge.callback.CallbackStore;
import jsbridge.core.InvokeRecord;

public class HybridCallbackHandler implements CallbackStore {
    @Override
    public void putString(String key, String value) {
        try {
            // The value is treated as a fully qualified class name; if it cannot be loaded, the
            // exception is caught below and nothing is reported.
            Class clazz = Class.forName(value);
            Deprecated annotation = (Deprecated) clazz.getAnnotation(Deprecated.class);
            if(annotation != null) {
                /**
                 * 废弃函数，埋点上报
                 */
                if(ReporterRegistry.getReporter() != null) {
                    // A missing reporter just skips the report; the key is sent as the value
                    // paired with the "url" label.
                    ReporterRegistry.getReporter().report(
                            false, true, false, "sys_analysis_service", "P0000", "native_deprecated_hybrid_api", "", "url", key);
                }

            }

        } catch (Exception e) {
            // Failures in loading or reporting are only printed, so putString never throws to its
            // caller.
            e.printStackTrace();
        }
    }

    @Override
    public void addHandler(InvokeRecord invokeRecord) {
        List<String> whiteList = CaltaRiaWhiteListUtil.whiteListConfig.getWhiteList();
        // A record counts as failed only when the code is non-zero and the message is not
        // "success"; for example, code 1 with message "success" is not reported.
        if (invokeRecord.getCode() != 0 && !invokeRecord.getMessage().equals("success")) {
            // The current white list is serialized to JSON and sent with the isAllowed result for
            // the callback URL and method, so each error report carries the access decision in
            // force.
            HybridMonitor.reportPgError(GsonUtils.toJson(whiteList),
                    CaltaRiaWhiteListUtil.isAllowed(invokeRecord.getCallBackUrl(),
                    invokeRecord.getMethod()), invokeRecord.getInvokeUrl(),
                    invokeRecord.getCallBackUrl(),invokeRecord.getMethod(),
                    invokeRecord.getCallbackId(), invokeRecord.getArgs(),
                    invokeRecord.getCode(), invokeRecord.getMessage(),
                    invokeRecord.getSpendTime(), invokeRecord.getStartTime(),
                    invokeRecord.getEndTime(), invokeRecord.getOrigin());
        }
        try {
            // Looks up the plugin registered under the invoked method name; if the lookup yields
            // null or the class cannot be loaded, the exception is caught below and the
            // deprecation check is skipped.
            JsPluginRegistry.PluginEntry pluginInfo = (JsPluginRegistry.PluginEntry) JsPluginRegistry.getRegistry().get(invokeRecord.getMethod());
            Class<?> pluginClazz = Class.forName(pluginInfo.className);
            Deprecated pg = pluginClazz.getAnnotation(Deprecated.class);
            if (pg != null){
                // Only the invoke URL, method and origin are filled in; the other fields are
                // blanks or zeros.
                HybridMonitor.reportDeprecatedPgError("",true,invokeRecord.getInvokeUrl(),
                        "", invokeRecord.getMethod(),"",  "",
                        0, "", 0L,0L, 0L, invokeRecord.getOrigin());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void putHandler(String callbackId, InvokeRecord invokeRecord) {
        if (invokeRecord != null) {
            JsApiLogger.logApiClick(invokeRecord.getMethod(), invokeRecord.getArgs(), invokeRecord.getInvokeUrl());
        }

        // The put runs whether or not the record is null, so getHandler later returns whatever was
        // stored for this id.
        SessionHolder.getInstance().getSessions().put(callbackId, invokeRecord);
    }

    @Override
    public InvokeRecord getHandler(String callbackId) {
        // The cast narrows the value taken from the shared sessions map back to the record
        // putHandler stored.
        return (InvokeRecord) SessionHolder.getInstance().getSessions().get(callbackId);
    }
}
