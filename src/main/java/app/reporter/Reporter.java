package app.reporter;

import com.u51.loggerkit.microlog.loggerparams.type.U51GapType;
import com.u51.loggerkit.microlog.type.LoggerFromType;

import app.appctx.H5Logger;

/**
 * The hook other modules log through (ReporterRegistry.getReporter()): each call becomes one
 * native record of the given service, page and event. hasMsg sends it at once instead of through
 * the zip queue, hasUmeng also sends it to Umeng.
 */
public class Reporter {

    /** A diagnostic record (developer log). */
    public void report(boolean hasMsg, boolean hasPush, boolean hasUmeng, String service, String page,
                       String event, String value, String remark, String msg) {
        H5Logger.getInstance().logPageEvent(LoggerFromType.TYPE_LOGGER_FROM_DEV, hasMsg, hasPush, hasUmeng,
                service, U51GapType.Native, page, event, value, remark, msg);
    }

    /** A tracking record of something the user did. */
    public void trackEvent(boolean hasMsg, boolean hasPush, boolean hasUmeng, String service, String page,
                           String event, String value, String remark, String msg) {
        H5Logger.getInstance().logPageEvent(LoggerFromType.TYPE_LOGGER_FROM_USER, hasMsg, hasPush, hasUmeng,
                service, U51GapType.Native, page, event, value, remark, msg);
    }
}
