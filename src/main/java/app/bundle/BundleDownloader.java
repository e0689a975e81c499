/*
 * Downloads a Weex JS bundle for one SDK instance over a lazily created, process-wide OkHttp
 * client, and emits paired begin and end tracing events. download shows the loading indicator and
 * rewrites the URL through the instance and HostSetting. It then enqueues the request with a
 * DownloadCallback that receives this downloader, the rewritten URL and the options. The static
 * helpers forward to the start time, owner, size tracing and degrade logic of a given downloader.
 * The last call is kept so cancel2 can stop it.
 */
package app.bundle;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.network.HostSetting;
import app.weex.WeexEngine;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXErrorCode;
import com.taobao.weex.http.WXHttpUtil;
import com.taobao.weex.tracing.WXTracing;
import com.taobao.weex.utils.WXExceptionUtils;
import com.taobao.weex.utils.WXLogUtils;

import java.util.HashMap;
import weex.hybrid.WeexLoadingController;

public class BundleDownloader {

    /**
     * May be null; download checks it before showing the loading indicator.
     */
    public WeexLoadingController requestTracker;

    /**
     * Wall-clock milliseconds taken just before the request is built; read through getStartTime.
     */
    public long t;

    public Call call;
    public WeexEngine owner;
    /**
     * Reassigned on each download so the begin event from traceStart and the end event from
     * traceBundleSize carry the same id.
     */
    public int traceId;

    public static volatile OkHttpClient httpClient;

    public static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            synchronized (BundleDownloader.class) {
                if (httpClient == null) {
                    httpClient = new OkHttpClient();
                }
            }
        }
        return httpClient;
    }


    public BundleDownloader(WeexEngine owner, WeexLoadingController requestTracker) {
        this.requestTracker = requestTracker;
        this.owner = owner;
    }

    public static long getStartTime(BundleDownloader downloader) {
        return downloader.t;
    }

    public static void reportBundleSize(BundleDownloader downloader, WXSDKInstance instance, int length) {
        downloader.traceBundleSize(instance, length);
    }

    public static String degradeUrl(BundleDownloader downloader, String degradeUrl, String url) {
        return downloader.degradeUrl(degradeUrl, url);
    }

    public static WeexEngine getOwner(BundleDownloader downloader) {
        return downloader.owner;
    }

    /**
     * Does nothing if no request has been started or it is already canceled; otherwise the cancel
     * runs on the client dispatcher's executor rather than on the calling thread.
     */
    public void cancel2() {
        if (call != null && !call.isCanceled()) {
            httpClient.getDispatcher().getExecutorService().execute(new Runnable() {
                @Override
                public void run() {
                    call.cancel();
                }
            });
        }
    }

    public void download(final WXSDKInstance instance, final String url, HashMap<String,Object> options) {
        try {
            if (requestTracker != null) {
                requestTracker.setLoadingVisible(true);
            }
            // Without an instance and context there is no user agent or URL rewrite, so no request
            // is sent.
            if (instance == null || instance.getContext() == null) {
                return;
            }
            traceId = WXTracing.nextId();
            traceStart(instance, traceId);
            t = System.currentTimeMillis();
            if(instance.getWXStatisticsListener()!=null)
                instance.getWXStatisticsListener().onHttpStart();
            Context context = instance.getContext();
            // The URL is rewritten as a "bundle" resource; this rewritten form is both requested
            // and handed to the callback.
            Uri parsedUri = instance.rewriteUri(Uri.parse(url), "bundle");
            String url2 = parsedUri.toString();
            Request request = new Request.Builder()
                    .url(HostSetting.apply(url2))
                    .header("user-agent", WXHttpUtil.assembleUserAgent(context, WXEnvironment.getConfig()))
                    .build();
            call = getHttpClient().newCall(request);
            call.enqueue(new DownloadCallback(this, instance, url2, options));
        } catch (Exception e) {
            WXLogUtils.e(Log.getStackTraceString(e));
            instance.onRenderError(WXErrorCode.WX_DEGRAD_ERR_NETWORK_BUNDLE_DOWNLOAD_FAILED.getErrorCode(), "send request error");
        }
    }


    /**
     * Ends the downloadBundleJS span: an "E" event with the stored traceId and the bundle length
     * under BundleSize. It is emitted only when tracing is available.
     */
    public final void traceBundleSize(WXSDKInstance instance, int length) {
        if (WXTracing.isAvailable()) {
            WXTracing.TraceEvent event = WXTracing.newEvent("downloadBundleJS", instance.getInstanceId(), -1);
            event.traceId = traceId;
            event.tname = "Network";
            event.ph = "E";
            event.extParams = new HashMap<>();
            event.extParams.put("BundleSize", length);
            event.submit();
        }
    }

    /**
     * Begins the downloadBundleJS span with a "B" event on the Network thread name, emitted only
     * when tracing is available.
     */
    public final void traceStart(WXSDKInstance instance, int traceId) {
        if (WXTracing.isAvailable()) {
            String instanceId = instance.getInstanceId();
            WXTracing.TraceEvent event = WXTracing.newEvent("downloadBundleJS", instanceId, -1);
            event.iid = instanceId;
            event.tname = "Network";
            event.ph = "B";
            event.traceId = traceId;
            event.submit();
        }
    }

    public final String degradeUrl(String degradeUrl, String url) {
        if (TextUtils.equals(degradeUrl, "default")) {
            WXExceptionUtils.degradeUrl = url;
            try {
                // keep only scheme, authority and path
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    Uri.Builder builder = new Uri.Builder();
                    builder.scheme(uri.getScheme());
                    builder.authority(uri.getAuthority());
                    builder.path(uri.getPath());
                    url = builder.toString();
                }
            } catch (Exception e) {

            }
            return url;
        }
        return degradeUrl;
    }

}
