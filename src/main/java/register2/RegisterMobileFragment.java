/*
 * Screen for entering a mobile number and an SMS code to register. onCreate reads an optional
 * initial number from the arguments, and onViewCreated then binds views, attaches listeners,
 * prefills the form and creates the presenters. The register button is enabled only while
 * LoginFormValidator accepts both fields. The send-code and register clicks hand the raw text to
 * the SMS and register presenters, which get this fragment as their view. Their outcomes return
 * through the view methods: a verified number goes to the host's RegisterListener, and an
 * already-registered number gets a dialog offering quick login through LoginSmsPresenter.
 */
package register2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.log.EventCode;
import com.u51.android.u51usersdk.log.PageCode;
import com.u51.android.u51usersdk.ui.layout.U51UserAgreementLayout;
import com.u51.android.u51usersdk.ui.risk.RiskVerifyHost;
import com.u51.android.uikit.widget.U51TitleLayout;
import com.u51.android.widget.CountButton;
import com.u51.loggerkit.microlog.platform.LoggerPlat;

import app.appctx.LoggerManager;
import app.base.BaseFragment;
import app.base.SimpleTextWatcher;
import app.helpers.DialogStyler;
import app.login.ui.LoginSmsPresenter;
import app.model.LoginCancelEvent;
import app.tracking2.ViewClickTracker;
import com.u51.android.eventbus.EventBus;
import register.RegisterActions;
import register.RegisterListener;
import register.RegisterView2;
import risk.RiskActivityHost;
import risk.RiskPhoneCallback;
import sms.SmsCallback;
import sms.SmsPresenter;
import sms.SmsView;
import validation.LoginFormValidator;

/**
 * Implements several view and host interfaces so that one fragment instance can be passed to every
 * presenter created in initPresenters.
 */
public class RegisterMobileFragment extends BaseFragment implements View.OnClickListener, RegisterView2, SmsView, RiskVerifyHost, RiskActivityHost {

    //外部接口
    public RegisterListener registerListener;

    //视图
    public U51TitleLayout titleLayout;
    public EditText mobileInput;
    public EditText verifyCodeInput;
    public Button registerButton;
    public CountButton sendCodeButton;

    //控制
    public RegisterActions registerPresenter;
    /**
     * Typed as SmsCallback but holds an SmsPresenter; the send button calls it through onResult.
     */
    public SmsCallback smsPresenter;
    /**
     * A LoginSmsPresenter that receives this fragment for both of its constructor arguments.
     */
    public RiskPhoneCallback quickLoginPresenter;

    /**
     * Holds the "key_init_mobile" argument, or null when the argument is absent.
     */
    public String initMobile;

    @Override
    public int getLayoutRes() {
        return R.layout.u51_user_fragment_register_set_mobile;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set only when the host activity implements the listener; otherwise it stays null and
        // onRegisterSucceeded does nothing.
        if (context instanceof RegisterListener){
            registerListener = (RegisterListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so that later presenter callbacks do not reach the old activity.
        registerListener = null;
    }

    /**
     * Must run before bindClickListeners and setupViews, which dereference these fields.
     */
    public final void bindViews(){
        titleLayout = (U51TitleLayout) findView(R.id.title_layout);
        mobileInput = (EditText) findView(R.id.EditText_Mobile);
        verifyCodeInput = (EditText) findView(R.id.EditText_Verify);
        registerButton = (Button) findView(R.id.Button_Register);
        sendCodeButton = (CountButton) findView(R.id.Button_Send_Sms_Code);
    }

    public final void bindClickListeners(){
        registerButton.setOnClickListener(this);
        titleLayout.setOnLeftClickListener(this);
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                logEvent(EventCode.UC022.name());
                // Passes 1 and the mobile text exactly as typed, untrimmed and unchecked here.
                smsPresenter.onResult(1, mobileInput.getText().toString());
                ViewClickTracker.getInstance().onViewClick(v);
            }
        });

        U51UserAgreementLayout layout = (U51UserAgreementLayout) findView(R.id.U51UserAgreementLayout);
        layout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // AdapterView positions start at 0 and the expression adds as integers before
                // converting to a string, so position 0 logs "1".
                LoggerManager.getInstance().logEventFull(LoggerPlat.DEFAULT, getLogTag(), EventCode.UC025.name(), position + 1 + "", "", "");
            }
        });
    }

    /**
     * Created after the listeners are attached; the listeners read these fields only when invoked,
     * which happens after onViewCreated returns.
     */
    public final void initPresenters(){
        registerPresenter = new RegisterPresenter(this);
        quickLoginPresenter = new LoginSmsPresenter(this,this);
        smsPresenter = new SmsPresenter(this);
    }

    public final void setupViews(){
        titleLayout.setShadowVisible(false);
        // Starts disabled, so an empty initMobile leaves the button off until the watcher sees
        // valid input.
        registerButton.setEnabled(false);

        // The prefill happens before mobileWatcher is attached below, so this setText does not
        // re-check the form. The button is set here from the same mobile-and-code check that the
        // watcher applies.
        if (!TextUtils.isEmpty(initMobile)) {
            mobileInput.setText(initMobile);
            registerButton.setEnabled(new LoginFormValidator(initMobile, verifyCodeInput.getText().toString()).isValid());
        }

        mobileInput.addTextChangedListener(mobileWatcher);
        verifyCodeInput.addTextChangedListener(mobileWatcher);

        View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    logEvent(EventCode.UC021.name());
                } else {
                    // On focus loss, the current mobile text is logged as the event value.
                    LoggerManager.getInstance().logEventWithValue(getLogTag(), EventCode.UC0210.name(), mobileInput.getText().toString());
                }
            }
        };
        mobileInput.setOnFocusChangeListener(onFocusChangeListener);

        verifyCodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    logEvent(EventCode.UC023.name());
                }
            }
        });
    }

    /**
     * The initializer runs at construction, before bindViews, but the view fields are read only
     * when text changes. Because one watcher serves both inputs, editing either field re-validates
     * both.
     */
    public SimpleTextWatcher mobileWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            String mobile = mobileInput.getText().toString();
            String code = verifyCodeInput.getText().toString();
            LoginFormValidator formValidator = new LoginFormValidator(mobile, code);
            if (formValidator.isValid()) {
                registerButton.setEnabled(true);
            } else {
                registerButton.setEnabled(false);
            }
        }
    };

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void onSendSuccess() {
        showToast(R.string.u51_user_sms_send_success);
        // Starts a countdown of 60 on the send button and moves focus to the code field for the
        // next entry.
        sendCodeButton.beginCountdown(60);
        verifyCodeInput.requestFocus();
    }

    @Override
    public void onRegisterSucceeded(final String mobile, final String code){
        // Copied to a local so the null check and the call use the same reference, even if
        // onDetach clears the field.
        RegisterListener registerListener = this.registerListener;
        if (registerListener != null){
            registerListener.onMobileVerified(mobile, code);
        }
    }

    @Override
    public void showRegisteredDialog(final String mobile, final String code) {
        logEvent(EventCode.E1736.name());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.u51_user_alert);
        // Not cancelable, so the user must pick one of the two buttons.
        builder.setCancelable(false);
        builder.setMessage(R.string.u51_user_registered_tips);
        builder.setPositiveButton(R.string.u51_user_login_quick, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                logEvent(EventCode.E1831.name());
                // Quick login reuses the same mobile and code that were just submitted for
                // registration.
                quickLoginPresenter.onVerifyResult(mobile, code);
            }
        });
        builder.setNegativeButton(R.string.u51_user_registered_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only logs the choice; the dialog closes and the user stays on this screen.
                logEvent(EventCode.E1737.name());
            }
        });
        AlertDialog dialog = builder.create();
        DialogStyler.applyDialogStyle(dialog);
        dialog.show();
    }

    @Override
    public void showRiskPage(){
        // A risk page request is handled only by calling completeLogin(); nothing is opened here.
        completeLogin();
    }

    @Override
    public boolean canLaunchVerify() {
        // Always allows verification to be launched.
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == U51TitleLayout.leftIconId) {
            logEvent(EventCode.UC030.name());
            // Sets RESULT_FIRST_USER before finishing, then posts LoginCancelEvent so that other
            // EventBus subscribers also learn of the cancel.
            getActivity().setResult(Activity.RESULT_FIRST_USER);
            getActivity().finish();
            EventBus.getInstance().post(new LoginCancelEvent());
        } else if (id == R.id.Button_Register) {
            logEvent(EventCode.UC024.name());
            String mobile = mobileInput.getText().toString();
            String code = verifyCodeInput.getText().toString();
            // The raw text goes to the register presenter, whose result reaches this fragment
            // through its view methods, such as onRegisterSucceeded or showRegisteredDialog.
            registerPresenter.register(mobile, code);
        }
        // Every click that reaches this listener is tracked, including ids that neither branch
        // matches.
        ViewClickTracker.getInstance().onViewClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the quick-login presenter after the default
        // handling.
        quickLoginPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            initMobile = args.getString("key_init_mobile");
        }
        // Set in onCreate so that events logged from the views carry the U002 page code.
        setLogTag(PageCode.U002.name());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before listeners and setup use them; the presenters come last
        // because they are needed only when the user acts.
        bindViews();
        bindClickListeners();
        setupViews();
        initPresenters();
    }
}
