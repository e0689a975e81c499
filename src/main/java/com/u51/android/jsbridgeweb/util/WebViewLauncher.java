package com.u51.android.jsbridgeweb.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.u51.android.jsbridgeweb.R;
import com.u51.android.jsbridgeweb.activity.OpenWebViewActivity;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;

/**
 * WebView 启动器 + Activity Intent 创建器
 */
public class WebViewLauncher {

    /**
     * 创建 OpenWebViewActivity 的 Intent
     *
     * @param context   上下文
     * @param title     页面标题
     * @param url       页面 URL
     * @param jsParams  JS 参数
     * @param leftClose 作为 push 参数传入
     * @return Intent
     */
    public static Intent createOpenWebViewIntent(Context context, String title, String url, String jsParams, boolean leftClose) {
        Intent intent = new Intent();
        intent.setClass(context, OpenWebViewActivity.class);
        intent.putExtra("hybrid_title", title);
        intent.putExtra("hybrid_url", url);
        intent.putExtra("openWBParams", jsParams);
        intent.putExtra("push", leftClose);
        return intent;
    }

    /**
     * 打开 H5 页面，关闭时通过 startActivityForResult 回调结果
     *
     * @param jsHost       JsHost
     * @param jsPlugin2    JsPlugin2
     * @param requestCode  requestCode
     * @param title        标题
     * @param url          URL
     * @param openWBParams JS参数
     * @param leftClose    作为 push 参数传入；为 false 时使用自下而上的转场动画
     * @param isParams     是否添加公共参数
     * @param isUserInfo   是否添加用户信息到url
     * @param isPortrait   作为 hideNavigationBar 参数传入
     */
    public static void openWebViewForResult(JsHost jsHost,
                                            JsPlugin2 jsPlugin2,
                                            int requestCode,
                                            String title,
                                            String url,
                                            String openWBParams,
                                            boolean leftClose,
                                            boolean isParams,
                                            boolean isUserInfo,
                                            boolean isPortrait) {
        String realUrl = buildUrlWithParams(url, isParams, isUserInfo);

        Intent intent = createOpenWebViewIntent(jsHost.getActivity(), title, realUrl, openWBParams, leftClose);
        intent.putExtra("receiveExitAppCallback", true);
        intent.putExtra("isLandscape", true);
        intent.putExtra("hideNavigationBar", isPortrait);
        jsHost.startActivityForResult(jsPlugin2, intent, requestCode);

        if (!leftClose) {
            jsHost.getActivity().overridePendingTransition(R.anim.activity_push_up, R.anim.activity_push_no_anim);
        }
    }

    /**
     * 打开 H5 页面，并传入要注入的 js
     *
     * @param jsHost         JsHost
     * @param jsPlugin2      JsPlugin2
     * @param requestCode    requestCode
     * @param leftClose      leftClose
     * @param title          标题
     * @param url            URL
     * @param openWBParams   JS参数
     * @param isParams       是否添加公共参数
     * @param isUserInfo     是否添加用户信息到url
     * @param injectJsUrl    注入 js 的 URL
     * @param injectJs       js
     * @param progressThreshold    进度阈值
     * @param businessID     业务 ID
     * @param showCloseButton 是否显示关闭按钮
     */
    public static void openWebViewWithInjectJs(JsHost jsHost,
                                                JsPlugin2 jsPlugin2,
                                                int requestCode,
                                                String title,
                                                String url,
                                                String openWBParams,
                                                boolean leftClose,
                                                boolean isParams,
                                                boolean isUserInfo,
                                                String injectJsUrl,
                                                String injectJs,
                                                int progressThreshold,
                                                String businessID,
                                                boolean showCloseButton) {
        String realUrl = buildUrlWithParams(url, isParams, isUserInfo);

        Intent intent = createOpenWebViewIntent(jsHost.getActivity(), title, realUrl, openWBParams, leftClose);
        intent.putExtra("receiveExitAppCallback", true);
        intent.putExtra("injectJsUrl", injectJsUrl);
        intent.putExtra("injectJs", injectJs);
        intent.putExtra("progressThreshold", progressThreshold);
        intent.putExtra("businessID", businessID);
        intent.putExtra("isSafeUrl", true);
        intent.putExtra("showClose", showCloseButton);
        jsHost.startActivityForResult(jsPlugin2, intent, requestCode);

        if (!leftClose) {
            jsHost.getActivity().overridePendingTransition(R.anim.activity_push_up, R.anim.activity_push_no_anim);
        }
    }

    /**
     * 打开 H5 页面，可设置是否显示关闭按钮
     *
     * @param jsHost         JsHost
     * @param jsPlugin2      JsPlugin2
     * @param requestCode    requestCode
     * @param leftClose      leftClose
     * @param title          标题
     * @param url            URL
     * @param openWBParams   JS参数
     * @param isParams       是否添加公共参数
     * @param isUserInfo     是否添加用户信息到url
     * @param showCloseButton 是否显示关闭按钮
     */
    public static void openWebViewWithCloseButton(JsHost jsHost,
                                                  JsPlugin2 jsPlugin2,
                                                  int requestCode,
                                                  String title,
                                                  String url,
                                                  String openWBParams,
                                                  boolean leftClose,
                                                  boolean isParams,
                                                  boolean isUserInfo,
                                                  boolean showCloseButton) {
        String realUrl = buildUrlWithParams(url, isParams, isUserInfo);

        Intent intent = createOpenWebViewIntent(jsHost.getActivity(), title, realUrl, openWBParams, leftClose);
        intent.putExtra("receiveExitAppCallback", true);
        intent.putExtra("showClose", showCloseButton);
        jsHost.startActivityForResult(jsPlugin2, intent, requestCode);

        if (!leftClose) {
            jsHost.getActivity().overridePendingTransition(R.anim.activity_push_up, R.anim.activity_push_no_anim);
        }
    }

    /**
     * 打开 H5 页面，可设置是否显示关闭按钮及是否隐藏 NavigationBar
     *
     * @param jsHost             JsHost
     * @param jsPlugin2          JsPlugin2
     * @param requestCode        requestCode
     * @param title              标题
     * @param url                URL
     * @param openWBParams       JS参数
     * @param leftClose          作为 push 参数传入；为 false 时使用自下而上的转场动画
     * @param isParams           是否添加公共参数
     * @param isUserInfo         是否添加用户信息到url
     * @param showNavigationBar  作为 hideNavigationBar 参数传入
     * @param showCloseButton    是否显示关闭按钮
     */
    public static void openWebViewWithNavBar(JsHost jsHost,
                                              JsPlugin2 jsPlugin2,
                                              int requestCode,
                                              String title,
                                              String url,
                                              String openWBParams,
                                              boolean leftClose,
                                              boolean isParams,
                                              boolean isUserInfo,
                                              boolean showNavigationBar,
                                              boolean showCloseButton) {
        String realUrl = buildUrlWithParams(url, isParams, isUserInfo);

        Intent intent = createOpenWebViewIntent(jsHost.getActivity(), title, realUrl, openWBParams, leftClose);
        intent.putExtra("receiveExitAppCallback", true);
        intent.putExtra("showClose", showCloseButton);
        intent.putExtra("hideNavigationBar", showNavigationBar);
        jsHost.startActivityForResult(jsPlugin2, intent, requestCode);

        if (!leftClose) {
            jsHost.getActivity().overridePendingTransition(R.anim.activity_push_up, R.anim.activity_push_no_anim);
        }
    }

    /**
     * 构建带参数的 URL
     *
     * @param url          原始 URL
     * @param isParams     是否添加公共参数
     * @param isUserInfo   是否添加用户信息（仅在添加公共参数时生效）
     * @return 处理后的 URL
     */
    public static String buildUrlWithParams(String url, boolean isParams, boolean isUserInfo) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        if (isParams) {
            url = CommParamsUtil.appendCommonParams(url);
            if (isUserInfo) {
                url = CommParamsUtil.appendUserInfoParams(url);
            }
        }

        return url;
    }
}
