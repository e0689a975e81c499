/*
 * Drives a sign-up screen where the user enters a mobile number and an SMS code, can reveal an
 * optional invite-code field, and submits. onViewCreated sets everything up in a fixed order: page
 * logging, view lookup, listeners, initial view state, and finally presenters. The send-code
 * button goes to the SMS presenter, the register button goes to the registration presenter, and an
 * already-registered number leads to a dialog offering quick login through the SMS-login
 * presenter. The registration presenter reports back through the RegisterCallback methods here,
 * and activity results are forwarded to both the registration and quick-login presenters.
 */
package register;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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

import app.base.BaseFragment;
import app.base.SimpleTextWatcher;
import app.helpers.DialogStyler;
import app.login.ui.LoginSmsPresenter;
import app.model.LoginCancelEvent;
import app.tracking2.ViewClickTracker;
import com.u51.android.eventbus.EventBus;
import registration.RegisterCallback;
import registration.RegisterPresenter;
import risk.RiskActivityHost;
import risk.RiskPhoneCallback;
import user.sdk.AccountNavigator;
import user.sdk.FeatureFlags;
import sms.SmsCallback;
import sms.SmsPresenter;
import sms.SmsView;
import validation.LoginFormValidator;

/**
 * 手机号注册
 */
public class RegisterMobileFragment extends BaseFragment implements View.OnClickListener,
        SmsView, RegisterCallback, RiskVerifyHost, RiskActivityHost {

    public U51TitleLayout titleLayout;
    public EditText mobileEdit;
    public EditText verifyEdit;
    public EditText inviteCodeEdit;
    public Button submitButton;
    public CountButton countButton;
    public RegisterPresenter setPwdPresenter;
    public RiskPhoneCallback quickLoginPresenter;
    public SmsCallback sendCodePresenter;
    public View inviteCodeLayout;
    public View inviteCodeToggle;
    public U51UserAgreementLayout agreementLayout;

    /**
     * Attached only to the mobile field, so every edit of the number notifies AccountNavigator,
     * while edits of the code field do not.
     */
    public SimpleTextWatcher errorClearWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            AccountNavigator.onInputChanged();
        }
    };

    /**
     * Attached to both the mobile and code fields, so the register button follows the validity of
     * the pair after each edit; the invite code is never checked and stays optional. It reads the
     * EditText fields, so it may only fire after bindViews has assigned them.
     */
    public SimpleTextWatcher submitEnableWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            String mobile = mobileEdit.getText().toString();
            String verify = verifyEdit.getText().toString();
            if (new LoginFormValidator(mobile, verify).isValid()) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        }
    };

    @Override
    public int getLayoutRes() {
        return R.layout.u51_user_fragment_register_set_mobile_no_pwd;
    }

    /**
     * Must run before bindListeners and initViewState, which dereference these fields. When the
     * invite code is hidden by flag, the toggle becomes INVISIBLE and keeps its layout space,
     * unlike the GONE used once it is tapped.
     */
    public final void bindViews() {
        titleLayout = (U51TitleLayout) findView(R.id.title_layout);
        mobileEdit = (EditText) findView(R.id.EditText_Mobile);
        verifyEdit = (EditText) findView(R.id.EditText_Verify);
        inviteCodeEdit = (EditText) findView(R.id.register_invite_code_edit);
        submitButton = (Button) findView(R.id.Button_Register);
        countButton = (CountButton) findView(R.id.Button_Send_Sms_Code);
        inviteCodeLayout = findView(R.id.register_invite_code_layout);
        inviteCodeToggle = findView(R.id.register_invite_code);
        agreementLayout = (U51UserAgreementLayout) findView(R.id.U51UserAgreementLayout);
        inviteCodeToggle.setVisibility(FeatureFlags.isInviteCodeHidden() ? View.INVISIBLE : View.VISIBLE);
    }

    public final void logPageView() {
        logPage(PageCode.P152.name());
        logEvent(PageCode.P152.name());
    }

    /**
     * The register button, the title's left icon and the invite toggle all share this fragment's
     * onClick, which branches on view id.
     */
    public final void bindListeners() {
        submitButton.setOnClickListener(this);
        titleLayout.setOnLeftClickListener(this);

        countButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent(EventCode.E1426.name());
                // Passes 1 and the current mobile text as typed; sendCodePresenter is only
                // assigned later in initPresenters, but it is read only when the button is
                // clicked.
                sendCodePresenter.onResult(1, mobileEdit.getText().toString());
                ViewClickTracker.getInstance().onViewClick(v);
            }
        });
        inviteCodeToggle.setOnClickListener(this);

        agreementLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                logEvent(EventCode.E400.name());
            }
        });
    }

    /**
     * The fragment is passed as both arguments, acting as callback and as host. These presenters
     * are created last, so the listeners installed earlier read them only when they fire.
     */
    public final void initPresenters() {
        setPwdPresenter = new SetPwdPresenterImpl(this, this);
        quickLoginPresenter = new LoginSmsPresenter(this, this);
        sendCodePresenter = new SmsPresenter(this);
    }

    /**
     * Called by SetPwdPresenterImpl when registration fails with HTTP 409. The dialog cannot be
     * dismissed by back or outside taps, so the user must pick a button. The positive button
     * reuses the mobile and SMS code already entered for quick login, and the negative button only
     * logs.
     */
    @Override
    public void showRegisteredDialog(String mobile, String code) {
        logEvent(EventCode.E1736.name());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.u51_user_alert);
        builder.setCancelable(false);
        builder.setMessage(R.string.u51_user_registered_tips);
        builder.setPositiveButton(R.string.u51_user_login_quick, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logEvent(EventCode.E1831.name());
                quickLoginPresenter.onVerifyResult(mobile, code);
            }
        });
        builder.setNegativeButton(R.string.u51_user_registered_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logEvent(EventCode.E1737.name());
            }
        });
        AlertDialog alertDialog = builder.create();
        DialogStyler.applyDialogStyle(alertDialog);
        alertDialog.show();
    }

    /**
     * The register button starts disabled and is enabled only by submitEnableWatcher. Leaving the
     * mobile field passes its text to logEventIfValid.
     */
    public final void initViewState() {
        titleLayout.setShadowVisible(false);
        submitButton.setEnabled(false);
        mobileEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    logEventIfValid(EventCode.E0397.name(), mobileEdit.getText().toString());
                }
            }
        });
        mobileEdit.addTextChangedListener(submitEnableWatcher);
        mobileEdit.addTextChangedListener(errorClearWatcher);
        verifyEdit.addTextChangedListener(submitEnableWatcher);
    }

    /**
     * Starts a 60-count countdown on the send button and moves focus to the code field so the user
     * can type the received code.
     */
    @Override
    public void onSendSuccess() {
        showToast(R.string.u51_user_sms_send_success);
        countButton.beginCountdown(60);
        verifyEdit.requestFocus();
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * Registration success ends the flow the same way as showRiskPage below, through
     * completeLogin.
     */
    @Override
    public void onSetPwdSuccess() {
        completeLogin();
    }

    /**
     * Every result goes to both presenters, so each must ignore request codes that are not its
     * own.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setPwdPresenter.onActivityResult(requestCode, resultCode, data);
        quickLoginPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The left icon sets RESULT_FIRST_USER, finishes the activity, then posts LoginCancelEvent. A
     * tap on the invite toggle shows the invite layout and removes the toggle with GONE so it
     * cannot be tapped again. Click tracking runs for every id, including ids matched by no
     * branch.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == U51TitleLayout.leftIconId) {
            logEvent(EventCode.E397.name());
            getActivity().setResult(Activity.RESULT_FIRST_USER);
            getActivity().finish();
            EventBus.getDefault().post(new LoginCancelEvent());
        } else if (id == R.id.Button_Register) {
            logEvent(EventCode.E398.name());
            String mobile = mobileEdit.getText().toString();
            String sms = verifyEdit.getText().toString();
            String inviteCode = inviteCodeEdit.getText().toString();
            setPwdPresenter.register(mobile, sms, inviteCode);
        } else if (id == R.id.register_invite_code) {
            logEvent(EventCode.E399.name());
            inviteCodeLayout.setVisibility(View.VISIBLE);
            inviteCodeToggle.setVisibility(View.GONE);
        }
        ViewClickTracker.getInstance().onViewClick(v);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logPageView();
        bindViews();
        bindListeners();
        initViewState();
        initPresenters();
    }

    @Override
    public void showRiskPage() {
        completeLogin();
    }

    /**
     * Always allows risk verification to be launched from this screen.
     */
    @Override
    public boolean canLaunchVerify() {
        return true;
    }
}
