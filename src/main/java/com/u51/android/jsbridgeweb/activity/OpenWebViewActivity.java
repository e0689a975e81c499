package com.u51.android.jsbridgeweb.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.u51.android.jsbridgeweb.util.HybridJsUtil;

/**
 * The H5 screen the open*WebView plugins start for a result (WebViewLauncher): the page's
 * exit_app gives exitCode/exitArgs. Extras: push (left button closes), isLandscape,
 * hideNavigationBar, showClose (a close button on the right), injectJs (run once the page has
 * loaded progressThreshold percent), openWBParams (given to the page on request).
 */
public class OpenWebViewActivity extends ElneTixViewActivity {

    public boolean injected;
    public boolean styled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getBooleanExtra("isLandscape", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (styled || controller == null || controller.naviBar == null) {
            return;
        }
        styled = true;
        if (getIntent().getBooleanExtra("hideNavigationBar", false)) {
            controller.naviBar.setVisibility(View.GONE);
        }
        if (getIntent().getBooleanExtra("push", false)) {
            controller.naviBar.setLeftIconMode("close");
        }
        if (getIntent().getBooleanExtra("showClose", false)) {
            controller.naviBar.setNavigationBarRightCloseBtn(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public void onPageProgress(int progress) {
        String js = getIntent().getStringExtra("injectJs");
        if (!injected && !TextUtils.isEmpty(js) && progress >= getIntent().getIntExtra("progressThreshold", 80)) {
            injected = true;
            HybridJsUtil.evaluateJs(controller.getWebView(), js);
        }
    }
}
