/*
 * Runs a one-tap phone login. onCreate shows a cancellable loading dialog, creates a
 * PhoneLoginManager and asks it for a token, and the token listener decides what follows. A
 * success response with code "600000" or "8000" leads to startRiskVerify. When the server answers
 * there with a risk challenge, RiskErrorOperator runs RiskVerifyHelper and loginWithTicket retries
 * with the ticket. Failures route to AccountNavigator's default login page, and some codes just
 * close the page. finishOnResume and tokenCallbackReceived are shared between the callbacks and
 * the lifecycle methods.
 */
package com.u51.android.u51usersdk.ui.login.phone;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.mobile.auth.gatewayauth.TokenResultListener;
import com.blankj.utilcode.util.GsonUtils;
import com.u51.android.permission.U51AndPermission;
import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.base.BaseHttpException;
import com.u51.android.u51usersdk.base.BaseUserCenterActivity;
import com.u51.android.u51usersdk.model.bean.risk.RiskHttpException;
import com.u51.android.u51usersdk.model.bean.risk.RiskResult;
import com.u51.android.u51usersdk.model.bean.risk.v2.RiskResponseV2;
import com.u51.android.u51usersdk.ui.risk.RiskVerifyHelper;
import com.u51.loggerkit.microlog.type.LoggerEventType;

import user.sdk.AccountNavigator;
import user.sdk.FeatureFlags;
import rx.functions.Action1;
import rx.Observable;
import errorhandling.BaseErrorHandler;
import app.ui.LoadingDialog;
import app.appctx.LoggerManager;
import app.login.model.LoginBodyBase;
import app.login.model.LoginResponse;
import app.base.ErrorHandlingTransformer;
import app.base.ProgressSubscriber;
import app.phonelogin.PhoneLoginManager;
import login2.PhoneLoginRequest;
import app.tracking2.ActivityTracker;
import app.json.DialogHelper;
import app.json.ToastUtil;

/**
 * One-tap phone login: requests an operator token and logs in with it,
 * falling back to the default login page on failure.
 */
public class LoginPhoneActivity extends BaseUserCenterActivity {

    /**
     * Loading dialog shown while the token is requested; cancelling it finishes the page, and
     * onDestroy dismisses it.
     */
    public Dialog loadingDialog;
    /**
     * Created in onCreate; RiskErrorOperator reaches it through getRiskVerifyHelper to run risk
     * challenges.
     */
    public RiskVerifyHelper riskVerifyHelper;
    public PhoneLoginManager authHelper;

    /**
     * Set when a token response carries code "6000". onResume then finishes the page, and
     * onTokenFailed shows a toast and opens the default login without finishing.
     */
    public boolean finishOnResume = false;
    /**
     * Keeps releaseAuthHelper from releasing the token manager twice.
     */
    public boolean authReleased = false;
    /**
     * Set by the first token callback of either kind; within this class it gates the token_success
     * and token_fail logs so only the first callback is logged.
     */
    public boolean tokenCallbackReceived = false;

    @Override
    public boolean shouldApplyTheme() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logging errors are caught so they cannot stop page setup.
        try {
            LoggerManager.LogBuilder.create()
                    .setCurrentPage("P_Login_Phone")
                    .setCurrentEvent("loading_start")
                    .setEventType(LoggerEventType.CLICK)
                    .send();
        } catch (Exception e) {
            e.printStackTrace();
        }
        riskVerifyHelper = new RiskVerifyHelper(this);
        loadingDialog = new LoadingDialog(this);
        // Cancelling the loading dialog closes the whole page, not just the dialog.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        loadingDialog.setCancelable(true);
        // Silent mode suppresses the dialog for this launch only and is reset to false right
        // after, so the next launch shows it again.
        if (!FeatureFlags.isSilentMode()) {
            DialogHelper.show(loadingDialog);
        }
        FeatureFlags.setSilentMode(false);
        authHelper = new PhoneLoginManager(this);
        authHelper.setTokenListener(new TokenResultListener() {
            @Override
            public void onTokenSuccess(String token) {
                // The manager's loading view is hidden first, whatever the outcome.
                authHelper.hideLoginLoading2();
                try {
                    if (!tokenCallbackReceived) {
                        LoggerManager.LogBuilder.create()
                                .setCurrentPage("P_Login_Phone").setCurrentEvent("token_success")
                                .setEventType(LoggerEventType.CLICK).send();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tokenCallbackReceived = true;
                try {
                    // Code "6000" only marks the page to finish on resume. "600000" or "8000"
                    // stores the private-agreement flag, logs two events with value 1 and starts
                    // the login with the response token. Any other code does nothing further.
                    LoginResponse loginResponse = GsonUtils.fromJson(token, LoginResponse.class);
                    if ("6000".equals(loginResponse.getCode())) {
                        finishOnResume = true;
                    }
                    if ("600000".equals(loginResponse.getCode()) || "8000".equals(loginResponse.getCode())) {
                        U51AndPermission.setCustomPermissions(LoginPhoneActivity.this,
                                "u51.permission.PRIVATE_AGREEMENT", true);
                        LoggerManager.LogBuilder.create()
                                .setCurrentPage("P_yjdlym_01").setCurrentEvent("C_qtdlfs_01").setEventValue("1")
                                .setEventType(LoggerEventType.CLICK).send();
                        LoggerManager.LogBuilder.create()
                                .setCurrentPage("P_yjdlym_02").setCurrentEvent("C_yjdlan_01")
                                .setEventType(LoggerEventType.CLICK).setEventValue("1").send();
                        startRiskVerify(loginResponse.getToken());
                    }
                } catch (Exception e) {
                    // Parse failure silently ignored
                }
            }

            @Override
            public void onTokenFailed(String errorMsg) {
                authHelper.hideLoginLoading2();
                try {
                    if (!tokenCallbackReceived) {
                        LoggerManager.LogBuilder.create()
                                .setCurrentPage("P_Login_Phone").setCurrentEvent("token_fail")
                                .setEventType(LoggerEventType.CLICK).send();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tokenCallbackReceived = true;
                LoginResponse failResponse = null;
                try {
                    failResponse = GsonUtils.fromJson(errorMsg, LoginResponse.class);
                } catch (Exception e) {
                    // Parse failure silently ignored
                }
                // A message that cannot be parsed into a response sends the user to the default
                // login page and closes this one.
                if (failResponse == null) {
                    AccountNavigator.toDefaultLogin(LoginPhoneActivity.this);
                    finish();
                    return;
                }
                // These two codes close the page without opening the default login.
                if ("-72931".equals(failResponse.getCode()) || "200020".equals(failResponse.getCode())) {
                    finish();
                    return;
                }
                // After an earlier "6000" response, the failure is logged with value 0, a toast is
                // shown and the default login opens. This page is not finished here; onResume
                // finishes it when it returns to the foreground.
                if (finishOnResume) {
                    LoggerManager.LogBuilder.create()
                            .setCurrentPage("P_yjdlym_01").setCurrentEvent("C_qtdlfs_01").setEventValue("0")
                            .setEventType(LoggerEventType.CLICK).setMsg(errorMsg).send();
                    LoggerManager.LogBuilder.create()
                            .setCurrentPage("P_yjdlym_02").setCurrentEvent("C_yjdlan_01")
                            .setEventType(LoggerEventType.CLICK).setEventValue("0").send();
                    ToastUtil.showToast(LoginPhoneActivity.this, "服务异常，该功能暂时不可用，请尝试其他登录方式");
                    AccountNavigator.toDefaultLogin(LoginPhoneActivity.this);
                    return;
                }
                // Any other failure opens the default login and closes this page.
                AccountNavigator.toDefaultLogin(LoginPhoneActivity.this);
                finish();
            }
        });
        // The token request starts only after the listener is set, so every callback finds it in
        // place.
        authHelper.getLoginToken2(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ActivityTracker.getInstance().onKeyEvent(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Finish if the token step asked for it
        if (finishOnResume) {
            finish();
        }
        ActivityTracker.getInstance().onActivityResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityTracker.getInstance().onActivityPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed and the token manager released when the activity is destroyed; a
        // repeated release does nothing.
        DialogHelper.dismiss(loadingDialog);
        releaseAuthHelper();
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish also closes PhoneLoginManager's login page.
        PhoneLoginManager.finishLoginPage();
    }

    // ──── Risk verification (inner class, captures this) ────

    public void startRiskVerify(final String phone) {
        // Progress and errors are shown on PhoneLoginManager's current activity when there is one,
        // falling back to this activity.
        Activity activityContext = PhoneLoginManager.getCurrentActivity();
        if (activityContext == null) {
            activityContext = this;
        }
        // The token is passed as PhoneLoginRequest's phone argument. If the request is verified
        // after a risk challenge, loginWithTicket retries with the same value and the returned
        // ticket.
        new PhoneLoginRequest(phone).login()
                .compose(new RiskErrorOperator(new RiskVerifyHelper.ResultCallback() {
                    @Override
                    public void onVerified(RiskResult riskResult) {
                        loginWithTicket(phone, riskResult.getTicket());
                    }
                }))
                .subscribe(new ProgressSubscriber<LoginBodyBase>(activityContext, R.string.u51_user_login_loading) {
                    @Override
                    public void onResult(LoginBodyBase resp) {
                        clearUserAndExit();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // After the base handling, risk errors stop here and are left to
                        // RiskErrorOperator's verification, as does HTTP 403 with error code 1026.
                        // Any other error opens the default login without finishing this page.
                        super.onError(throwable);
                        if (throwable instanceof RiskHttpException) {
                            return;
                        }
                        if (throwable instanceof BaseHttpException) {
                            BaseHttpException httpException = (BaseHttpException) throwable;
                            if (httpException.getHttpStatusCode() == 403 &&
                                    httpException.getErrorCode() == 1026) {
                                return;
                            }
                        }
                        AccountNavigator.toDefaultLogin(LoginPhoneActivity.this);
                    }
                });
    }

    // ──── Login with ticket ────

    public void loginWithTicket(String phone, String ticket) {
        // Same context choice as startRiskVerify, so progress appears on the same screen.
        Activity activityContext = PhoneLoginManager.getCurrentActivity();
        if (activityContext == null) {
            activityContext = this;
        }
        // The retry sends the risk ticket as the code. Errors go only through
        // ErrorHandlingTransformer, so a second risk challenge is not verified and no
        // default-login fallback runs.
        new PhoneLoginRequest(phone)
                .setCode(ticket)
                .login()
                .compose(new ErrorHandlingTransformer<LoginBodyBase>(this))
                .subscribe(new ProgressSubscriber<LoginBodyBase>(
                        activityContext, R.string.u51_user_login_loading) {
                    @Override
                    public void onResult(LoginBodyBase resp) {
                        clearUserAndExit();
                    }
                });
    }

    // ──── Auth release (crash guard) ────

    public void releaseAuthHelper() {
        // The flag is set only after release returns, so a release that throws is tried again on
        // the next call; the exception is swallowed so onDestroy continues.
        try {
            if (!authReleased) {
                authHelper.release();
                authReleased = true;
            }
        } catch (Exception e) {
            // Ignored
        }
    }

    // ──── Static accessors for inner classes ────

    public static boolean isTokenCallbackReceived(LoginPhoneActivity activity) {
        return activity.tokenCallbackReceived;
    }

    /**
     * Setters return the value they store, so they can be used inside expressions.
     */
    public static boolean setTokenCallbackReceived(LoginPhoneActivity activity, boolean received) {
        activity.tokenCallbackReceived = received;
        return received;
    }

    public static boolean isFinishOnResume(LoginPhoneActivity activity) {
        return activity.finishOnResume;
    }

    public static boolean setFinishOnResume(LoginPhoneActivity activity, boolean finish) {
        activity.finishOnResume = finish;
        return finish;
    }

    public static PhoneLoginManager getAuthHelper(LoginPhoneActivity activity) {
        return activity.authHelper;
    }

    /**
     * Error operator that starts risk verification when the login fails with a
     * {@link RiskHttpException} carrying a risk response.
     */
    public class RiskErrorOperator extends BaseErrorHandler {

        /**
         * Both callbacks are handed to the activity's RiskVerifyHelper when a challenge arrives;
         * denyCallback goes over with whatever value it holds at that moment.
         */
        public RiskVerifyHelper.ResultCallback callback;
        public RiskVerifyHelper.CancelCallback denyCallback;

        public RiskErrorOperator(RiskVerifyHelper.ResultCallback callback) {
            // The base handler is built from the enclosing activity's user-center view, so this
            // inner class needs an activity instance.
            super(LoginPhoneActivity.this.asUserCenterView());
            this.callback = callback;
        }

        @Override
        public Observable call(Observable source) {
            // doOnError starts verification as a side effect and lets the error continue, so the
            // subscriber's onError still receives the RiskHttpException.
            return super.call(source).doOnError(new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (throwable instanceof RiskHttpException) {
                        RiskResponseV2 riskResponse =
                                ((RiskHttpException) throwable).getRiskResponse();
                        // Without a risk response nothing is started and the error only reaches
                        // the subscriber.
                        if (riskResponse != null) {
                            // Callbacks are set on the shared helper before starting, replacing
                            // any set by an earlier login attempt.
                            getRiskVerifyHelper(LoginPhoneActivity.this)
                                    .setResultCallback(callback);
                            getRiskVerifyHelper(LoginPhoneActivity.this)
                                    .setCancelCallback(denyCallback);
                            getRiskVerifyHelper(LoginPhoneActivity.this)
                                    .startVerifyWithReceiver(riskResponse);
                        }
                    }
                }
            });
        }
    }

    /**
     * Static accessor the inner operator uses to reach the activity's helper.
     */
    public static RiskVerifyHelper getRiskVerifyHelper(LoginPhoneActivity activity) {
        return activity.riskVerifyHelper;
    }
}
