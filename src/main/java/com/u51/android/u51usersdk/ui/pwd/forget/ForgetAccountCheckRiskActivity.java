/*
 * Chains two server queries and shows no page of its own. The environment query for the user id
 * leads to one of three things: the dead-end page, mobile binding, or the offline risk query. The
 * offline query in turn opens the password page directly, runs the risk steps through
 * RiskVerifyHelper, or also ends at the dead-end page. Each branch ends in openNext, and a network
 * error finishes the screen after the standard error handling. onActivityResult has to pass
 * results to the helper, because the risk host is started for a result on this activity.
 */
package com.u51.android.u51usersdk.ui.pwd.forget;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.base.BaseUserCenterActivity;
import com.u51.android.u51usersdk.model.bean.risk.RiskResult;
import com.u51.android.u51usersdk.model.bean.risk.v2.RiskEnvResponseV2;
import com.u51.android.u51usersdk.model.bean.risk.v2.RiskResponseV2;
import com.u51.android.u51usersdk.ui.risk.RiskVerifyHelper;

import app.base.ErrorHandlingTransformer;
import app.base.ProgressSubscriber;
import risk.check.OfflineRiskQuery;
import risk.check.RiskEnvQuery;

/**
 * Password recovery by user id (extra "userId"): asks the server whether the account may be
 * recovered (/risk/env/offline). An account without a mobile binds one first
 * (ForgetPwdBindMobileActivity); otherwise the steps of its ticket (/risk/list/offline) are walked
 * and the new password is set on ForgetPwdLoginActivity. Result codes as the online queries: 0
 * passed, 2 steps to walk; any other code means the account cannot be recovered here
 * (ForgetPwdInvalidActivity). Has no page of its own.
 */
public class ForgetAccountCheckRiskActivity extends BaseUserCenterActivity {
    /** The scene of the environment query: recovery by user id. */
    public static final int SCENE_USER_ID = 2;

    /**
     * Sent as the token of the environment query and passed on to the bind and risk steps. It is
     * null if the extra is absent.
     */
    public String userId;
    public RiskVerifyHelper riskVerifyHelper;

    @Override
    public void onArgumentsReceived(Bundle args) {
        userId = args.getString("userId");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any query, so onActivityResult always has a helper to pass results to.
        riskVerifyHelper = new RiskVerifyHelper(this);
        new RiskEnvQuery(SCENE_USER_ID).setToken(userId).query()
                .compose(new ErrorHandlingTransformer<RiskEnvResponseV2>(this))
                .subscribe(new ProgressSubscriber<RiskEnvResponseV2>(this, R.string.u51_user_risk_loading) {
                    @Override
                    public void onResult(RiskEnvResponseV2 env) {
                        // A null code becomes -1 and falls into the invalid branch. For example,
                        // code 1 or null opens ForgetPwdInvalidActivity.
                        int code = env.getResultCode() == null ? -1 : env.getResultCode();
                        if (code != 0 && code != 2) {
                            openNext(new Intent(getActivity(), ForgetPwdInvalidActivity.class));
                        } else if (TextUtils.isEmpty(env.getMobile())) {
                            Intent intent = new Intent(getActivity(), ForgetPwdBindMobileActivity.class);
                            intent.putExtra("ticket", env.getTicket());
                            intent.putExtra("userId", userId);
                            openNext(intent);
                        } else {
                            // With a mobile, the environment ticket is used to fetch the account's
                            // steps.
                            walkSteps(env.getMobile(), env.getTicket());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        finish();
                    }
                });
    }

    /**
     * mobile is passed unchanged to the password page. ticket is the environment query's ticket.
     */
    public final void walkSteps(final String mobile, final String ticket) {
        new OfflineRiskQuery(ticket).query()
                .compose(new ErrorHandlingTransformer<RiskResponseV2>(this))
                .subscribe(new ProgressSubscriber<RiskResponseV2>(this, R.string.u51_user_risk_loading) {
                    @Override
                    public void onResult(RiskResponseV2 risk) {
                        int code = risk.getResultCode() == null ? -1 : risk.getResultCode();
                        if (code == 0) {
                            // Code 0 needs no step. The offline answer's ticket, not the
                            // environment ticket, goes to the password page.
                            openLogin(mobile, risk.getTicket());
                        } else if (code == 2) {
                            // Both callbacks are set before the host starts, so the result that
                            // arrives through onActivityResult finds them.
                            riskVerifyHelper.setResultCallback(new RiskVerifyHelper.ResultCallback() {
                                @Override
                                public void onVerified(RiskResult result) {
                                    openLogin(mobile, result.getTicket());
                                }
                            });
                            riskVerifyHelper.setCancelCallback(new RiskVerifyHelper.CancelCallback() {
                                @Override
                                public void onCancelled() {
                                    // Cancelling the risk steps ends recovery on this screen.
                                    finish();
                                }
                            });
                            // The user id is put on the risk answer before it is handed to the
                            // risk host.
                            risk.setUserId(userId);
                            riskVerifyHelper.startVerifyForResult(risk);
                        } else {
                            openNext(new Intent(getActivity(), ForgetPwdInvalidActivity.class));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        finish();
                    }
                });
    }

    /**
     * The password page receives the mobile and the verified ticket as the extras "mobile" and
     * "ticket".
     */
    public final void openLogin(String mobile, String ticket) {
        Intent intent = new Intent(getActivity(), ForgetPwdLoginActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("ticket", ticket);
        openNext(intent);
    }

    /** The next step replaces this screen. */
    public final void openNext(Intent intent) {
        // Finishing right after starting removes this screen from the back stack, so going back
        // from the next screen skips it.
        startActivity(intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper ignores results whose request code is not its own.
        riskVerifyHelper.handleActivityResult(requestCode, resultCode, data);
    }
}
