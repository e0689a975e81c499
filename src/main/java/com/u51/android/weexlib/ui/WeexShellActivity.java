/*
 * Hosts a Weex page inside an Activity. It reads the page URL and parameters from the launching
 * Intent, builds a WeexBridgeHandler and a WeexEngine around the inflated root view, loads the
 * page, then styles the status bar and title bars. Lifecycle callbacks, activity results and back
 * presses are passed on to the engine once it exists, and pause and resume are also reported to
 * ActivityTracker. The paused flag is set in onPause and cleared in onResume. The statistics
 * listener reads it so that a page first rendered while the activity is in the background is
 * paused and stopped again.
 */
package com.u51.android.weexlib.ui;

import android.util.Log;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.taobao.weex.IWXStatisticsListener;
import com.taobao.weex.utils.WXResourceUtils;
import com.u51.android.jsbridgeweb.util.GetHybridAPIInfoPlugin;
import com.u51.android.weexlib.R;

import weex.hybrid.WeexBridgeHandler;
import jsbridge.FragmentCallback;
import app.weex.WeexEngine;
import app.bridge.JsEventListener;
import app.tracking2.ActivityTracker;
import logging.LogUtil2;
import com.blankj.utilcode.util.EncodeUtils;

public class WeexShellActivity extends NaviActivity implements FragmentCallback, JsEventListener {

    public String weexUrl = "";
    public String weexParams = "";
    /**
     * Last data delivered through onEvent, handed back unchanged by getEventData.
     */
    public String extraData = "";
    public String softInputMode = "";
    public WeexBridgeHandler jsBridge; //js通道
    public WeexEngine weexPresenter;
    public View rootView;
    public boolean paused = false;//Activity true:不在前台，false:在前台

    @Override
    public Object invokeBridge(String event, Object data) {
        // Only the open-webview-params event is handled: it sends the stored weexParams back
        // through the bridge as a get-params message and returns true. Every other event returns
        // null.
        if ("hybrid_message_open_webview_params".equals(event)) {
            // jsBridge is created in onCreate, so a call before that returns true without sending
            // anything.
            if (jsBridge != null) {
                jsBridge.getPluginManager().callNative("hybrid_message_u51_get_params", weexParams);
            }
            return true;
        }
        return null;
    }

    @Override
    public View getContentView() {
        return rootView;
    }

    public void launchActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public String getWeexUrl() {
        return weexUrl;
    }

    /**
     * Requires weexPresenter to be built first; onCreate constructs it just before calling this.
     */
    public void loadWeex() {
        weexPresenter.load();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public final void applyIntentParams() {
        // Intent extras are read only while weexUrl is still empty, so a URL assigned earlier is
        // kept. Both extras are URL-decoded.
        if (TextUtils.isEmpty(weexUrl)) {
            Intent intent = getIntent();
            if (intent != null) {
                weexUrl = EncodeUtils.urlDecode(intent.getStringExtra("weex_url"));
                weexParams = EncodeUtils.urlDecode(intent.getStringExtra("openWeexParams"));
            }
        }
        if (!TextUtils.isEmpty(weexUrl)) {
            // The softInputMode query parameter picks the window's keyboard mode: "0" unspecified,
            // "1" pan, "2" resize. Any other or missing value leaves the window unchanged, and the
            // raw value is later passed to setTitle.
            softInputMode = GetHybridAPIInfoPlugin.getQueryParam(weexUrl, "softInputMode");
            if ("0".equals(softInputMode)) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
            } else if ("1".equals(softInputMode)) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            } else if ("2".equals(softInputMode)) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }
    }

    @Override
    public void onEvent(String data) {
        this.extraData = data;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (weexPresenter != null) {
            // The framework handles the result first, then the engine receives the same request
            // code, result code and data.
            weexPresenter.dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // With an engine present, it decides what back does through finishIfNotHandled; the
        // default back behavior runs only when there is no engine.
        if (weexPresenter != null) {
            weexPresenter.finishIfNotHandled();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. Intent params must be applied before the engine is built, because
        // the engine receives weexUrl. rootView exists only after setContentView, and the bridge
        // must exist before the engine that takes it.
        applyIntentParams();
        setContentView(R.layout.u51_weex_layout);
        rootView = findViewById(R.id.rl_root_view);
        jsBridge = new WeexBridgeHandler(this);
        weexPresenter = new WeexEngine(rootView, this, weexUrl, jsBridge);
        loadWeex();
        weexPresenter.showErrorTitle();
        weexPresenter.setTitle(softInputMode);
        // A non-empty colour hex tints the status bar and both title bars and shows the normal
        // title bar. Any exception while parsing or applying it is logged and creation continues.
        // Without a colour, the status bar is white with dark icons.
        if (!TextUtils.isEmpty(weexPresenter.getColorHex())) {
            try {
                weexPresenter.getStatusBar().fitsSystemWindows(true).statusBarColor(weexPresenter.getColorHex()).statusBarDarkFont(true)
                        .keyboardEnable(weexPresenter.isTitleEmpty()).init();
                findViewById(R.id.weex_title_layout).setBackgroundColor(WXResourceUtils.getColor(weexPresenter.getColorHex()));
                findViewById(R.id.weex_title_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.weex_error_title_layout).setBackgroundColor(WXResourceUtils.getColor(weexPresenter.getColorHex()));
            } catch (Exception e) {
                LogUtil2.error(WeexShellActivity.class.getSimpleName(), Log.getStackTraceString(e));
            }
        } else {
            weexPresenter.getStatusBar().fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).keyboardEnable(weexPresenter.isTitleEmpty()).init();
        }
        weexPresenter.handleCreate();
        // Registered last, after handleCreate; its onFirstView relies on the paused flag kept by
        // onPause and onResume.
        weexPresenter.getWxInstance().registerStatisticsListener(statisticsListener);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (weexPresenter != null) {
            weexPresenter.handleDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each key press is reported to the tracker; super still decides whether the event is
        // consumed.
        ActivityTracker.getInstance().onKeyEvent(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        if (weexPresenter != null) {
            weexPresenter.handlePause();
        }
        ActivityTracker.getInstance().onActivityPause(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (weexPresenter != null) {
            // Runs only when the activity returns from the stopped state.
            weexPresenter.handleHelperHide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        if (weexPresenter != null) {
            weexPresenter.handleResume();
        }
        ActivityTracker.getInstance().onActivityResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (weexPresenter != null) {
            weexPresenter.handleStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (weexPresenter != null) {
            weexPresenter.handleStop();
        }
    }

    @Override
    public String getEventData() {
        return extraData;
    }

    /**
     * Only onFirstView does any work; every other callback is left empty.
     */
    public IWXStatisticsListener statisticsListener = new IWXStatisticsListener() {
        @Override
        public void onException(String s, String s1, String s2) {

        }

        @Override
        public void onFirstScreen() {

        }

        @Override
        public void onJsFrameworkStart() {

        }

        @Override
        public void onJsFrameworkReady() {

        }

        @Override
        public void onFirstView() {
            //Activity在后台
            if (paused) {
                // Pause and stop are replayed to the engine after the first view appears in the
                // background, so the newly rendered page ends in the same state as the activity.
                if (weexPresenter != null) {
                    weexPresenter.handlePause();
                    weexPresenter.handleStop();
                }
            }
        }

        @Override
        public void onSDKEngineInitialize() {

        }

        @Override
        public void onHttpStart() {

        }

        @Override
        public void onHttpFinish() {

        }

        @Override
        public void onHeadersReceived() {

        }
    };

}
