/*
 * An X5 (TBS) WebView that carries a JavaScript bridge. attach binds a JsHost, creates the
 * JsPluginManager and exposes a JsBridge to pages as the comjs object. loadUrl tells the host
 * about each URL before loading it. evaluateJs posts script to the UI thread and skips it once
 * destroy has run. Lifecycle calls reach the plugin manager only after attach, URL overrides are
 * decided by the plugins, downloads go out through the host's Activity, and settings are applied
 * once from every constructor.
 */
package com.u51.android.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;

import app.bridge2.JsBridge;
import app.bridge2.JsHost;
import app.bridge2.JsPluginManager;
import app.bridge2.JsWebView;
import jsbridge.core.JsCoreHelper;

public class EnNiuWebView extends WebView implements JsWebView {

    /**
     * Set by attach. While it is null, every plugin lifecycle forwarder does nothing.
     */
    public JsHost host;

    public JsPluginManager pluginManager;

    /**
     * Guards initSettings, so the settings and the download listener are applied only once per
     * instance.
     */
    public boolean initialized;
    /**
     * Set by destroy and checked by both loadUrl overloads and by each posted script before it
     * runs.
     */
    public boolean destroyed = false;

    public JsCoreHelper coreHelper;

    public EnNiuWebView(Context context) {
        super(context);
        initSettings();
    }

    public EnNiuWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public EnNiuWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }


    @Override
    public void loadUrl(String url) {
        // pluginManager is dereferenced without a check, so attach must run before any load. After
        // destroy the call is dropped entirely.
        if (destroyed) {
            return;
        }
        pluginManager.host.invokeNative("message_enniuwebview_load_url", url);
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (destroyed) {
            return;
        }
        pluginManager.host.invokeNative("message_enniuwebview_load_url", url);
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void loadUrl2(String js) {
        evaluateJs(js);
    }

    @Override
    public void evaluateCallback(String callbackId, String data, String message) {
        // data must already be a complete script, because callbackId and message are not passed on
        // to evaluateJs.
        evaluateJs(data);
    }

    @Override
    public void destroy() {
        destroyed = true;
        super.destroy();
    }

    public JsPluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public EnNiuWebView getWebView() {
        return this;
    }

    public static boolean isDestroyed(EnNiuWebView enniuWebView) {
        return enniuWebView.destroyed;
    }

    /**
     * The destroyed check happens when the posted runnable runs, not when it is queued, so scripts
     * queued just before destroy are still skipped. Any exception is swallowed and logged only
     * when DEBUG_CONSOLE is on.
     */
    public final void evaluateJs(final String js) {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!EnNiuWebView.isDestroyed(EnNiuWebView.this)) {
                        EnNiuWebView.this.evaluateJavascript(js, null);
                    }
                } catch (Exception e) {
                    if (JsBridge.DEBUG_CONSOLE) {
                        Log.e("EnNiuWebView", Log.getStackTraceString(e));
                    }
                }
            }
        });
    }


    /**
     * This forwarder and the five below it do nothing until attach has supplied both a host and a
     * plugin manager.
     */
    public void resumePlugins() {
        if (hasHost() && pluginManager != null) {
            pluginManager.onResume();
        }
    }

    public void pausePlugins() {
        if (hasHost() && pluginManager != null) {
            pluginManager.onPause();
        }
    }


    public void startPlugins() {
        if (hasHost() && pluginManager != null) {
            pluginManager.onStart();
        }
    }

    public void stopPlugins() {
        if (hasHost() && pluginManager != null) {
            pluginManager.onStop();
        }
    }

    public void saveStatePlugins() {
        if (hasHost() && pluginManager != null) {
            pluginManager.onCreate();
        }
    }

    public void destroyPlugins() {
        if (hasHost() && pluginManager != null) {
            pluginManager.onDestroy();
        }
    }

    /**
     * Must run before loadUrl or any page script, because it creates the plugin manager those
     * paths use and exposes JsBridge to pages as comjs.
     */
    public void attach(JsHost host, boolean openDebug) {
        this.host = host;
        pluginManager = new JsPluginManager(host, this);
        coreHelper = new JsCoreHelper();
        addJavascriptInterface(new JsBridge(pluginManager), "comjs");
        if (openDebug) {
            setWebContentsDebuggingEnabled(true);
        }
    }

    public boolean hasHost() {
        return host != null;
    }


    public static void handleDownload(EnNiuWebView enniuWebView, String url) {
        enniuWebView.openExternalUrl(url);
    }

    /**
     * host must already be set. A null Activity makes this a no-op, and failures such as no app
     * accepting the view intent are printed and swallowed.
     */
    public final void openExternalUrl(String url) {
        Activity activity = host.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The checks run in order: if interceptUrl is true the method returns true, otherwise if
     * queryBoolean is true it returns false, otherwise it returns queryBooleanOrDefault. Example:
     * a URL that no plugin intercepts and queryBoolean rejects gets whatever queryBooleanOrDefault
     * says. With no plugin manager the method returns false.
     */
    public boolean shouldOverrideUrl(String url) {
        if (pluginManager == null) {
            return false;
        }
        // 默认先给插件判断一次下
        if (pluginManager.interceptUrl(url)) {
            return true;
        }
        if (pluginManager.queryBoolean(url)) {
            return false;
        }
        if (pluginManager.queryBooleanOrDefault(url)) {
            return true;
        }
        return false;
    }

    public void initSettings() {
        if (initialized) {
            return;
        }
        setInitialScale(0);
        setVerticalScrollBarEnabled(false);
        requestFocusFromTouch();
        final WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setDatabaseEnabled(true);

        // Web databases and geolocation data share one private directory under the application's
        // data.
        String dir = this.getContext().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(dir);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationDatabasePath(dir);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        // Caps the app cache at 8 * 1024 * 1024 = 8,388,608 bytes.
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = this.getContext().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        settings.setAppCachePath(appCachePath);
        // File access is enabled here but set to false again further down, so the value that
        // stands is false.
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUseWideViewPort(true);
        // Pages loaded from file URLs cannot read other files or cross-origin content.
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowFileAccess(false);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        //支持下载
        EnNiuWebView.this.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Downloads are never handled inside the view. The URL goes to an external app
                // through openExternalUrl, which needs attach to have set host.
                EnNiuWebView.handleDownload(EnNiuWebView.this, url);
            }
        });
        // Set only after every setting has been applied, so an exception partway through leaves
        // the flag false.
        initialized = true;
    }
}
