/*
 * Receives the OkHttp result of one bundle download started by BundleDownloader. A response first
 * records the network time and fires the statistics callbacks. A successful body is then measured
 * for tracing and handed to a RenderTask on the UI thread, while failures are reported to the
 * instance as a bundle download error.
 */
package app.bundle;

import android.util.Log;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXErrorCode;
import com.taobao.weex.utils.WXLogUtils;

import java.io.IOException;
import java.util.HashMap;

public class DownloadCallback implements Callback{

    public final BundleDownloader bundleDownloader;
    public final WXSDKInstance instance;
    public final String url;
    /**
     * Render options passed from download through to WXSDKInstance.render.
     */
    public final HashMap params;

    public DownloadCallback(BundleDownloader bundleDownloader, WXSDKInstance instance, String url, HashMap params) {
        this.bundleDownloader = bundleDownloader;
        this.instance = instance;
        this.url = url;
        this.params = params;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // Ignores a null exception and one whose message is exactly "Canceled", the failure
        // produced when cancel2 stops the call, so cancelling is not reported as a render error.
        if (e != null && !"Canceled".equals(e.getLocalizedMessage())) {
            instance.onRenderError(WXErrorCode.WX_DEGRAD_ERR_NETWORK_BUNDLE_DOWNLOAD_FAILED.getErrorCode(), Log.getStackTraceString(e));
        }
    }

    @Override
    public void onResponse(Response response) throws IOException {
        long now = System.currentTimeMillis();
        // For example, a start time of 1000 and a response at 1450 give 450 ms; it is recorded
        // before the status is checked, so failed responses are timed too.
        long network = now-BundleDownloader.getStartTime(bundleDownloader);
        instance.getWXPerformance().networkTime = network;
        WXLogUtils.renderPerformanceLog("networkTime", network);
        if(instance.getWXStatisticsListener()!=null)
            instance.getWXStatisticsListener().onHeadersReceived();
        if(instance.getWXStatisticsListener()!=null)
            instance.getWXStatisticsListener().onHttpFinish();

        if (response != null && response.isSuccessful() && response.body() != null) {
            // The whole body is read into memory here, off the UI thread; its size is the byte
            // length in the platform default charset.
            String body = response.body().string();
            BundleDownloader.reportBundleSize(bundleDownloader, instance, body.getBytes().length);
            // rendering is posted to the UI thread
            WXSDKManager.getInstance().postOnUiThread(new RenderTask(this, body), 0);
        } else {
            String s;
            if (response != null) {
                // For an unsuccessful response the error message is the response body text; "body
                // is empty" is used only when the response itself is null.
                s = response.body().string();
            } else {
                s = "body is empty";
            }
            instance.onRenderError(WXErrorCode.WX_DEGRAD_ERR_NETWORK_BUNDLE_DOWNLOAD_FAILED.getErrorCode(),
                    s);
        }
    }


}
