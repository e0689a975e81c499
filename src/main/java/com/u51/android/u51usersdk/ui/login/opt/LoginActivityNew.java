/*
 * Runs a login screen with two modes, each placing a different fragment in the shared login
 * container, plus an optional SNS fragment in a second container. On a fresh start initLoginMode
 * picks the mode from feature flags and stored login preferences; after recreation the saved
 * loginModeFlag is restored instead. pauseRisk and resumeRisk set the flag and swap the fragments,
 * and showAgreementDialog asks for agreement once per mode, broadcasting a FlagHolder that
 * onEventMainThread records for the current mode. A RequestHolder event finishes the page, and the
 * back button reports an event, finishes and posts a LoginCancelEvent.
 */
package com.u51.android.u51usersdk.ui.login.opt;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SpanUtils;
import com.u51.android.permission.U51AndPermission;
import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.base.BaseUserCenterActivity;
import com.u51.android.u51usersdk.log.EventCode;
import com.u51.android.u51usersdk.log.PageCode;
import com.u51.android.uikit.widget.U51TitleLayout;
import com.u51.android.widget.SafeClickListener;

import app.abtest.plugin.AbTestHelper;
import user.sdk.AccountNavigator;
import user.sdk.FeatureFlags;
import com.u51.android.eventbus.EventBus;
import app.config3.DeviceIdProvider;
import app.ui.dialog.AlertDialog2;
import app.model.FlagHolder;
import app.model.LoginCancelEvent;
import app.model.RequestHolder;
import login.ui.LoginFragment;
import login.ui.SmsLoginFragment;
import app.phonelogin.PhoneLoginManager;
import app.helpers.LoginPrefs;
import risk.RiskActionListener;
import risk.RiskPageController;
import app.share2.ShareRouter;
import snslogin.LoginSnsFragment;
import app.tracking2.ActivityTracker;
import app.tracking2.ViewClickTracker;

/**
 * Login page that hosts one of two login fragments in a shared container, plus an
 * optional SNS login fragment, and asks the user to accept the agreements.
 */
public class LoginActivityNew extends BaseUserCenterActivity implements RiskPageController {

    /**
     * AB test key read by isLoginNewEnabled; it is public, static and not final, so other code can
     * change which key is looked up.
     */
    public static String loginUiConfigKey = "guanjia_login_ui_new";

    // ──── Required by base class ────

    @Override
    public void onArgumentsReceived(Bundle args) {
    }

    // ──── AB test gate ────

    public static boolean isLoginNewEnabled() {
        String deviceId = DeviceIdProvider.getValue();
        // With no device id the AB lookup is skipped and the new login UI counts as enabled.
        if (TextUtils.isEmpty(deviceId)) {
            return true;
        }
        // The lookup passes "true" as its default and a key built as the device id plus
        // "-default".
        String abVersion = AbTestHelper.resolveValue(
                deviceId + "-default",
                loginUiConfigKey,
                "true");
        // Only the exact value "false" disables the new UI; any other value, including null,
        // enables it.
        return !"false".equals(abVersion);
    }

    // ──── Mode state ────

    public boolean loginModeFlag = false;
    /**
     * Agreement flags, one per mode, set only by FlagHolder events; onSaveInstanceState does not
     * save them, so they start false again after recreation.
     */
    public boolean loginAgreed = false;
    public boolean registerAgreed = false;

    /**
     * Static accessor for the mode flag, where true means login mode (SmsLoginFragment shown) and
     * false means register mode.
     */
    public static boolean isLoginMode(LoginActivityNew self) {
        return self.loginModeFlag;
    }

    // ──── Creation ────

    @Override
    public void onCreate(Bundle savedInstanceState) {
        animateInFromBottom();
        // The mode is restored before super.onCreate so restored fragments see the right mode.
        if (savedInstanceState != null) {
            loginModeFlag = savedInstanceState.getBoolean("loginModeFlag", false);
        }
        super.onCreate(savedInstanceState);
        setKeyboardEnabled(true);
        // The layout must be set before initTitleBar and initTitleListeners, since both look up
        // views in it.
        setContentView(R.layout.u51_user_activity_login_new);
        initTitleBar();
        // On recreation the restored flag is kept and the mode is not derived again from flags and
        // preferences.
        if (savedInstanceState == null) {
            initLoginMode();
        }
        initTitleListeners();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate, or the mode falls back to false after
        // recreation.
        outState.putBoolean("loginModeFlag", loginModeFlag);
    }

    // ──── Mode switching ────

    /**
     * Switch to login mode: show SmsLoginFragment, remove LoginFragment.
     */
    @Override
    public void pauseRisk() {
        // The flag is set before the fragment swap so isRiskActive and the agreement checks
        // already see login mode.
        loginModeFlag = true;
        showFragment(R.id.layout_login, new SmsLoginFragment());
        removeFragment(new LoginFragment());
    }

    /**
     * Switch to register mode: show LoginFragment, remove SmsLoginFragment.
     */
    @Override
    public void resumeRisk() {
        // Same order as pauseRisk, giving register mode: flag first, then the fragment swap.
        loginModeFlag = false;
        showFragment(R.id.layout_login, new LoginFragment());
        removeFragment(new SmsLoginFragment());
    }

    /**
     * Check if currently in login mode.
     */
    @Override
    public boolean isRiskActive() {
        return isLoginMode(this);
    }

    // ──── Agreement dialog ────

    public void showAgreementDialog(final RiskActionListener riskActionListener) {
        // Skip if already agreed for current mode
        if (isLoginMode(this)) {
            // Each mode checks its own flag: agreeing in login mode sets only loginAgreed, so
            // switching to register mode shows the dialog again.
            if (loginAgreed) {
                riskActionListener.onConfirm();
                return;
            }
        } else {
            if (registerAgreed) {
                riskActionListener.onConfirm();
                return;
            }
        }

        AlertDialog2 alertDialog = new AlertDialog2(this);
        alertDialog.setTitle("提示");
        // The message mixes plain text with two clickable spans; each span opens a web page
        // through an ACTION_VIEW intent and reports the click to ViewClickTracker.
        alertDialog.setSpannableMessage(new SpanUtils()
                .append("请仔细阅读星辰钱包")
                .append("《用户注册协议》").setClickSpan(
                        new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Intent intent = new Intent(
                                        "android.intent.action.VIEW",
                                        Uri.parse("https://web.starwallet.example/luban-project-ssr-1533/index.html"));
                                // The intent is started from the clicked view's context, so the
                                // span does not depend on this activity reference.
                                widget.getContext().startActivity(intent);
                                ViewClickTracker.getInstance().onViewClick(widget);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                // Both links share this styling: the given blue color with no
                                // underline.
                                ds.setColor(Color.parseColor("#278FFF"));
                                ds.setUnderlineText(false);
                            }
                        })
                .append("和")
                .append("《隐私政策》").setClickSpan(
                        new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Intent intent = new Intent(
                                        "android.intent.action.VIEW",
                                        Uri.parse("https://web.starwallet.example/luban-project-ssr-1532/index.html"));
                                widget.getContext().startActivity(intent);
                                ViewClickTracker.getInstance().onViewClick(widget);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Color.parseColor("#278FFF"));
                                ds.setUnderlineText(false);
                            }
                        })
                .append("并同意。")
                .create());
        alertDialog.setPositiveButton("同意并继续", new AlertDialog2.OnButtonClickListener() {
            @Override
            public void onClick2(DialogInterface dialogInterface,
                                  View view) {
                // Order on agreement: dismiss, store the private-agreement permission flag,
                // broadcast FlagHolder(true), then let the caller continue.
                dialogInterface.dismiss();
                U51AndPermission.setCustomPermissions(
                        view.getContext(), "u51.permission.PRIVATE_AGREEMENT", true);
                // This broadcast, not a direct assignment, is what sets loginAgreed or
                // registerAgreed in onEventMainThread below.
                EventBus.getDefault().post(new FlagHolder(true));
                riskActionListener.onConfirm();
            }
        });
        alertDialog.setNegativeButton("不同意", new AlertDialog2.OnButtonClickListener() {
            @Override
            public void onClick2(DialogInterface dialogInterface,
                                  View view) {
                dialogInterface.dismiss();
                // Declining stores nothing, so the next call shows the dialog again.
                riskActionListener.onCancel();
            }
        });
        alertDialog.show();
    }

    /** Stores the agreement state for the current mode. */
    public void onEventMainThread(FlagHolder event) {
        // A null event is ignored; otherwise the mode at delivery time picks which flag gets
        // event.enabled.
        if (event == null) return;
        if (isLoginMode(this)) {
            loginAgreed = event.enabled;
        } else {
            registerAgreed = event.enabled;
        }
    }

    // ──── Finish on event ────

    @Override
    public void onEventMainThread(RequestHolder event) {
        // Any RequestHolder event closes the page through finishOk, whatever it contains.
        finishOk();
    }

    // ──── Activity lifecycle ────

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The tracker is told about the key before super handles it, so back presses that finish
        // the page are still recorded.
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

    @Override
    public void finish() {
        super.finish();
        // The exit animation is applied right after super.finish, matching the entry animation in
        // onCreate.
        animateOutToBottom();
    }

    // ──── Title bar ────

    public final void initTitleListeners() {
        U51TitleLayout titleLayout = (U51TitleLayout) findViewById(R.id.title_layout);
        titleLayout.setOnLeftClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Page and event codes depend on the flag and mode: with login mode preferred,
                // register mode reports P153/E392 and login mode P154/E1425; otherwise U003/UC061
                // is reported.
                if (FeatureFlags.isLoginModePreferred()) {
                    if (!isLoginMode(LoginActivityNew.this)) {
                        reportEvent(PageCode.P153.name(), EventCode.E392.name());
                    } else {
                        reportEvent(PageCode.P154.name(), EventCode.E1425.name());
                    }
                } else {
                    reportEvent(PageCode.U003.name(), EventCode.UC061.name());
                }
                finish();
                // LoginCancelEvent is posted after finish so other listeners learn the login was
                // abandoned.
                EventBus.getDefault().post(new LoginCancelEvent());
            }
        });
        View rightButton = findViewById(U51TitleLayout.rightTextId);
        rightButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The share is skipped when getActivity returns null; otherwise a link is shared
                // using the two login-question strings.
                Activity activity = LoginActivityNew.this.getActivity();
                if (activity != null) {
                    ShareRouter.shareLink(
                            activity,
                            activity.getString(R.string.u51_user_login_question),
                            activity.getString(R.string.u51_user_login_question_title));
                }
            }
        });
    }

    public final void initTitleBar() {
        U51TitleLayout titleLayout = (U51TitleLayout) findViewById(R.id.title_layout);
        titleLayout.setShadowVisible(false);
        // The left (back) icon is visible only while PhoneLoginManager reports it is showing,
        // hiding the way out of this page otherwise.
        if (PhoneLoginManager.isShowing()) {
            titleLayout.getLeftIcon().setVisibility(View.VISIBLE);
        } else {
            titleLayout.getLeftIcon().setVisibility(View.GONE);
        }
        FrameLayout contentLayout = (FrameLayout) findViewById(R.id.FrameLayout_Content);
        AccountNavigator.init();
    }

    /**
     * Picks the initial mode from the feature flags and the stored login state,
     * then adds or removes the SNS fragment depending on its flag.
     */
    public final void initLoginMode() {
        // Mode choice traced: login mode preferred with a stored change-to mobile value goes to
        // login mode; preferred with last mode remembered goes to login mode only if the last mode
        // was "login_mode_sns", else register; preferred without remembering goes to login; not
        // preferred goes to register mode.
        if (FeatureFlags.isLoginModePreferred()) {
            if (!TextUtils.isEmpty(LoginPrefs.getMobileChangeTo())) {
                pauseRisk();
            } else if (FeatureFlags.isLastModeRemembered()) {
                if ("login_mode_sns".equals(LoginPrefs.getLastLoginMode())) {
                    pauseRisk();
                } else {
                    resumeRisk();
                }
            } else {
                pauseRisk();
            }
        } else {
            resumeRisk();
        }

        // The SNS fragment has its own container and is added or removed by its flag alone,
        // regardless of the chosen mode.
        if (FeatureFlags.isSnsLoginEnabled()) {
            showFragment(R.id.layout_login_sns, new LoginSnsFragment());
        } else {
            removeFragment(new LoginSnsFragment());
        }
    }
}
