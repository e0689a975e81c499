/*
 * Takes a mobile number and, on submit, validates it and queries the risk environment for it. The
 * result code decides the next step: the password-reset screen with a ticket, the risk
 * verification steps, or a toast. RiskVerifyHelper is created with the view and receives this
 * fragment's activity results, so its verification screens can report back here.
 */
package forget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.model.bean.risk.RiskResult;
import com.u51.android.u51usersdk.model.bean.risk.v2.RiskEnvResponseV2;
import com.u51.android.u51usersdk.ui.pwd.forget.ForgetPwdLoginActivity;
import com.u51.android.u51usersdk.ui.risk.RiskVerifyHelper;

import app.base.BaseFragment;
import app.base.ErrorHandlingTransformer;
import app.base.ProgressSubscriber;
import app.helpers.ToastHelper;
import app.tracking2.ViewClickTracker;
import risk.check.RiskEnvQuery;
import validation.PhoneField;

/**
 * Forgot password, by mobile: asks the server how the account of the mobile may be recovered
 * (/risk/env/offline); 0 gives the ticket at once, 2 walks the risk steps for it, anything else
 * shows the server's message. With the ticket the new password is set on ForgetPwdLoginActivity.
 * The link below the form switches the host (ForgetPwdView) to recovery by user id.
 */
public class ForgetByMobileFragment extends BaseFragment implements View.OnClickListener {
    /** The scene of the environment query: recovery by mobile. */
    public static final int SCENE_MOBILE = 1;

    public EditText mobileInput;
    public RiskVerifyHelper riskVerifyHelper;

    @Override
    public int getLayoutRes() {
        return R.layout.u51_user_fragment_forget_pwd_by_mobile;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The helper is created with the view, and onActivityResult calls it, so it has to exist
        // before any result arrives.
        riskVerifyHelper = new RiskVerifyHelper(this);
        mobileInput = (EditText) findView(R.id.EditText_Mobile);
        findView(R.id.Button_Submit).setOnClickListener(this);
        findView(R.id.TextView_Go_User_Id).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The host activity must implement ForgetPwdView, because it is cast to that interface
        // here.
        if (v.getId() == R.id.TextView_Go_User_Id) {
            ((ForgetPwdView) getActivity()).showUserIdFragment();
        } else if (v.getId() == R.id.Button_Submit) {
            final String mobile = mobileInput.getText().toString();
            // An invalid number only shows a toast; no request is sent.
            if (!new PhoneField(mobile).isValidPhone()) {
                ToastHelper.showToastResId(R.string.u51_user_mobile_check);
            } else {
                checkRisk(mobile);
            }
        }
        // Every click is tracked, whichever branch ran and whether the input was valid or not.
        ViewClickTracker.getInstance().onViewClick(v);
    }

    public final void checkRisk(final String mobile) {
        new RiskEnvQuery(SCENE_MOBILE).setAccount(mobile).query()
                .compose(new ErrorHandlingTransformer<RiskEnvResponseV2>(getSubscriptionHost()))
                .subscribe(new ProgressSubscriber<RiskEnvResponseV2>(getActivity(), R.string.u51_user_risk_loading) {
                    @Override
                    public void onResult(RiskEnvResponseV2 env) {
                        // A missing result code counts as -1, which falls to the last branch: null
                        // → -1 → toast of getErrorMsg().
                        int code = env.getResultCode() == null ? -1 : env.getResultCode();
                        if (code == 0) {
                            openLogin(mobile, env.getTicket());
                        } else if (code == 2) {
                            // The callback is set before each verification start, so it captures
                            // the mobile of this submit; a later submit replaces it.
                            riskVerifyHelper.setResultCallback(new RiskVerifyHelper.ResultCallback() {
                                @Override
                                public void onVerified(RiskResult result) {
                                    openLogin(mobile, result.getTicket());
                                }
                            });
                            riskVerifyHelper.startVerifyForResult(env);
                        } else {
                            ToastHelper.showToast(env.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * Both successful paths end here. Code 0 passes the environment response's ticket, and code 2
     * passes the ticket from the verification result.
     */
    public final void openLogin(String mobile, String ticket) {
        Intent intent = new Intent(getActivity(), ForgetPwdLoginActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("ticket", ticket);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so that a verification started by startVerifyForResult can
        // complete and reach onVerified.
        riskVerifyHelper.handleActivityResult(requestCode, resultCode, data);
    }
}
