/*
 * Turns hybrid-page observations into monitoring events. Each static method fills an
 * EventRequest.EventBuilder with a fixed type, a subtype and its arguments under fixed extras
 * keys, builds a TrackingPayload and hands it to IxvaToUploader. Twelve of the thirteen methods go
 * through insertRecord; only reportRequest uses reportRealtime. The type strings group events as
 * hybrid-monitor, hybrid-url_param, hybrid-whitelist, hybrid-error, hybrid-inject_js,
 * hybrid-timing and hybrid-pgerror. The class keeps no state of its own.
 */
package app.hybrid2;

import app.ixvato.IxvaToUploader;

/**
 * 微应用的监控采集
 */

public class HybridMonitor {

    /**
     * Carries only type, subtype and category; no timing or error fields are set.
     */
    public static void reportProcess(String category) {
        IxvaToUploader.insertRecord(new EventRequest.EventBuilder()
                .setType("hybrid-monitor")
                .setSubType("report-process")
                .setCategory(category)
                .build());
    }


    /**
     * The only method sent through reportRealtime instead of insertRecord. Its payload is
     * otherwise shaped like reportProcess, with subtype report-request.
     */
    public static void reportRequest(String category) {
        IxvaToUploader.reportRealtime(new EventRequest.EventBuilder()
                .setType("hybrid-monitor")
                .setSubType("report-request")
                .setCategory(category)
                .build());
    }


    /**
     * Both URLs go into extras unchanged, as init_url and processed_url, while category becomes
     * the payload's document URL.
     */
    public static void reportUrlParam(String category, String originalUrl, String processedUrl) {
        IxvaToUploader.insertRecord(new EventRequest.EventBuilder()
                .setType("hybrid-url_param")
                .setSubType("normal")
                .setCategory(category)
                .setInitUrl(originalUrl)
                .setProcessedUrl(processedUrl)
                .build());
    }


    /**
     * Primitive arguments are boxed. spendTime is stored as passed, not computed from the two
     * timestamps: requestTimeStamp 1000, responseTimeStamp 1250 and spendTime 300 are all recorded
     * as sent.
     */
    public static void reportWhitelist(long requestTimeStamp,
                                       long responseTimeStamp,
                                       long spendTime,
                                       boolean responseSuccess,
                                       String errorReason,
                                       String whiteList,
                                       boolean innernet,
                                       boolean useWhiteList,
                                       String category) {
        IxvaToUploader.insertRecord(new EventRequest.EventBuilder()
                .setType("hybrid-whitelist")
                .setSubType("normal")

                .setRequestTimeStamp(requestTimeStamp)
                .setResponseTimeStamp(responseTimeStamp)
                .setSpendTime(spendTime)
                .setResponseSuccess(responseSuccess)
                .setErrorReason(errorReason)

                .setWhiteList(whiteList)
                .setInnernet(innernet)
                .setUseWhiteList(useWhiteList)
                .setWhiteListUrl(category)
                .build());
    }


    /**
     * Subtype white-list-error. The category is recorded both as the document URL and under
     * invoke_url.
     */
    public static void reportWhiteListError(String category, String params) {
        IxvaToUploader.insertRecord(new EventRequest.EventBuilder()
                .setType("hybrid-error")
                .setSubType("white-list-error")
                .setCategory(category)
                .setInvokeUrl(category)
                .setPgMethod(params)
                .build());
    }


    /**
     * The subtype comes from the caller rather than being fixed. code may be null and is stored as
     * a null value under download_js_reponse.
     */
    public static void reportInjectJs(String subtype, String category, String businessId, Integer code) {
        IxvaToUploader.insertRecord(new EventRequest.EventBuilder()
                .setType("hybrid-inject_js")
                .setSubType(subtype)
                .setCategory(category)
                .setBusinessId(businessId)
                .setDownloadJsResponse(code)
                .build());
    }

    /**
     * error is stored under error_reason and reason under js_run_error; isInline becomes
     * js_inline.
     */
    public static void reportJsError(String category, String error, String reason, boolean isInline) {
        IxvaToUploader.insertRecord(new EventRequest.EventBuilder()
                .setType("hybrid-error")
                .setSubType("js_error")
                .setCategory(category)
                .setErrorReason(error)
                .setJsRunError(reason)
                .setJsInline(isInline)
                .build());
    }

    /**
     * The int errorCode is boxed into error_code alongside the page_load_error text.
     */
    public static void reportPageLoadError(String category, String reason, int errorCode) {
        IxvaToUploader.insertRecord(new EventRequest.EventBuilder()
                .setType("hybrid-error")
                .setSubType("page_load")
                .setCategory(category)
                .setPageLoadError(reason)
                .setErrorCode(errorCode)
                .build());
    }

    /**
     * The six longs are stored as given under their snake_case keys. No durations are derived
     * here, so spend values must be computed by the caller.
     */
    public static void reportPageRequest(String category, long beginLoadTime, long requestFinishTime, long pageRequestTime, long didStartTime, long startSpendTime, long startFinishTime) {
        IxvaToUploader.insertRecord(new EventRequest.EventBuilder()
                .setType("hybrid-timing")
                .setSubType("page_request")
                .setCategory(category)
                .setBeginLoadTime(beginLoadTime)
                .setRequestFinishTime(requestFinishTime)
                .setPageRequestTime(pageRequestTime)
                .setDidStartTime(didStartTime)
                .setStartSpendTime(startSpendTime)
                .setStartFinishTime(startFinishTime)
                .build());
    }

    /**
     * pageStayTime is stored as supplied, not recomputed. For example, beginTime 1000,
     * pageExitTime 4000 and pageStayTime 3000 are recorded as those three numbers.
     */
    public static void reportPageStay(String category, long beginTime, long pageExitTime, long pageStayTime) {
        IxvaToUploader.insertRecord(new EventRequest.EventBuilder()
                .setType("hybrid-timing")
                .setSubType("page_stay")
                .setCategory(category)
                .setBeginTime(beginTime)
                .setPageExitTime(pageExitTime)
                .setPageStayTime(pageStayTime)
                .build());
    }

    /**
     * Carries the same fields as reportPgError, with subtype deprecated. A params string longer
     * than 10000 characters is replaced by null under pg_args: a string of 10000 characters is
     * kept, one of 10001 is dropped.
     */
    public static void reportDeprecatedPgError(String category, boolean isWhiteList,
                                               String invokeUrl, String invokeCallbackUrl,
                                               String method, String callbackId,
                                               String params, int pgCode, String pgMessage,
                                               long spendTime, long callbackTime, long completeTime,
                                               String category2) {
        IxvaToUploader.insertRecord(new EventRequest.EventBuilder()
                .setType("hybrid-pgerror")
                .setSubType("deprecated")
                .setWhiteList(category)
                .setInWhiteList(isWhiteList)
                .setInvokeUrl(invokeUrl)
                .setInvokeCallbackUrl(invokeCallbackUrl)
                .setPgMethod(method)
                .setPgCallbackId(callbackId)
                .setPgArgs(params.length()> 10000 ? null : params)
                .setPgCode(pgCode)
                .setPgMessage(pgMessage)
                .setPgSpendTime(spendTime)
                .setPgStartTime(callbackTime)
                .setPgEndTime(completeTime)
                .setWebviewType(category2)
                .build());
    }

    /**
     * A params length above 10000 stores null for pg_args, so oversized arguments are not
     * uploaded. The pg code, message and three times are boxed as given.
     */
    public static void reportPgError(String category, boolean isWhiteList,
                                     String invokeUrl, String invokeCallbackUrl,
                                     String method, String callbackId, String params,
                                     int pgCode, String pgMessage, long spendTime,
                                     long callbackTime, long completeTime, String category2) {
        IxvaToUploader.insertRecord(
                new EventRequest.EventBuilder()
                        .setType("hybrid-pgerror")
                        .setSubType("normal")
                        .setWhiteList(category)
                        .setInWhiteList(isWhiteList)
                        .setInvokeUrl(invokeUrl)
                        .setInvokeCallbackUrl(invokeCallbackUrl)
                        .setPgMethod(method)
                        .setPgCallbackId(callbackId)
                        .setPgArgs(params.length()> 10000 ? null : params)
                        .setPgCode(pgCode)
                        .setPgMessage(pgMessage)
                        .setPgSpendTime(spendTime)
                        .setPgStartTime(callbackTime)
                        .setPgEndTime(completeTime)
                        .setWebviewType(category2)
                        .build());
    }

    /**
     * 监控初始化时间
     */
    public static void reportWebViewInit(String category, long beginTime, long beginLoadTime, long webviewInitTime) {
        // Sent with subtype webview_init. The three times are stored as given under begin_time,
        // begin_load_time and webview_init_time.
        IxvaToUploader.insertRecord(new EventRequest.EventBuilder()
                .setType("hybrid-timing")
                .setSubType("webview_init")
                .setCategory(category)
                .setBeginTime(beginTime)
                .setBeginLoadTime(beginLoadTime)
                .setWebviewInitTime(webviewInitTime)
                .build());
    }

}
