/*
 * Lets a user replace the bound mobile number: the screen takes a ticket from its launch
 * arguments, and the user enters the new number and an SMS verification code. A shared TextWatcher
 * re-validates both inputs on each edit, enables submit and caches the phone check used by the
 * send-code button. Submitting builds a ModifyMobileVerifyBody carrying the ticket and passes it
 * to a new ChangeMobileFlow; its result stream goes through ErrorHandlingTransformer, which sends
 * HTTP 409 codes to dialogs or a toast, and a ProgressSubscriber. On success the screen finishes
 * unless UserSession reports the mobile invalid, in which case a dialog leads to the unbind
 * screen.
 */
package com.u51.android.u51usersdk.ui.mobile;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog.Builder;

import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.base.BaseHttpException;
import com.u51.android.u51usersdk.base.BaseUserCenterActivity;
import com.u51.android.u51usersdk.log.EventCode;
import com.u51.android.u51usersdk.log.PageCode;
import com.u51.android.uikit.widget.U51TitleLayout;
import com.u51.android.widget.CountButton;

import user.sdk.AccountNavigator;
import user.sdk.FeatureFlags;
import user.sdk.UserSession;
import app.account.bind.BindHelper.OnBindListener;
import flow.ChangeMobileFlow;
import app.helpers.LoginPrefs;
import app.helpers.ToastHelper;
import model.ModifyMobileVerifyBody;
import model.TokenResult;
import app.base.ApiResponse;
import app.base.ErrorCallback;
import app.base.ErrorHandlingTransformer;
import app.base.ProgressSubscriber;
import app.sms.SmsCodeRequest;
import app.tracking2.ActivityTracker;
import app.tracking2.ViewClickTracker;
import validation.PhoneField;
import validation.RequiredField;

/**
 * Change user's phone.
 *
 */
public class ChangeMobileActivity extends BaseUserCenterActivity implements View.OnClickListener
{
    /**
     * Read from the launch arguments, written into saved state, and sent with every change
     * request; it is null when the arguments lack the key, since Bundle.getString returns null for
     * a missing key.
     */
    public String ticket;
    public EditText   mobileInput, verifyCodeInput;
    public Button submitButton;
    public CountButton sendCodeButton;
    public U51TitleLayout titleLayout;
    /**
     * Last phone check from inputWatcher; false until the first edit, so send-code on an untouched
     * form only shows the check message.
     */
    public boolean mobileValid;

    /**
     * Shared by both inputs, so either edit re-validates the number and the code together.
     */
    public TextWatcher inputWatcher= new TextWatcher()
    {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        //在这里完成验证
        @Override
        public void afterTextChanged(Editable s)
        {
            String mobile = mobileInput.getText().toString();
            String verifyCode = verifyCodeInput.getText().toString();
            PhoneField phoneField = new PhoneField(mobile);
            RequiredField requiredField = new RequiredField(verifyCode);

            // Cached here so the send-code listener needs no second validation.
            mobileValid=phoneField.isValidPhone();

            // Both the phone check and a present code are needed; this screen asks for no
            // password.
            if (phoneField.isValidPhone()&&requiredField.isPresent())
            {

                    submitButton.setEnabled(true);

            }
            else{
                submitButton.setEnabled(false);
            }
        }
    };

    @Override
    public void onArgumentsReceived(Bundle arguments)
    {
        // Stores the ticket under the same key that onSaveInstanceState writes.
        ticket  = arguments.getString("ticket");
    }

    @Override
    public void onUriReceived(Uri uri)
    {

    }
    @Override
    public void onClick(View v)
    {

        // Only the submit button uses this listener; the click tracker still runs for any view
        // passed in.
        if (v.getId() == R.id.Button_Submit)
        {
            submitForm();

        }
        ViewClickTracker.getInstance().onViewClick(v);
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The layout must be set before setupTitle and bindViews look up views; bindViews must run
        // before setupListeners and initViewState use the fields.
        setContentView(R.layout.u51_user_activity_risk_change_mobile);
        trackPageView();
        setupTitle();
        bindViews();
        setupListeners();
        initViewState();
    }

    @Override
    public void onSaveInstanceState(Bundle out)
    {
        super.onSaveInstanceState(out);
        // Saves the ticket under the key onArgumentsReceived reads.
        out.putString("ticket", ticket);
    }

    public final void trackPageView() {
        // The same page code serves as the page name and as the reported page event.
        PageCode pageCode = PageCode.P171;
        setPageName(pageCode.name());
        reportPageEvent(pageCode.name());
    }



    public final void setupTitle() {
        titleLayout = (U51TitleLayout) findViewById(R.id.title_layout);
        titleLayout.setOnLeftClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Left title action closes the screen without any result handling.
                finish();
                ViewClickTracker.getInstance().onViewClick(v);
            }
        });
    }

    public final void bindViews()
    {
        mobileInput = (EditText)findViewById(R.id.EditText_Mobile);
        verifyCodeInput = (EditText)findViewById(R.id.EditText_Verify);
        submitButton= (Button)findViewById(R.id.Button_Submit);
        sendCodeButton = (CountButton)findViewById(R.id.Button_Send_Sms_Code);
    }

    public final void setupListeners()
    {
        submitButton.setOnClickListener(this);
        mobileInput.addTextChangedListener(inputWatcher);

        verifyCodeInput.addTextChangedListener(inputWatcher);

        sendCodeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Relies on the cached flag; an invalid or untouched number gets only the check
                // message and sends no request.
                if (mobileValid)
                {
                    String mobile = mobileInput.getText().toString();
                    requestSmsCode(mobile);
                }
                else
                {
                    setTitleById(R.string.u51_user_mobile_check);
                }
                ViewClickTracker.getInstance().onViewClick(v);
            }
        });
    }

    public final void initViewState()
    {
        submitButton.setEnabled(false);
        // The mobile focus listener is registered here instead of in setupListeners, and reports
        // only when focus is lost, with the number typed so far.
        mobileInput.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (!hasFocus)
                {
                    reportValidEvent(EventCode.E4770.name(), mobileInput.getText().toString());
                }
            }
        });
    }

    public final void submitForm() {

        String mobile=mobileInput.getEditableText().toString();
        String verifyCode=verifyCodeInput.getEditableText().toString();

        final ModifyMobileVerifyBody body = new ModifyMobileVerifyBody();
        body.setMobile(mobile);
        body.setVerifyCode(verifyCode);
        // The ticket from the arguments goes with the number and code in every request.
        body.setTicket(ticket);

        // With the flag on, two extra body fields are set before the same doChangeBind call; with
        // it off they are left unset.
        if (FeatureFlags.isBindOptimizeEnabled())
        {
            body.setBindOptimized(1);
            body.setBindOperation(0);
            doChangeBind(body);
        }
        else
        {
            doChangeBind(body);
        }
    }

    /**
     * Creates a new flow for each attempt; both retry listeners re-run doChangeBind with the same
     * body, ticket included, so a retry sends unchanged input.
     */
    public final void doChangeBind(final ModifyMobileVerifyBody body)
    {
        final ChangeMobileFlow flow = new ChangeMobileFlow(body);
        flow.attachView(this);
        flow.setBindSubmitListener(new BindU51Dialog.BindSubmitListener()
        {
            @Override
            public void onSubmit(String user, String password)
            {
                doChangeBind(body);
            }
        });
        flow.setOnBindListener(new OnBindListener()
        {
            @Override
            public void onBind()
            {
                doChangeBind(body);
            }
        });

        flow.changeMobile().
            compose(new ErrorHandlingTransformer<>(asUserCenterView(),
                    new ErrorCallback()
                    {
                        @Override
                        public void onError(BaseHttpException e)
                        {
                            // HTTP 409 errors are sorted by code: 1131 opens a blocking error
                            // dialog, 1132 offers to unbind the submitted number, other codes show
                            // a toast; all other statuses go to the flow's handler.
                            if (e.getHttpStatusCode() == 409)
                            {
                                switch (e.getErrorCode())
                                {
                                    case 1131:
                                        showErrorDialog(e.getMessage());
                                        break;
                                    case 1132:
                                        showUnbindDialog(e.getMessage(), body.getMobile());
                                        break;
                                    default:
                                        ToastHelper.showToast(e.getMessage());
                                        break;
                                }
                            }
                            else
                            {
                                flow.handleError(e);
                            }
                        }
                    })).
            subscribe(new ProgressSubscriber<TokenResult>(getActivity(), R.string.u51_user_submit_data)
            {
                @Override
                public void onResult(TokenResult result)
                {
                    // After a token result, the screen stays open with a dialog if the session
                    // marks the mobile invalid; otherwise it finishes and shows the success
                    // message.
                    if (UserSession.isMobileInvalid())
                    {
                        showMobileInvalidDialog();
                    }
                    else
                    {
                        finishOk();
                        setTitleById(R.string.u51_user_bind_mobile_success);
                    }
                }
            });
    }

    public void requestSmsCode(String mobile)
    {
        // A new request is built on each tap with the number current at that moment.
        SmsCodeRequest request = new SmsCodeRequest(mobile, 3);
        request.sendSmsCode2().
                compose(new ErrorHandlingTransformer<ApiResponse>(asUserCenterView())).
                subscribe(new ProgressSubscriber<ApiResponse>(getActivity(), R.string.u51_user_sms_loading)
                {
                    @Override
                    public void onResult(ApiResponse result)
                    {
                        // Guards the countdown button before starting its count from 60; the
                        // success message and focus on the code field follow.
                        if (sendCodeButton != null)
                        {
                            sendCodeButton.beginCountdown(60);
                        }
                        setTitleById(R.string.u51_user_sms_send_success);
                        verifyCodeInput.requestFocus();
                    }

                });
    }

    /**
     * Non-cancelable: go-unbind reports, stores the number and opens the unbind screen; cancel
     * only reports an event.
     */
    public void showUnbindDialog(String msg, final String mobile)
    {
        Builder alertDialog = new Builder(getActivity());
        alertDialog.setCancelable(false);
        alertDialog.setMessage(msg);
        alertDialog.setPositiveButton(R.string.u51_user_go_unbind, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                reportPageEvent(EventCode.E1702.name());
                LoginPrefs.saveMobileChangeTo(mobile);
                AccountNavigator.openUnbindMobile(activity);
            }
        });

        alertDialog.setNegativeButton(R.string.u51_user_cancel, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                reportPageEvent(EventCode.E1703.name());
            }
        });
        alertDialog.create().show();
    }

    /**
     * Built with this rather than getActivity and left cancelable; OK opens the unbind screen
     * without reporting any event.
     */
    public final void showMobileInvalidDialog() {
        Builder alertDialog = new Builder(this);
        alertDialog.setTitle(R.string.u51_user_alert);
        alertDialog.setMessage(R.string.u51_user_mobile_invalid);
        alertDialog.setPositiveButton(R.string.u51_user_ok, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                AccountNavigator.openUnbindMobile(activity);
            }
        });
        alertDialog.create().show();
    }

    /**
     * Non-cancelable message dialog whose single button only reports an event.
     */
    public void showErrorDialog(final String msg)
    {
        Builder alertDialog = new Builder(getActivity());
        alertDialog.setCancelable(false);
        alertDialog.setMessage(msg);
        alertDialog.setPositiveButton(R.string.u51_user_ok, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                reportPageEvent(EventCode.E1701.name());
            }
        });
        alertDialog.create().show();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Tracker hooks run after the base lifecycle call.
        ActivityTracker.getInstance().onActivityResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityTracker.getInstance().onActivityPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key goes to the tracker first; the default handling and its return value are left
        // unchanged.
        ActivityTracker.getInstance().onKeyEvent(keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
