/*
 * Hosts a hybrid web page in a fragment and drives it through a BridgePresenter that
 * createPresenter builds in onCreate. onCreateView calls handleCreate, inflates the layout and
 * binds a new EnNiuWebView to the presenter. onViewCreated then reads title and url from the
 * arguments, calls prepare and then init, passes the web view to onWebViewCreated, and loads the
 * first page unless loading is deferred. Later lifecycle callbacks forward to the presenter's
 * start, resume, pause, stop and destroy. Subclasses change this flow by overriding
 * isSetupSkipped, isLoadDeferred, ignoresVisibility, keepsWebView and createPresenter.
 */
package elnetix;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.bridge.BridgePresenter;
import app.bridge.WebPageHost;

import com.u51.android.jsbridge.EnNiuWebView;
import com.u51.android.jsbridgeweb.R;
import com.u51.android.jsbridgeweb.util.GetAntiFraudPlugin;
import com.u51.android.jsbridgeweb.util.HybridConfig;
import com.u51.android.jsbridgeweb.util.SetNavigationBarTitlePlugin;

public abstract class BaseHybridFragment extends Fragment implements WebPageHost {

    /**
     * Both start as empty strings. They are set from the fragment arguments in onViewCreated and
     * by loadPage, and onDestroyView passes url to SetNavigationBarTitlePlugin.release.
     */
    public String title = "", url = "";
    public BridgePresenter presenter;
    public View rootView;

    public BaseHybridFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate because onCreateView, which the fragment lifecycle runs afterwards,
        // calls handleCreate on it straight away.
        presenter = createPresenter();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        presenter.handleCreate();
        // 加载rootView 时会引用系统 webview.
        try {
            rootView = inflater.inflate(R.layout.hybrid_layout, container, false);
        } catch (Exception e) {
            //全局捕获 WebViewFactory$MissingWebViewPackageException 导致必现崩溃
            String stackTraces = Log.getStackTraceString(e);
            // The stack trace text is searched because a missing WebView package surfaces as a
            // wrapped inflation exception; only that case shows the presenter's error page, and
            // any other exception is rethrown.
            if (stackTraces.contains("MissingWebViewPackageException")) {
                presenter.showErrorPage();
                return rootView;
            } else {
                throw e;
            }
        }
        // The new web view is bound only after the layout has inflated.
        EnNiuWebView webView = new EnNiuWebView(getActivity());
        presenter.bindWebView(webView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A subclass that returns true skips argument parsing, presenter prepare and init,
        // onWebViewCreated and the initial load.
        if (isSetupSkipped()) {
            return;
        }
        Bundle arguments = getArguments();
        // With no arguments, title and url keep their current values, which are empty strings on
        // first use.
        if (arguments != null) {
            title = GetAntiFraudPlugin.sanitize(arguments.getString("hybrid_title"));
            url = GetAntiFraudPlugin.sanitize(arguments.getString("hybrid_url"));
        }
        // prepare always runs before init, and both run before the web view is handed to
        // onWebViewCreated.
        presenter.prepare();
        presenter.init();
        onWebViewCreated(presenter.getWebView());
        //如果没有延迟加载，直接加载首页
        if (!isLoadDeferred()) {
            loadInitialPage(presenter.getWebView());
        }
    }

    /**
     * 判断当前页面是否需要延迟加载,默认为false。
     * 设置为true，则需要子类手动执行loadInitialPage加载页面
     */
    public boolean isLoadDeferred() {
        return false;
    }
    public void onWebViewCreated(EnNiuWebView webView) {

    }

    /**
     * Called from onViewCreated unless isLoadDeferred returns true, in which case the subclass
     * must call it itself.
     */
    public abstract void loadInitialPage(EnNiuWebView webView);

    /**
     * The fields are updated before the presenter loads, so the url released in onDestroyView is
     * the last page requested.
     */
    public void loadPage(String title, String url) {
        this.title = title;
        this.url = url;
        presenter.loadPage(title, url);
    }


    /**
     * Returns the inflated root layout rather than the EnNiuWebView bound to the presenter.
     */
    @Override
    public View getWebView() {
        return rootView;
    }

    @Override
    public void loadUrl(String url) {
    }


    @Override
    public void loadLocalPage(String url) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onPageEnd(final String url) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        HybridConfig.log("ElneTixViewFragment", "onActivityResult [ " + requestCode + "|" + resultCode + " ]");
        super.onActivityResult(requestCode, resultCode, data);
        // The null check covers results that arrive before onCreate has created the presenter.
        if (presenter != null) {
            presenter.dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean ignoresVisibility() {
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When ignoresVisibility is true, hiding or showing the fragment leaves the presenter
        // running as the lifecycle callbacks set it.
        if (ignoresVisibility()) {
            return;
        }
        if (presenter != null) {
            // Hiding stops the presenter and showing resumes it, the same calls that onStop and
            // onResume make.
            if (hidden) {
                presenter.stop();
            } else {
                presenter.resume();
            }
        }
    }

    @Override
    public void onStart() {
        // The presenter is started before the base onStart runs; onResume, onPause and onStop keep
        // the same order.
        startPresenter();
        super.onStart();
    }

    /**
     * Each of the start, resume, pause and stop helpers does nothing while the presenter is null.
     */
    public void startPresenter() {
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public void onResume() {
        resumePresenter();
        super.onResume();
    }


    public void resumePresenter() {
        if (presenter != null) {
            presenter.resume();
        }
    }

    @Override
    public void onPause() {
        pausePresenter();
        super.onPause();
    }

    public void pausePresenter() {
        if (presenter != null) {
            presenter.pause();
        }
    }

    @Override
    public void onStop() {
        stopPresenter();
        super.onStop();
    }

    public void stopPresenter() {
        if (presenter != null) {
            presenter.stop();
        }
    }

    @Override
    public void onDestroyView() {
        // When keepsWebView returns true, the presenter is not destroyed and the url is not
        // released when the view goes away.
        if (!keepsWebView()) {

            if (presenter != null) {
                presenter.destroy();
            }

            SetNavigationBarTitlePlugin.release(url);
        }

        super.onDestroyView();
    }

    /**
     * The lifecycle callbacks in this class never call presenter.clear; it runs only through this
     * method.
     */
    public void clearPresenter() {
        if (presenter != null) {
            presenter.clear();
        }
    }

    public boolean keepsWebView() {
        return false;
    }

    public boolean isSetupSkipped() {
        return false;
    }


    /**
     * This is not a Fragment override, so the host must call it; it returns false when there is no
     * presenter or the presenter does not consume back.
     */
    public boolean onBackPressed() {
        return presenter != null && presenter.handleBackPressed();
    }

    @Override
    public Object invokeScript(String method, @Nullable Object args) {
        return null;
    }


    /**
     * 是否可以响应返回
     */
    @Override
    public boolean canGoBack() {
        // Always reports that back can be handled, whatever the page history holds.
        return true;
    }

    @Override
    public void onPageStart(String url) {
    }


    @Override
    public void setPageTitle(String title) {

    }

    @Override
    public void reload() {

        if (getActivity() != null) {
            getActivity().finish();
        }

    }

    @Override
    public void startActivityForResult2(Intent intent, int requestCode) {
        // Delegates to the fragment's startActivityForResult, so the result comes back through
        // onActivityResult above and on to the presenter.
        startActivityForResult(intent, requestCode);
    }

    /**
     * Called once from onCreate. The default anonymous presenter's callScript only defers to the
     * base class, and subclasses override this to supply their own presenter.
     */
    public BridgePresenter createPresenter() {
        return new BridgePresenter(this) {
            @Override
            public Object callScript(String functionName, Object data) {
                return super.callScript(functionName, data);
            }
        };
    }
}
