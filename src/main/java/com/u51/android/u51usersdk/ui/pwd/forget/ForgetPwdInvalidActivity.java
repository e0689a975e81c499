/*
 * Offers two ways out of password recovery: registering a new account, or phoning a service line
 * through the dialer after a confirmation dialog. It reports page P281 when created and E1016 or
 * E1017 for the two actions. Back and the title's left button simply close it. Lifecycle and key
 * events are forwarded to ActivityTracker, and the screen reads no arguments and keeps no state
 * besides the title layout.
 */
package com.u51.android.u51usersdk.ui.pwd.forget;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.base.BaseUserCenterActivity;
import com.u51.android.u51usersdk.log.EventCode;
import com.u51.android.u51usersdk.log.PageCode;
import com.u51.android.u51usersdk.ui.register.RegisterActivity;
import com.u51.android.uikit.widget.U51TitleLayout;

import app.helpers.DialogStyler;

import app.tracking2.ActivityTracker;
import app.tracking2.ViewClickTracker;

import app.json.DialogHelper;
import app.json.ToastUtil;

public class ForgetPwdInvalidActivity extends BaseUserCenterActivity {

    public U51TitleLayout titleLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.u51_user_fragment_forget_pwd_invaild);

        initTitle();

        initButtons();

        trackPageView();
    }

    public final void trackPageView() {
        // The page name is set before the same code is reported as a page event.
        setPageName(PageCode.P281.name());
        reportPageEvent(PageCode.P281.name());
    }

    public final void initButtons() {
        findViewById(R.id.Button_Submit).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        reportPageEvent(EventCode.E1016.name());
                        final Intent intent = new Intent(getActivity(),
                                RegisterActivity.class);
                        // setFlags replaces any flags on the intent with just this one, and finish
                        // then closes this screen after the register screen starts.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                        ViewClickTracker.getInstance().onViewClick(v);
                    }
                });
        // The service text does not dial directly; it first opens a confirmation dialog with
        // cancel and find buttons.
        findViewById(R.id.TextView_Service_Mobile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportPageEvent(EventCode.E1017.name());
                final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.u51_user_alert)
                        .setMessage(R.string.u51_user_risk_pwd_not_bind_mobile_dialog_msg)
                        .setNegativeButton(R.string.u51_user_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.u51_user_risk_mobile_find, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // ACTION_DIAL only opens the dialer with the number filled in and
                                // places no call. If starting the dialer throws, for example when
                                // no app handles it, a phone_error toast is shown instead of a
                                // crash.
                                try {
                                    final Intent intent = new Intent(Intent.ACTION_DIAL);
                                    final Uri data = Uri.parse("tel:" + "4000000000");
                                    intent.setData(data);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    ToastUtil.showToast(getActivity(),
                                            R.string.u51_user_phone_error);
                                }
                            }
                        })
                        .create();
                // The style is applied to the created dialog before DialogHelper shows it.
                DialogStyler.applyDialogStyle(dialog);
                DialogHelper.show(dialog);

                // The click is tracked right after the dialog appears, before the user picks a
                // button.
                ViewClickTracker.getInstance().onViewClick(view);
            }
        });
    }

    public final void initTitle() {
        titleLayout = (U51TitleLayout) findViewById(R.id.title_layout);
        titleLayout.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
                ViewClickTracker.getInstance().onViewClick(v);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is reported before the default handling, so back still closes the screen.
        ActivityTracker.getInstance().onKeyEvent(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityTracker.getInstance().onActivityResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityTracker.getInstance().onActivityPause(this);
    }


}
