/*
 * Drives one-tap phone-number login through the gateway auth SDK's PhoneNumberAuthHelper, keeping
 * all state in static fields shared by every instance. getAuthHelper lazily builds the helper and
 * installs a listener that posts token results to the UI thread and hands them to tokenListener
 * unless release() has run. isAvailable gates the feature on the agreement permission, a flag, an
 * A/B value and the SDK environment check. Callers set the token listener before getLoginToken2,
 * and after release the next getAuthHelper builds a fresh helper.
 */
package app.phonelogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.u51.android.coreutil.util.Utils;
import com.u51.android.permission.U51AndPermission;
import com.u51.android.u51usersdk.ui.login.phone.LoginPhoneActivity;
import com.u51.loggerkit.microlog.type.LoggerEventType;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import app.abtest.plugin.AbTestHelper;
import app.appctx.LoggerManager;
import app.core.AppContext;
import app.userinfo.CommonParams;
import app.config3.DeviceIdProvider;
import user.sdk.AccountNavigator;
import user.sdk.FeatureFlags;

/**
 * 一键登录管理
 */
public class PhoneLoginManager {
    /**
     * Null until the first getAuthHelper call and again after release, and getAuthHelper rebuilds
     * it whenever it is null.
     */
    public static PhoneNumberAuthHelper authHelper;
    /**
     * Receives the forwarded token results, which are dropped while this is null.
     */
    public static TokenResultListener tokenListener;

    /**
     * Set by release and cleared when getAuthHelper builds a new helper, and the posted callbacks
     * check it so results arriving after release are ignored.
     */
    public static boolean released = false;
    public static boolean isPhoneLoginShowing = false;
    public static boolean isPhoneLoginPending = false;

    public static Activity currentActivity;
    public static String enableConfigKey = "guanjia_phone_login_enable_v2";

    /**
     * The activity is ignored, so every instance acts on the same static helper and listener.
     */
    public PhoneLoginManager(Activity activity) {
    }

    public static boolean isReleased() {
        return released;
    }

    public static TokenResultListener getTokenListener() {
        return tokenListener;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Returns the cached helper or builds one in order: SDK info, then the optional switch-login
     * view, then the forwarding auth listener. A rebuild after release resets released to false,
     * so later results flow again.
     */
    public static PhoneNumberAuthHelper getAuthHelper() {
        if (authHelper != null) {
            return authHelper;
        }
        released = false;
        // Forwarding to tokenListener happens in the listener set with setAuthListener below, and
        // this one only builds log strings.
        authHelper = PhoneNumberAuthHelper.getInstance(AppContext.getContext(), new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                new StringBuilder("onTokenSuccess:").append(EncodeUtils.htmlEncode(s));
            }

            @Override
            public void onTokenFailed(String s) {
                new StringBuilder("onTokenFailed:").append(EncodeUtils.htmlEncode(s));
            }
        });

        authHelper.setAuthSDKInfo("AUTH_SDK_SECRET_PLACEHOLDER");

        // The custom view is registered only when this runs on the main thread, so a helper first
        // built from another thread has no switch-login link until a release forces a rebuild.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            int style = SizeUtils.dp2px(4);

            TextView otherLogin = new TextView(AppContext.getContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // -1 equals RelativeLayout.TRUE, so the link is centred horizontally and pinned to the
            // top, then pushed 340dp down by the top margin.
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
            layoutParams.setMargins(0, SizeUtils.dp2px(340), 0, 0);
            otherLogin.setText("切换登录方式");
            otherLogin.setTextColor(0xFF278FFF);
            otherLogin.setPadding(style, style, style, style);
            otherLogin.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            otherLogin.setLayoutParams(layoutParams);

            // Registered under the id "switch51login", and a tap logs the click and opens the
            // regular login page.
            authHelper.addAuthRegistViewConfig("switch51login", new AuthRegisterViewConfig.Builder().setView(otherLogin).setRootViewId(0).setCustomInterface(new CustomInterface() {
                @Override
                public void onClick(Context context) {
                    LoggerManager.LogBuilder.create().setCurrentPage("P_yjdlym_02").setCurrentEvent("C_qtdlfs_01").setEventType(LoggerEventType.CLICK).send();
                    AccountNavigator.openLoginPage(Utils.getApp());
                }
            }).build());
        }


        // SDK results are posted to the UI thread, and released and tokenListener are read only
        // when the runnable runs. A release in between drops the result, and a listener swapped in
        // between receives it.
        authHelper.setAuthListener(new TokenResultListener() {
            @Override
            public void onTokenSuccess(final String s) {
                new StringBuilder("login onTokenSuccess:").append(EncodeUtils.htmlEncode(s));

                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isReleased()) {
                            return;
                        }

                        if (getTokenListener() != null) {
                            getTokenListener().onTokenSuccess(s);
                        }
                    }
                });
            }

            @Override
            public void onTokenFailed(final String s) {
                new StringBuilder("login onTokenFailed:").append(EncodeUtils.htmlEncode(s));
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isReleased()) {
                            return;
                        }

                        if (getTokenListener() != null) {
                            getTokenListener().onTokenFailed(s);
                        }
                    }
                });

            }
        });
        return authHelper;
    }

    /**
     * Checks run cheapest first and stop at the first failure. The helper is built only after the
     * agreement, flag and config checks pass, and an exception from the environment check counts
     * as unavailable.
     */
    public static boolean isAvailable() {
        if (!U51AndPermission.hasCustomPermissions(CommonParams.getApplication(), "u51.permission.PRIVATE_AGREEMENT")) {
            return false;
        }
        if (FeatureFlags.isPhoneLoginDisabled()) {
            return false;
        }
        if (!isEnabledByConfig()) {
            return false;
        }
        PhoneNumberAuthHelper authHelper = getAuthHelper();
        try {
            boolean isEnv = authHelper.checkEnvAvailable();
            if (isEnv) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * With no device id the feature is on. Otherwise the A/B value is resolved for "<id>-default"
     * with default "true", and only the exact string "false" disables it, so "False" or "0" leave
     * it enabled.
     */
    public static boolean isEnabledByConfig() {

        String uuid = DeviceIdProvider.getValue();
        if (TextUtils.isEmpty(uuid)) {
            return true;
        }

        String realStatus = AbTestHelper.resolveValue(uuid + "-" + "default", enableConfigKey, "true");
        return !"false".equals(realStatus);
    }

    public static boolean isShowing() {
        return isPhoneLoginShowing || isPhoneLoginPending;
    }

    /**
     * Closes the tracked activity only while showing and not already finishing, and any exception
     * is swallowed.
     */
    public static void finishLoginPage() {
        try {
            if (isShowing()) {
                if (currentActivity != null && !currentActivity.isFinishing()) {
                    currentActivity.finish();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts the token request with the flagged timeout. The result returns through the auth
     * listener to tokenListener, so setTokenListener must be called first.
     */
    public void getLoginToken2(Context context) {
        try {
            getAuthHelper().getLoginToken(context, FeatureFlags.getTimeoutMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTokenListener(TokenResultListener listener) {
        tokenListener = listener;
    }


    /**
     * When the helper is null, getAuthHelper builds a new one first, and exceptions are ignored.
     */
    public void hideLoginLoading2() {
        try {
            getAuthHelper().hideLoginLoading();
        } catch (Exception e) {
        }
    }

    /**
     * Sets released before clearing the helper and listener so that already-posted callbacks
     * return early. currentActivity and the showing flags are left as they are.
     */
    public void release() {
        released = true;
        try {
            authHelper = null;
            tokenListener = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the UI flag is off. Otherwise it installs the click listener and applies
     * the config, building the helper if needed, and failures are printed, not thrown.
     */
    public static void setUiConfig(AuthUIConfig config) {

        if (!FeatureFlags.isPhoneLoginUiEnabled()) {
            return;
        }
        try {

            PhoneNumberAuthHelper authHelper = getAuthHelper();
            authHelper.setUIClickListener(new AuthUIControlClickListener() {
                @Override
                public void onClick(String code, Context context, String jsonObj) {
                    // For click code "700003", the isChecked value from the JSON payload (false
                    // when absent) is saved as the agreement permission that isAvailable checks
                    // first.
                    if ("700003".equals(code)) {
                        JSONObject jsonObject = JSON.parseObject(jsonObj);
                        boolean isChecked = jsonObject.containsKey("isChecked") ? jsonObject.getBoolean("isChecked") : false;
                        U51AndPermission.setCustomPermissions(getCurrentActivity(), "u51.permission.PRIVATE_AGREEMENT", isChecked);
                    }
                }
            });
            authHelper.setAuthUIConfig(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null context returns before any logging. Otherwise the method logs, launches
     * LoginPhoneActivity, and logs again at once and after 1s. If launching throws, it logs the
     * error message and opens the regular login page.
     */
    public static void startPhoneLogin(Context context) {

        if (context == null) {
            return;
        }

        LoggerManager.LogBuilder.create().setCurrentPage("P_yjdlcsh_01").setCurrentEvent("P_yjdlcsh_01").setEventType(LoggerEventType.VIEW).send();
        LoggerManager.LogBuilder.create().setCurrentPage("P_yjdlym_01").setCurrentEvent("C_cfdl_01").setEventType(LoggerEventType.CLICK).send();
        try {
            LoggerManager.LogBuilder.create().setCurrentPage("P_Login_Phone").setCurrentEvent("start").setEventType(LoggerEventType.CLICK).send();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Intent intent = new Intent(context, LoginPhoneActivity.class);
            context.startActivity(intent);
            LoggerManager.LogBuilder.create().setCurrentPage("P_Login_Phone").setCurrentEvent("startLoginPhoneActivity").setEventType(LoggerEventType.CLICK).send();
            ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        LoggerManager.LogBuilder.create().setCurrentPage("P_Login_Phone").setCurrentEvent("startLoginPhoneActivityDelay1s").setEventType(LoggerEventType.CLICK).send();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000L);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                LoggerManager.LogBuilder.create().setCurrentPage("P_Login_Phone").setCurrentEvent("startLoginPhoneActivityError").setMsg(e.getMessage()).setEventType(LoggerEventType.CLICK).send();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            AccountNavigator.openLoginPage(context);
        }
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    /**
     * Each call re-reports the page view while isShowing is true, so setting pending and then
     * showing sends two reports.
     */
    public static void setPhoneLoginShowing(boolean phoneLoginShowing) {
        isPhoneLoginShowing = phoneLoginShowing;
        reportPageView();
    }

    public static void setPhoneLoginPending(boolean phoneLoginPending) {
        isPhoneLoginPending = phoneLoginPending;
        reportPageView();
    }

    public static void reportPageView() {
        if (isShowing()) {
            LoggerManager.LogBuilder.create().setCurrentPage("P_yjdlym_01").send();
            LoggerManager.LogBuilder.create().setCurrentPage("P_yjdlym_02").setCurrentEvent("P_yjdlym_02").setEventType(LoggerEventType.VIEW).send();
        }
    }
}
