/*
 * Static entry point of the user SDK that holds its shared listeners, factories and mode flags and
 * starts its login screens. init(Context) must run after FeatureFlags has a logo set: it prepares
 * the app context, user storage, preferences, JS plugins and an online-mode broadcast receiver, in
 * that order. The open* methods pick a login screen from FeatureFlags and PhoneLoginManager.
 * onLoginSuccess and logoutWithTip notify the stored listeners and post EventBus events.
 * registerLifecycleCallbacks keeps PhoneLoginManager told which phone login screens are alive.
 */
package user.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;

import user.jsplugin.JsPluginRegistry;

import com.mobile.auth.gatewayauth.LoginAuthActivity;
import com.u51.android.u51usersdk.ui.login.phone.LoginPhoneActivity;
import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.ui.login.LoginActivity;
import com.u51.android.u51usersdk.ui.login.opt.LoginActivityNew;
import com.u51.android.u51usersdk.ui.login.vala.LoginActivityVala;
import com.u51.android.u51usersdk.ui.register.guide.RegisterGuideActivity;

import risk.ActivityAttachListener;
import risk.ActivityEventListener;
import app.base.DialogFactory;
import callback.StatisticsHandler;

import app.json.ToastUtil;

import rx.functions.Action0;
import rx.functions.Func1;
import rx.functions.Action1;

import app.model.Placeholder;
import app.model.RequestHolder;

import app.base.ApiResponse;
import app.base.ProgressSubscriber;
import risk.RiskRequestFactory;

import app.share2.ShareHandler;

import app.ui.ProgressDialogFactory;

import adapter.CallAdapterImpl;

import behavior.CustomBehavior;
import behavior.PhoneAuthHandler;

import login2.LogoutRequest;

import sms.SmsPresenter;

import com.u51.android.eventbus.EventBus;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.phonelogin.PhoneLoginManager;

import app.core.AppContext;
import app.core.UserCenterPrefs;

/**
 * 外观门面类
 */
public class AccountNavigator {
    /**
     * Set true only as the last step of init(Context), so a throw during init leaves it false and
     * the no-argument init runs the full setup again; setInitialized can also change it directly.
     */
    public static boolean initialized;
    public static ActivityEventListener loginListener;
    public static ShareHandler accountListener;
    public static ActivityAttachListener loginSuccessListener;
    public static DialogFactory dialogFactory;
    public static RiskRequestFactory networkProvider;
    public static String loginMode;
    /**
     * Null until registerOnlineReceiver or setOnlineMode gives it a value; isOnlineMode treats
     * null as online.
     */
    public static Boolean onlineMode;

    /**
     * Taken from the app's FLAG_DEBUGGABLE in init; only debuggable builds read the starting
     * online mode from the debug preferences.
     */
    public static boolean debuggable;

    public static Boolean getOnlineMode() {
        return onlineMode;
    }

    /**
     * Returns the value just stored, so the caller gets the new mode back.
     */
    public static Boolean setOnlineMode(Boolean onlineMode) {
        AccountNavigator.onlineMode = onlineMode;
        return AccountNavigator.onlineMode;
    }

    public static ActivityEventListener getLoginListener() {
        return loginListener;
    }

    public static ShareHandler getAccountListener() {
        return accountListener;
    }

    /**
     * Same object as getAccountListener; both return what setAccountListener stored.
     */
    public static ShareHandler getShareHandler() {
        return accountListener;
    }

    /**
     * Set by the forgot-password page (by user id); the next user-center screen opens the
     * account's risk check with it and clears it.
     */
    public static String pendingRiskUserId;

    /**
     * When no provider was assigned, each call builds a fresh CallAdapterImpl that is not stored,
     * so callers do not share the fallback instance.
     */
    public static RiskRequestFactory getNetworkProvider() {
        return networkProvider == null ? new CallAdapterImpl() : networkProvider;
    }

    /**
     * Same fallback rule as getNetworkProvider: a new ProgressDialogFactory per call while
     * dialogFactory is null.
     */
    public static DialogFactory getDialogFactory() {
        return dialogFactory == null ? new ProgressDialogFactory() : dialogFactory;
    }

    /**
     * Always returns null, as do getStatisticsHandler and getCustomBehavior below.
     */
    public static PhoneAuthHandler getPhoneAuthHandler() {
        return null;
    }

    public static StatisticsHandler getStatisticsHandler() {
        return null;
    }

    public static CustomBehavior getCustomBehavior() {
        return null;
    }

    public static void init(Context ctx) {
        FeatureFlags.getThirdPartyLogins();
        int logo = FeatureFlags.getLogoResId();
        if (ctx == null) throw new NullPointerException("context  must not null");
        // A logo id of 0, the field's default, or any negative id stops init before any setup is
        // done, so FeatureFlags.setLogoResId must be called first.
        if (logo <= 0) throw new NullPointerException("logo must set in U51UserSDKConfig");

        // A null ApplicationInfo counts as not debuggable.
        debuggable = (ctx.getApplicationInfo() != null
                && (0 != (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)));

        // AppContext must hold the context before initStorage, which builds its ObjectCache from
        // AppContext.getContext().
        AppContext.init(ctx);

        UserSession.initStorage();

        UserCenterPrefs.ensureInitialized();

        JsPluginRegistry.registerAll();

        // Runs after debuggable is set because the receiver setup reads it to choose the starting
        // online mode.
        registerOnlineReceiver(ctx);
        initialized = true;
    }

    /**
     * For screens: inits with the app context once, unless the Application did it already.
     */
    public static void init() {
        // Does nothing once initialized is true; otherwise it passes AppContext's context to the
        // full init.
        if (!initialized) init(AppContext.getContext());
    }

    /**
     * No StatisticsHandler is set (getStatisticsHandler() is null), so these report nothing.
     */
    public static void onInputChanged() {
    }

    public static void onLoginClicked() {
    }

    /**
     * SNS logins ask the server to bind the account (snsBindOperation) when sns login is on.
     */
    public static boolean isSnsBindSupported() {
        return FeatureFlags.isSnsEnabled();
    }

    /**
     * Public and true by default; isBindMobileEnabled only reads it.
     */
    public static boolean bindMobileEnabled = true;

    public static boolean isBindMobileEnabled() {
        return bindMobileEnabled;
    }

    public static void registerOnlineReceiver(Context ctx) {
        // A mode already given, for example through setOnlineMode before init, is kept as it is.
        if (onlineMode == null) {
            if (debuggable) {
                try {
                    // Debug builds read the switch from the debug preferences and default to
                    // offline when the key is absent; if reading throws, onlineMode stays null and
                    // isOnlineMode reports online.
                    SharedPreferences sp = ctx.getSharedPreferences("debuggerlib_config", Context.MODE_PRIVATE);
                    onlineMode = sp.getBoolean("OnlineModeItem", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Release builds start online unless setOnlineMode later says otherwise.
                onlineMode = Boolean.TRUE;
            }
        }

        // 线上模式改变时，重置登录历史状态并更新模式
        LocalBroadcastManager.getInstance(ctx)
                .registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        UserSession.resetHistoryState();
                        // A broadcast without the "online" extra keeps the current mode, because
                        // isOnlineMode() is passed as the default.
                        AccountNavigator.setOnlineMode(intent.getBooleanExtra("online", isOnlineMode()));
                    }
                }, new IntentFilter("com.u51.android.online_change"));
    }

    public static boolean isOnlineMode() {
        // Null counts as online, the same value release builds start with.
        return onlineMode == null ? true : onlineMode;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Returns quietly on a null context. Both screens start with FLAG_ACTIVITY_NEW_TASK, so a
     * non-Activity context can launch them. The Vala login screen needs both the new-login switch
     * and one-key login; otherwise the register guide opens instead of a login page.
     */
    public static void openLoginOrGuide(Context context) {
        if (context == null) {
            return;
        }
        if (LoginActivityNew.isLoginNewEnabled() && FeatureFlags.isOneKeyLoginEnabled()) {
            Intent intent = new Intent(context, LoginActivityVala.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, RegisterGuideActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * The listener stored through setLoginSuccessListener is the one notified here, on login success.
     * The posted RequestHolder carries the user info as it is at this moment.
     */
    public static void onLoginSuccess(Activity activity) {
        if (activity == null) return;
        ToastUtil.showToast(activity, R.string.u51_user_login_success);
        if (loginSuccessListener != null) {
            loginSuccessListener.onActivityAttached(activity);
        }
        EventBus.getDefault().post(new RequestHolder(UserSession.getUserInfoBean()));
        SmsPresenter.SendThrottle.reset();
    }

    /**
     * Passes an empty tip, which makes logoutWithTip show the default logout-success text.
     */
    public static void logout(Activity activity) {
        logoutWithTip(activity, "");
    }

    public static void logoutWithTip(final Activity activity, final String tip) {
        if (activity == null) return;
        // The server logout request drives the whole sequence. The map step runs on a response and
        // doOnError runs on failure. doOnCompleted runs only after the stream ends without error.
        // The ProgressSubscriber shows a dialog with the logging-out text meanwhile.
        new LogoutRequest()
                .logout2()
                .map(new Func1<ApiResponse, ApiResponse>() {

                    @Override
                    public ApiResponse call(ApiResponse response) {
                        // The exit callback fires on both success and failure; only a completed
                        // logout goes on to onActivityEntered, the event and the toast.
                        if (getLoginListener() != null) {
                            getLoginListener().onActivityExited(activity);
                        }
                        return response;
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (getLoginListener() != null) {
                            getLoginListener().onActivityExited(activity);
                        }
                    }
                })
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        // The Placeholder event is posted before the listener and the toast run.
                        EventBus.getDefault().post(new Placeholder());
                        if (getLoginListener() != null) {
                            getLoginListener().onActivityEntered(activity);
                        }
                        if (!TextUtils.isEmpty(tip)) {
                            // The toast uses the application context, not the activity, so it does
                            // not depend on the activity still being shown; an empty tip falls to
                            // the default string.
                            ToastUtil.showToast(AppContext.getContext(), tip);
                        } else {
                            ToastUtil.showToast(AppContext.getContext(), R.string.u51_user_logout_success);
                        }
                    }
                })
                .subscribe(new ProgressSubscriber<ApiResponse>(activity,
                        R.string.u51_user_logout_doing, false) {
                    @Override
                    public void onResult(ApiResponse apiResponse) {

                    }
                });
    }

    public static void registerLifecycleCallbacks(Application context) {
        // Each call adds another callback set to the Application, so this is meant to run once per
        // process.
        context.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // LoginAuthActivity marks the one-tap screen as showing and LoginPhoneActivity
                // marks a phone login as pending. Every created activity, of any type, becomes
                // PhoneLoginManager's current activity.
                if (activity instanceof LoginAuthActivity) {
                    PhoneLoginManager.setPhoneLoginShowing(true);
                } else if (activity instanceof LoginPhoneActivity) {
                    PhoneLoginManager.setPhoneLoginPending(true);
                }
                PhoneLoginManager.setCurrentActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {
                // The flags drop at pause once the screen is finishing, before onActivityDestroyed
                // arrives; a pause without finishing leaves them set.
                if (activity instanceof LoginAuthActivity) {
                    if (activity.isFinishing()) {
                        PhoneLoginManager.setPhoneLoginShowing(false);
                    }
                } else if (activity instanceof LoginPhoneActivity) {
                    if (activity.isFinishing()) {
                        PhoneLoginManager.setPhoneLoginPending(false);
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared again on destroy, which covers a destroy that was not preceded by a
                // finishing pause.
                if (activity instanceof LoginAuthActivity) {
                    PhoneLoginManager.setPhoneLoginShowing(false);
                } else if (activity instanceof LoginPhoneActivity) {
                    PhoneLoginManager.setPhoneLoginPending(false);
                }
                // The current-activity reference is dropped only while PhoneLoginManager reports
                // no one-tap screen showing.
                if (!PhoneLoginManager.isShowing()) {
                    PhoneLoginManager.setCurrentActivity(null);
                }
            }
        });
    }

    public static void setAccountListener(ShareHandler accountListener) {
        AccountNavigator.accountListener = accountListener;
    }

    public static void setLoginSuccessListener(ActivityAttachListener listener) {
        loginSuccessListener = listener;
    }

    public static void setLoginListener(ActivityEventListener loginListener) {
        AccountNavigator.loginListener = loginListener;
    }

    public static void setInitialized(boolean initialized) {
        AccountNavigator.initialized = initialized;
    }

    /**
     * 自动处理一键登录的判断
     *
     * @param act activity
     */
    public static void openLogin(Activity act) {
        if (act == null) return;

        // With auth-only off, the one-key check is skipped and the screen picked by
        // openLoginOrGuide slides in from the right. Only auth-only mode tries PhoneLoginManager
        // first, and it falls back to the same path when one-tap login is unavailable.
        if (!FeatureFlags.isAuthOnly()) {
            openLoginOrGuide(act);
            // Called right after the startActivity inside openLoginOrGuide, so the animation
            // applies to that launch.
            act.overridePendingTransition(R.anim.u51_user_slide_in_right,
                    R.anim.u51_user_no_change_anim);
            return;
        }

        if (PhoneLoginManager.isAvailable()) {
            PhoneLoginManager.startPhoneLogin(act);
        } else {
            openLoginOrGuide(act);
            act.overridePendingTransition(R.anim.u51_user_slide_in_right,
                    R.anim.u51_user_no_change_anim);
        }
    }

    /**
     * isFinish 为 true 时打开带返回按钮的注册引导页，否则打开登录页
     */
    @Deprecated
    public static void openLoginWithBack(Activity context, boolean isFinish) {
        if (isFinish) {
            openRegisterGuideWithBack(context);
        } else {
            openLogin(context);
        }
    }

    public static void openRegisterGuideWithBack(Activity context) {
        if (context == null) {
            return;
        }
        // No NEW_TASK flag is set because the caller is an Activity. The extra asks the guide for
        // a back icon, and the screen slides in from the bottom.
        Intent intent = new Intent(context, RegisterGuideActivity.class);
        intent.putExtra("is_back_icon", true);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.u51_user_in_from_bottom, R.anim.u51_user_no_change_anim);
    }

    public static void openLoginWithAuthCheck(Context context) {
        if (context == null) {
            return;
        }
        // Same choice as openLogin, but the fallback is openLoginPage, so the register guide never
        // opens here and no transition animation is set.
        if (!FeatureFlags.isAuthOnly()) {
            openLoginPage(context);
            return;
        }
        if (PhoneLoginManager.isAvailable()) {
            PhoneLoginManager.startPhoneLogin(context);
        } else {
            openLoginPage(context);
        }
    }

    public static void toDefaultLogin(Context context) {
        openLoginPage(context);
    }

    /**
     * The mobile is bound to another account: the login page opens with it (LoginPrefs
     * mobile_change_to, saved by the caller) so the user signs in to that account to unbind it.
     */
    public static void openUnbindMobile(Activity activity) {
        openLoginPage(activity);
    }

    public static void startUnbindMobile(Activity activity) {
        openUnbindMobile(activity);
    }

    public static void openLoginPage(Context context) {
        if (context == null) {
            return;
        }

        // Same switch as openLoginOrGuide, with the classic LoginActivity in place of the register
        // guide.
        if (LoginActivityNew.isLoginNewEnabled() && FeatureFlags.isOneKeyLoginEnabled()) {
            Intent intent = new Intent(context, LoginActivityVala.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
