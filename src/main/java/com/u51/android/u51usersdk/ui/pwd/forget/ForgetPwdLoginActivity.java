/*
 * Checks the new password the same way the other password pages do, then chains two requests.
 * First comes the offline reset with the inherited ticket. Only after it emits is there a login
 * with the mobile from the extras and the same password. Each request has its own
 * ErrorHandlingTransformer, and one ProgressSubscriber covers both. Success shows a toast and
 * calls onLoginSuccess.
 */
package com.u51.android.u51usersdk.ui.pwd.forget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.log.EventCode;
import com.u51.android.u51usersdk.ui.pwd.ModifyPwdActivity;

import app.base.ApiResponse;
import app.base.ErrorHandlingTransformer;
import app.base.ProgressSubscriber;
import app.login.model.LoginBodyBase;
import app.tracking2.ViewClickTracker;
import login2.LoginRequest;
import rx.Observable;
import rx.functions.Func1;
import user.password.ResetPasswordOfflineRequest;
import validation.PasswordField;

/**
 * The last step of password recovery: a new password with the recovery ticket
 * (/pwd/reset/verify/opt/offline), then a login with the mobile and that password. Extras
 * "mobile" and "ticket"; the page is ModifyPwdActivity's.
 */
public class ForgetPwdLoginActivity extends ModifyPwdActivity {
    /**
     * Taken from the "mobile" extra and used as the login account.
     */
    public String mobile;

    @Override
    public void onArgumentsReceived(Bundle arguments) {
        // super runs first so that whatever the parent reads from the arguments is kept.
        super.onArgumentsReceived(arguments);
        mobile = arguments.getString("mobile");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.Button_Modify_Pwd_Submit) {
            logEvent(EventCode.E476.name());
            // Declared final so the flatMap function can log in with the same password.
            final String pwd = newPwdEdit.getText().toString();
            if (TextUtils.isEmpty(pwd)) {
                showToast(R.string.u51_user_pwd_modify_new_empty);
            } else if (!new PasswordField(pwd).isValidPassword()) {
                showToast(R.string.u51_user_pwd_modify_new_check);
            } else {
                // If the reset fails, flatMap never runs and no login is attempted.
                new ResetPasswordOfflineRequest(ticket, pwd).resetPasswordOffline()
                        .compose(new ErrorHandlingTransformer<ApiResponse>(asUserCenterView()))
                        .flatMap(new Func1<ApiResponse, Observable<LoginBodyBase>>() {
                            @Override
                            public Observable<LoginBodyBase> call(ApiResponse response) {
                                // By this point the reset has already succeeded, so an error here
                                // reaches the subscriber after the password has been changed.
                                return new LoginRequest(mobile, pwd).login2()
                                        .compose(new ErrorHandlingTransformer<LoginBodyBase>(asUserCenterView()));
                            }
                        })
                        .subscribe(new ProgressSubscriber<LoginBodyBase>(getActivity(), R.string.u51_user_pwd_forget_loading) {
                            @Override
                            public void onResult(LoginBodyBase response) {
                                showToast(R.string.u51_user_pwd_set_success);
                                // Reached only when both requests succeed.
                                onLoginSuccess();
                            }
                        });
            }
        }
        // Every click is reported to the click tracker after it has been handled.
        ViewClickTracker.getInstance().onViewClick(v);
    }
}
