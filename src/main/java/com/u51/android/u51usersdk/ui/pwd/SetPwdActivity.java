/*
 * Handles the submit button of the inherited password page. The new password must be non-empty and
 * pass PasswordField's rules. It is then sent with the inherited ticket through
 * SetPasswordRequest. Errors go to the user-center view through ErrorHandlingTransformer,
 * ProgressSubscriber shows progress during the call, and a successful answer shows a toast and
 * closes the page.
 */
package com.u51.android.u51usersdk.ui.pwd;

import android.text.TextUtils;
import android.view.View;

import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.log.EventCode;

import app.base.ErrorHandlingTransformer;
import app.base.ProgressSubscriber;
import app.tracking2.ViewClickTracker;
import model.TokenResult;
import user.password.SetPasswordRequest;
import validation.PasswordField;

/**
 * Sets a first password for an account that has none (operation type 7), with the risk ticket
 * the password risk query gave; POST /pwd/set/verify.
 * The page is ModifyPwdActivity's (extra "ticket", new password, show-password box).
 */
public class SetPwdActivity extends ModifyPwdActivity {

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.Button_Modify_Pwd_Submit) {
            // Logged on every submit tap, before any check.
            logEvent(EventCode.E476.name());
            String pwd = newPwdEdit.getText().toString();
            // The empty check comes first, so an empty field gets its own message instead of the
            // rule message.
            if (TextUtils.isEmpty(pwd)) {
                showToast(R.string.u51_user_pwd_modify_new_empty);
            } else if (!new PasswordField(pwd).isValidPassword()) {
                showToast(R.string.u51_user_pwd_modify_new_check);
            } else {
                new SetPasswordRequest(ticket, pwd).setPassword()
                        .compose(new ErrorHandlingTransformer<TokenResult>(asUserCenterView()))
                        .subscribe(new ProgressSubscriber<TokenResult>(getActivity(), R.string.u51_user_submit_data) {
                            @Override
                            public void onResult(TokenResult result) {
                                showToast(R.string.u51_user_pwd_set_success);
                                // Runs only for a successful answer.
                                finishPage();
                            }
                        });
            }
        }
        // Every click, submit or not, goes to the click tracker after it has been handled.
        ViewClickTracker.getInstance().onViewClick(v);
    }
}
