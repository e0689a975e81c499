/*
 * Drives one Weex instance's bundle loading through messages sent to this handler: LOAD_CACHE
 * renders a script carried in the message, LOAD_BUILD_IN renders a bundle read from assets unless
 * UrlUtils says the URL must load online, and LOAD_ONLINE hands the URL to the downloader. Each
 * path reports its source label to Tracker and to the loading controller before rendering. When no
 * asset is found, the built-in path posts LOAD_ONLINE back to this same handler. Every message is
 * ignored once the host engine is null or destroyed.
 */
package app.weex;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.blankj.utilcode.util.ResourceUtils;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import logging.LogUtil2;
import app.weex.util.UrlUtils;

import app.bundle.BundleDownloader;
import app.weex2.Tracker;
import rx.schedulers.Schedulers;
import weex.hybrid.WeexLoadingController;

public class WeexLoaderHandler extends Handler {
    public static final int LOAD_ONLINE = 0;
    public static final int LOAD_CACHE = 1;
    public static final int LOAD_BUILD_IN = 2;
    public WeexEngine host;

    public WXSDKInstance instance;
    public String bundleUrl;
    public BundleDownloader requester;
    public WeexLoadingController callback;
    public String source;
    /**
     * Passed to every render and download call; the constructor seeds it with the bundle URL under
     * the key "bundleUrl".
     */
    public final HashMap<String, Object> renderOptions = new HashMap();

    /**
     * The implicit Handler() super call binds to the calling thread's Looper, so this must be
     * constructed on a thread that has one, normally the main thread.
     */
    public WeexLoaderHandler(WeexEngine host, String bundleUrl, WXSDKInstance instance, BundleDownloader requester, WeexLoadingController callback) {
        this.host = host;
        this.bundleUrl = bundleUrl;
        this.instance = instance;
        this.callback = callback;
        this.requester = requester;
        this.renderOptions.put("bundleUrl", this.bundleUrl);
    }

    // Renders the bundle shipped in assets; falls back to online loading when it is missing.
    public final void loadBuiltInPage() {
        Uri uri = Uri.parse(bundleUrl);
        if (null != uri) {
            Observable.just("weex-resources" + uri.getPath()).map(new Func1<String, String>() {
                @Override
                public String call(String url) {
                    return ResourceUtils.readAssets2String(url);
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String innerBundle) {
                            // The asset read can finish after the host was destroyed, so the check
                            // from handleMessage is repeated here.
                            if (null == host || host.isDestroyed()) return;
                            if (!TextUtils.isEmpty(innerBundle)) {
                                LogUtil2.log("WXLoaderHandler", "Load build in page : " + bundleUrl);
                                Tracker.reportAccessWithParam(instance.getInstanceId(), bundleUrl, "buildin");
                                notifyCallback("buildin");
                                instance.render(bundleUrl, innerBundle, renderOptions, null, WXRenderStrategy.APPEND_ASYNC);
                            } else {
                                LogUtil2.log("WXLoaderHandler", "Not find build in page, Load online: " + bundleUrl);
                                obtainMessage(LOAD_ONLINE).sendToTarget();
                            }
                        }
                    });
        } else {
            LogUtil2.error("WXLoaderHandler", "Uri error");
        }
    }

    public final void loadOnline() {
        LogUtil2.log("WXLoaderHandler", "Load Online, Url: " + bundleUrl);
        if (callback != null) callback.setLoadingVisible(true);
        if (requester != null) requester.download(instance, bundleUrl, renderOptions);
    }

    /**
     * Receives a load-source label ("buildin", "offline" or "online"), not a URL, and passes it on
     * as the page id.
     */
    public final void notifyCallback(String url) {
        if (callback != null) callback.setPageId(url);
    }

    /**
     * Only used to tag cache loads in Tracker as "offline|" plus this value, so it has to be set
     * before LOAD_CACHE is posted.
     */
    public void setSource(String source) {

        this.source = source;
    }

    @Override
    public void handleMessage(Message msg) {
        if (null == host || host.isDestroyed()) return;
        switch (msg.what) {
            case LOAD_CACHE:
                // msg.obj must be the bundle script; an empty one renders nothing and posts no
                // other message.
                String script = (String) msg.obj;
                if (!TextUtils.isEmpty(script)) {
                    LogUtil2.log("WXLoaderHandler", "Load Cache, Url: " + bundleUrl);
                    Tracker.reportAccessWithParam(instance.getInstanceId(), bundleUrl, "offline|" + source);
                    notifyCallback("offline");
                    instance.render(bundleUrl, script, renderOptions, null, WXRenderStrategy.APPEND_ASYNC);
                }
                break;

            case LOAD_BUILD_IN:
                // msg.obj is the URL tested here, which can differ from bundleUrl.
                if (!UrlUtils.shouldLoadOnline((String) msg.obj)) {
                    loadBuiltInPage();
                } else {
                    obtainMessage(LOAD_ONLINE).sendToTarget();
                }
                break;

            case LOAD_ONLINE:
                Tracker.reportAccessWithParam(instance.getInstanceId(), bundleUrl, "online");
                notifyCallback("online");
                loadOnline();
                break;
        }
    }
}
