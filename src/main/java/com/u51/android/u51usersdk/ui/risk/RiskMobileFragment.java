/*
 * Verifies the user's phone with an SMS code tied to the risk ticket, and offers a route for users
 * who can no longer use that phone. onAttach reads the ticket and mobile from the host's response,
 * and onCreate reads the business type and builds a RiskVerifyHelper. onViewCreated then binds the
 * views, fills the label and requests an SMS straight away. A submit tap sends a MobileCheck and
 * passes the code to the host. The invalid-phone link either runs an online risk query for
 * logged-in users, which can chain through the helper into the reset-password or change-mobile
 * screen, or shows a dialog that opens the dialer.
 */
package com.u51.android.u51usersdk.ui.risk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.base.BaseUserCenterActivity;
import com.u51.android.u51usersdk.log.EventCode;
import com.u51.android.u51usersdk.log.PageCode;
import com.u51.android.u51usersdk.model.bean.risk.RiskResult;
import com.u51.android.u51usersdk.model.bean.risk.v2.RiskResponseV2;
import com.u51.android.u51usersdk.ui.mobile.ChangeMobileActivity;
import com.u51.android.u51usersdk.ui.pwd.ResetPwdActivity;
import com.u51.android.uikit.widget.U51TitleLayout;
import com.u51.android.widget.CountButton;
import com.u51.android.widget.EditTextWithClear;
import com.u51.android.widget.RoundButton;

import app.base.ApiResponse;
import app.base.ErrorHandlingTransformer;
import app.base.ProgressSubscriber;
import app.helpers.DialogStyler;
import app.helpers.ToastHelper;
import app.json.DialogHelper;
import app.json.ToastUtil;
import sms.SmsSendResponse;
import user.sdk.UserSession;
import app.sms.TicketSmsRequest;
import app.tracking2.ViewClickTracker;
import risk.check.MobileCheck;
import risk.check.OnlineRiskQuery;
import validation.RequiredField;

public class RiskMobileFragment extends RiskVerifyFragment implements View.OnClickListener {

    public U51TitleLayout titleLayout;
    public EditText smsInput;
    public Button submitButton;
    public CountButton countButton;
    public TextView titleLabel;
    public TextView invalidLabel;

    public String ticket;
    public String mobile;

    /**
     * Stays -1 when the fragment has no arguments or no "key_business_type"; navigateNext has no
     * case for -1, so nothing would be opened.
     */
    public int businessType = -1;
    public RiskVerifyListener callback;
    /**
     * Built in onCreate with this fragment. It runs the extra verification when the online query
     * returns code 2, and it receives the activity results this fragment does not handle itself.
     */
    public RiskVerifyHelper verifyHelper;
    public RiskResponseV2 riskResponse;

    @Override
    public int getLayoutRes() {
        return R.layout.u51_user_fragment_risk_mobile;
    }

    public final void bindViews() {
        titleLayout = (U51TitleLayout) findView(R.id.title_layout);
        titleLabel = (TextView) findView(R.id.TextView_Risk_Mobile_Label);
        smsInput = (EditTextWithClear) findView(R.id.EditText_Verify);
        submitButton = (RoundButton) findView(R.id.Button_Submit);
        invalidLabel = (TextView) findView(R.id.TextView_Risk_Mobile_Invalid);
        countButton = (CountButton) findView(R.id.Button_Send_Sms_Code);
    }

    public final void trackPageView() {
        PageCode pageCode = PageCode.P166;
        setLogTag(pageCode.name());
        logEventWithTag(pageCode.name());
    }

    public final void bindListeners() {
        titleLayout.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithCanceled();
                ViewClickTracker.getInstance().onViewClick(v);
            }
        });
        submitButton.setOnClickListener(this);
        countButton.setOnClickListener(this);
        invalidLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEventWithTag(EventCode.E467.name());
                // Logged-in users get a fresh risk query for this business type; everyone else
                // only sees the dialog.
                if (UserSession.isLoggedIn()) {
                    checkRisk();
                } else {
                    showInvalidMobileDialog();
                }
                ViewClickTracker.getInstance().onViewClick(v);
            }
        });

        // The watcher is a field defined below; it reads smsInput and submitButton only when text
        // changes, by which time bindViews has assigned them.
        smsInput.addTextChangedListener(smsWatcher);

        smsInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    logEventWithTag(EventCode.E464.name());
                }
            }
        });
    }

    public final void initLabel() {
        String label = getString(R.string.u51_user_risk_mobile_label, mobile);
        titleLabel.setText(label);
        // The SMS is requested as soon as the screen appears. The countdown and the focus change
        // happen only when that request succeeds.
        sendSmsCode();
        // Submit stays disabled until the watcher sees a code in the field.
        submitButton.setEnabled(false);
    }

    /**
     * Opens the follow-up screen with the given ticket, using request codes 100 and 101 that
     * onActivityResult checks. For example, businessType 3 opens ChangeMobileActivity for request
     * 101, while -1 or any unlisted value opens nothing.
     */
    public final void navigateNext(int businessType, final String ticket) {
        switch (businessType) {
            // reset password
            case 6:
                Intent pwdIntent = new Intent(getActivity(), ResetPwdActivity.class);
                pwdIntent.putExtra("ticket", ticket);
                startActivityForResult(pwdIntent, 100);
                BaseUserCenterActivity.overrideEnterTransition(getActivity());
                break;

            // change mobile
            case 3:
                Intent mobileIntent = new Intent(getActivity(), ChangeMobileActivity.class);
                mobileIntent.putExtra("ticket", ticket);
                startActivityForResult(mobileIntent, 101);
                BaseUserCenterActivity.overrideEnterTransition(getActivity());
                break;

            default:
                break;
        }

    }

    public final void checkRisk() {
        // Uses the businessType read in onCreate, so without arguments the query is sent with -1;
        // the second argument is the constant 3.
        OnlineRiskQuery query = new OnlineRiskQuery(businessType, 3);
        query.query()
                .compose(new ErrorHandlingTransformer<>(getSubscriptionHost()))
                .subscribe(new ProgressSubscriber<RiskResponseV2>(getActivity(), R.string.u51_user_risk_loading) {
                    @Override
                    public void onResult(RiskResponseV2 data) {
                        int resultCode = data.getResultCode();
                        // 2: further verification needed, 0: already verified
                        if (resultCode == 2) {

                            verifyHelper.setResultCallback(new RiskVerifyHelper.ResultCallback() {
                                @Override
                                public void onVerified(RiskResult result) {
                                    // The ticket produced by the extra verification, not this
                                    // fragment's own ticket, is handed to the next screen.
                                    navigateNext(businessType, result.getTicket());
                                }
                            });

                            verifyHelper.setCancelCallback(new RiskVerifyHelper.CancelCallback() {
                                @Override
                                public void onCancelled() {
                                    // Cancelling the extra verification also ends this step.
                                    finishWithCanceled();
                                }
                            });
                            // The helper is given the whole query response so it can start the
                            // verification that response asks for.
                            verifyHelper.startVerifyForResult(data);
                        } else if (resultCode == 0) {
                            String ticket = data.getTicket();
                            navigateNext(businessType, ticket);

                        } else {
                            // Any other code, such as 1, only shows the server's error message and
                            // leaves the user on this screen.
                            ToastHelper.showToast(data.getErrorMsg());
                        }
                    }
                });
    }

    public final void sendSmsCode() {
        TicketSmsRequest request = new TicketSmsRequest(ticket);
        request.sendSmsByTicket()
                .compose(new ErrorHandlingTransformer<>(getSubscriptionHost()))
                .subscribe(new ProgressSubscriber<SmsSendResponse>(getActivity(), R.string.u51_user_sms_loading) {

                    @Override
                    public void onResult(SmsSendResponse data) {
                        showToast(R.string.u51_user_sms_send_success);
                        // The countdown starts with 60 only after the server accepted the send,
                        // and focus moves to the code field.
                        countButton.beginCountdown(60);
                        smsInput.requestFocus();
                    }
                });
    }

    public final void showInvalidMobileDialog() {
        PageCode pageCode = PageCode.P167;
        // P167 is passed explicitly to logEvent here and in both buttons, instead of the P166 tag
        // set in trackPageView.
        logEvent(pageCode.name(), pageCode.name());
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.u51_user_alert)
                .setMessage(R.string.u51_user_risk_mobile_invalid_dialog_msg)
                .setNegativeButton(R.string.u51_user_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logEvent(PageCode.P167.name(), EventCode.E468.name());
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.u51_user_risk_mobile_find, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logEvent(PageCode.P167.name(), EventCode.E469.name());
                        // ACTION_DIAL only opens the dialer with the number filled in.
                        // startActivity throws when no app can handle the intent, and the catch
                        // turns that into an error toast.
                        try {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:4000000000");
                            intent.setData(data);
                            startActivity(intent);
                        } catch (Exception e) {
                            ToastUtil.showToast(getActivity(), R.string.u51_user_phone_error);
                        }
                    }
                })
                .create();

        // The style is applied to the created dialog before DialogHelper shows it.
        DialogStyler.applyDialogStyle(dialog);
        DialogHelper.show(dialog);
    }

    public final void submitSmsCode() {
        // Trimmed before sending, so " 123456 " is checked and reported as "123456".
        final String smsCode = smsInput.getText().toString().trim();
        MobileCheck check = new MobileCheck(ticket, smsCode);
        check.check()
                .compose(new ErrorHandlingTransformer<>(getSubscriptionHost()))
                .subscribe(new ProgressSubscriber<ApiResponse>(getActivity(), R.string.u51_user_risk_loading) {
                    @Override
                    public void onResult(ApiResponse data) {
                        RiskResult result = new RiskResult();
                        result.setSmsCode(smsCode);
                        // onDestroy sets callback to null, so a response that arrives after
                        // destruction is not passed to the host.
                        if (callback != null) {
                            callback.onRiskResult(result);
                        }
                    }
                });
    }

    public TextWatcher smsWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String smsCode = smsInput.getText().toString();
            // Re-evaluated on every edit, so clearing the field disables submit again.
            if (new RequiredField(smsCode).isPresent()) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key falls back to -1, the same as the field default.
            businessType = getArguments().getInt("key_business_type", -1);
        }
        // Created before the views exist, so both the invalid-label handler and onActivityResult
        // can rely on it.
        verifyHelper = new RiskVerifyHelper(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        trackPageView();
        bindViews();
        bindListeners();
        initLabel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from reset-password (100) or change-mobile (101) ends this step
        // through finishWithCanceled instead of reporting a RiskResult. Every other result, such
        // as request 100 with RESULT_CANCELED, goes to the helper.
        if ((requestCode == 100 || requestCode == 101)
                && resultCode == Activity.RESULT_OK) {
            finishWithCanceled();
        } else if (verifyHelper != null) {
            verifyHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof RiskVerifyListener) {
            callback = (RiskVerifyListener) context;
            riskResponse = callback.getRiskResponse();
            ticket = riskResponse != null ? riskResponse.getTicket() : "";
            // Formatted into the label in initLabel; an empty string when the host gave no
            // response.
            mobile = riskResponse != null ? riskResponse.getMobile() : "";
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that late SMS-check responses do not reach a host this fragment has already
        // left.
        callback = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Submit sends the typed code. The send button requests a new SMS, and a successful
        // request restarts the countdown.
        if (id == R.id.Button_Submit) {
            logEventWithTag(EventCode.E466.name());
            submitSmsCode();
        } else if (id == R.id.Button_Send_Sms_Code) {
            logEventWithTag(EventCode.E465.name());
            sendSmsCode();
        }
        ViewClickTracker.getInstance().onViewClick(v);
    }
}
