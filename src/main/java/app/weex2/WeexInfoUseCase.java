/*
 * Builds a Weex tracking request when constructed and uploads it when the use case runs. The
 * constructor captures the timestamp, instance id, event type, app version, network type, page,
 * user name, SDK version and payload. setExtra must be called before execution for its text to be
 * sent. buildUseCaseObservable posts the request through a Retrofit service.
 */
package app.weex2;

import android.text.TextUtils;

import app.bundle.ApiConfig;
import com.enniu.android.welvatra.domain.UseCase;
import com.taobao.weex.WXEnvironment;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.u51.android.weexlib.inspector.WeexInspectorService;
import rx.Observable;

public class WeexInfoUseCase extends UseCase {

    /**
     * The request body, fully filled by the constructor apart from the optional extra text.
     */
    public weexinfo.TrackRequest info;

    public String url;

    public WeexInfoUseCase(String instanceId, String eventType, String pageUrl, weexinfo.TrackPayload payload) {
        this.info = new weexinfo.TrackRequest();
        this.url = pageUrl;
        this.info.eventType = eventType;
        this.info.timestamp = System.currentTimeMillis();
        this.info.instanceId = instanceId;
        this.info.extra = new weexinfo.TrackRequest.RequestExtra();
        this.info.extra.appVersion = AppUtils.getAppVersionName();

        String networkType = "";
        // Any network type other than 2G, 3G, 4G or WiFi leaves the empty string.
        switch (NetworkUtils.getNetworkType()) {
            case NETWORK_2G:
                networkType = "2G";
                break;
            case NETWORK_3G:
                networkType = "3G";
                break;
            case NETWORK_4G:
                networkType = "4G";
                break;
            case NETWORK_WIFI:
                networkType = "WIFI";
                break;
        }
        this.info.extra.networkType = networkType;
        this.info.extra.pageName = pageUrl;
        this.info.extra.userName = app.userinfo.CommonParams.getUserName();
        this.info.extra.sdkVersion = WXEnvironment.WXSDK_VERSION;
        this.info.payload = payload;
    }

    /**
     * Null or empty text is ignored, so any previously set extra is kept.
     */
    public void setExtra(String extra) {
        if (this.info != null && this.info.extra != null) {
            if (!TextUtils.isEmpty(extra)) {
                this.info.extra.extra = extra;
            }
        }
    }

    @Override
    public Observable buildUseCaseObservable() {
        // Posts info with the page url as the Referer.
        return ApiConfig.getInstance().createRetrofitService(WeexInspectorService.class).uploadWeexInfo(url, info);
    }
}
