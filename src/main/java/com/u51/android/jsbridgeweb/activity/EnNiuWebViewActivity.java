package com.u51.android.jsbridgeweb.activity;

/**
 * The H5 screen opened by HybridJsUtil.openEnNiuWebView (extras hybrid_title, hybrid_url).
 */
public class EnNiuWebViewActivity extends ElneTixViewActivity {
}
