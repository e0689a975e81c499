/*
 * Base activity for user-center screens. In onCreate it applies the theme, registers on the event
 * bus and opens the risk verification screen if one is pending; onDestroy cancels the collected Rx
 * subscriptions and unregisters. Fragments are shown or removed by a tag equal to their class's
 * simple name. Events are logged with the IMEI and, when known, the mobile number. Every finish
 * and every start through startActivityForResult is paired with a slide transition.
 */
package com.u51.android.u51usersdk.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.u51.android.baseapp.BaseAppCompatActivity;
import com.u51.android.statusbarkit.U51StatusBar;
import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.log.RqdKey;
import com.u51.android.u51usersdk.ui.pwd.forget.ForgetAccountCheckRiskActivity;
import com.u51.loggerkit.microlog.platform.LoggerPlat;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;
import com.blankj.utilcode.util.PhoneUtils;
import app.json.KeyboardUtil;
import app.json.ToastUtil;
import app.model.RequestHolder;
import app.base.SubscriptionHost;
import app.core.AppContext;
import app.appctx.LoggerManager;
import app.tracking2.ActivityTracker;
import app.ui2.FragmentSwitcher;
import user.sdk.AccountNavigator;
import user.sdk.FeatureFlags;
import com.u51.android.eventbus.EventBus;
import validation.PhoneField;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseUserCenterActivity extends BaseAppCompatActivity
        implements SubscriptionHost {
    /**
     * Static, so one value serves every instance; getImei fills it on first use, and an empty
     * result is fetched again on the next call.
     */
    public static String cachedImei;
    /**
     * Filled by addSubscription and unsubscribed once in onDestroy; in RxJava 1 a subscription
     * added after that is unsubscribed at once.
     */
    public CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Read only in onContentChanged, so it must be set before setContentView to reach the status
     * bar setup.
     */
    public boolean keyboardEnabled = false;

    @Override
    public void onArgumentsReceived(Bundle args) {
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void onUriReceived(Uri uri) {
    }

    public final String getImei() {
        if (TextUtils.isEmpty(cachedImei)) {
            cachedImei = PhoneUtils.getIMEI();
        }
        return cachedImei;
    }

    /**
     * Hands back this activity typed as its SubscriptionHost interface.
     */
    public SubscriptionHost asUserCenterView() {
        return this;
    }

    /**
     * The success handler after a login: hiding the keyboard can fail when no view has focus;
     * that failure must not stop the login-success notice and finish.
     */
    public void clearUserAndExit() {
        try {
            KeyboardUtil.hideKeyboard(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AccountNavigator.onLoginSuccess(BaseUserCenterActivity.this);
        finishOk();
    }

    public void removeFragment(Fragment fragment) {
        // The passed fragment supplies only its class name; whatever fragment sits under that tag
        // is removed, and nothing happens if none does.
        final String tag = fragment.getClass().getSimpleName();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment exist = fm.findFragmentByTag(tag);
        if (exist != null) {
            ft.remove(exist);
        }
        // Allowing state loss avoids an exception after onSaveInstanceState, but the removal can
        // then be lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Subclasses return false to skip the theme lookup in onCreate and keep the theme they already
     * have.
     */
    public boolean shouldApplyTheme() {
        return true;
    }

    public BaseUserCenterActivity setKeyboardEnabled(boolean keyboardEnabled) {
        this.keyboardEnabled = keyboardEnabled;
        return this;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // When the flag is off, the status bar keeps its default look and keyboardEnabled has no
        // effect.
        if (!FeatureFlags.isStatusBarEnabled()) {
            return;
        }
        U51StatusBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(keyboardEnabled)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppContext.init(this);

        // The theme must be set before super.onCreate so that views are inflated with it;
        // resourceId is 0 when the attribute is undefined, which selects UserAppTheme.
        if (shouldApplyTheme()) {
            TypedValue outValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.u51_user_app_style, outValue, true);
            int appStyle = outValue.resourceId;
            if (appStyle <= 0) {
                appStyle = R.style.UserAppTheme;
            }
            setTheme(appStyle);
        }
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);

        // A pending risk check opens the risk verification screen once, then is cleared
        if (!TextUtils.isEmpty(AccountNavigator.pendingRiskUserId)) {
            Intent intent = new Intent(this, ForgetAccountCheckRiskActivity.class);
            intent.putExtra("userId", AccountNavigator.pendingRiskUserId);
            startActivity(intent);
            // The field is shared through AccountNavigator, so clearing it keeps the next
            // user-center activity from opening the same check again.
            AccountNavigator.pendingRiskUserId = null;
        }
    }

    @Override
    public void onDestroy() {
        // Pending Rx work is cancelled before the activity is torn down, so callbacks do not reach
        // a destroyed screen.
        subscriptions.unsubscribe();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any RequestHolder event received while this activity is registered closes it.
     */
    public void onEventMainThread(RequestHolder r) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code is recorded before default handling, whose result is returned unchanged.
        ActivityTracker.getInstance().onKeyEvent(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityTracker.getInstance().onActivityPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityTracker.getInstance().onActivityResume(this);
    }

    public void showFragment(int container, Fragment fragment) {
        final String tag = fragment.getClass().getSimpleName();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // If a fragment already has this tag it is shown and the passed instance is ignored; other
        // fragments are not hidden.
        Fragment exist = fm.findFragmentByTag(tag);
        if (exist != null) {
            ft.show(exist);
        } else {
            ft.add(container, fragment, fragment.getClass().getSimpleName());
        }
        ft.commitAllowingStateLoss();
    }

    public void addFragment(Fragment fragment, int container, String tag) {
        // Does nothing when getHelper returns null.
        FragmentSwitcher helper = getHelper();
        if (helper == null) {
            return;
        }
        helper.switchTo(fragment, container, tag);
    }

    public void reportValidEvent(String event, String mobile) {
        PhoneField phone = new PhoneField(mobile);
        // Nothing is logged unless the number passes PhoneField validation; the page name is the
        // event and the given event becomes the action.
        if (phone.isValidPhone()) {
            logEvent(getPageName(), event, getImei(), mobile);
        }
    }

    @Override
    public void reportEvent(String event, String action) {
        logEvent(event, action, getImei(), null);
    }

    public void logEvent(String event, String action, String imei, String mobile) {
        // The IMEI key is always present, even with a null value; the mobile key is added only for
        // a non-null number, as reportEvent and logEvent(String) pass null.
        Map<String, Object> contextInfo = new HashMap<>();
        contextInfo.put(RqdKey.IMEI.getKey(), imei);
        if (mobile != null) {
            contextInfo.put(RqdKey.MOBILE.getKey(), mobile);
        }
        LoggerManager manager = LoggerManager.getInstance();
        // The four empty strings and the empty map fill the logger's remaining parameters.
        manager.logEventWithRetention(
                LoggerPlat.DEFAULT,
                event,
                action,
                "",
                "",
                "",
                "",
                contextInfo,
                new HashMap<>());
    }

    public void animateInFromBottom() {
        // The new screen rises from the bottom while the old one stays still; animateOutToBottom
        // is its reverse.
        overridePendingTransition(R.anim.u51_user_in_from_bottom, R.anim.u51_user_no_change_anim);
    }

    public void applyEnterTransition() {
        overrideEnterTransition(this);
    }

    /**
     * Static, so screens outside this hierarchy can reuse the slide-in from the right.
     */
    public static void overrideEnterTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.u51_user_slide_in_right, R.anim.u51_user_no_change_anim);
    }

    public void animateOutToBottom() {
        overridePendingTransition(R.anim.u51_user_no_change_anim, R.anim.u51_user_out_to_bottom);
    }

    public void applyExitTransition() {
        overrideExitTransition(this);
    }

    public static void overrideExitTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.u51_user_no_change_anim, R.anim.u51_user_slide_out_right);
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition only takes effect when called right after finish, so the order
        // matters.
        applyExitTransition();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        // The enter animation replaces the default one for each start that goes through this
        // overload.
        applyEnterTransition();
    }

    @Override
    public void addSubscription(Subscriber s) {
        subscriptions.add(s);
    }

    public void showToast(@StringRes int messageId) {
        ToastUtil.showToast(this, messageId);
    }

    /**
     * Same as showToast.
     */
    public void showMessageRes(@StringRes int messageId) {
        showToast(messageId);
    }

    /** Logs an event under this page's name. */
    public void logEvent(String event) {
        logEvent(getPageName(), event, getImei(), null);
    }

    /** Names the page; its views are logged under that name on resume and pause. */
    public void logPage(String pageCode) {
        setPageName(pageCode);
    }

    /**
     * Same as logPage.
     */
    public void setPageCode(String pageCode) {
        setPageName(pageCode);
    }

    /**
     * Goes through finish, so the exit slide applies.
     */
    public void finishPage() {
        finish();
    }

    /**
     * Same as clearUserAndExit without the keyboard hiding.
     */
    public void onLoginSuccess() {
        AccountNavigator.onLoginSuccess(this);
        finishOk();
    }
}
