/*
 * Hosts the login screen as two tabs, SMS and password, whose fragments are swapped by pauseRisk
 * and resumeRisk. smsLoginSelected records which tab is showing, and isRiskActive reports it. On a
 * fresh start initLoginView picks the first tab from feature flags and stored login preferences,
 * then adds the social-login and agreement fragments. Title-bar buttons report an event chosen by
 * flag and tab, then either cancel the login or open registration for a result; a registration
 * result of 1 closes this screen, and a RequestHolder event finishes it through finishOk.
 */
package com.u51.android.u51usersdk.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.base.BaseUserCenterActivity;
import com.u51.android.u51usersdk.log.EventCode;
import com.u51.android.u51usersdk.log.PageCode;
import com.u51.android.u51usersdk.ui.register.RegisterActivity;
import com.u51.android.uikit.widget.U51TitleLayout;
import com.u51.android.widget.SafeClickListener;

import user.sdk.AccountNavigator;
import user.sdk.FeatureFlags;
import app.model.LoginCancelEvent;
import app.model.RequestHolder;
import login.ui.AgreementFragment;
import login.ui.SmsLoginFragment;
import login.ui.LoginFragment;
import app.helpers.LoginPrefs;
import risk.RiskPageController;
import snslogin.LoginSnsFragment;
import app.tracking2.ActivityTracker;
import app.tracking2.ViewClickTracker;
import app.json.KeyboardUtil;

/**
 * @description: 用户登录页面
 */
public class LoginActivity extends BaseUserCenterActivity implements RiskPageController {

    /**
     * True while the SMS tab is shown. Only pauseRisk and resumeRisk change it, and the title
     * listeners read it to pick event codes.
     */
    public boolean smsLoginSelected = false;

    @Override
    public void finish() {
        super.finish();
        // The exit animation runs after finishing. Both the cancel button and the registration
        // result close the screen through this override.
        animateOutToBottom();
    }

    @Override
    public void onArgumentsReceived(Bundle args) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the registration launch in initTitleListeners. A result code of 1
        // from it closes login as well, while any other result leaves it open.
        if(requestCode == 1 &&  resultCode == 1) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        animateInFromBottom();
        super.onCreate(savedInstanceState);
        setKeyboardEnabled(true);
        setContentView(R.layout.u51_user_activity_login);
        initTabs();
        // Fragment setup runs only on a fresh start and is skipped on recreation from saved state.
        // Tabs and title listeners are still bound either way.
        if (null == savedInstanceState) {
            initLoginView();
        }
        initTitleListeners();
    }

    @Override
    public void onEventMainThread(RequestHolder last) {
        finishOk();
    }

    @Override
    public void pauseRisk() {
        smsLoginSelected = true;
        showFragment(R.id.layout_login, new SmsLoginFragment());
        removeFragment(new LoginFragment());
        updateTabStyle(0);
        KeyboardUtil.hideKeyboard(getActivity());
    }

    @Override
    public void resumeRisk() {
        smsLoginSelected = false;
        showFragment(R.id.layout_login, new LoginFragment());
        removeFragment(new SmsLoginFragment());
        updateTabStyle(1);
        KeyboardUtil.hideKeyboard(getActivity());
    }

    @Override
    public boolean isRiskActive() {
        return smsLoginSelected;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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

    public final void initTitleListeners() {
        U51TitleLayout titleLayout = (U51TitleLayout) findViewById(R.id.title_layout);
        titleLayout.setOnLeftClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The event depends on both the SMS flag and the tab. With SMS enabled, the
                // password tab gives P153/E392 and the SMS tab gives P154/E1425; with SMS disabled
                // it gives U003/UC061.
                if (FeatureFlags.isSmsLoginEnabled()) {
                    if (!smsLoginSelected) {
                        LoginActivity.this.reportEvent(PageCode.P153.name(), EventCode.E392.name());
                    } else {
                        reportEvent(PageCode.P154.name(), EventCode.E1425.name());
                    }
                } else {
                    reportEvent(PageCode.U003.name(), EventCode.UC061.name());
                }
                LoginActivity.this.finish();
                // The cancel event is posted after finishing so other listeners can react to the
                // abandoned login.
                com.u51.android.eventbus.EventBus.getDefault().post(new LoginCancelEvent());
            }
        });

        findViewById(U51TitleLayout.rightTextId).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (FeatureFlags.isSmsLoginEnabled()) {
                    if (smsLoginSelected) {
                        reportEvent(PageCode.P154.name(), EventCode.E391.name());
                    } else {
                        reportEvent(PageCode.P153.name(), EventCode.E393.name());
                    }
                } else {
                    reportEvent(PageCode.U003.name(), EventCode.UC060.name());
                }
                Intent intent = new Intent();
                intent.setClass(getActivity(), RegisterActivity.class);
                // onActivityResult checks request code 1 to close this screen after registration.
                startActivityForResult(intent, 1);
            }
        });
    }

    public final void initTabs() {
        U51TitleLayout titleLayout = (U51TitleLayout) findViewById(R.id.title_layout);
        titleLayout.setShadowVisible(false);

        ViewGroup tabGroup = (LinearLayout) findViewById(R.id.LinearLayout_Tab_Login);
        // Listeners are bound by child position. Child 0 selects SMS, child 1 selects password,
        // and any further child only records the click.
        for (int i = 0; i < tabGroup.getChildCount(); i++) {
            final int tabIndex = i;
            View tab = tabGroup.getChildAt(i);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabIndex == 0) {
                        pauseRisk();
                    } else if (tabIndex == 1) {
                        resumeRisk();
                    }
                    ViewClickTracker.getInstance().onViewClick(v);
                }
            });
        }
        FrameLayout contentLayout = (FrameLayout) findViewById(R.id.FrameLayout_Content);
        AccountNavigator.init();
    }

    /**
     * Index 0 styles the SMS tab as selected (18 dip, dark text, indicator visible) and the
     * password tab as unselected (14 dip, gray text, indicator gone). Index 1 does the reverse,
     * and any other index changes nothing.
     */
    public final void updateTabStyle(int index) {
        TextView tabTextSms = (TextView) findViewById(R.id.TextView_Tab_Login_Sms);
        View tabIndicatorSms = findViewById(R.id.View_Tab_Login_Sms);
        TextView tabTextU51 = (TextView) findViewById(R.id.TextView_Tab_Login_U51);
        View tabIndicatorU51 = findViewById(R.id.View_Tab_Login_U51);

        if (index == 0) {
            tabTextSms.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            tabTextSms.setTextColor(Color.parseColor("#333333"));
            tabIndicatorSms.setVisibility(View.VISIBLE);
            tabTextU51.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tabTextU51.setTextColor(Color.parseColor("#666666"));
            tabIndicatorU51.setVisibility(View.GONE);
        } else if (index == 1) {
            tabTextU51.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            tabTextU51.setTextColor(Color.parseColor("#333333"));
            tabIndicatorU51.setVisibility(View.VISIBLE);
            tabTextSms.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tabTextSms.setTextColor(Color.parseColor("#666666"));
            tabIndicatorSms.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the initial tab. With SMS login disabled, the password tab is used. With it enabled,
     * a pending mobile change or not remembering the mode picks SMS. When the mode is remembered,
     * a last mode of login_mode_sns picks SMS, and anything else, including none, picks password.
     * Example: flag on, no pending change, remember on, empty last mode, so resumeRisk runs.
     */
    public final void initLoginView() {
        if (FeatureFlags.isSmsLoginEnabled()) {
            if (!TextUtils.isEmpty(LoginPrefs.getMobileChangeTo())) {
                pauseRisk();
            } else if (FeatureFlags.rememberLoginMode()) {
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


        // The social-login fragment is shown or removed according to its flag, while the agreement
        // fragment is always shown.
        boolean isLoginSnsVisible = FeatureFlags.isSnsLoginEnabled();
        if (isLoginSnsVisible) {
            showFragment(R.id.layout_login_sns, new LoginSnsFragment());
        } else {
            removeFragment(new LoginSnsFragment());
        }


        showFragment(R.id.layout_login_agreement, new AgreementFragment());
    }
}
