/*
 * Hosts one Weex page inside an activity. It builds the render container, SDK instance, bridge
 * helper, downloader and loader handler, and registers itself in WeexEngineRegistry under the
 * instance id. It then forwards activity lifecycle, back presses and activity results to those
 * parts. loadPage checks the url, then picks from the offline project config whether the handler
 * requests the url (message 0), renders cached offline text (message 1) or uses a built-in bundle
 * (message 2). Back presses fire a page-registered back event instead of closing the page. The
 * engine also keeps a load progress fraction and pushes viewport changes to the page as a global
 * event.
 */
package app.weex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bundle.BundleDownloader;
import app.cache.StringCache;
import app.jsbridge2.BridgeMessage;
import app.jsbridge2.EventListenerRegistry;
import app.tracking2.ViewClickTracker;

import superspeed.SuperSpeedSession;

import com.taobao.weex.RenderContainer;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.u51.android.eventbus.U51Subscribe;
import com.u51.android.jsbridgeweb.util.HashUtil;
import com.u51.android.statusbarkit.U51StatusBar;
import com.u51.android.uikit.widget.U51TitleLayout;
import com.u51.android.weexlib.R;
import com.u51.android.weexlib.ui.component.WecEmbed;

import version.VersionNumber;

import events.GlobalEventNames;

import rx.Subscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.PriorityQueue;

import registry.ActivityRegistry;

import logging.LogUtil2;
import weexutil.OfflineCache;
import weexutil.UrlRouter;
import weexutil.UrlValidator;

import jsbridge.JsBridge;

import offline.model.ProjectConfig;
import offline.model.ProjectConfigPair;
import offline.model.ProjectEntry;

import utils.FileUtils3;

import weex.hybrid.DefaultNavBarSetter;
import weex.hybrid.WeexBridgeHandler;
import weex.hybrid.WeexLoadingController;

public class WeexEngine {

    private static final String TAG = "U51WeexEngine";

    private Activity activity;
    private WeexBridgeHandler callback;

    /**
     * Replaced by retryRender. Its id is the key in WeexEngineRegistry, so the old id is
     * unregistered before a new instance is made.
     */
    private WXSDKInstance instance = null;
    private WeexLoaderHandler messageHandler; // 目前只在正式初始化PageEngine 或者重试时对其初始化
    private String url;
    /**
     * Raw value of the no-head query parameter read from url, tested by isNoHead.
     */
    private String noHeadParam;
    private String colorParam;
    private String title = "";
    /**
     * When true, handleDestroy leaves the status bar in place.
     */
    private boolean keepStatusBar = false;
    /**
     * Set at the end of setupWeex. loadPage and retryRender return early until it is true.
     */
    private boolean initialized = false;
    /**
     * Set by handleDestroy, after which loadPage returns early.
     */
    private boolean destroyed = false;

    private U51StatusBar statusBar = null;
    private RenderContainer renderContainer;
    private WeexLoadingController renderListener;
    private JsBridge pageHelper;
    private PriorityQueue<WecEmbed> embedQueue;
    /**
     * Global event names the page wants fired on back press. Insertion order decides which one
     * processBackKey fires.
     */
    private LinkedHashSet<String> backEvents = new LinkedHashSet<>();
    /**
     * Last reported viewport. Each layout pass compares against these six values so the page is
     * notified only on change.
     */
    private int top = 0;
    private int bottom = 0;
    private int left = 0;
    private int right = 0;
    private int height = 0;
    private int width = 0;
    private View rootView;
    /**
     * Cancelled and dropped in handleDestroy.
     */
    private BundleDownloader jsBridge;
    /**
     * Load progress as a fraction, starting at 0. mergeProgress combines it and remapProgress
     * rescales it.
     */
    private float progress;

    /**
     * Initialises the Weex SDK only when it reports it is not yet initialized, then stores the
     * inputs and builds the page. A null activity returns early and leaves the engine unbuilt.
     */
    public WeexEngine(View rootView, Activity activity, String url, WeexBridgeHandler callback) {
        // An empty url is set up too: loadPage shows it as an unsafe page.
        if (activity == null) return;
        if (!WXSDKEngine.isInitialized()) {
            WeexShell.init(activity.getApplication());
        }
        this.activity = activity;
        this.callback = callback;
        this.url = url;
        // Query parameters are read before setup so isNoHead and getColorHex can use them. A parse
        // error is logged and leaves both fields null.
        parseQueryParams();
        this.rootView = rootView;
        // The container is looked up by id inside rootView, so rootView must contain that view.
        setupWeex(rootView, (ViewGroup) this.rootView.findViewById(R.id.wx_container), callback);
    }

    private void parseQueryParams() {
        try {
            Uri u = Uri.parse(url);
            noHeadParam = u.getQueryParameter("u51Nohead");
            colorParam = u.getQueryParameter("");
        } catch (Exception e) {
            LogUtil2.error(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Wires one render pipeline: the instance renders into a container added to the given view
     * group and reports to renderListener. The downloader and handler receive that same listener,
     * so it must exist before them. The instance id exists only after the instance is created, so
     * registration comes last.
     */
    public void setupWeex(View rootView, ViewGroup container, WeexBridgeHandler callback) {
        // Activity Navigation 初始化
        WXSDKEngine.setActivityNavBarSetter(new DefaultNavBarSetter());
        pageHelper = new JsBridge();
        pageHelper.load(callback, url);
        bindRetryButton(rootView);
        renderListener = new WeexLoadingController(rootView, url);
        renderContainer = new RenderContainer(activity);
        container.addView(renderContainer);
        instance = new WXSDKInstance(activity);
        instance.setRenderContainer(renderContainer);
        instance.registerRenderListener(renderListener);
        jsBridge = new BundleDownloader(this, renderListener);
        messageHandler = new WeexLoaderHandler(this, url, instance, jsBridge, renderListener);

        if (statusBar == null) {
            statusBar = U51StatusBar.with(activity);
        }

        // The callback gets this engine before registration makes it reachable through
        // WeexEngineRegistry.getEngine and getTopEngine.
        callback.setWeexPage(this);
        WeexEngineRegistry.getInstance().register(instance.getInstanceId(), this);
        initialized = true;
    }

    /**
     * Makes the error title bar visible. Its left button finishes the activity and records the
     * click.
     */
    public void showErrorTitle() {
        U51TitleLayout errorTitleLayout = rootView.findViewById(R.id.weex_error_title_layout);
        errorTitleLayout.setVisibility(View.VISIBLE);
        errorTitleLayout.setOnLeftClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (activity != null) {
                    activity.finish();
                }
                ViewClickTracker.getInstance().onViewClick(v);
            }
        });
    }

    private void bindRetryButton(View rootView) {
        final TextView retryView = rootView.findViewById(R.id.tv_weex_load_retry);
        retryView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Disabled on the first tap so repeated taps do not start several retries. Nothing
                // in this class enables it again.
                retryView.setClickable(false);
                retryRender();
                ViewClickTracker.getInstance().onViewClick(v);
            }
        });
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isNoHead() {
        // Only the exact value "1" returns true; values such as "true" or "01" return false.
        return !TextUtils.isEmpty(noHeadParam) && "1".equals(noHeadParam);
    }

    public boolean isTitleEmpty() {
        return TextUtils.isEmpty(title);
    }

    public void load() {
        loadPage(false);
    }

    /**
     * Chooses how to load url and posts the choice to messageHandler. Message 0 is sent when the
     * cache is skipped, the offline config lookup fails, the config says the origin is not
     * offline, or version handling throws. Message 1 carries the cached text when the cache
     * version compares as newer than the built-in one. Otherwise message 2 is sent, carrying the
     * project name where one is known.
     */
    public void loadPage(boolean isSkipLoadCache) {
        // The url check runs before the initialized and destroyed checks, so an unsafe url shows
        // the unsafe page even on a destroyed engine.
        if (!UrlValidator.isAllowed(url)) {
            renderListener.showUnsafePage(activity);
            return;
        }
        if (messageHandler == null || !initialized || isDestroyed()) return;
        // Redirect urls are handed to UrlRouter and are not rendered by this engine.
        if (UrlRouter.isRedirect(url)) {
            UrlRouter.redirect(activity, url);
            return;
        }
        if (isSkipLoadCache) {
            messageHandler.obtainMessage(0).sendToTarget();
        } else {
            final String origin = UrlRouter.getOrigin(url);
            final SuperSpeedSession resourceHandler = new SuperSpeedSession(instance.getContext());
            resourceHandler.setOrigin(origin);
            resourceHandler.requestOfflineConfigFromCache(new Subscriber<ProjectConfigPair>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    LogUtil2.error(TAG, Log.getStackTraceString(e));
                    messageHandler.obtainMessage(0).sendToTarget();
                }

                @Override
                public void onNext(ProjectConfigPair pair) {
                    ProjectEntry entry = pair.getProject();
                    ProjectConfig config = pair.getConfig();
                    // The entry's files are keyed by the hash of the origin, so every lookup uses
                    // the hashed form.
                    String hash = HashUtil.hash(origin);
                    // 判断如果当前的origin是否被设置为线上
                    if (config != null && !config.isNeedOffline()) { // just request url if origin not handle by update
                        messageHandler.obtainMessage(0).sendToTarget();
                    } else if (entry != null && entry.hasUrl(hash)) { // read local weex if match
                        String targetFile = entry.getFilePath(hash);
                        // The key has the form name|version|hash, so cached text for one version
                        // of a project is never reused for another.
                        String cacheKey = entry.getProjectName() + "|" + entry.getVersion() + "|" + hash;
                        // findCachedPath returns the in-memory copy or the file contents; empty
                        // means neither exists.
                        String cacheText = findCachedPath(cacheKey, entry, targetFile);
                        LogUtil2.log(TAG, "Cache exists: " + !TextUtils.isEmpty(cacheText));
                        if (!TextUtils.isEmpty(cacheText)) {
                            // 比较版本号大小
                            String buildInVersion = OfflineCache.getBuildInVersion(entry.getProjectName());
                            LogUtil2.log(TAG, "Cache Version : " + entry.getVersion() + " Build in Version : " + buildInVersion);
                            try {
                                String cacheVer = entry.getVersion();
                                buildInVersion = TextUtils.isEmpty(buildInVersion) ? "" : buildInVersion;
                                cacheVer = TextUtils.isEmpty(cacheVer) ? "" : cacheVer;
                                VersionNumber v1 = VersionNumber.parse(buildInVersion);
                                VersionNumber v2 = VersionNumber.parse(cacheVer);
                                // When the cache is newer, it is marked used and its version is
                                // passed to the handler as the source and to the listener as the
                                // page type. Only then is the text sent. Any other comparison
                                // result picks the built-in bundle.
                                if (v2.isNewerThan(v1)) { // Cache OK
                                    OfflineCache.markCacheUsed(entry.getProjectName());
                                    if (messageHandler != null) {
                                        messageHandler.setSource(cacheVer);
                                    }
                                    if (renderListener != null) {
                                        renderListener.setPageType(cacheVer);
                                    }
                                    messageHandler.obtainMessage(1, cacheText).sendToTarget();
                                } else { // Build in ok
                                    messageHandler.obtainMessage(2).sendToTarget();
                                }
                            } catch (Exception e) {
                                LogUtil2.error(TAG, Log.getStackTraceString(e));
                                messageHandler.obtainMessage(0).sendToTarget();
                            }
                        } else { // cache empty, use build in
                            // Neither cached text nor the file exists, so the built-in bundle of
                            // this project is requested.
                            messageHandler.obtainMessage(2, entry.getProjectName()).sendToTarget();
                        }
                    } else {
                        // No entry matches this origin, so the project name for the built-in load
                        // is derived from the url.
                        messageHandler.obtainMessage(2, OfflineCache.getProjectName(url)).sendToTarget();
                    }
                }
            });
        }
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Back events registered by the page take priority; only when none is registered does the SDK
     * instance get the press. True means the press was consumed.
     */
    public boolean handleBackPressed() {
        return !(instance == null) && (processBackKey() || instance.onBackPressed());
    }

    public void finishIfNotHandled() {
        // Runs the same checks as handleBackPressed but finishes the activity itself when neither
        // consumes the press. Each call fires the back event again, so calling both for one press
        // fires it twice.
        if (!(instance == null) && !processBackKey() && !instance.onBackPressed()) {
            activity.finish();
        }
    }

    /**
     * Besides forwarding creation to the instance, this adds the engine to ActivityRegistry and
     * starts viewport tracking. handleDestroy undoes the registry step.
     */
    public void handleCreate() {
        if (instance != null) {
            instance.onActivityCreate();
        }
        ActivityRegistry.register(this);
        registerViewportListener();
    }

    /**
     * Unregisters the instance id first, while the instance still exists. It then destroys the SDK
     * state, cancels the downloader, releases the helper and, unless keepStatusBar is set, the
     * status bar.
     */
    public void handleDestroy() {
        if (instance != null) {
            WeexEngineRegistry.getInstance().unregister(instance.getInstanceId());
            instance.onActivityDestroy();
        }
        if (jsBridge != null) {
            jsBridge.cancel2();
            jsBridge = null;
        }
        if (pageHelper != null) {
            pageHelper.onDestroy();
        }
        if (statusBar != null && statusBar.getBarParams() != null && !keepStatusBar) {
            statusBar.destroy();
        }
        ActivityRegistry.unregister(this);
        destroyed = true;
    }

    /**
     * Each lifecycle call forwards to the SDK instance and the page helper, skipping whichever is
     * null.
     */
    public void handlePause() {
        if (instance != null) {
            instance.onActivityPause();
        }
        if (pageHelper != null) {
            pageHelper.onPause();
        }
    }

    /**
     * Only the page helper is told; the SDK instance gets no matching call.
     */
    public void handleHelperHide() {
        if (pageHelper != null) {
            pageHelper.onHide();
        }
    }

    public void handleResume() {
        if (instance != null) {
            instance.onActivityResume();
        }
        if (pageHelper != null) {
            pageHelper.onResume();
        }
    }

    public void handleStart() {
        if (instance != null) {
            instance.onActivityStart();
        }
        if (pageHelper != null) {
            pageHelper.onStart();
        }
    }

    public void handleStop() {
        if (instance != null) {
            instance.onActivityStop();
        }
        if (pageHelper != null) {
            pageHelper.onStop();
        }
    }

    /**
     * 处理返回按键
     *
     * @return true :需要拦截点击返回按钮
     * false: 返回false 标识交给系统处理当前页面业务逻辑
     */
    public boolean processBackKey() {
        // Copies the set to a list and takes its last element, the name added first among those
        // still present in latest order. After adding "a", then "b", then "a" again, "b" fires,
        // because re-adding keeps "a" in its first position. The name is fired but not removed, so
        // every back press fires it until removeBackEvent is called.
        if (backEvents != null && !backEvents.isEmpty()) {
            ArrayList<String> events = new ArrayList<>(backEvents);
            ListIterator<String> listIterator = events.listIterator(backEvents.size());
            if (listIterator.hasPrevious()) {
                String event = listIterator.previous();
                this.instance.fireGlobalEventCallback(event, null);
                LogUtil2.log(TAG, "fireGlobalEventCallback processBackKeyEvent : " + event);
                return true;
            }
        }
        return false;
    }

    // 要监听的BACK EVENT加入LinkedHashSet的做法
    public void addBackEvent(String param) {
        // The set ignores duplicates, so one removeBackEvent clears a name however often it was
        // added.
        if (backEvents != null) {
            backEvents.add(param);
        }
        LogUtil2.log(TAG, "putBackEvent: " + param);
    }

    /**
     * Replaces the SDK instance while keeping the same container, listener and downloader. The old
     * instance is destroyed and detached, its id is removed from the registry, and a new instance
     * and handler are built and registered. The page then loads with the cache skipped, which
     * always sends message 0.
     */
    public void retryRender() {
        if (instance == null || !initialized) return;
        instance.destroy();
        // Detaching the listener keeps the destroyed instance from reporting into the shared
        // renderListener.
        instance.registerRenderListener(null);
        WeexEngineRegistry.getInstance().unregister(instance.getInstanceId());
        instance = new WXSDKInstance(activity);
        instance.setRenderContainer(renderContainer);
        instance.registerRenderListener(renderListener);
        WeexEngineRegistry.getInstance().register(instance.getInstanceId(), this);
        messageHandler = new WeexLoaderHandler(this, url, instance, jsBridge, renderListener);
        loadPage(true);
    }

    public void removeBackEvent(String param) {
        if (backEvents != null) {
            backEvents.remove(param);
        }
        LogUtil2.log(TAG, "removeBackEvent: " + param);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleTopMargin(int margin) {
        U51TitleLayout titleLayout = rootView.findViewById(R.id.weex_title_layout);
        // The margin is applied only when the title layout sits in a RelativeLayout; other parents
        // leave it unchanged.
        if (titleLayout != null && titleLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
            params.topMargin = margin;
            titleLayout.requestLayout();
        }
    }

    // 重新分配进度
    public void remapProgress(float loaded) {
        // Rescales progress to the share left after loaded. With progress 0.6 and loaded 0.2 the
        // result is (0.6 − 0.2) / 0.8 = 0.5. A loaded value of 1 divides by zero, giving infinity
        // or NaN under float rules.
        float p = this.progress;
        this.progress = (p - loaded) / (1 - loaded);
    }

    /**
     * Runs on every global layout pass and fires viewPortChangedEvent only when position or size
     * changed. The payload nests height, width, top, bottom, left and right, in screen
     * coordinates, under "size".
     */
    private void registerViewportListener() {
        if (rootView != null) {// request viewport change while rootView created.
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int h = rootView.getMeasuredHeight();
                    int w = rootView.getMeasuredWidth();
                    int[] location = new int[2];
                    rootView.getLocationOnScreen(location);

                    int l = location[0];
                    int t = location[1];
                    // bottom and right are derived. A view at (0, 80) measuring 1080 by 1920
                    // reports bottom 2000 and right 1080.
                    int b = t + h;
                    int r = l + w;

                    if (height != h || width != w || top != t
                            || bottom != b || left != l || right != r) {
                        LogUtil2.log("ViewPortDetect", "top: " + t + ", bottom: " + b + ", left: " + l +
                                ", right: " + r + ", height: " + h + ", width: " + w);
                        height = h;
                        width = w;
                        top = t;
                        bottom = b;
                        left = l;
                        right = r;

                        Map<String, Object> valueMap = new HashMap<>();
                        valueMap.put("height", height);
                        valueMap.put("width", width);
                        valueMap.put("top", top);
                        valueMap.put("bottom", bottom);
                        valueMap.put("left", left);
                        valueMap.put("right", right);

                        Map<String, Object> sizeMap = new HashMap<>();
                        sizeMap.put("size", valueMap);
                        // The instance is read on each pass, so after retryRender the new instance
                        // receives the event.
                        getWxInstance().fireGlobalEventCallback(GlobalEventNames.viewPortChangedEvent, sizeMap);
                    }
                }
            });
        }
    }

    public Activity getActivity() {
        return activity;
    }

    @U51Subscribe
    public void onEvent(BridgeMessage m) {
        // A bridge message reaches the page as a global event only when a listener for its name is
        // registered under this callback's id.
        if (EventListenerRegistry.getInstance().hasListener(callback.getId(), m.getName())) {
            getWxInstance().fireGlobalEventCallback(m.getName(), m.toMap());
        }
    }

    public void mergeProgress(float progressIncremental) {
        float p = this.progress;
        // Combines like independent chances, p + q − p·q, so 0.5 merged with 0.5 gives 0.75. The
        // result stays within 0 to 1 whenever both inputs do.
        this.progress = p + progressIncremental - p * progressIncremental;
    }

    /**
     * Checks StringCache first, then reads the file under the entry's root path. Only non-empty
     * file text is cached, so a missing file is read again on every load.
     */
    private String findCachedPath(String cacheKey, ProjectEntry entry, String targetFile) {
        String cacheText = StringCache.getInstance().get(cacheKey);
        if (TextUtils.isEmpty(cacheText)) { // cache miss
            cacheText = FileUtils3.readFileToString(new File(entry.getRootPath(), targetFile));
            if (!TextUtils.isEmpty(cacheText)) {// cache Hits
                StringCache.getInstance().put(cacheKey, cacheText);
            }
        }
        return cacheText;
    }

    public float getProgress() {
        // Values within 0.00001 of zero are returned as exactly 0, so a residue such as 1e-7 reads
        // as 0.
        if (this.progress > -0.00001f && this.progress < 0.00001f) {
            return 0;
        }
        return progress;
    }

    /**
     * Adds a leading # to 6- or 8-character values, so "ff0000" becomes "#ff0000". Other lengths
     * and values already starting with # come back unchanged, and null or empty passes straight
     * through.
     */
    public String getColorHex() {
        if (TextUtils.isEmpty(colorParam)) {
            return colorParam;
        }
        if (!colorParam.startsWith("#")) {
            if (colorParam.length() == 6 || colorParam.length() == 8) {
                return "#" + colorParam;
            }
        }
        return colorParam;
    }

    public View getRootViewInstance() {
        return rootView;
    }

    public U51StatusBar getStatusBar() {
        return statusBar;
    }

    public WXSDKInstance getWxInstance() {
        return instance;
    }

    public JsBridge getPageHelper() {
        return pageHelper;
    }
}
