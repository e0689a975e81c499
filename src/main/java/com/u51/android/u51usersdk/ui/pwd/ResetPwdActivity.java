package com.u51.android.u51usersdk.ui.pwd;

import com.u51.android.u51usersdk.R;

import model.TokenResult;
import rx.Observable;
import user.password.ResetPasswordRequest;

/**
 * Resets the password with the ticket of a passed risk check (the password-forgotten link of
 * the risk steps); POST /pwd/reset/verify/online, then answers RESULT_OK to the step that opened it.
 * The page is ModifyPwdActivity's (extra "ticket", new password, show-password box).
 */
public class ResetPwdActivity extends ModifyPwdActivity {

    @Override
    protected Observable<TokenResult> submit(String pwd) {
        return new ResetPasswordRequest(ticket, pwd).resetPassword();
    }

    @Override
    protected void onSubmitted() {
        showToast(R.string.u51_user_pwd_modify_success);
        finishOk();
    }
}
