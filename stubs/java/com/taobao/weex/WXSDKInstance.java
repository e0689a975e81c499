// Stand-in for the Weex SDK's WXSDKInstance (com.taobao.weex, not served). There is no JS engine:
// render() keeps the page's url and script, puts a root view for the page into the render
// container on the UI thread and reports onViewCreated/onRenderSuccess (an empty script reports
// onException); the events fired into the page are recorded.
package com.taobao.weex;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taobao.weex.common.WXErrorCode;
import com.taobao.weex.common.WXPerformance;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.ui.view.WXFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps one page's state between render() and destroy(): instance ids come from a static counter
 * starting at 1, and destroy() sets a flag that stops any later render. Unlike the SDK's instance,
 * it runs no page script, so the listeners are told about pages only by render() and
 * onRenderError(), each posted to the UI thread.
 */
public class WXSDKInstance {
    private static int nextId = 1;

    /** One event sent into the page: a global event has no ref. */
    public static class FiredEvent {
        public final String ref;
        public final String type;
        public final Map<String, Object> params;

        FiredEvent(String ref, String type, Map<String, Object> params) {
            this.ref = ref;
            this.type = type;
            this.params = params;
        }
    }

    private final Context context;
    private final String instanceId;
    private final WXPerformance performance = new WXPerformance();
    private final List<FiredEvent> firedEvents = new ArrayList<>();
    private RenderContainer renderContainer;
    private IWXRenderListener renderListener;
    private IWXStatisticsListener statisticsListener;
    private View rootView;
    private String bundleUrl;
    private String template;
    private Map<String, Object> options;
    private boolean destroyed;

    public WXSDKInstance(Context context) {
        this.context = context;
        this.instanceId = String.valueOf(nextId++);
    }

    public String getInstanceId() { return instanceId; }

    public Context getContext() { return context; }

    public void setRenderContainer(RenderContainer container) { this.renderContainer = container; }

    public void registerRenderListener(IWXRenderListener listener) { this.renderListener = listener; }

    public void registerStatisticsListener(IWXStatisticsListener listener) { this.statisticsListener = listener; }

    public IWXStatisticsListener getWXStatisticsListener() { return statisticsListener; }

    public WXPerformance getWXPerformance() { return performance; }

    /**
     * Fixed at 750 in this stub, while the SDK's instance returns its own viewport width, which
     * can be set per instance and defaults to 750.
     */
    public int getInstanceViewPortWidth() { return 750; }

    public String getBundleUrl() { return bundleUrl; }

    public String getTemplate() { return template; }

    public Map<String, Object> getOptions() { return options; }

    public View getRootView() { return rootView; }

    public List<FiredEvent> getFiredEvents() { return firedEvents; }

    public boolean isDestroy() { return destroyed; }

    public void render(final String pageName, final String template, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        if (destroyed) return;
        final long start = SystemClock.uptimeMillis();
        this.bundleUrl = pageName;
        this.template = template;
        this.options = options;
        if (TextUtils.isEmpty(template)) {
            onRenderError(WXErrorCode.WX_ERR_JSBUNDLE_EMPTY.getErrorCode(), "template is empty");
            return;
        }
        performance.JSTemplateSize = template.length() / 1024.0;
        WXSDKManager.getInstance().postOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                WXFrameLayout root = new WXFrameLayout(context);
                TextView title = new TextView(context);
                title.setText(pageName);
                root.addView(title);
                if (renderContainer != null) {
                    if (rootView != null) renderContainer.removeView(rootView);
                    renderContainer.addView(root);
                }
                rootView = root;
                if (statisticsListener != null) statisticsListener.onFirstView();
                if (renderListener != null) renderListener.onViewCreated(WXSDKInstance.this, root);
                performance.screenRenderTime = SystemClock.uptimeMillis() - start;
                performance.totalTime = performance.networkTime + performance.screenRenderTime;
                if (renderListener != null) {
                    int width = renderContainer != null ? renderContainer.getWidth() : 0;
                    int height = renderContainer != null ? renderContainer.getHeight() : 0;
                    renderListener.onRenderSuccess(WXSDKInstance.this, width, height);
                }
                if (statisticsListener != null) statisticsListener.onFirstScreen();
            }
        }, 0);
    }

    public void onRenderError(final String errCode, final String msg) {
        WXSDKManager.getInstance().postOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (renderListener != null) renderListener.onException(WXSDKInstance.this, errCode, msg);
                if (statisticsListener != null) statisticsListener.onException(instanceId, errCode, msg);
            }
        }, 0);
    }

    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        firedEvents.add(new FiredEvent(null, eventName, params));
    }

    public void fireEvent(String elementRef, String type, Map<String, Object> data) {
        firedEvents.add(new FiredEvent(elementRef, type, data));
    }

    /** Resolves a relative uri against the bundle url; absolute ones stay as they are. */
    public Uri rewriteUri(Uri uri, String type) {
        if (TextUtils.isEmpty(uri.getScheme()) && !TextUtils.isEmpty(bundleUrl)) {
            return Uri.parse(java.net.URI.create(bundleUrl).resolve(uri.toString()).toString());
        }
        return uri;
    }

    /** Without a JS engine no page handles the back key. */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Empty here, as are the start, resume, pause and stop calls below, while the SDK's instance
     * passes these lifecycle calls on to the page's modules and components.
     */
    public void onActivityCreate() {
    }

    public void onActivityStart() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
        WXSDKManager.getInstance().getWXRenderManager().onActivityDestroy(instanceId);
        destroy();
    }

    public void destroy() {
        destroyed = true;
        if (renderContainer != null && rootView != null) renderContainer.removeView(rootView);
        WXSDKManager.getInstance().getWXRenderManager().removeRenderStatement(instanceId);
    }
}
