/*
 * Binds a phone number during password recovery: the user types a number, requests an SMS code,
 * and submits both with the ticket from the arguments. A successful bind goes straight to
 * ForgetPwdLoginActivity when a mobile came in with the arguments; otherwise it first runs an
 * offline risk query and RiskVerifyHelper, whose verified callback opens the same screen. A failed
 * bind reaches ErrorHandler, which for HTTP 409 chooses a dialog by error code. From that dialog
 * it may re-submit with rebind set to 1 or hand off to ForgetAccountNeedBindU51Activity. The
 * ticket, mobile and userId fields are read by all these paths and written to onSaveInstanceState
 * under their argument keys.
 */
package com.u51.android.u51usersdk.ui.pwd.forget;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.base.BaseHttpException;
import com.u51.android.u51usersdk.base.BaseUserCenterActivity;
import com.u51.android.u51usersdk.log.EventCode;
import com.u51.android.u51usersdk.log.PageCode;
import com.u51.android.u51usersdk.model.bean.risk.RiskResult;
import com.u51.android.u51usersdk.model.bean.risk.v2.RiskResponseV2;
import com.u51.android.u51usersdk.ui.risk.RiskVerifyHelper;
import com.u51.android.uikit.widget.U51TitleLayout;
import com.u51.android.widget.CountButton;

import account.BindAccountRequest;

import app.base.ApiResponse;
import app.base.ErrorCallback;
import app.base.ErrorHandlingTransformer;
import app.base.ProgressSubscriber;
import app.base.SimpleTextWatcher;

import app.helpers.DialogStyler;
import app.helpers.LoginPrefs;
import app.helpers.ToastHelper;

import user.sdk.AccountNavigator;

import risk.check.OfflineRiskQuery;

import app.sms.SmsCodeRequest;

import app.tracking2.ActivityTracker;
import app.tracking2.ViewClickTracker;

import com.blankj.utilcode.util.EncodeUtils;

import validation.PhoneField;
import validation.RequiredField;

public class ForgetPwdBindMobileActivity extends BaseUserCenterActivity implements View.OnClickListener {

    public U51TitleLayout titleLayout;

    public EditText mobileInput;

    public EditText verifyCodeInput;

    public Button submitButton;

    public TextView skipView;

    public String ticket;

    public String userId;

    /**
     * This is the mobile received in the arguments, not the typed one. Whether it is empty decides
     * whether the skip link is visible and which path a successful bind takes.
     */
    public String mobile;

    public CountButton countButton;

    public RiskVerifyHelper riskVerifyHelper;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper exists before any request is sent, so startRiskVerify and onActivityResult
        // can use it.
        riskVerifyHelper = new RiskVerifyHelper(this);
        setContentView(R.layout.u51_user_activity_forget_pwd_bind_mobile);

        initTitle();

        initInputs();

        trackPageView();
    }

    public final void trackPageView() {
        // The page name is set before the same code is reported as a page event.
        setPageName(PageCode.P282.name());
        reportPageEvent(PageCode.P282.name());
    }

    /**
     * The watcher is created as a field initializer before onCreate, but its body touches the
     * views only on text changes, by which time initInputs has assigned them.
     */
    public SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            final String mobileText = mobileInput.getText().toString();
            final String verifyCodeText = verifyCodeInput.getText().toString();

            final PhoneField mobile = new PhoneField(mobileText);
            final RequiredField verifyCode = new RequiredField(verifyCodeText);

            // For example, a number that PhoneField rejects disables submit even when a code is
            // present, and a valid number with an empty code also disables it.
            if (mobile.isValidPhone() && verifyCode.isPresent()) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        }
    };

    public final void initInputs() {
        mobileInput = (EditText) findViewById(R.id.EditText_Mobile);
        verifyCodeInput = (EditText) findViewById(R.id.EditText_Verify);
        skipView = (TextView) findViewById(R.id.TextView_Bind_Mobile_Skip);
        countButton = (CountButton) findViewById(R.id.Button_Send_Sms_Code);

        submitButton = (Button) findViewById(R.id.Button_Submit);
        submitButton.setOnClickListener(this);
        // The button starts disabled because the watcher fires only on changes, so untouched empty
        // inputs would otherwise leave it enabled.
        submitButton.setEnabled(false);

        verifyCodeInput.addTextChangedListener(textWatcher);
        mobileInput.addTextChangedListener(textWatcher);
        //加入埋点
        skipView.setOnClickListener(this);
        // The skip link's visibility reads the mobile field once, at the moment initInputs runs.
        skipView.setVisibility(TextUtils.isEmpty(mobile) ? View.GONE : View.VISIBLE);

        mobileInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // These events are reported each time a field gains focus, and nothing is reported
                // when focus is lost.
                if (hasFocus) {
                    reportPageEvent(EventCode.E1018.name());
                }
            }
        });
        verifyCodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    reportPageEvent(EventCode.E1019.name());
                }
            }
        });

        countButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if(v.getId() == R.id.Button_Submit){
            reportPageEvent(EventCode.E1021.name());
            // A first attempt always passes rebind 0; only RetryClickListener calls submitBind
            // with 1.
            submitBind(mobileInput.getText().toString(), verifyCodeInput.getText().toString(), 0);
        } else if(v.getId() == R.id.TextView_Bind_Mobile_Skip){
            reportPageEvent(EventCode.E1022.name());
            // Skip forwards the argument mobile, not the typed number, and leaves this screen open
            // underneath.
            final Intent intent = new Intent(getActivity(), ForgetPwdLoginActivity.class);

            intent.putExtra("mobile", mobile);
            intent.putExtra("ticket", ticket);
            startActivity(intent);
        } else if(v.getId() == R.id.Button_Send_Sms_Code){
            // This local variable shadows the field, so the SMS code is requested for the typed
            // number.
            final String mobile = mobileInput.getText().toString();
            reportPageEvent(EventCode.E1020.name());
            sendSmsCode(mobile);
        }
        ViewClickTracker.getInstance().onViewClick(v);
    }

    public final void initTitle() {
        titleLayout = (U51TitleLayout) findViewById(R.id.title_layout);
        titleLayout.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ViewClickTracker.getInstance().onViewClick(v);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ActivityTracker.getInstance().onKeyEvent(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityTracker.getInstance().onActivityResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityTracker.getInstance().onActivityPause(this);
    }

    @Override
    public void onArgumentsReceived(final Bundle args) {
        super.onArgumentsReceived(args);

        ticket = args.getString("ticket");
        mobile = args.getString("mobile");
        userId = args.getString("userId");
    }

    public final void sendSmsCode(String mobile) {
        final PhoneField mobileCheck = new PhoneField(mobile);

        // An invalid number only shows a toast, so no request is sent and no countdown starts.
        if (!mobileCheck.isValidPhone()) {
            ToastHelper.showToastResId(R.string.u51_user_mobile_check);
            return;
        }

        final SmsCodeRequest request = new SmsCodeRequest(mobile, 2);

        request.sendSmsCode2()
                .compose(new ErrorHandlingTransformer<ApiResponse>(asUserCenterView()))
                .subscribe(new ProgressSubscriber<ApiResponse>(getActivity(), R.string.u51_user_sms_loading) {
                    @Override
                    public void onResult(final ApiResponse apiResponse) {
                        // The 60 countdown starts only after the server accepts the request, and
                        // only if the button was found.
                        if (countButton != null) {
                            countButton.beginCountdown(60);
                        }

                        showMessageRes(R.string.u51_user_sms_send_success);

                        // Moving focus to the code field also fires that field's E1019 focus
                        // event.
                        verifyCodeInput.requestFocus();
                    }
                });
    }

    public void submitBind(final String mobile, String smsCode, int isReBind) {
        // The mobile parameter, not the field, goes into the request; ErrorHandler captures the
        // same mobile and code so a retry or hand-off reuses them.
        final BindAccountRequest request = new BindAccountRequest(mobile, smsCode, ticket);
        request.setBindType(1);
        request.setReBind(isReBind);

        request.submit()
                .compose(new ErrorHandlingTransformer<ApiResponse>(
                        asUserCenterView(),
                        new ErrorHandler(this, mobile, smsCode)))
                .subscribe(new ProgressSubscriber<ApiResponse>(getActivity(), R.string.u51_user_submit_data) {
                    @Override
                    public void onResult(final ApiResponse apiResponse) {
                        // This checks the argument mobile field, while both branches use the typed
                        // parameter. With no argument mobile, the user goes through risk
                        // verification; otherwise the login screen opens directly, and this screen
                        // stays open.
                        if (TextUtils.isEmpty(ForgetPwdBindMobileActivity.this.mobile)) {
                            startRiskVerify(mobile);
                        } else {
                            final Intent intent = new Intent(ForgetPwdBindMobileActivity.this.getActivity(),
                                    ForgetPwdLoginActivity.class);
                            intent.putExtra("mobile", mobile);
                            intent.putExtra("ticket", ticket);
                            startActivity(intent);
                        }
                    }
                });
    }

    public final void startRiskVerify(final String mobile) {
        // The risk query is keyed by the ticket, and its errors go to a transformer given this
        // activity rather than asUserCenterView().
        new OfflineRiskQuery(ticket).query()
                .compose(new ErrorHandlingTransformer<RiskResponseV2>(this))
                .subscribe(new ProgressSubscriber<RiskResponseV2>(this, R.string.u51_user_risk_loading) {
                    @Override
                    public void onResult(RiskResponseV2 riskResponse) {
                        // The callback is registered before verification starts, so a verified
                        // result opens the login screen with the typed mobile.
                        riskVerifyHelper.setResultCallback(new RiskVerifyHelper.ResultCallback() {
                            @Override
                            public void onVerified(RiskResult result) {
                                Intent intent = new Intent(ForgetPwdBindMobileActivity.this.getActivity(),
                                        ForgetPwdLoginActivity.class);
                                intent.putExtra("mobile", mobile);
                                intent.putExtra("ticket", ticket);
                                startActivity(intent);
                            }
                        });
                        // The userId from the arguments is attached to the response before it is
                        // handed to the helper.
                        riskResponse.setUserId(userId);
                        riskVerifyHelper.startVerifyForResult(riskResponse);
                    }
                });
    }

    /**
     * A static nested class keeps an explicit activity reference plus the phone and code of the
     * failed attempt, which its dialog listeners reuse.
     */
    private static class ErrorHandler implements ErrorCallback {
        private final ForgetPwdBindMobileActivity activity;
        private final String verifyCode;
        private final String phone;

        private ErrorHandler(final ForgetPwdBindMobileActivity activity, String phone,
                             String verifyCode) {
            this.activity = activity;
            this.phone = phone;
            this.verifyCode = verifyCode;
        }

        @Override
        public void onError(final BaseHttpException exception) {
            // Any status other than 409 just shows the server message in a toast.
            if (exception.getHttpStatusCode() == 409) {
                // Conflict errors pick a follow-up dialog by their error code
                switch (exception.getErrorCode()) {
                    // 1131 shows an OK-only dialog, and 1132 offers unbinding the typed phone.
                    // 1140 and 1139 both show the bind-confirm dialog with different positive
                    // actions, and any other 409 code falls back to a toast.
                    case 1131:
                        activity.showOkDialog(exception.getMessage());
                        break;
                    case 1132:
                        activity.showUnbindDialog(exception.getMessage(), phone);
                        break;
                    case 1140:
                        activity.showBindConfirmDialog(
                                exception.getMessage(),
                                new GoToBindListener(this)
                        );
                        break;
                    case 1139:
                        activity.showBindConfirmDialog(
                                exception.getMessage(),
                                new RetryClickListener(this)
                        );
                        break;
                    default:
                        ToastHelper.showToast(exception.getMessage());
                }
            } else {
                ToastHelper.showToast(exception.getMessage());
            }
        }

        /**
         * Hands off to ForgetAccountNeedBindU51Activity using exactly the extra keys that screen
         * reads in onArgumentsReceived.
         */
        private static class GoToBindListener implements DialogInterface.OnClickListener {
            private final ErrorHandler errorHandler;

            private GoToBindListener(final ErrorHandler errorHandler) {
                this.errorHandler = errorHandler;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(errorHandler.activity.getActivity(),
                        ForgetAccountNeedBindU51Activity.class);

                intent.putExtra("mobile", errorHandler.phone);
                intent.putExtra("ticket", errorHandler.activity.ticket);
                intent.putExtra("sms_code", errorHandler.verifyCode);

                errorHandler.activity.startActivity(intent);
            }
        }

        private static class RetryClickListener implements DialogInterface.OnClickListener {
            private final ErrorHandler errorHandler;

            private RetryClickListener(final ErrorHandler errorHandler) {
                this.errorHandler = errorHandler;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The retry goes through submitBind again, so a second 409 builds a fresh
                // ErrorHandler and may show another dialog.
                errorHandler.activity.submitBind(errorHandler.phone, errorHandler.verifyCode, 1);
            }
        }

    }

    public final void showBindConfirmDialog(final String text,
                                            final DialogInterface.OnClickListener listener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // The dialog cannot be cancelled, so the user must choose one of its two buttons.
        builder.setCancelable(false);
        builder.setTitle("提醒");
        // Only this dialog HTML-decodes the server message; the unbind and OK dialogs show it raw.
        builder.setMessage(EncodeUtils.htmlDecode(text));
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("绑定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With a null listener the positive button does nothing beyond the dialog's own
                // dismissal.
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
            }
        });

        AlertDialog dialog = builder.create();
        // The style is applied after create and before show.
        DialogStyler.applyDialogStyle(dialog);

        dialog.show();
    }

    public void showUnbindDialog(final String message, final String phone) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.u51_user_go_unbind, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                reportPageEvent(EventCode.E1707.name());
                // The typed phone is saved to LoginPrefs before the unbind flow is launched.
                LoginPrefs.saveMobileChangeTo(phone);
                AccountNavigator.startUnbindMobile(getActivity());
            }
        });
        builder.setNegativeButton(R.string.u51_user_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                reportPageEvent(EventCode.E1708.name());
            }
        });
        builder.create().show();
    }

    public void showOkDialog(final String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setCancelable(false);
        builder.setMessage(message);
        // The OK button does nothing except report E1706.
        builder.setPositiveButton(R.string.u51_user_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                reportPageEvent(EventCode.E1706.name());
            }
        });
        builder.create().show();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys match the ones onArgumentsReceived reads.
        outState.putString("ticket", ticket);
        outState.putString("mobile", mobile);
        outState.putString("userId", userId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to the helper, which decides whether it belongs to a
        // risk verification.
        if (riskVerifyHelper != null) {
            riskVerifyHelper.handleActivityResult(requestCode, resultCode, data);
        }

    }
}
