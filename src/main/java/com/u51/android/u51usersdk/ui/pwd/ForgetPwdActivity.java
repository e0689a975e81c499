/*
 * Hosts the forgot-password flow in a single container, starting with the mobile-number form. The
 * hosted form can switch to the user-id form through the ForgetPwdView methods. onCreate sets the
 * layout, wires the title bar's back action to finish, and then adds the mobile fragment. Pause,
 * resume and key events are reported to ActivityTracker.
 */
package com.u51.android.u51usersdk.ui.pwd;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.base.BaseUserCenterActivity;
import com.u51.android.uikit.widget.U51TitleLayout;

import app.tracking2.ActivityTracker;
import app.tracking2.ViewClickTracker;
import forget.ForgetByMobileFragment;
import forget.ForgetByUserIdFragment;
import forget.ForgetPwdView;

/**
 * 登录密码设置中心
 * 按手机号忘记密码|按用户名忘记密码
 */

public class ForgetPwdActivity extends BaseUserCenterActivity implements View.OnClickListener, ForgetPwdView {
    /**
     * Both fragments are added into this one container, each under its own tag.
     */
    public static final int containerId = R.id.FrameLayout_Content;

    /**
     * No branch acts on a view id, so the handler only records the click.
     */
    @Override
    public void onClick(View v) {

        ViewClickTracker.getInstance().onViewClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.u51_user_activity_forget_pwd_new);

        initTitleBar();
        showMobileFragment();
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

    /**
     * 初始化标题栏
     */
    public final void initTitleBar() {
        U51TitleLayout titleLayout = (U51TitleLayout) findViewById(R.id.title_layout);
        titleLayout.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                ViewClickTracker.getInstance().onViewClick(view);
            }
        });
    }

    @Override
    public void showMobileFragment() {
        addFragment(new ForgetByMobileFragment(), containerId, "ForgetPwdByMobileFragment");
    }

    @Override
    public void showUserIdFragment() {
        // Uses the same container as showMobileFragment, under a different tag.
        addFragment(new ForgetByUserIdFragment(), containerId, "ForgetPwdByUserIdFragment");
    }

}
