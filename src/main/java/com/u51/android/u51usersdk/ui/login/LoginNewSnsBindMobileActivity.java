/*
 * Lets a user who signed in through QQ, Sina or WeChat bind a mobile number after confirming it
 * with an SMS code. One shared TextWatcher checks both inputs, enables the submit button and
 * caches whether the phone is valid for the SMS button. Submitting reads loginForm, picks a bind
 * method from its login type, and wraps each request in SnsBindCallback. That wrapper routes
 * risk-control errors to RiskVerifyHelper and a 400/1137 error to a per-platform callback. The
 * callback then repeats the bind with a verified ticket, or offers a dialog whose positive button
 * repeats it with flag true; a successful bind calls clearUserAndExit.
 */
package com.u51.android.u51usersdk.ui.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.base.BaseHttpException;
import com.u51.android.u51usersdk.base.BaseUserCenterActivity;
import com.u51.android.u51usersdk.log.EventCode;
import com.u51.android.u51usersdk.log.PageCode;
import com.u51.android.u51usersdk.model.bean.login.v2.LoginFormV2;
import com.u51.android.u51usersdk.model.bean.risk.RiskHttpException;
import com.u51.android.u51usersdk.model.bean.risk.RiskResult;
import com.u51.android.u51usersdk.model.bean.risk.v2.RiskResponseV2;
import com.u51.android.u51usersdk.ui.risk.RiskVerifyHelper;
import com.u51.android.uikit.widget.U51TitleLayout;
import com.u51.android.widget.CountButton;

import app.base.ApiResponse;
import app.base.ErrorHandlingTransformer;
import app.base.ProgressSubscriber;
import app.helpers.DialogStyler;
import com.blankj.utilcode.util.EncodeUtils;
import app.login.model.LoginBodyBase;
import app.sms.SmsCodeRequest;
import app.tracking2.ActivityTracker;
import app.tracking2.ViewClickTracker;
import login2.QqLoginRequest;
import login2.SinaLoginRequest;
import login2.WeChatLoginRequest;
import validation.PhoneField;
import validation.RequiredField;
import errorhandling.BaseErrorHandler;
import errorhandling.ErrorInterceptor;

/**
 * 第三方无手机号登录方式的绑定手机号界面
 */
public class LoginNewSnsBindMobileActivity extends BaseUserCenterActivity
        implements View.OnClickListener {

    //TitleLayout
    public U51TitleLayout titleLayout;

    //控件
    public EditText mobileEditText;
    public EditText verifyEditText;
    public Button submitButton;
    public CountButton sendSmsButton;
    /**
     * Filled from the "login_form" argument and written back under the same key when state is
     * saved. While it is null, submitting does nothing.
     */
    public LoginFormV2 loginForm;
    // 发送短信按钮是否有效标记
    public boolean mobileValid;
    /**
     * Created in onCreate and used without a null check by every SnsBindCallback and by
     * onActivityResult, so it must exist before either runs.
     */
    public RiskVerifyHelper riskVerifyHelper;
    /**
     * 输入框内容改变监听器（自动更新提交按钮可用状态）
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Both fields are read on every edit because this one watcher is attached to both
            // inputs, and the button state depends on the pair.
            String mobile = mobileEditText.getText().toString();
            String code = verifyEditText.getText().toString();

            PhoneField mobileField = new PhoneField(mobile);
            RequiredField codeField = new RequiredField(code);
            // Cached for the SMS button and only updated here. It starts false, so tapping send
            // before typing anything shows the mobile-check toast.
            mobileValid = mobileField.isValidPhone();
            // A valid phone with an empty code leaves the button disabled; it is enabled only once
            // the phone passes isValidPhone and the code is present.
            if (mobileField.isValidPhone() && codeField.isPresent()) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        }
    };

    /**
     * Base for the per-platform callbacks. onVerified stays abstract from ResultCallback, while
     * onBindFailed defaults to doing nothing so subclasses can choose to show the overwrite
     * dialog.
     */
    public abstract class BindResultListener implements RiskVerifyHelper.ResultCallback {
        public void onBindFailed(String message) {
            // do nothing
        }
    }

    /**
     * Passed to compose on each bind request. Its interceptor returns true when it has taken over
     * an error and false to leave the error to BaseErrorHandler's default handling.
     */
    public class SnsBindCallback extends BaseErrorHandler<LoginBodyBase> {

        public SnsBindCallback(final BindResultListener resultListener) {
            super(asUserCenterView());
            setErrorInterceptor(new ErrorInterceptor() {
                @Override
                public boolean intercept(BaseHttpException exception) {
                    if (exception instanceof RiskHttpException) {
                        RiskResponseV2 riskResponse = ((RiskHttpException) exception).getRiskResponse();
                        // A RiskHttpException with no risk response skips the else-if branch and
                        // reaches return false, so it gets default handling.
                        if (riskResponse != null) {
                            // The supplied listener is wrapped so that a null listener is ignored
                            // rather than called once verification finishes.
                            riskVerifyHelper.setResultCallback(new RiskVerifyHelper.ResultCallback() {
                                @Override
                                public void onVerified(RiskResult result) {
                                    if (resultListener != null) {
                                        resultListener.onVerified(result);
                                    }
                                }
                            });
                            // The verification result arrives later through onActivityResult,
                            // which hands it to riskVerifyHelper and then to the callback set just
                            // above.
                            riskVerifyHelper.startVerifyForResult(riskResponse);
                            return true;
                        }
                    } else if (exception instanceof BaseHttpException) {
                        // Both values must match: status 400 with code 1137 goes to onBindFailed
                        // and is consumed, while status 400 with any other code returns false.
                        if (exception.getHttpStatusCode() == 400 && exception.getErrorCode() == 1137) {
                            // 400/1137 交给回调处理
                            if (resultListener != null) {
                                resultListener.onBindFailed(exception.getMessage());
                            }
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Keeps the inputs of one WeChat bind attempt so it can be repeated. ticket is the value that
     * attempt used, which is null for a first attempt started from bindByLoginType.
     */
    private class WeChatBindCallback extends BindResultListener {
        private final LoginNewSnsBindMobileActivity activity;
        private final String mobile;
        private final String verifyCode;
        private final LoginFormV2 loginForm;
        private final String ticket;

        public WeChatBindCallback(LoginNewSnsBindMobileActivity activity, String mobile, String verifyCode, LoginFormV2 loginForm, String ticket) {
            this.activity = activity;
            this.mobile = mobile;
            this.verifyCode = verifyCode;
            this.loginForm = loginForm;
            this.ticket = ticket;
        }

        @Override
        public void onVerified(RiskResult riskResult) {
            // Repeats the bind with the ticket produced by risk verification, keeping flag false.
            activity.bindWeChat(riskResult.getTicket(), mobile, verifyCode, loginForm, false);
        }

        @Override
        public void onBindFailed(String message) {
            super.onBindFailed(message);
            // The dialog's positive button repeats this attempt with its stored ticket and flag
            // true.
            activity.showOccupiedDialog(message, new WeChatRetryListener(this));
        }
    }

    /**
     * Reads the owning callback's fields so that the retry sends exactly the mobile, code, form
     * and ticket of the failed attempt.
     */
    private class WeChatRetryListener implements DialogInterface.OnClickListener {
        private final WeChatBindCallback callback;

        public WeChatRetryListener(WeChatBindCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            callback.activity.bindWeChat(callback.ticket, callback.mobile, callback.verifyCode, callback.loginForm, true);
        }
    }

    /**
     * Same pattern as WeChatBindCallback, but it calls bindSina.
     */
    private class SinaBindCallback extends BindResultListener {
        private final LoginNewSnsBindMobileActivity activity;
        private final String mobile;
        private final String verifyCode;
        private final LoginFormV2 loginForm;
        private final String ticket;

        public SinaBindCallback(LoginNewSnsBindMobileActivity activity, String mobile, String verifyCode, LoginFormV2 loginForm, String ticket) {
            this.activity = activity;
            this.mobile = mobile;
            this.verifyCode = verifyCode;
            this.loginForm = loginForm;
            this.ticket = ticket;
        }

        @Override
        public void onVerified(RiskResult riskResult) {
            activity.bindSina(riskResult.getTicket(), mobile, verifyCode, loginForm, false);
        }

        @Override
        public void onBindFailed(String message) {
            super.onBindFailed(message);
            activity.showOccupiedDialog(message, new SinaRetryListener(this));
        }
    }

    /**
     * Repeats a failed Sina bind with the stored values and flag true.
     */
    private class SinaRetryListener implements DialogInterface.OnClickListener {
        private final SinaBindCallback callback;

        public SinaRetryListener(SinaBindCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            callback.activity.bindSina(callback.ticket, callback.mobile, callback.verifyCode, callback.loginForm, true);
        }
    }

    /**
     * Same pattern as WeChatBindCallback, but it calls bindQq.
     */
    private class QqBindCallback extends BindResultListener {
        private final LoginNewSnsBindMobileActivity activity;
        private final String mobile;
        private final String verifyCode;
        private final LoginFormV2 loginForm;
        private final String ticket;

        public QqBindCallback(LoginNewSnsBindMobileActivity activity, String mobile, String verifyCode, LoginFormV2 loginForm, String ticket) {
            this.activity = activity;
            this.mobile = mobile;
            this.verifyCode = verifyCode;
            this.loginForm = loginForm;
            this.ticket = ticket;
        }

        @Override
        public void onVerified(RiskResult riskResult) {
            activity.bindQq(riskResult.getTicket(), mobile, verifyCode, loginForm, false);
        }

        @Override
        public void onBindFailed(String message) {
            super.onBindFailed(message);
            activity.showOccupiedDialog(message, new QqRetryListener(this));
        }
    }

    /**
     * Repeats a failed QQ bind with the stored values and flag true.
     */
    private class QqRetryListener implements DialogInterface.OnClickListener {
        private final QqBindCallback callback;

        public QqRetryListener(QqBindCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            callback.activity.bindQq(callback.ticket, callback.mobile, callback.verifyCode, callback.loginForm, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before setupTitleLayout and bindViews look up their views.
        setContentView(R.layout.u51_user_activity_risk_bind_mobile);
        riskVerifyHelper = new RiskVerifyHelper(this);
        trackPageView();

        setupTitleLayout();
        bindViews();
        setListeners();
        // The watcher only runs after text changes, so the button has to be disabled explicitly
        // for the empty starting state.
        disableSubmitButton();

        // It cannot be cancelled, and it appears on every onCreate, including when the activity is
        // recreated.
        showWhyBindMobileDialog();
    }

    public final void trackPageView() {
        setPageCode(PageCode.P635.name());
        logEvent(EventCode.P635_view.name());
    }

    public final void setupTitleLayout() {
        titleLayout = (U51TitleLayout) findViewById(R.id.title_layout);
        titleLayout.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The left title button closes the screen without binding and logs the click after
                // finishing.
                finish();
                ViewClickTracker.getInstance().onViewClick(view);
            }
        });
    }

    public final void bindViews() {
        this.mobileEditText = (EditText) this.findViewById(R.id.EditText_Mobile);
        this.verifyEditText = (EditText) this.findViewById(R.id.EditText_Verify);
        this.submitButton = (Button) this.findViewById(R.id.Button_Submit);
        // These IDs must exist in the layout set in onCreate, or the casts and later uses fail.
        this.sendSmsButton = (CountButton) this.findViewById(R.id.Button_Send_Sms_Code);
    }

    public final void setListeners() {
        this.submitButton.setOnClickListener(this);
        // 提交按钮启用控制
        this.mobileEditText.addTextChangedListener(textWatcher);
        this.verifyEditText.addTextChangedListener(textWatcher);

        this.sendSmsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent(EventCode.E2525.name());

                // Relies on the flag cached by the watcher instead of validating the phone again.
                if (mobileValid) {
                    // 发送短信验证码
                    String mobile = mobileEditText.getText().toString();
                    requestSmsCode(mobile);
                } else {
                    showToast(R.string.u51_user_mobile_check);
                }
                ViewClickTracker.getInstance().onViewClick(v);
            }
        });

        this.mobileEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        this.verifyEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
    }

    public final void disableSubmitButton() {
        this.submitButton.setEnabled(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onArgumentsReceived reads, so the form can be read back under
        // that key.
        outState.putSerializable("login_form", loginForm);
    }

    @Override
    public void onArgumentsReceived(Bundle arguments) {
        // A missing key gives null here, which makes bindByLoginType return without sending any
        // request.
        loginForm = (LoginFormV2) arguments.getSerializable("login_form");
    }

    @Override
    public void onUriReceived(Uri uri) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ActivityTracker.getInstance().onKeyEvent(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 通过登录类型绑定不同的手机号
     *
     * @param mobile     Text of mobile input
     * @param verifyCode Text of verifyCode input
     */
    public final void bindByLoginType(String mobile, String verifyCode) {
        LoginFormV2 loginForm = this.loginForm;
        // With no form there are no platform credentials to send, so submitting silently does
        // nothing.
        if (loginForm == null) {
            return;
        }

        // The checks run in the order QQ, Sina, WeChat, and the first match wins. A form that
        // matches none of them sends nothing. First attempts pass a null ticket and flag false.
        if (loginForm.isLoginQQ()) {
            bindQq(null, mobile, verifyCode, this.loginForm, false);
        } else if (loginForm.isLoginSina()) {
            bindSina(null, mobile, verifyCode, this.loginForm, false);
        } else if (loginForm.isLoginWeChat()) {
            bindWeChat(null, mobile, verifyCode, this.loginForm, false);
        }
    }

    /**
     * Builds a WeChat request from the form's WeChat code. Only clearUserAndExit runs on success;
     * errors pass through SnsBindCallback, which can start risk verification or the overwrite
     * dialog that call back into this method.
     */
    public final void bindWeChat(String ticket, final String mobile, final String verifyCode, final LoginFormV2 loginForm, boolean flag) {
        WeChatLoginRequest request = new WeChatLoginRequest(loginForm.getWeChatCode());
        request.setFlag(flag);
        request.loginWithCredentials(ticket, mobile, verifyCode)
                .compose(new SnsBindCallback(new WeChatBindCallback(this, mobile, verifyCode, loginForm, ticket)))
                .subscribe(new ProgressSubscriber<LoginBodyBase>(getActivity(), R.string.u51_user_submit_data) {
                    @Override
                    public void onResult(LoginBodyBase retBody) {
                        clearUserAndExit();
                    }
                });
    }

    /**
     * Same flow as bindWeChat, but the request is built from the Sina access token.
     */
    public final void bindSina(String ticket, final String mobile, final String verifyCode, final LoginFormV2 loginForm, boolean flag) {
        SinaLoginRequest request = new SinaLoginRequest(loginForm.getSinaAccessToken());
        request.setFlag(flag);
        request.loginWithCredentials(ticket, mobile, verifyCode)
                .compose(new SnsBindCallback(new SinaBindCallback(this, mobile, verifyCode, loginForm, ticket)))
                .subscribe(new ProgressSubscriber<LoginBodyBase>(getActivity(), R.string.u51_user_submit_data) {
                    @Override
                    public void onResult(LoginBodyBase body) {
                        clearUserAndExit();
                    }
                });
    }

    /**
     * Same flow as bindWeChat, but the request is built from the QQ access token.
     */
    public final void bindQq(String ticket, final String mobile, final String verifyCode, final LoginFormV2 loginForm, boolean flag) {
        QqLoginRequest request = new QqLoginRequest(loginForm.getQQAccessToken());
        request.setFlag(flag);
        request.loginWithCredentials(ticket, mobile, verifyCode)
                .compose(new SnsBindCallback(new QqBindCallback(this, mobile, verifyCode, loginForm, ticket)))
                .subscribe(new ProgressSubscriber<LoginBodyBase>(getActivity(), R.string.u51_user_submit_data) {
                    @Override
                    public void onResult(LoginBodyBase body) {
                        clearUserAndExit();
                    }
                });
    }

    /**
     * 请求短信验证码
     *
     * @param mobile user mobile
     */
    public void requestSmsCode(String mobile) {
        // 手机验证码
        SmsCodeRequest request = new SmsCodeRequest(mobile, 3);
        // Errors go through ErrorHandlingTransformer. Only a successful response starts the
        // countdown, shows the success toast and moves focus to the code field.
        request.sendSmsCode2()
                .compose(new ErrorHandlingTransformer<ApiResponse>(asUserCenterView()))
                .subscribe(new ProgressSubscriber<ApiResponse>(getActivity(), R.string.u51_user_sms_loading) {
                    @Override
                    public void onResult(ApiResponse body) {
                        if (sendSmsButton != null) {
                            // The null check only guards the countdown; the toast and focus change
                            // still run on the next lines.
                            sendSmsButton.beginCountdown(60);
                        }

                        showToast(R.string.u51_user_sms_send_success);
                        verifyEditText.requestFocus();
                    }
                });
    }

    public final void showWhyBindMobileDialog() {
        // Shown once from onCreate. Its only button logs an event and dismisses the dialog through
        // WhyBindDialogListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle("为什么绑定手机号");
        builder.setMessage(R.string.u51_user_login_new_sns_bind_mobile_dialog_msg);
        builder.setPositiveButton("我知道了", new WhyBindDialogListener(this));
        builder.create().show();
    }

    /**
     * The server message is HTML-decoded before display. Cancel logs an event and dismisses the
     * dialog. The positive button logs an event and then delegates, so passing a null listener
     * makes it only log.
     */
    public final void showOccupiedDialog(String message, DialogInterface.OnClickListener overrideListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle("手机号被占用");
        builder.setMessage(EncodeUtils.htmlDecode(message));
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logEvent(EventCode.E2528.name());
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("覆盖", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logEvent(EventCode.E2529.name());
                if (overrideListener != null) {
                    overrideListener.onClick(dialog, which);
                }
            }
        });

        AlertDialog dialog = builder.create();
        // Styling is applied after create and before show.
        DialogStyler.applyDialogStyle(dialog);

        dialog.show();
    }

    public final void submitForm() {
        // The current text of both fields is passed on unchanged; the TextWatcher has already
        // required a valid phone and a present code before submit can be enabled.
        String mobile = mobileEditText.getEditableText().toString();
        String verifyCode = verifyEditText.getEditableText().toString();
        bindByLoginType(mobile, verifyCode);
    }

    /**
     * Logs the acknowledgement event and dismisses the dialog.
     */
    private class WhyBindDialogListener implements DialogInterface.OnClickListener {
        private final LoginNewSnsBindMobileActivity activity;

        public WhyBindDialogListener(LoginNewSnsBindMobileActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            activity.logEvent(EventCode.E2527.name());
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the submit button is registered with this listener. The click tracker is called for
        // every click, not only for the submit button.
        if (id == R.id.Button_Submit) {
            logEvent(EventCode.E2526.name());
            submitForm();
        }
        ViewClickTracker.getInstance().onViewClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to riskVerifyHelper, which delivers a verification outcome to the
        // callback set in SnsBindCallback.
        riskVerifyHelper.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the resume to the activity tracker after the base class has resumed.
        ActivityTracker.getInstance().onActivityResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the pause to the activity tracker after the base class has paused.
        ActivityTracker.getInstance().onActivityPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
