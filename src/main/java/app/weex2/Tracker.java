/*
 * Static helpers that report Weex page access, errors and performance. Each one builds a payload,
 * wraps it with an event type in a WeexInfoUseCase, attaches the info text as extra, and executes
 * it.
 */
package app.weex2;

import com.taobao.weex.WXEnvironment;
import com.taobao.weex.common.WXPerformance;

public class Tracker {
    public static void reportAccess(String instanceId, String pageUrl) {
        // The empty info leaves the request's extra unset, because setExtra skips empty text.
        reportAccessWithParam(instanceId, pageUrl, "");
    }

    public static void reportAccessWithParam(String instanceId, String pageUrl, String info) {
        String eventType = "weex-access";
        // Access reports carry no payload.
        weexinfo.TrackPayload payload = null;
        WeexInfoUseCase useCase = new WeexInfoUseCase(instanceId, eventType, pageUrl, payload);
        useCase.setExtra(info);
        useCase.execute();
    }

    public static void reportError(String instanceId, String pageUrl, String info, String errorCode, String errorMsg) {
        weexinfo.ErrorReport payload = new weexinfo.ErrorReport();
        payload.errorCode = errorCode;
        payload.errorMessage = errorMsg;

        String eventType = "weex-error";

        WeexInfoUseCase useCase = new WeexInfoUseCase(instanceId, eventType, pageUrl, payload);
        useCase.setExtra(info);
        useCase.execute();
    }

    public static void reportPerformance(String instanceId, String pageUrl, String info, WXPerformance wxPerformance) {
        weexinfo.PerformanceReport payload = new weexinfo.PerformanceReport();
        payload.communicateTime = wxPerformance.communicateTime;
        // Example: a JSTemplateSize of 2 is sent as 2048.
        payload.jsTemplateSize = wxPerformance.JSTemplateSize * 1024;
        payload.networkTime = wxPerformance.networkTime;
        payload.screenRenderTime = wxPerformance.screenRenderTime;
        payload.sdkInitInvokeTime = WXEnvironment.sSDKInitInvokeTime;
        payload.sdkInitTime = WXEnvironment.sSDKInitTime;
        payload.totalTime = (long) wxPerformance.totalTime;
        // Derived from the two fields above, e.g. a network time of 120 and a render time of 80
        // give 200.
        payload.networkRenderTime = payload.networkTime + payload.screenRenderTime;

        String eventType = "weex-performance";

        WeexInfoUseCase useCase = new WeexInfoUseCase(instanceId, eventType, pageUrl, payload);
        useCase.setExtra(info);
        useCase.execute();
    }
}
