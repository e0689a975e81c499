/*
 * Turns a Throwable into a logged event. Its toString and full printed stack trace go into a fresh
 * parameter map, which is sent through the logger's builder with productName as the page and the
 * caller's event name as the event.
 */
package device.security;

import app.appctx.LoggerManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

public class CrashReporter {
    public static String productName = "device_finger";

    public static void reportException(String eventName, Throwable t) {
        HashMap<String, Object> params = createParams();

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // Printing into a StringWriter captures the whole trace, including any cause chain, as one
        // string.
        t.printStackTrace(pw);
        pw.close();
        String stackTrace = sw.toString();

        params.put("exception_message", t.toString());
        params.put("exception_stack_trace", stackTrace);

        LoggerManager.LogBuilder.create()
            .setCurrentPage(productName)
            .setCurrentEvent(eventName)
            .setRqd(params)
            .send();
    }

    public static HashMap<String, Object> createParams() {
        return new HashMap<String, Object>();
    }
}
