/*
 * Completes a login that needs a mobile number bound. The user enters a phone number and SMS code,
 * and the pair is sent with the ticket and login form received in the arguments. A shared text
 * watcher validates both fields on each change, caches phone validity for the send-code button,
 * and enables submit only when the phone is valid and a code is present. Submit picks the QQ,
 * Sina, U51 or WeChat login request from the form's type, and each successful response calls
 * clearUserAndExit. Page, click and focus events are reported for tracking throughout.
 */
package com.u51.android.u51usersdk.ui.login;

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
import com.u51.android.u51usersdk.model.bean.login.v2.LoginFormV2;
import com.u51.android.uikit.widget.U51TitleLayout;
import com.u51.android.widget.CountButton;

import app.login.model.LoginBodyBase;
import app.base.ApiResponse;
import app.base.ErrorHandlingTransformer;
import app.base.ProgressSubscriber;
import login2.LoginRequest;
import login2.QqLoginRequest;
import login2.SinaLoginRequest;
import login2.WeChatLoginRequest;
import app.sms.SmsCodeRequest;
import app.tracking2.ActivityTracker;
import app.tracking2.ViewClickTracker;
import validation.PhoneField;
import validation.RequiredField;

public class LoginNeedBindMobileActivity extends BaseUserCenterActivity implements View.OnClickListener {

    /**
     * Both values come from the arguments and are written back under the same keys in
     * onSaveInstanceState. A null form makes submit do nothing.
     */
    public String ticket;
    public LoginFormV2 loginForm;

    public EditText mobileInput;
    public EditText verifyCodeInput;
    public Button submitButton;
    public U51TitleLayout titleLayout;
    public CountButton sendCodeButton;
    /**
     * Holds the last phone validity computed by the text watcher. It starts false, so the send
     * button refuses to send until a valid number has been typed.
     */
    public boolean mobileValid;

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both inputs are read whichever one changed, because the same watcher is attached to
            // each. Example: a valid phone with an empty code sets mobileValid true, so a code can
            // be requested, but submit stays disabled.
            String mobile = mobileInput.getText().toString();
            String code = verifyCodeInput.getText().toString();
            PhoneField phoneField = new PhoneField(mobile);
            RequiredField codeField = new RequiredField(code);
            mobileValid = phoneField.isValidPhone();
            if (phoneField.isValidPhone() && codeField.isPresent()) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        }
    };

    @Override
    public void onArgumentsReceived(Bundle args) {
        // These keys must match the ones written in onSaveInstanceState.
        ticket = args.getString("ticket");
        loginForm = (LoginFormV2) args.getSerializable("login_form");
    }

    @Override
    public void onUriReceived(Uri uri) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.u51_user_activity_risk_bind_mobile);
        // Order matters here. Views must be bound before setListeners uses them, and disableSubmit
        // runs last so the button starts disabled until the watcher sees valid input.
        initPage();
        initTitleBar();
        bindViews();
        setListeners();
        disableSubmit();

    }

    @Override
    public void onClick(View v) {
        // Only the submit button uses this listener, and its event is reported before the request
        // starts.
        if (v.getId() == R.id.Button_Submit) {
            reportPageEvent(EventCode.E486.name());
            submit();
        }
        ViewClickTracker.getInstance().onViewClick(v);
    }

    public final void initPage() {
        setPageName(PageCode.P174.name());
        reportPageEvent(PageCode.P174.name());
    }

    public final void bindViews() {
        mobileInput = (EditText) findViewById(R.id.EditText_Mobile);
        verifyCodeInput = (EditText) findViewById(R.id.EditText_Verify);
        submitButton = (Button) findViewById(R.id.Button_Submit);
        sendCodeButton = (CountButton) findViewById(R.id.Button_Send_Sms_Code);
    }

    public final void setListeners() {
        submitButton.setOnClickListener(this);
        mobileInput.addTextChangedListener(textWatcher);
        verifyCodeInput.addTextChangedListener(textWatcher);
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportPageEvent(EventCode.E485.name());
                // Uses the cached validity rather than checking the text again. An invalid number
                // shows a toast and sends nothing.
                if (mobileValid) {
                    String mobile = mobileInput.getText().toString();
                    sendSmsCode(mobile);
                } else {
                    showToast(R.string.u51_user_mobile_check);
                }
                ViewClickTracker.getInstance().onViewClick(v);
            }
        });
        mobileInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    reportPageEvent(EventCode.E483.name());
                }
            }
        });
        verifyCodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    reportPageEvent(EventCode.E484.name());
                }
            }
        });
    }

    public final void initTitleBar() {
        titleLayout = (U51TitleLayout) findViewById(R.id.title_layout);
        titleLayout.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ViewClickTracker.getInstance().onViewClick(v);
            }
        });
    }

    public final void disableSubmit() {
        submitButton.setEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void sendSmsCode(String mobile) {
        // The argument 3 is passed unchanged to the SMS request. When a result arrives, the send
        // button counts down from 60, a success toast shows and focus moves to the code field.
        new SmsCodeRequest(mobile, 3).sendSmsCode2()
                .compose(new ErrorHandlingTransformer<>(
                        asUserCenterView()))
                .subscribe(new ProgressSubscriber<ApiResponse>(
                        getActivity(),
                        R.string.u51_user_sms_loading) {
                    @Override
                    public void onResult(ApiResponse body) {
                        // Guards against the button being unset when the result arrives.
                        if (sendCodeButton != null) {
                            sendCodeButton.beginCountdown(60);
                        }
                        showToast(R.string.u51_user_sms_send_success);
                        verifyCodeInput.requestFocus();
                    }
                });
    }

    public final void submit() {
        // Text is read as typed, without trimming. No validity check is repeated here, because the
        // submit button is enabled only by the watcher.
        String mobile = mobileInput.getEditableText().toString();
        String verifyCode = verifyCodeInput.getEditableText().toString();
        submitBind(mobile, verifyCode);
    }

    public final void submitBind(String mobile, String verifyCode) {
        // Form types are tested in the order QQ, Sina, U51, WeChat, and the first match wins. A
        // form that matches none sends nothing.
        if (loginForm == null) {
            return;
        }
        if (loginForm.isLoginQQ()) {
            submitQqBind(ticket, mobile, verifyCode, loginForm);
        } else if (loginForm.isLoginSina()) {
            submitSinaBind(ticket, mobile, verifyCode, loginForm);
        } else if (loginForm.isLoginU51()) {
            submitU51Bind(ticket, mobile, verifyCode, loginForm);
        } else if (loginForm.isLoginWeChat()) {
            submitWeChatBind(ticket, mobile, verifyCode, loginForm);
        }
    }

    /**
     * Each bind variant builds its login request from the form's own credential, adds ticket,
     * mobile and code, shows the submitting string while subscribed and calls clearUserAndExit on
     * a result. The credential is the QQ token, Sina token, user name and password, or WeChat
     * code.
     */
    public final void submitQqBind(String ticket, String mobile, String verifyCode, final LoginFormV2 loginForm) {
        new QqLoginRequest(loginForm.getQQAccessToken()).loginWithCredentials(ticket, mobile, verifyCode)
                .compose(new ErrorHandlingTransformer<>(asUserCenterView()))
                .subscribe(new ProgressSubscriber<LoginBodyBase>(getActivity(), R.string.u51_user_submit_data) {
                    @Override
                    public void onResult(LoginBodyBase body) {
                        clearUserAndExit();
                    }
                });
    }

    public final void submitSinaBind(String ticket, String mobile, String verifyCode, final LoginFormV2 loginForm) {
        new SinaLoginRequest(loginForm.getSinaAccessToken()).loginWithCredentials(ticket, mobile, verifyCode)
                .compose(new ErrorHandlingTransformer<>(asUserCenterView()))
                .subscribe(new ProgressSubscriber<LoginBodyBase>(getActivity(), R.string.u51_user_submit_data) {
                    @Override
                    public void onResult(LoginBodyBase body) {
                        clearUserAndExit();
                    }
                });
    }

    public final void submitU51Bind(String ticket, String mobile, String verifyCode, final LoginFormV2 loginForm) {
        // This is the only variant that needs the form's stored user name and password.
        new LoginRequest(loginForm.getUserName(), loginForm.getPassword()).loginWithCredentials(ticket, mobile, verifyCode)
                .compose(new ErrorHandlingTransformer<>(asUserCenterView()))
                .subscribe(new ProgressSubscriber<LoginBodyBase>(getActivity(), R.string.u51_user_submit_data) {
                    @Override
                    public void onResult(LoginBodyBase body) {
                        clearUserAndExit();
                    }
                });
    }

    public final void submitWeChatBind(String ticket, String mobile, String verifyCode, final LoginFormV2 loginForm) {
        new WeChatLoginRequest(loginForm.getWeChatCode()).loginWithCredentials(ticket, mobile, verifyCode)
                .compose(new ErrorHandlingTransformer<>(asUserCenterView()))
                .subscribe(new ProgressSubscriber<LoginBodyBase>(getActivity(), R.string.u51_user_submit_data) {
                    @Override
                    public void onResult(LoginBodyBase body) {
                        clearUserAndExit();
                    }
                });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the keys that onArgumentsReceived reads.
        outState.putString("ticket", ticket);
        outState.putSerializable("login_form", loginForm);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses, pause and resume are forwarded to the activity tracker after the base class
        // handles them.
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

}
