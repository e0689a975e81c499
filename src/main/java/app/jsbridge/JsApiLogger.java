/*
 * Sends a click log event when the bridge invokes one of a fixed set of API names and the call's
 * argument text does not contain "rationale". HybridCallbackHandler.putHandler feeds it the
 * method, args and invoke URL.
 */
package app.jsbridge;

import com.u51.loggerkit.microlog.type.LoggerEventType;

import app.appctx.LoggerManager;

public class JsApiLogger {
    /**
     * Names of the APIs whose calls are logged; matching is exact and case-sensitive.
     */
    public static String[] apiNames = new String[] {
        "getLocation",
        "u51ScanBankCard",
        "selectContact",
        "u51SelectContact",
        "uploadAddress",
        "saveImageLocal",
        "getPhoto",
        "u51AddReminderEvent",
        "u51GetReminderEventStatus",
        "u51RemoveReminderEvent",
        "u51RemoveReminderEvent",
        "u51IdCardCaptor"
    };

    public static void logApiClick(String apiName, String api, String referrer) {
        if (apiName == null || api == null) {
            return;
        }

        boolean concerned = false;
        for (String item : apiNames) {
            if (item.equals(apiName)) {
                concerned = true;
                break;
            }
        }

        // This is a plain substring test on the raw argument text, so "rationale" anywhere in it,
        // even inside a value, suppresses the log.
        boolean hasRationale = api.contains("rationale");
        if (concerned && !hasRationale) {
            // The referrer, which is the invoke URL when called from putHandler, becomes the event
            // message.
            LoggerManager.LogBuilder.create()
                    .setCurrentPage("P_jsmd_rpdtyym_01")
                    .setCurrentEvent("C_cxyl_01")
                    .setEventType(LoggerEventType.CLICK)
                    .setMsg(referrer)
                    .send();
        }
    }

}
