/*
 * Runs a reset-login-password screen: the user enters a mobile number, requests an SMS code, then
 * types the code and a new password and submits. Submitting sends a forget-password request and,
 * once it succeeds, logs in with the same mobile and password in one Rx chain, ending with a toast
 * and onLoginSuccess. If the reset fails with a RiskHttpException carrying a risk response,
 * RiskErrorHandler starts verification through riskHelper. The ticket from that verification goes
 * to requestResetWithTicket, which repeats the reset using the request stored in resetFlow. An
 * input watcher keeps the submit button enabled only while phone, password and code all pass
 * simple checks.
 */
package com.u51.android.u51usersdk.ui.pwd;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.base.BaseUserCenterActivity;
import com.u51.android.u51usersdk.log.EventCode;
import com.u51.android.u51usersdk.log.PageCode;
import com.u51.android.u51usersdk.model.bean.risk.RiskHttpException;
import com.u51.android.u51usersdk.model.bean.risk.RiskResult;
import com.u51.android.u51usersdk.model.bean.risk.v2.RiskResponseV2;
import com.u51.android.u51usersdk.ui.risk.RiskVerifyHelper;
import com.u51.android.uikit.widget.U51TitleLayout;
import com.u51.android.widget.CountButton;

import app.base.ApiResponse;
import app.base.ErrorHandlingTransformer;
import app.base.ProgressSubscriber;
import app.base.SubscriptionHost;
import app.login.model.LoginBodyBase;
import app.sms.SmsCodeRequest;
import app.tracking2.ActivityTracker;
import app.tracking2.ViewClickTracker;
import login2.LoginRequest;
import user.password.ForgetLoginPwdRequest;
import validation.PasswordField;
import validation.PhoneField;
import validation.RequiredField;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import errorhandling.BaseErrorHandler;

/**
 * 忘记登录密码
 */
@Deprecated
public class ForgetLoginPwdActivity extends BaseUserCenterActivity implements View.OnClickListener {
    public Button submitButton;
    public EditText mobileEdit;
    public EditText verifyCodeEdit;
    public CountButton sendCodeButton;
    public U51TitleLayout titleLayout;
    public EditText passwordEdit;
    /**
     * The last reset request built by doReset; requestResetWithTicket reuses it for the retry and
     * does nothing while it is still null.
     */
    public ForgetLoginPwdRequest resetFlow;
    /**
     * Refreshed by the input watcher on each edit of any of the three fields. The send-code button
     * refuses to request an SMS while it is false, which is also its value before any edit.
     */
    public boolean mobileValid;
    /**
     * Created during onCreate by initForgetPwdButton; onActivityResult and the risk handler use it
     * without a null check.
     */
    public RiskVerifyHelper riskHelper;

    public TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // Any of the three inputs triggers a full re-check of all three, so the button state never
        // depends on which field changed.
        @Override
        public void afterTextChanged(Editable editable) {

            String textMobile = mobileEdit.getText().toString();
            String textVerify = verifyCodeEdit.getText().toString();
            String textPassword = passwordEdit.getText().toString();

            PhoneField phoneField = new PhoneField(textMobile);
            PasswordField passwordField = new PasswordField(textPassword);
            RequiredField verifyField = new RequiredField(textVerify);

            // 简单验证
            mobileValid = phoneField.isValidPhone();
            // mobileValid is set before this combined check, so the send-code button reflects the
            // phone alone even while the code or password is still invalid.
            if (phoneField.isValidPhone() && passwordField.isValidPassword() && verifyField.isPresent()) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        }
    };

    @Override
    public void onArgumentsReceived(Bundle bundle) {

    }

    @Override
    public void onUriReceived(Uri uri) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands each activity result to riskHelper so a verification started with
        // startVerifyForResult can deliver its outcome and reach the onVerified callback.
        riskHelper.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Only the submit button is bound to this listener here; the click is tracked in every
        // case.
        if (view.getId() == R.id.Button_OK) {
            logEvent(EventCode.UC105.name());
            requestReset();
        }

        ViewClickTracker.getInstance().onViewClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.u51_user_activity_forget_pwd);

        // findViews must come first, since initTitleBar, bindListeners and initForgetPwdButton all
        // use the fields it assigns.
        findViews();
        initTitleBar();
        bindListeners();
        initForgetPwdButton();

        logPage(PageCode.U004.name());
        logEvent(EventCode.UC100.name());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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

    public final void findViews() {
        submitButton = (Button) findViewById(R.id.Button_OK);
        titleLayout = (U51TitleLayout) findViewById(R.id.title_layout);
        mobileEdit = (EditText) findViewById(R.id.EditText_Mobile);
        verifyCodeEdit = (EditText) findViewById(R.id.EditText_Verify);
        passwordEdit = (EditText) findViewById(R.id.EditText_Password);
        sendCodeButton = (CountButton) findViewById(R.id.Button_Send_Sms_Code);
    }

    public final void bindListeners() {
        //绑定事件
        submitButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logEvent(EventCode.UC103.name());

                // Relies on the watcher's last result rather than re-validating the current text.
                if (mobileValid) {
                    String mobile = mobileEdit.getText().toString();
                    requestSendResetSms(mobile);
                } else {
                    showToast(R.string.u51_user_mobile_check);
                }

                ViewClickTracker.getInstance().onViewClick(view);
            }
        });

        //绑定输入框改变事件,用于控制确定按钮的状态
        mobileEdit.addTextChangedListener(inputWatcher);
        passwordEdit.addTextChangedListener(inputWatcher);
        verifyCodeEdit.addTextChangedListener(inputWatcher);

        //绑定焦点事件，用于埋点统计
        mobileEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    logEvent(EventCode.UC101.name());
                }
            }
        });
        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    logEvent(EventCode.UC104.name());
                }
            }
        });

        verifyCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    logEvent(EventCode.UC102.name());
                }
            }
        });
    }

    public final void initRiskHelper() {
        riskHelper = new RiskVerifyHelper(this);
    }

    public final void initTitleBar() {
        titleLayout.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ForgetLoginPwdActivity.this.finish();
                ViewClickTracker.getInstance().onViewClick(view);
            }
        });
    }

    public final void initForgetPwdButton() {
        // Starts disabled until the watcher sees all three inputs pass.
        submitButton.setEnabled(false);
        submitButton.setText(R.string.u51_user_ok);
        // riskHelper has to exist before any reset can fail with a risk error, so it is created
        // here during onCreate.
        initRiskHelper();
    }

    /**
     * 发起修改密码请求
     */
    public final void requestReset() {
        String mobile = mobileEdit.getText().toString();
        String verifyCode = verifyCodeEdit.getText().toString();
        String pwd = passwordEdit.getText().toString();

        doReset(mobile, pwd, verifyCode);
    }

    /**
     * Stores the request in resetFlow before subscribing, so a later risk retry can reuse it.
     * flatMap runs only after the reset emits, so the login uses the same mobile and password just
     * sent, and onResult is reached only after the login also emits.
     */
    public final void doReset(final String mobile, final String pwd, String code) {
        resetFlow = new ForgetLoginPwdRequest(mobile, pwd, code);
        Observable<ApiResponse> pwdObservable = resetFlow.requestForgetPassword();

        pwdObservable.compose(new RiskErrorHandler(this))
                .flatMap(new Func1<ApiResponse, Observable<LoginBodyBase>>() {
                    @Override
                    public Observable<LoginBodyBase> call(ApiResponse response) {
                        // Login errors pass through ErrorHandlingTransformer only;
                        // RiskErrorHandler sits upstream of this flatMap, so a failure here does
                        // not start risk verification.
                        return new LoginRequest(mobile, pwd).login2().compose(new ErrorHandlingTransformer<LoginBodyBase>(asUserCenterView()));
                    }
                }).subscribe(new ProgressSubscriber<LoginBodyBase>(getActivity(), R.string.u51_user_pwd_forget_loading) {
            @Override
            public void onResult(LoginBodyBase response) {
                showToast(R.string.u51_user_pwd_set_success);
                onLoginSuccess();
            }
        });
    }

    /**
     * 发送重设密码短信
     *
     * @param mobile mobile
     */
    public final void requestSendResetSms(String mobile) {
        // 目前只能按手机号重设登录密码
        SmsCodeRequest request = new SmsCodeRequest(mobile, 2);
        Observable<ApiResponse> smsObservable = request.sendSmsCode2();
        smsObservable.compose(new ErrorHandlingTransformer<ApiResponse>(asUserCenterView())).subscribe(new ProgressSubscriber<ApiResponse>(getActivity(), R.string.u51_user_sms_loading) {
            @Override
            public void onResult(ApiResponse response) {
                showToast(R.string.u51_user_sms_send_success);
                // The countdown starts only after the SMS call succeeds, and focus moves to the
                // code field.
                sendCodeButton.beginCountdown(60);
                verifyCodeEdit.requestFocus();
            }
        });
    }


    /**
     * 发起修改密码请求
     *
     * @param extra 由风控sdk返回的参数
     */
    public final void requestResetWithTicket(final String extra) {
        // Without an earlier doReset there is nothing to retry, so the call returns without doing
        // anything.
        ForgetLoginPwdRequest rf = resetFlow;
        if (rf == null) {
            return;
        }
        // The follow-up login takes its credentials from the stored request instead of reading the
        // input fields again.
        final String identity = rf.getIdentity();
        final String secret = rf.getSecret();

        Observable<ApiResponse> m = rf.requestForgetPasswordWithExtra(extra);
        // The retry is wrapped in RiskErrorHandler again, so another risk response starts another
        // verification.
        m.compose(new RiskErrorHandler(this))
                .flatMap(new Func1<ApiResponse, Observable<LoginBodyBase>>() {
                    @Override
                    public Observable<LoginBodyBase> call(ApiResponse response) {
                        return new LoginRequest(identity, secret).login2().compose(new ErrorHandlingTransformer<LoginBodyBase>(asUserCenterView()));
                    }
                }).subscribe(new ProgressSubscriber<LoginBodyBase>(getActivity(), R.string.u51_user_pwd_forget_loading) {
            @Override
            public void onResult(LoginBodyBase response) {
                showToast(R.string.u51_user_pwd_set_success);
                onLoginSuccess();
            }
        });
    }


    /**
     * Used through compose; it keeps the base error handling and adds a side effect for risk
     * errors without changing what the stream emits or throws.
     */
    public class RiskErrorHandler extends BaseErrorHandler {

        public RiskErrorHandler(SubscriptionHost host) {
            super(host);
        }

        @Override
        public Observable call(Observable observable) {
            return super.call(observable).doOnError(new Action1<Throwable>() {
                @Override
                public void call(Throwable error) {
                    if (error instanceof RiskHttpException) {
                        RiskResponseV2 riskResponse = ((RiskHttpException) error).getRiskResponse();
                        // A risk exception without a risk response gets only the base handling.
                        if (riskResponse != null) {
                            // The callback is set before verification starts, so the ticket it
                            // reports feeds the retry.
                            riskHelper.setResultCallback(new RiskVerifyHelper.ResultCallback() {
                                @Override
                                public void onVerified(RiskResult result) {
                                    requestResetWithTicket(result.getTicket());
                                }
                            });
                            riskHelper.startVerifyForResult(riskResponse);
                        }
                    }
                }
            });
        }
    }

}
