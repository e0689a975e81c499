/*
 * Acts as the Weex render listener that switches a page between its loading, error and content
 * views. Render and refresh success show the content, and a render reports performance once.
 * Exceptions either hand off to UnsafePageLauncher, for codes starting with "1|", or show the
 * error view and report the error. The loadFailed flag set by the first path makes later success
 * callbacks do nothing.
 */
package weex.hybrid;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.u51.android.weexlib.R;

import app.tracking2.ViewClickTracker;
import app.weex.WeexShell;

import app.weex2.Tracker;

import app.weexutil.UnsafePageLauncher;

public class WeexLoadingController implements IWXRenderListener {
    public View rootView;

    public View errorView;
    public ImageView loadingView;
    public TextView errorHintView;
    public View containerView;

    public final TextView retryView;

    public String pageUrl;

    public String pageId;
    public String pageType;
    public boolean renderReported = false;
    public boolean loadFailed = false;

    public WeexLoadingController(View rootView, String url) {
        loadingView = rootView.findViewById(R.id.weex_loading_view);
        // A non-zero WeexShell.getVersion() value is used as the loading view's background
        // resource; zero keeps the layout's own background.
        if (WeexShell.getVersion() != 0) {
            loadingView.setBackgroundResource(WeexShell.getVersion());
        }
        errorView = rootView.findViewById(R.id.view_weex_load_error);
        errorHintView = errorView.findViewById(R.id.tv_weex_load_retry_hint);
        containerView = rootView.findViewById(R.id.wx_container);

        retryView = rootView.findViewById(R.id.tv_weex_load_retry);

        this.rootView = rootView;
        this.pageUrl = url;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setLoadingVisible(boolean visible) {
        if (loadingView != null) {
            loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
            Drawable drawable = loadingView.getBackground();
            // A null background skips the animation handling, because casting null gives null.
            AnimationDrawable animDrawable = ((AnimationDrawable) drawable);
            if (animDrawable != null) {
                if (!visible && animDrawable.isRunning()) {
                    animDrawable.stop();
                } else if (visible && !animDrawable.isRunning()) {
                    animDrawable.start();
                }
            }
        }
        // Showing the loader also hides the error view and the content, so only the loader is
        // visible.
        if (errorView != null && containerView != null && visible) {
            errorView.setVisibility(View.GONE);
            containerView.setVisibility(View.GONE);
        }
    }

    /**
     *
     * 展示非官方页面
     */
    public void showUnsafePage(final Activity activity) {
        setLoadingVisible(false);
        errorView.setVisibility(View.VISIBLE);
        errorHintView.setText("非Acme官方页面，存在安全风险");
        retryView.setClickable(true);
        retryView.setText("退出");
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
                ViewClickTracker.getInstance().onViewClick(v);
            }
        });
        containerView.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {

    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {

        // Once the "1|" exception path has run, render callbacks no longer reveal the content.
        if (loadFailed) {
            return;
        }

        setLoadingVisible(false);
        errorView.setVisibility(View.GONE);
        containerView.setVisibility(View.VISIBLE);

        // renderReported ensures performance is reported only on the first successful render.
        if (!renderReported) {
            Tracker.reportPerformance(instance.getInstanceId(), pageUrl, pageId, instance.getWXPerformance());
            renderReported = true;
        }
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int i, int i1) {

        if (loadFailed) {
            return;
        }

        setLoadingVisible(false);
        errorView.setVisibility(View.GONE);
        containerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        // Error codes with this prefix hide the whole root view and open UnsafePageLauncher with
        // the instance's context cast to an Activity.
        if (errCode.startsWith("1|")) {
            rootView.setVisibility(View.INVISIBLE);
            setLoadingVisible(false);
            loadFailed = true;
            UnsafePageLauncher.show((Activity) instance.getContext(), pageUrl);
        } else {
            setLoadingVisible(false);
            errorView.setVisibility(View.VISIBLE);
            containerView.setVisibility(View.GONE);
            // All other errors show the error view with its retry control clickable and report the
            // code and message to Tracker.
            retryView.setClickable(true);

            Tracker.reportError(instance.getInstanceId(), pageUrl, pageId, errCode, msg);
        }
    }
}
