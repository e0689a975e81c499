package login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.ui.login.opt.LoginActivityNew;
import com.u51.android.u51usersdk.ui.risk.RiskErrorHandler;
import com.u51.android.u51usersdk.ui.risk.RiskVerifyHost;

import app.base.BaseFragment;
import app.base.ErrorHandlingTransformer;
import app.base.ProgressSubscriber;
import app.helpers.LoginPrefs;
import app.login.model.LoginBodyBase;
import app.tracking2.ViewClickTracker;
import login2.LoginRequest;
import risk.RiskActionListener;
import risk.RiskUiHelper;

/**
 * Password login tab (/login/verify): user name and password; a risk check met on the way opens
 * the risk steps and their ticket repeats the login. On LoginActivityNew the login waits for the
 * agreement dialog's confirm, like the SMS tab.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener, RiskVerifyHost {
    public EditText userNameEdit;
    public EditText passwordEdit;
    public LoginRequest loginRequest;

    public RiskErrorHandler<LoginBodyBase> riskHandler = new RiskErrorHandler<LoginBodyBase>(this) {
        @Override
        public void onTicketReceived(String ticket) {
            if (loginRequest == null) return;
            loginRequest.loginWithAccount(ticket)
                    .compose(new ErrorHandlingTransformer<LoginBodyBase>(getSubscriptionHost()))
                    .subscribe(new LoginSubscriber());
        }
    };

    @Override
    public int getLayoutRes() {
        return R.layout.u51_user_fragment_login_pwd;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userNameEdit = (EditText) findView(R.id.EditText_UserName);
        passwordEdit = (EditText) findView(R.id.EditText_Password);
        Button loginButton = (Button) findView(R.id.Button_Login);
        loginButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final String userName = userNameEdit.getText().toString();
        final String password = passwordEdit.getText().toString();
        if (getActivity() instanceof LoginActivityNew) {
            ((LoginActivityNew) getActivity()).showAgreementDialog(new RiskActionListener() {
                @Override
                public void onCancel() {
                    RiskUiHelper.register(this);
                }

                @Override
                public void onConfirm() {
                    login(userName, password);
                }
            });
        } else {
            login(userName, password);
        }
        ViewClickTracker.getInstance().onViewClick(v);
    }

    public void login(String userName, String password) {
        loginRequest = new LoginRequest(userName, password);
        loginRequest.login2().compose(riskHandler.getSubscriber())
                .compose(new ErrorHandlingTransformer<LoginBodyBase>(getSubscriptionHost())).subscribe(new LoginSubscriber());
    }

    public class LoginSubscriber extends ProgressSubscriber<LoginBodyBase> {
        public LoginSubscriber() {
            super(getActivity(), R.string.u51_user_login_loading);
        }

        @Override
        public void onResult(LoginBodyBase data) {
            LoginPrefs.saveLoginModePassword();
            completeLogin();
        }
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public boolean canLaunchVerify() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        riskHandler.onActivityResult(requestCode, resultCode, data);
    }
}
