package com.u51.android.u51usersdk.ui.register;

import android.os.Bundle;

import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.base.BaseUserCenterActivity;

import register.RegisterMobileFragment;

/**
 * The register screen: hosts the mobile register form (mobile, SMS code, invite code), which
 * registers and closes this screen. Started by the login screen's title button (request 1; the
 * form's back answers RESULT_FIRST_USER, which closes the login screen too), the register guide,
 * the dead end of password recovery and the u51UserRegister page call.
 */
public class RegisterActivity extends BaseUserCenterActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.u51_user_activity_register);
        showFragment(R.id.FrameLayout_Content, new RegisterMobileFragment());
    }
}
