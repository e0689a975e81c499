package com.u51.android.u51usersdk.ui.register;

import android.os.Bundle;

import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.base.BaseUserCenterActivity;

import app.base.SubscriptionHost;
import register.RegisterListener;
import register.RegisterMobileFragment;
import register.SetPwdPresenterImpl;
import registration.RegisterCallback;
import user.sdk.FeatureFlags;

/**
 * The register screen. With SMS login on it hosts the mobile register form (mobile, SMS code,
 * invite code), which registers and closes this screen. With SMS login off (the login screen's
 * U-coded pages) it hosts register2's form, which verifies the mobile's SMS code first; the
 * verified pair is then registered here (SetPwdPresenterImpl) and the screen closes logged in.
 * Started by the login screen's title button (request 1; the forms' back answers
 * RESULT_FIRST_USER, which closes the login screen too), the register guide, the dead end of
 * password recovery and the u51UserRegister page call.
 */
public class RegisterActivity extends BaseUserCenterActivity implements RegisterListener, RegisterCallback {
    public register2.RegisterMobileFragment verifyForm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.u51_user_activity_register);
        showFragment(R.id.FrameLayout_Content, FeatureFlags.isSmsLoginEnabled() ? new RegisterMobileFragment()
                : (verifyForm = new register2.RegisterMobileFragment()));
    }

    @Override
    public void onMobileVerified(String mobile, String code) {
        new SetPwdPresenterImpl(this, verifyForm).register(mobile, code, null);
    }

    @Override
    public SubscriptionHost getSubscriptionHost() {
        return this;
    }

    @Override
    public void showRegisteredDialog(String mobile, String code) {
        verifyForm.showRegisteredDialog(mobile, code);
    }

    @Override
    public void onSetPwdSuccess() {
        onLoginSuccess();
    }
}
