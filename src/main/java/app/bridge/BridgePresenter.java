package app.bridge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.u51.android.jsbridge.EnNiuWebView;
import com.u51.android.jsbridgeweb.R;
import com.u51.android.jsbridgeweb.activity.ElneTixViewActivity;
import com.u51.android.jsbridgeweb.util.HybridConfig;
import com.u51.android.jsbridgeweb.util.HybridJsUtil;
import com.u51.android.jsbridgeweb.util.SetNavigationBarTitlePlugin;
import com.u51.android.jsbridgeweb.widget.HybridNaviBar;

import com.google.gson.Gson;
import com.u51.android.eventbus.EventBus;
import com.u51.android.eventbus.ThreadMode;
import com.u51.android.eventbus.U51Subscribe;

import org.json.JSONObject;

import app.bridge2.JsCallback;
import app.bridge2.JsHost;
import app.bridge2.JsResponses;
import app.bridge2.JsPlugin2;
import app.hybrid.plugins.SetNavigationBarBgGradientPlugin;
import app.jsbridge2.BridgeMessage;
import app.jsbridge2.EventListenerRegistry;
import app.hybrid.plugins.SetNavigationBarBgImagePlugin;
import app.json.GsonUtil;
import app.web2.ActivityLauncher;
import app.web2.ElneTixViewClient;
import app.web2.HybridChromeClient;
import app.web2.PageLoadError;
import com.u51.android.jsbridgeweb.util.ArgsUtil;

/**
 * The H5 page's JsHost: puts the EnNiuWebView into hybrid_layout under its HybridNaviBar, attaches
 * the bridge and both clients before anything loads, passes the page's lifecycle and results to
 * the plugins, and carries out the plugins' messages to the screen (invokeNative).
 */
public class BridgePresenter implements JsHost {

    private static int pageCount;

    public final WebPageHost page;
    public final String id = "H5|" + (++pageCount);
    public EnNiuWebView webView;
    public HybridNaviBar naviBar;
    public ElneTixViewClient viewClient;
    public HybridChromeClient chromeClient;
    public View loadingView;
    public View errorView;
    public JsPlugin2 waitingPlugin;
    public int requestCode;
    public String title = "";
    public String url = "";
    /** The close button's rules from the page: u51SetCloseMode ("1": the page takes close presses), u51PreventOnClosePress. */
    public String closeMode = "";
    public boolean preventClose;

    public BridgePresenter(WebPageHost page) {
        this.page = page;
    }

    public void handleCreate() {
    }

    /** The system has no WebView: the page cannot be shown, so the screen closes. */
    public void showErrorPage() {
        if (page.getActivity() != null) {
            page.getActivity().finish();
        }
    }

    public void bindWebView(EnNiuWebView webView) {
        this.webView = webView;
    }

    /** Puts the web view into the layout's container and finds the title bar. */
    public void prepare() {
        ViewGroup root = (ViewGroup) page.getWebView();
        ViewGroup container = root.findViewById(R.id.hybrid_webview_container);
        container.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        naviBar = root.findViewById(R.id.hybrid_navi_bar);
        loadingView = root.findViewById(R.id.hybrid_loading);
        errorView = root.findViewById(R.id.hybrid_error);
    }

    /** Attaches the bridge, the clients and the title bar. */
    public void init() {
        webView.attach(this, HybridConfig.debug);
        // The plugins' onCreate: the share plugins start listening for their results (EventCenter).
        webView.saveStatePlugins();
        viewClient = new ElneTixViewClient(this, webView);
        viewClient.setOfflineManager(new superspeed.SuperSpeedSession(page.getActivity()));
        webView.setWebViewClient(viewClient);
        chromeClient = new HybridChromeClient(this, webView);
        chromeClient.setActivityLauncher(new ActivityLauncher() {
            @Override
            public void startActivityForResult(Intent intent, int requestCode) {
                page.startActivityForResult2(intent, requestCode);
            }
        });
        webView.setWebChromeClient(chromeClient);
        naviBar.setContext(page.getActivity());
        naviBar.bind(this, webView);
        naviBar.setHybridUIInterface(page);
        naviBar.applyTheme();
        EventBus.getDefault().register(this);
        naviBar.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("close".equals(naviBar.leftIconMode) && handleClosePressed()) {
                    return;
                }
                if (!handleBackPressed() && page.getActivity() != null) {
                    page.getActivity().finish();
                }
            }
        });
    }

    public EnNiuWebView getWebView() {
        return webView;
    }

    public void loadPage(String title, String url) {
        this.title = title == null ? "" : title;
        this.url = url == null ? "" : url;
        naviBar.setNavigationBarTitle(this.title);
        // The web view asks shouldOverrideUrlLoading only for the page's navigations: the offline
        // session learns the first url here.
        viewClient.offlineManager.setOrigin(this.url);
        viewClient.offlineManager.loadOfflineConfig();
        webView.loadUrl(this.url);
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // The waiting plugin gets the result once; the file chooser takes its own request codes.
        JsPlugin2 plugin = waitingPlugin;
        waitingPlugin = null;
        if (plugin != null) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
        if (chromeClient != null) {
            chromeClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void start() {
        webView.startPlugins();
    }

    public void resume() {
        webView.onResume();
        webView.resumePlugins();
        beeNotify("U51PageResumeEvent", new JSONObject());
    }

    public void pause() {
        beeNotify("U51PageWillDisappearEvent", new JSONObject());
        webView.onPause();
        webView.pausePlugins();
    }

    public void stop() {
        webView.stopPlugins();
    }

    public void destroy() {
        beeNotify("U51PageWillTerminateEvent", new JSONObject());
        EventBus.getDefault().unregister(this);
        webView.destroyPlugins();
        webView.destroy();
    }

    public void clear() {
        if (webView.getPluginManager() != null) {
            webView.getPluginManager().clearAllPending();
        }
    }

    /** Back goes to the plugins first (u51GoBackMode); true when the press was taken. */
    public boolean handleBackPressed() {
        if (webView == null || webView.getPluginManager() == null) {
            return false;
        }
        webView.getPluginManager().callNative("message_hybrid_backpressed", null);
        return true;
    }

    /** Runs window.functionName(data) in the page. */
    public Object callScript(String functionName, Object data) {
        HybridJsUtil.evaluateJs(webView, "javascript:" + functionName + "(" + (data == null ? "" : JSONObject.quote(String.valueOf(data))) + ")");
        return null;
    }

    /** A close press goes to the page as onClosePress when it asked for them; true when it did. */
    public boolean handleClosePressed() {
        if (!preventClose && !"1".equals(closeMode)) {
            return false;
        }
        new JsCallback(webView, "").callbackWithResult("onClosePress", JsResponses.buildResponse(0, "success"));
        return true;
    }

    /** A page event: window.ENBridge.beeNotify(event, json). */
    public void beeNotify(String event, JSONObject params) {
        HybridJsUtil.notifyBeeEvent(webView, event, params.toString());
    }

    /** A bridge message (u51PostEventBusMessage) reaches the page when it listens for its name. */
    @U51Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BridgeMessage m) {
        if (EventListenerRegistry.getInstance().hasListener(id, m.getName())) {
            HybridJsUtil.notifyBeeEvent(webView, m.getName(), new Gson().toJson(m.toMap()));
        }
    }

    @Override
    public Activity getActivity() {
        return page.getActivity();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getType() {
        return "H5";
    }

    @Override
    public boolean isNative() {
        return false;
    }

    @Override
    public void startActivityForResult(JsPlugin2 plugin, Intent intent, int requestCode) {
        addPlugin(plugin);
        this.requestCode = requestCode;
        try {
            page.startActivityForResult2(intent, requestCode);
        } catch (Exception e) {
            waitingPlugin = null;
            plugin.onActivityResult(requestCode, 0, null);
        }
    }

    @Override
    public void addPlugin(JsPlugin2 plugin) {
        // One plugin waits at a time; the one replaced is told with result code 0.
        if (waitingPlugin != null) {
            waitingPlugin.onActivityResult(requestCode, 0, null);
        }
        waitingPlugin = plugin;
    }

    /** Sends the page's exit result to the screen that opened it (exit_app). */
    public void sendExitResult(int code, String args) {
        Intent intent = new Intent();
        intent.putExtra("exitCode", code);
        intent.putExtra("exitArgs", args);
        getActivity().setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public Object invokeNative(String command, Object param) {
        if (TextUtils.isEmpty(command) || getActivity() == null) {
            return null;
        }
        Object result = page.invokeScript(command, param);
        if (result != null) {
            return result;
        }
        String name = command.startsWith("message_hybrid_") ? command.substring("message_hybrid_".length()) : command;
        String text = param == null ? null : String.valueOf(param);
        switch (name) {
            case "set_navigationbar_style":
                naviBar.setNavigationBarStyle(text);
                return true;
            case "reset_navigationbar_style":
                naviBar.applyDefaultStyle();
                return true;
            case "get_navigationbar_style":
                naviBar.getNavigationBarStyle();
                return true;
            case "set_navigationbar_title":
                SetNavigationBarTitlePlugin.keep(url, text);
                naviBar.setNavigationBarTitle(text);
                return true;
            case "set_navigationbar_sub_title":
                naviBar.setNavigationBarSubTitle(text);
                return true;
            case "set_navigationbar_title_font_size":
                naviBar.setNavigationBarTitleFontSize(Integer.parseInt(text));
                return true;
            case "set_navigationbar_sub_title_font_size":
                naviBar.setNavigationBaSubTitleFontSize(Integer.parseInt(text));
                return true;
            case "set_navigationbar_right_item":
                naviBar.setNavigationBarRightItem(text);
                return true;
            case "set_navigationbar_right_items":
                naviBar.setNavigationBarRightItems(text);
                return true;
            case "remove_navigationbar_right_item":
                naviBar.hideRightItems();
                return true;
            case "remove_navigationbar_right_items":
                naviBar.hideRightItemsByIds(text);
                return true;
            case "set_navigationbar_bg_image":
                naviBar.setNavigationBarBgImage(GsonUtil.fromJson2(text, SetNavigationBarBgImagePlugin.BgImageParams.class).url);
                return true;
            case "set_navigationbar_bg_gradient":
                SetNavigationBarBgGradientPlugin.GradientParams gradient = GsonUtil.fromJson2(text, SetNavigationBarBgGradientPlugin.GradientParams.class);
                naviBar.setGradientBackground(gradient.colorStart, gradient.colorEnd, gradient.mode);
                return true;
            case "set_navigationbar_bg_transparent":
                naviBar.setBackgroundColor(Color.TRANSPARENT);
                return true;
            case "show_navigationbar":
                naviBar.setVisibility(View.VISIBLE);
                return true;
            case "hide_navigationbar":
                naviBar.setVisibility(View.GONE);
                return true;
            case "show_navigationbar_bottomline":
                naviBar.setShadowVisible(Boolean.TRUE.equals(param));
                return true;
            case "control_left_buttons":
                naviBar.getBackButton().setVisibility(Boolean.TRUE.equals(param) ? View.GONE : View.VISIBLE);
                return true;
            case "show_loading":
                setVisible(loadingView, true);
                return true;
            case "hide_loading":
                setVisible(loadingView, false);
                return true;
            case "show_default_image":
                setVisible(errorView, true);
                return true;
            case "hide_default_image":
                setVisible(errorView, false);
                return true;
            case "set_webview_background_color":
                try {
                    webView.setBackgroundColor(Color.parseColor(new JSONObject(text).optString("color", "#FFFFFF")));
                } catch (Exception e) {
                    HybridConfig.logError("BridgePresenter", String.valueOf(e));
                }
                return true;
            case "set_webview_scrolllock":
                webView.setVerticalScrollBarEnabled(!Boolean.TRUE.equals(param));
                webView.setOnTouchListener(Boolean.TRUE.equals(param) ? new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, android.view.MotionEvent event) {
                        return event.getAction() == android.view.MotionEvent.ACTION_MOVE;
                    }
                } : null);
                return true;
            case "reload_mainview":
                webView.reload();
                return true;
            case "clean_application_cache":
                webView.clearCache(true);
                return true;
            case "set_navigation_left_closed_button":
                naviBar.setLeftIconMode(Boolean.FALSE.equals(param) ? "back" : "close");
                return true;
            case "set_close_mode":
                closeMode = text;
                return true;
            case "prevent_on_close_press":
                preventClose = Boolean.TRUE.equals(param);
                return true;
            case "backpressed":  // a back press no plugin took (no u51GoBackMode on the page)
            case "exec_webview_goback_default":
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    getActivity().finish();
                }
                return true;
            case "exit_app":
                if (TextUtils.isEmpty(text)) {
                    sendExitResult(1, "");
                } else {
                    sendExitResult(0, ArgsUtil.convert(text));
                }
                getActivity().finish();
                return true;
            case "hybrid_message_open_webview_params":
                Object params = getActivity().getIntent().getStringExtra("openWBParams");
                return params == null ? null : webView.getPluginManager().callNative("hybrid_message_u51_get_params", params);
            case "hybird_message_client_on_page_received_title":
                if (TextUtils.isEmpty(title)) {
                    naviBar.setNavigationBarTitle(text);
                }
                page.setPageTitle(text);
                return true;
            case "hybrid_message_client_on_webview_progress_change":
                if (getActivity() instanceof ElneTixViewActivity && param instanceof Integer) {
                    ((ElneTixViewActivity) getActivity()).onPageProgress((Integer) param);
                }
                return true;
            case "hybrid_message_client_on_page_start":
                setVisible(errorView, false);
                page.onPageStart(text);
                return true;
            case "hybrid_message_client_on_page_finish":
                setVisible(loadingView, false);
                page.onPageEnd(text);
                return true;
            case "hybrid_message_client_on_page_received_error":
                setVisible(errorView, true);
                if (errorView instanceof TextView && param instanceof PageLoadError) {
                    ((TextView) errorView).setText(((PageLoadError) param).description);
                }
                return true;
            case "message_enniuwebview_load_url":
                this.url = text;
                return true;
            default:
                return null;
        }
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
