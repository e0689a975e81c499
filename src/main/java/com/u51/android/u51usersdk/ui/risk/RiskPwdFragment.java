/*
 * Presents a current-password check as one step of a risk verification flow, with a way to reset a
 * forgotten password. On attach, a host activity that implements RiskVerifyListener supplies the
 * risk response whose ticket is sent with the password. A passed check hands a RiskResult holding
 * the typed password back to that host. The forgotten-password link runs an online risk query and,
 * depending on its result code, opens ResetPwdActivity, starts an extra verification through
 * RiskVerifyHelper, or shows the server's message. Those screens report back through
 * onActivityResult, which either closes this page or forwards the result to the helper.
 */
package com.u51.android.u51usersdk.ui.risk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import risk.check.OnlineRiskQuery;
import risk.check.PasswordCheck;
import app.helpers.ToastHelper;
import app.base.ApiResponse;
import app.base.ErrorCallback;
import app.base.ErrorHandlingTransformer;
import app.base.ProgressSubscriber;
import app.tracking2.ViewClickTracker;
import app.json.DialogHelper;
import validation.PasswordField;

import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.base.BaseHttpException;
import com.u51.android.u51usersdk.log.EventCode;
import com.u51.android.u51usersdk.log.PageCode;
import com.u51.android.u51usersdk.model.bean.risk.RiskResult;
import com.u51.android.u51usersdk.model.bean.risk.v2.RiskResponseV2;
import com.u51.android.u51usersdk.ui.pwd.ResetPwdActivity;
import com.u51.android.uikit.widget.U51TitleLayout;
import com.u51.android.widget.EditTextWithClear;

/**
 * Submit clicks arrive through this class's own View.OnClickListener implementation, while the
 * back arrow, forgot link and password field use anonymous listeners.
 */
public class RiskPwdFragment extends RiskVerifyFragment implements View.OnClickListener {

    public U51TitleLayout titleLayout;
    public EditText currPwdEdit;
    public Button submitButton;
    public TextView forgetPwdView;
    /**
     * Set in onAttach only when the host implements RiskVerifyListener; while it is null, a passed
     * password check reports nothing.
     */
    public RiskVerifyListener callback;
    public RiskResponseV2 riskResponse;
    /**
     * Sent with the password in submitPassword; it is empty when the host returned no risk
     * response, and it stays null when the host is not a listener.
     */
    public String ticket;
    /**
     * Created in initRiskHelper and used both for extra verification steps and for activity
     * results that this page does not consume itself.
     */
    public RiskVerifyHelper riskVerifyHelper;


    @Override
    public int getLayoutRes() {
        return R.layout.u51_user_fragment_risk_pwd;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must run first because setListeners and initRiskHelper dereference the bound
        // views; initRiskHelper runs last so the submit button starts disabled.
        bindViews();
        trackPageView();
        setListeners();
        initRiskHelper();
    }

    public final void bindViews() {
        titleLayout = (U51TitleLayout) findView(R.id.title_layout);
        // Cast to EditTextWithClear but stored as a plain EditText, and only EditText methods are
        // used on it afterwards.
        currPwdEdit = (EditTextWithClear) findView(R.id.EditText_Curr_Pwd);
        submitButton = (Button) findView(R.id.Button_Submit);
        forgetPwdView = (TextView) findView(R.id.TextView_Risk_Pwd_Forget);
    }

    public final void trackPageView() {
        // The page name is set before the page event is logged.
        setPageName(PageCode.P165.name());
        logEvent(PageCode.P165.name());
    }

    public final void setListeners() {
        titleLayout.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the page without sending any result to callback.
                closePage();
                ViewClickTracker.getInstance().onViewClick(v);
            }
        });

        forgetPwdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent(EventCode.E463.name());
                startRiskVerification();
                ViewClickTracker.getInstance().onViewClick(v);
            }
        });

        submitButton.setOnClickListener(this);

        currPwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Logs only when the field gains focus, not when it loses it.
                if(hasFocus) {
                    logEvent(EventCode.E461.name());
                }
            }
        });

        currPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-validates the whole text after every edit, so deleting a character can
                // disable submit again; it is enabled only while PasswordField accepts the current
                // contents.
                String pwd = editable.toString();
                PasswordField passwordField = new PasswordField(pwd);
                if(passwordField.isValidPassword()) {
                    submitButton.setEnabled(true);
                }else {
                    submitButton.setEnabled(false);
                }
            }
        });
    }

    public final void initRiskHelper() {
        riskVerifyHelper = new RiskVerifyHelper(this);
        // Disabled at start because no text change has fired yet to validate the field.
        submitButton.setEnabled(false);
    }

    @Override
    public void onAttach(Context context) {
        // onAttach runs before onCreate and onViewCreated, so callback and ticket are ready before
        // any click can happen.
        super.onAttach(context);
        if(context instanceof RiskVerifyListener) {
            callback = (RiskVerifyListener) context;
            riskResponse = callback.getRiskResponse();
            // Falls back to an empty ticket when the host has no risk response.
            ticket = riskResponse != null? riskResponse.getTicket() : "";
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the submit button is registered with this listener, yet every click reaching it is
        // still passed to the tracker.
        if(viewId == R.id.Button_Submit) {
            logEvent(EventCode.E462.name());
            submitPassword();
        }
        ViewClickTracker.getInstance().onViewClick(v);
    }

    // 风控验证
    public void startRiskVerification() {
        //风控查询
        new OnlineRiskQuery(6).query()
                .compose(new ErrorHandlingTransformer<>(getErrorHandlerFor(), new ErrorCallback() {
                    @Override
                    public void onError(BaseHttpException exception) {
                        // A not-bound error shows a dialog instead of a toast; every other failure
                        // shows the exception message as a toast.
                        if(checkNotBindException(exception)) {
                            showNotBindDialog();
                        } else {
                            ToastHelper.showToast(exception.getMessage());
                        }
                    }
                }))
                .subscribe(new ProgressSubscriber<RiskResponseV2>(getActivity(), R.string.u51_user_risk_loading) {
                    @Override
                    public void onResult(RiskResponseV2 riskResponseV2) {
                        // Code 2 needs a further verification through the helper; code 0 goes
                        // straight to the reset screen with the query's own ticket; any other code
                        // shows the server's error message.
                        if(riskResponseV2.getResultCode().intValue() == 2) {
                            riskVerifyHelper.setResultCallback(new RiskVerifyHelper.ResultCallback() {
                                @Override
                                public void onVerified(RiskResult riskResult) {
                                    // Uses the ticket from the completed verification rather than
                                    // the query's, and request code 100 so onActivityResult can
                                    // recognise the reset screen.
                                    Intent intent = new Intent(RiskPwdFragment.this.getActivity(), ResetPwdActivity.class);
                                    intent.putExtra("ticket", riskResult.getTicket());
                                    RiskPwdFragment.this.startActivityForResult(intent, 100);
                                }

                            });
                            riskVerifyHelper.setCancelCallback(new RiskVerifyHelper.CancelCallback() {
                                @Override
                                public void onCancelled() {
                                    // Cancelling the extra verification closes this page as well.
                                    closePage();
                                }
                            });
                            // Both callbacks are set before starting, so they are in place when
                            // the helper reports; the business type matches the value given to
                            // OnlineRiskQuery.
                            riskVerifyHelper.setBusinessType(6);
                            riskVerifyHelper.startVerifyForResult(riskResponseV2);
                        }else if(riskResponseV2.getResultCode().intValue() == 0) {
                            Intent intent = new Intent(RiskPwdFragment.this.getActivity(), ResetPwdActivity.class);
                            intent.putExtra("ticket", riskResponseV2.getTicket());
                            RiskPwdFragment.this.startActivityForResult(intent, 100);
                        }
                        else {
                            ToastHelper.showToast(riskResponseV2.getErrorMsg());
                        }
                    }
                });
    }

    public final boolean checkNotBindException(BaseHttpException exception) {
        // True only when HTTP 400 and error code 1080 occur together; either value alone is
        // treated as an ordinary error.
        return exception.getHttpStatusCode() == 400
                && exception.getErrorCode() == 1080;
    }

    public final void showNotBindDialog() {
        logPage(PageCode.P172.name(), PageCode.P172.name());
        // The OK button has an empty listener, so pressing it only dismisses the dialog and the
        // user stays on this page.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.u51_user_alert)
                .setMessage(R.string.u51_user_risk_pwd_not_bind_return_dialog_msg)
                .setPositiveButton(R.string.u51_user_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .create();
        DialogHelper.show(dialog);
    }

    public final void submitPassword() {
        // Leading and trailing spaces are trimmed before sending, and the same trimmed text
        // becomes the password in the RiskResult.
        final String pwd = currPwdEdit.getText().toString().trim();
        // Failures go only to the shared error handler; the request carries whatever ticket
        // onAttach stored.
        new PasswordCheck(ticket, pwd).check().compose(new ErrorHandlingTransformer<>(getErrorHandlerFor()))
                .subscribe(new ProgressSubscriber<ApiResponse>(getActivity(), R.string.u51_user_risk_loading) {

                    @Override
                    public void onResult(ApiResponse apiResponse) {
                        // Only the password is set on the result; the host decides what happens
                        // next, and without a callback nothing further happens.
                        RiskResult riskResult = new RiskResult();
                        riskResult.setPwd(pwd);
                        if(callback != null) {
                            callback.onRiskResult(riskResult);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the reset screen closes the page; any other request code,
        // or request 100 with a non-OK result, goes to the helper.
        if(requestCode == 100 && resultCode == Activity.RESULT_OK) {
            closePage();
        } else {
            riskVerifyHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }
}
