/*
 * Connects a Tencent X5 WebView to a native event host (JsHost) and an offline-package session,
 * forwarding each page lifecycle step to the host as a named message. Page start injects the
 * offline version into the page and resumes the view's plugin manager. Navigation is routed by
 * scheme and path: file, http(s) and about:blank load in the view, .apk links go to a downloader,
 * and other schemes open externally. Resource requests are answered from the offline package when
 * its entry lists the URL, otherwise by default loading. The host and view come from the
 * constructor; the page info, error logger and offline session are set through setters before
 * loading.
 */
package app.web2;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.u51.android.jsbridge.EnNiuWebView;
import com.u51.android.jsbridgeweb.util.ApkDownloader;
import com.u51.android.jsbridgeweb.util.GetHybridAPIInfoPlugin;
import com.u51.android.jsbridgeweb.util.CommonMethod;
import com.u51.android.jsbridgeweb.util.HybridJsUtil;
import com.u51.android.jsbridgeweb.util.LogUtils;

import app.bridge2.JsHost;
import app.bridge2.JsPluginManager;
import app.hybrid2.HybridMonitor;
import app.hybrid2.PageErrorLogger;
import offline.model.ProjectEntry;
import app.bridge.PageInfo;
import superspeed.SuperSpeedSession;

public class ElneTixViewClient extends WebViewClient
{
    public PageInfo pageInfo;

    public JsHost eventDispatcher;

    public PageErrorLogger errorListener;

    public EnNiuWebView webView;

    public ElneTixViewClient(JsHost jsHost, EnNiuWebView jsWebView)
    {
        eventDispatcher = jsHost;
        webView = jsWebView;
    }

    /**
     * Offline package session. When it is null, version injection and origin refresh are skipped,
     * and request interception throws inside its try block and falls back to default loading.
     */
    public SuperSpeedSession offlineManager;

    /**
     * Sets window.offlineVersion in the page, e.g. version 12 yields
     * javascript:window.offlineVersion='12'. Nothing runs when the session, its config or the
     * version is null or empty.
     */
    public final void injectOfflineVersion(WebView wv) {
        if (offlineManager != null && offlineManager.getOfflineConfig() != null &&
                !TextUtils.isEmpty(offlineManager.getOfflineConfig().getVersion()))
        {
            String url = "javascript:" + "window.offlineVersion=" + "'" + offlineManager.getOfflineConfig().getVersion() + "'";
            HybridJsUtil.evaluateJs(wv, url);
        }
    }

    public void setPageInfo(PageInfo pageInfo)
    {
        this.pageInfo = pageInfo;
    }

    public void setErrorListener(PageErrorLogger errorLogger)
    {
        errorListener = errorLogger;
    }

    public void setOfflineManager(SuperSpeedSession offlineManager) {
        this.offlineManager = offlineManager;
    }

    @Override
    public void onLoadResource(WebView view, String url)
    {
        LogUtils.debug("onLoadResource URL",url + " => Thread : "+ Thread.currentThread().getName());
        LogUtils.debug("jsinjection","onLoadResource time:" + System.currentTimeMillis() + " url:"+ url +" =>Thread :"+ Thread.currentThread().getName());
    }

    @Override
    public void onPageCommitVisible(WebView view, String url)
    {
        super.onPageCommitVisible(view, url);
        LogUtils.debug("jsinjection","onPageCommitVisible time:" + System.currentTimeMillis() + " url:"+ url +" =>Thread :"+ Thread.currentThread().getName());

        if (eventDispatcher != null)
            eventDispatcher.invokeNative("hybrid_message_client_on_page_commit_visible", url);
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
        LogUtils.debug("jsinjection", "onPageFinished time:" + System.currentTimeMillis() + " url:"+ url);

        LogUtils.debug("ElneTixViewClient", "page finished : " + url);

        if (eventDispatcher != null)
            eventDispatcher.invokeNative("hybrid_message_client_on_page_finish", url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);

        long startTime = System.currentTimeMillis();
        LogUtils.debug("jsinjection","onPageStarted time:" + System.currentTimeMillis() + " url:"+ url +" =>Thread :"+ Thread.currentThread().getName());
        LogUtils.debug("ElneTixViewClient", "page started : " + url + " => " + startTime + "ms.");

        // Injected at each page start so the new document can read the version of the package
        // serving it.
        injectOfflineVersion(view);

        // The plugin manager is resumed on every page start, not only the first.
        if (webView != null) {
            JsPluginManager pluginManager = webView.getPluginManager();
            if (pluginManager != null) pluginManager.onResume();
        }
        if (eventDispatcher != null)
            eventDispatcher.invokeNative("hybrid_message_client_on_page_start", url);
    }

    /**
     * The error goes to three places: the page error logger if set, the monitor (keyed by the
     * view's current URL), and the host as a PageLoadError.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        if (errorListener != null)
        {
            errorListener.addPageLoadError(failingUrl, errorCode, description);
        }
        HybridMonitor.reportPageLoadError(webView.getUrl(), description, errorCode);

        if (webView != null && eventDispatcher != null)
        {
            PageLoadError error = new PageLoadError(errorCode, description, failingUrl);
            eventDispatcher.invokeNative("hybrid_message_client_on_page_received_error", error);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError)
    {
        // Compares the page's current URL with the URL that failed. Only when the page URL starts
        // with it is the error reported and forwarded. In both branches the handler is cancelled,
        // so the load does not continue.
        String url = webView.getWebView().getUrl();
        if (url == null || !url.startsWith(sslError.getUrl()))
        {
            sslErrorHandler.cancel();
        }
        else
        {
            sslErrorHandler.cancel();
            HybridMonitor.reportPageLoadError(webView.getUrl(), "ssl error", sslError.getPrimaryError());

            if (webView != null && eventDispatcher != null) {
                // SSL failures are forwarded with code 0 and the fixed description "ssl error".
                // The monitor above receives the primary SSL error code instead.
                PageLoadError error = new PageLoadError(0, "ssl error", sslError.getUrl());
                eventDispatcher.invokeNative("hybrid_message_client_on_page_received_error", error);
            }
        }
    }

    @Override
    @TargetApi(21)
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request)
    {
        // Delegates to the string overload so both API levels share the same offline lookup.
        return shouldInterceptRequest(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        LogUtils.debug("ElneTixViewClient", "shouldOverrideUrlLoading : " + url);
        LogUtils.debug("jsinjection","shouldOverrideUrlLoading time:" + System.currentTimeMillis() + " url:"+ url +" =>Thread :" + Thread.currentThread().getName());

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String path = uri.getPath();

        // The host is told about every navigation before any routing decision, including URLs the
        // view then consumes.
        if (eventDispatcher != null) {
            eventDispatcher.invokeNative("hybrid_message_client_should_override_url_loading", url);
        }

        // 先交给WebView处理URL
        if (webView != null && webView.shouldOverrideUrl(url)) {
            return true;
        }

        if (!TextUtils.isEmpty(scheme) && scheme.startsWith("file"))
        {// 本地url
            return false;
        }
        else if (!TextUtils.isEmpty(path) && path.endsWith(".apk"))
        {// APK
            new ApkDownloader(eventDispatcher.getActivity()).download(url);

            return true;
        }
        else if (!TextUtils.isEmpty(scheme) && scheme.startsWith("http"))
        {// http(s)://
            // The origin is updated and the config reloaded before the view loads the URL, so
            // interception for the new page uses that project's entry.
            if (offlineManager != null) {
                offlineManager.setOrigin(url);
                offlineManager.loadOfflineConfig();
            }
            return false;
        }
        else if ("about:blank".equals(url))
        {
            return false;
        }
        else
        {// 其它浏览器scheme

            // Any remaining scheme (for example tel: or market:) is handed to an external app, and
            // true stops the view from loading it.
            CommonMethod.launchBrowser(eventDispatcher.getActivity(), url);
            return true;
        }
    }

    // 所有URL请求都会经过这里
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url)
    {
        LogUtils.debug("shouldInterceptRequest URL", url + " => Thread : " + Thread.currentThread().getName());

        LogUtils.debug("jsinjection", "shouldInterceptRequest time:" + System.currentTimeMillis() + " url:" + url + " =>Thread :" + Thread.currentThread().getName());
        try {
            // The request URL is mapped to a project URL, and only URLs the offline entry lists
            // are served locally.
            final String projectUrl = GetHybridAPIInfoPlugin.toProjectUrl(url);
            final ProjectEntry offlineConfig = offlineManager.getOfflineConfig();
            if (offlineConfig != null && offlineConfig.hasUrl(projectUrl)) {
                WebResourceResponse result;
                LogUtils.debug("SuperSpeed_OfflineConfig", offlineConfig.getProjectName() + " => " + offlineConfig.getVersion());
                result = offlineManager.buildResponse(offlineConfig, projectUrl);
                // A null response from the package falls through to normal network loading.
                if (result != null) return result;
            }
        } catch (Exception e) {
            // Any exception, including from the lookup or from building the response, is logged
            // and the request falls back to the default handling below.
            LogUtils.error("SuperSpeed_ElneTixViewClient", Log.getStackTraceString(e));
        }
        return super.shouldInterceptRequest(view, url);
    }
}
