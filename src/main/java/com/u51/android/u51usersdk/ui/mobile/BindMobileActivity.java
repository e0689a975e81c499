/*
 * Lets a signed-in user attach a mobile number by entering the number, an SMS verification code
 * and, when the session has no password yet, a new password. onCreate reads whether a password is
 * needed, builds and wires the views, and starts with submit disabled. One shared TextWatcher then
 * re-checks every input on each edit, toggles the submit button and caches the phone check that
 * the send-code button reads. Submitting builds a ResetPasswordBody and hands it to a new
 * BindMobileFlow, whose result stream passes through ErrorHandlingTransformer and a
 * ProgressSubscriber; conflict errors open dialogs or a toast, and success finishes the screen.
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
import android.widget.LinearLayout;
import android.widget.TextView;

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
import flow.BindMobileFlow;
import app.helpers.LoginPrefs;
import app.helpers.ToastHelper;
import model.ResetPasswordBody;
import model.TokenResult;
import app.base.ApiResponse;
import app.base.ErrorCallback;
import app.base.ErrorHandlingTransformer;
import app.base.ProgressSubscriber;
import app.sms.SmsCodeRequest;
import app.tracking2.ActivityTracker;
import app.tracking2.ViewClickTracker;
import validation.PasswordField;
import validation.PhoneField;
import validation.RequiredField;

//绑定手机
public class BindMobileActivity extends BaseUserCenterActivity implements View.OnClickListener
{
    /**
     * View references filled in by bindViews; they stay null until then, so the watcher and
     * listeners that use them must not be wired or fired earlier.
     */
    public EditText mobileInput, verifyCodeInput, passwordInput;
    public Button submitButton;
    public CountButton sendCodeButton;
    public U51TitleLayout titleLayout;
    public LinearLayout passwordSpaceLayout;
    public View passwordSpaceSplit;
    public TextView bindTipView;
    /**
     * Last phone check done by inputWatcher; it stays false until the first edit, so tapping
     * send-code on an untouched form shows the check message instead of requesting a code.
     */
    public boolean mobileValid;
    /**
     * Set once in onCreate from UserSession; it drives both the password row's visibility and
     * whether inputWatcher validates the password at all.
     */
    public boolean passwordRequired;
    /**
     * Attached to all three inputs, so an edit in any one field re-validates the whole form rather
     * than only the field that changed.
     */
    public TextWatcher inputWatcher = new TextWatcher()
    {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,int count)
        {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,int after)
        {
        }

        //在这里完成验证
        @Override
        public void afterTextChanged(Editable s)
        {
            // Reads each field afresh instead of using s, because s holds only the field that was
            // just edited.
            String mobile = mobileInput.getText().toString();
            String verifyCode = verifyCodeInput.getText().toString();
            PhoneField phoneField = new PhoneField(mobile);
            RequiredField requiredField = new RequiredField(verifyCode);
            mobileValid = phoneField.isValidPhone();

            // Starts true so that, when no password is required, the hidden password field never
            // blocks submit; e.g. passwordRequired false, a valid number and code "1234" enables
            // the button.
            boolean passwordValid = true;
            if (passwordRequired)
            {
                String password = passwordInput.getText().toString();
                PasswordField passwordField = new PasswordField(password);
                passwordValid = passwordField.isValidPassword();
            }
            // All three checks must pass; a later edit that fails any of them, such as clearing
            // the code, disables the button again.
            if (phoneField.isValidPhone() && passwordValid && requiredField.isPresent())
            {
                submitButton.setEnabled(true);
            }
            else
            {
                submitButton.setEnabled(false);
            }
        }
    };

    @Override
    public void onArgumentsReceived(Bundle arguments)
    {
        // No arguments needed
    }

    @Override
    public void onUriReceived(Uri uri)
    {
        // No actions needed
    }

    @Override
    public void onClick(View v)
    {
        // Only the submit button is registered with this listener, yet the click tracker below
        // runs for whatever view arrives.
        if (v.getId() == R.id.Button_Submit)
        {
            submitForm();
            // Reported on every submit tap, after submitForm has started the bind, whatever its
            // outcome.
            reportPageEvent(EventCode.UC155.name());
        }
        ViewClickTracker.getInstance().onViewClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Computed before any view is built because initViewState and inputWatcher both read it.
        passwordRequired = !UserSession.hasPassword();
        trackPageView();
        // The layout must be set before setupTitle and bindViews look up views, and bindViews must
        // precede setupListeners and initViewState, which dereference the fields it fills.
        setContentView(R.layout.u51_user_activity_bind_mobile);
        setupTitle();
        bindViews();
        setupListeners();
        initViewState();
    }

    @Override
    public void onSaveInstanceState(Bundle out)
    {
        super.onSaveInstanceState(out);
    }

    public final void trackPageView()
    {
        // Page name is set first, then the page-view event is reported.
        setPageName(PageCode.U006.name());
        reportPageEvent(EventCode.UC150.name());
    }

    public final void setupTitle()
    {
        titleLayout = (U51TitleLayout) findViewById(R.id.title_layout);
        // The title's left action closes the screen without any result handling, then records the
        // click.
        titleLayout.setOnLeftClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
                ViewClickTracker.getInstance().onViewClick(v);
            }
        });
    }

    public final void bindViews()
    {
        mobileInput = (EditText) findViewById(R.id.EditText_Mobile);
        verifyCodeInput = (EditText) findViewById(R.id.EditText_Verify);
        passwordInput = (EditText) findViewById(R.id.EditText_Password);
        submitButton = (Button) findViewById(R.id.Button_Submit);
        sendCodeButton = (CountButton) findViewById(R.id.Button_Send_Sms_Code);
        passwordSpaceLayout = (LinearLayout) findViewById(R.id.LinearLayout_Password_Space);
        passwordSpaceSplit = findViewById(R.id.LinearLayout_Password_Space_Split);
        bindTipView = (TextView) findViewById(R.id.TextView_Bind_Mobile_Tip);
    }

    public final void setupListeners()
    {
        submitButton.setOnClickListener(this);
        mobileInput.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // Gaining focus reports a plain page event; losing focus reports a validation
                // event carrying the number typed so far.
                if (hasFocus)
                    reportPageEvent(EventCode.UC151.name());
                else
                    reportValidEvent(EventCode.UC1510.name(), mobileInput.getText().toString());
            }
        });

        verifyCodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                    reportPageEvent(EventCode.UC152.name());
            }
        });

        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                    reportPageEvent(EventCode.UC154.name());
            }
        });

        mobileInput.addTextChangedListener(inputWatcher);
        passwordInput.addTextChangedListener(inputWatcher);
        verifyCodeInput.addTextChangedListener(inputWatcher);
        sendCodeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                reportPageEvent(EventCode.UC153.name());
                // Uses the flag cached by inputWatcher rather than validating the number again
                // here.
                if (mobileValid)
                {
                    String mobile = mobileInput.getText().toString();
                    requestSmsCode(mobile);
                }
                else
                {
                    // With an invalid number no request is sent; only the mobile-check message is
                    // shown through the title.
                    setTitleById(R.string.u51_user_mobile_check);
                }
                ViewClickTracker.getInstance().onViewClick(v);
            }
        });
    }

    public final void initViewState()
    {
        // Submit starts disabled; only inputWatcher turns it on.
        submitButton.setEnabled(false);
        // Password row and its divider appear together, only when the session has no password.
        passwordSpaceLayout.setVisibility(passwordRequired ? View.VISIBLE : View.GONE);
        passwordSpaceSplit.setVisibility(passwordRequired ? View.VISIBLE : View.GONE);
        bindTipView.setVisibility(View.VISIBLE);
    }

    public final void submitForm()
    {
        String mobile = mobileInput.getEditableText().toString();
        String verifyCode = verifyCodeInput.getEditableText().toString();
        // The password field is read even when its row is hidden, so its current text is put into
        // the body either way.
        String password = passwordInput.getEditableText().toString();
        final ResetPasswordBody body = new ResetPasswordBody();
        body.setMobile(mobile);
        body.setNewPassword(password);
        body.setVerifyCode(verifyCode);

        // With the flag on, two extra body fields are set before the same doBind call; with it off
        // the body goes out without them.
        if (FeatureFlags.isBindOptimizeEnabled())
        {
            body.setBindOperation(0);
            body.setBindOptimized(1);
            doBind(body);
        }
        else
        {
            doBind(body);
        }
    }

    /**
     * Each call creates a new flow for one attempt; both retry listeners call doBind again with
     * the same body, so a retry starts a fresh flow and request with unchanged input.
     */
    public final void doBind(final ResetPasswordBody body)
    {
        final BindMobileFlow flow = new BindMobileFlow(body, this);
        flow.attachView(this);
        flow.setBindSubmitListener(new BindU51Dialog.BindSubmitListener()
        {
            @Override
            public void onSubmit(String user, String password)
            {
                doBind(body);
            }
        });
        flow.setOnBindListener(new OnBindListener()
        {
            @Override
            public void onBind()
            {
                doBind(body);
            }
        });

        flow.bindMobile().
                compose(new ErrorHandlingTransformer<>(asUserCenterView(),
                        new ErrorCallback()
                        {
                            @Override
                            public void onError(BaseHttpException e)
                            {
                                // Only HTTP 409 responses are sorted here by error code: 1131
                                // opens a blocking error dialog, 1132 offers to unbind the number,
                                // any other code shows a toast. Every non-409 error is left to the
                                // flow's own handler.
                                if (e.getHttpStatusCode() == 409)
                                {
                                    switch (e.getErrorCode())
                                    {
                                        case 1131:
                                            showErrorDialog(e.getMessage());
                                            break;
                                        case 1132:
                                            // Passes the number that was submitted so the dialog
                                            // can store it for the unbind screen.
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
                    // Runs only after a token result arrives; finishOk ends the screen and the
                    // success message is then shown.
                    @Override
                    public void onResult(TokenResult result)
                    {
                        finishOk();
                        setTitleById(R.string.u51_user_bind_mobile_success);
                    }
                });
    }

    public void requestSmsCode(String mobile)
    {
        // A new request is built on each tap with the number current at that moment.
        final SmsCodeRequest request = new SmsCodeRequest(mobile, 3);
        request.sendSmsCode2().
                compose(new ErrorHandlingTransformer<ApiResponse>(asUserCenterView())).
                subscribe(new ProgressSubscriber<ApiResponse>(getActivity(), R.string.u51_user_sms_loading)
                {
                    @Override
                    public void onResult(ApiResponse apiResponse)
                    {
                        // Guards against the countdown button reference being null when the result
                        // arrives.
                        if (sendCodeButton != null)
                        {
                            // The countdown starts only after the server accepted the send; focus
                            // then moves to the code field.
                            sendCodeButton.beginCountdown(60);
                        }
                        setTitleById(R.string.u51_user_sms_send_success);
                        verifyCodeInput.requestFocus();
                    }

                });
    }

    /**
     * Non-cancelable, so the user must pick one button; go-unbind reports, stores the number and
     * opens the unbind screen, while cancel only reports an event.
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
                reportPageEvent(EventCode.E1772.name());
                // The number is saved before the unbind screen is opened.
                LoginPrefs.saveMobileChangeTo(mobile);
                AccountNavigator.openUnbindMobile(activity);
            }
        });

        alertDialog.setNegativeButton(R.string.u51_user_cancel, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                reportPageEvent(EventCode.E1773.name());
            }
        });
        alertDialog.create().show();
    }

    /**
     * Non-cancelable message dialog whose single button only reports an event and closes it.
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
                reportPageEvent(EventCode.E1771.name());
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
    public void onResume()
    {
        super.onResume();
        // Tracker hooks run after the base lifecycle call.
        ActivityTracker.getInstance().onActivityResume(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        ActivityTracker.getInstance().onActivityPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The key is passed to the tracker first; the default handling and its return value are
        // left unchanged.
        ActivityTracker.getInstance().onKeyEvent(keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
