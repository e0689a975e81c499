package com.u51.android.u51usersdk.ui.register.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.base.BaseUserCenterActivity;
import com.u51.android.u51usersdk.ui.login.LoginActivity;
import com.u51.android.u51usersdk.ui.register.RegisterActivity;
import com.u51.android.uikit.widget.U51TitleLayout;

import app.model.LoginCancelEvent;
import app.tracking2.ViewClickTracker;
import com.u51.android.eventbus.EventBus;

/**
 * The page shown to a user without a session when the new login page is off: register, or log in
 * as an old user. Extra "is_back_icon" shows the title's back icon (AccountNavigator
 * openRegisterGuideWithBack); back closes the page as a cancelled login.
 */
public class RegisterGuideActivity extends BaseUserCenterActivity implements View.OnClickListener {
    public boolean backIcon;

    @Override
    public void onArgumentsReceived(Bundle args) {
        backIcon = args.getBoolean("is_back_icon", false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.u51_user_activity_register_guide);
        U51TitleLayout titleLayout = (U51TitleLayout) findViewById(R.id.title_layout);
        titleLayout.setLeftIconHidden(!backIcon);
        titleLayout.setOnLeftClickListener(this);
        findViewById(R.id.Button_Register).setOnClickListener(this);
        findViewById(R.id.TextView_Old_User_Login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.Button_Register) {
            startActivity(new Intent(this, RegisterActivity.class));
        } else if (v.getId() == R.id.TextView_Old_User_Login) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            finish();
            EventBus.getDefault().post(new LoginCancelEvent());
        }
        ViewClickTracker.getInstance().onViewClick(v);
    }
}
