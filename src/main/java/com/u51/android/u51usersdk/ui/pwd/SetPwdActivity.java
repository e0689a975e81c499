package com.u51.android.u51usersdk.ui.pwd;

import com.u51.android.u51usersdk.R;

import model.TokenResult;
import rx.Observable;
import user.password.SetPasswordRequest;

/**
 * Sets a first password for an account that has none (operation type 7), with the risk ticket
 * the password risk query gave; POST /pwd/set/verify.
 * The page is ModifyPwdActivity's (extra "ticket", new password, show-password box).
 */
public class SetPwdActivity extends ModifyPwdActivity {

    @Override
    protected Observable<TokenResult> submit(String pwd) {
        return new SetPasswordRequest(ticket, pwd).setPassword();
    }

    @Override
    protected void onSubmitted() {
        showToast(R.string.u51_user_pwd_set_success);
        finishPage();
    }
}
