/*
 * A fragment for logging in with a phone number and an SMS code. onViewCreated logs the page view,
 * binds the views, wires the click and focus handlers, pre-fills the phone field and then builds
 * the two presenters. Both buttons first ask the hosting LoginActivityNew to show an agreement
 * dialog. On confirm, the send button passes the phone number to smsPresenter, and the login
 * button passes the phone and code to loginPresenter. The fields focusedEditText and listener
 * carry focus state and the host controller between lifecycle callbacks.
 */
package login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.log.EventCode;
import com.u51.android.u51usersdk.log.PageCode;
import com.u51.android.u51usersdk.ui.login.opt.LoginActivityNew;
import com.u51.android.u51usersdk.ui.risk.RiskVerifyHost;
import com.u51.android.widget.CountButton;
import com.u51.loggerkit.microlog.type.LoggerEventType;

import app.appctx.LoggerManager;
import app.base.BaseFragment;
import app.base.SimpleTextWatcher;
import app.helpers.LoginPrefs;
import app.login.ui.PasswordLoginPresenter;
import app.tracking2.ViewClickTracker;
import app.user.LoginCredentials;
import risk.RiskAccountCallback;
import risk.RiskActionListener;
import risk.RiskActivityHost;
import risk.RiskPageController;
import risk.RiskUiHelper;
import user.sdk.UserSession;
import sms.SmsCallback;
import sms.SmsPresenter;
import sms.SmsView;
import validation.LoginFormValidator;
import validation.PhoneField;

public class SmsLoginFragment extends BaseFragment implements
		View.OnClickListener, SmsView, RiskActivityHost, RiskVerifyHost {

	public EditText       phoneEditText;
	public EditText       smsEditText;
	public Button         loginButton;
	public CountButton    sendSmsButton;
	/**
	 * Whichever input last gained focus, used by onHiddenChanged to restore focus; stays null
	 * until either input is focused.
	 */
	public EditText       focusedEditText;
	public SmsCallback     smsPresenter;
	public RiskAccountCallback loginPresenter;

	/**
	 * Shared by both inputs, so an edit to either one re-checks the pair and enables login only
	 * when LoginFormValidator accepts the current phone and code.
	 */
	public SimpleTextWatcher textWatcher	= new SimpleTextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			String phone = phoneEditText.getText().toString();
			String sms = smsEditText.getText().toString();
			if (new LoginFormValidator(phone, sms).isValid()) {
				loginButton.setEnabled(true);
			} else {
				loginButton.setEnabled(false);
			}
		}
	};

	/**
	 * Set in onAttach only when the host context implements RiskPageController; otherwise it stays
	 * null and the username link only tracks its click.
	 */
	public RiskPageController listener;

	@Override
	public int getLayoutRes() {
		return R.layout.u51_user_fragment_login_sms_quick_new;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		trackPageView();
		// bindViews must run before bindClickListeners and initInputs, because both dereference
		// the views it assigns.
		bindViews();
		bindClickListeners();
		initInputs();
		initPresenters();
	}

	public final void bindViews() {
		phoneEditText = (EditText) findView(R.id.EditText_Phone);
		smsEditText = (EditText) findView(R.id.EditText_Sms);
		loginButton = (Button) findView(R.id.Button_Login);
		sendSmsButton = (CountButton) findView(R.id.Button_Send_Sms_Code);
		sendSmsButton.setCountFormatRes(R.string.u51_user_login_new_count_button_format_seconds);
	}

	public void trackPageView() {
		// The page code serves as the log tag and is then logged itself as the page-view event.
		setLogTag(PageCode.P154.name());
		logEventWithTag(PageCode.P154.name());
	}

	public final void bindClickListeners() {
		loginButton.setOnClickListener(this);
		sendSmsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If the host is not a LoginActivityNew, no dialog appears and no SMS is
				// requested; the click is still tracked below.
				if (getActivity() instanceof LoginActivityNew) {
					((LoginActivityNew) getActivity()).showAgreementDialog(new RiskActionListener() {
						@Override
						public void onCancel() {
							RiskUiHelper.register(this);
						}

						@Override
						public void onConfirm() {
							//获取短信
							logEventWithTag(EventCode.E1789.name());
							// The argument 1 is passed to SmsCallback as it stands.
							smsPresenter.onResult(
									1,
									phoneEditText.getText().toString());
						}
					});
				}
				// Tracking runs right after the dialog is requested, whatever the user later
				// chooses in it.
				ViewClickTracker.getInstance().onViewClick(v);
			}
		});
	}

	public final void initPresenters() {
		smsPresenter = new SmsPresenter(this);
		loginPresenter = new PasswordLoginPresenter(this, this);
	}

	public final void initInputs() {

		String mobile = LoginPrefs.getMobileChangeTo();//从changeto传过来的手机号
		LoginPrefs.saveMobileChangeTo(""); //用完即删
		// A phone number passed through LoginPrefs wins. Only when it is empty is the saved
		// account used, and only if PhoneField accepts it as a phone number; otherwise the field
		// stays blank.
		if (!TextUtils.isEmpty(mobile)){
			phoneEditText.setText(mobile);
			// Puts the cursor after the pre-filled number.
			phoneEditText.setSelection(mobile.length());
		}else{
			LoginCredentials credentials = UserSession.getSavedCredentials();
			if (credentials != null) {

				String account = credentials.getAccount();
				if (new PhoneField(account).isValidPhone()) {
					phoneEditText.setText(account);
					phoneEditText.setSelection(account.length());
				}

			}
		}
		// Starts disabled even when a phone number was pre-filled, because setText ran before the
		// watcher was added and so never triggered the check; the next edit re-evaluates it.
		loginButton.setEnabled(false);
		phoneEditText.addTextChangedListener(textWatcher);
		phoneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Losing focus logs E0389 with the current phone text through logEventIfValid;
				// gaining focus records this field for onHiddenChanged.
				if (!hasFocus) {
					logEventIfValid(EventCode.E0389.name(),
							phoneEditText.getText().toString());
				} else {
					focusedEditText = phoneEditText;
				}
			}
		});
		smsEditText.addTextChangedListener(textWatcher);
		findView(R.id.TextView_Go_UserName).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SmsLoginFragment.this.listener != null) {
					SmsLoginFragment.this.listener.resumeRisk();
				}
				ViewClickTracker.getInstance().onViewClick(v);
			}
		});
		smsEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					focusedEditText = smsEditText;
				}
			}
		});
		// Places an AgreementFragment in the agreement container below the form.
		attachFragment(R.id.layout_login_agreement, new AgreementFragment());
	}

	@Override
	public void onSendSuccess() {
		showToastRes(R.string.u51_user_sms_send_success);
		// Starts the send button's countdown with 60 and moves focus to the code input, ready for
		// the received code.
		sendSmsButton.beginCountdown(60);
		smsEditText.requestFocus();
	}

	@Override
	public Fragment getFragment() {
		return this;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded to loginPresenter, whatever its request code.
		loginPresenter.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof RiskPageController) {
			listener = (RiskPageController) context;
		}
	}

	@Override
	public void onClick(final View v) {
		// Only the login button is handled here; any other view routed to this listener is just
		// tracked at the end.
		if (v.getId() == R.id.Button_Login) {
			LoggerManager.LogBuilder.create().setCurrentPage("P_dxyzmdlym_01").setCurrentEvent("C_dxyzmdlzcandj_01").setEventType(LoggerEventType.CLICK).send();
			logEventWithTag(EventCode.E389.name());
			// The inputs are read at click time, so later edits do not change what onConfirm
			// submits.
			final String phone = phoneEditText.getText().toString();
			final String sms = smsEditText.getText().toString();
			if (getActivity() instanceof LoginActivityNew) {
				((LoginActivityNew) getActivity()).showAgreementDialog(new RiskActionListener() {
					@Override
					public void onCancel() {
						RiskUiHelper.register(this);
					}

					@Override
					public void onConfirm() {
						// Submits the values captured at click time, not the current field
						// contents.
						loginPresenter.onVerifyResult(phone, sms);
					}
				});
			}
		}
		ViewClickTracker.getInstance().onViewClick(v);
	}

	@Override
	public boolean canLaunchVerify() {
		// Always permits the verify flow to launch.
		return true;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Only on becoming visible again: focus returns to the last focused input, if any, and a
		// view event is sent. Hiding does nothing extra.
		if (!hidden) {
			if (focusedEditText != null) {
				focusedEditText.requestFocus();
			}
			LoggerManager.LogBuilder.create().setCurrentPage("P_dxyzmdlym_01").setCurrentEvent("P_dxyzmdlym_01").setEventType(LoggerEventType.VIEW).send();
		}
	}

	@Override
	public void showRiskPage() {
		// Two click events are sent, under the P154 page code and under the SMS login page code.
		LoggerManager.LogBuilder.create().setCurrentPage("P154").setCurrentEvent("E5202").setEventType(LoggerEventType.CLICK).send();
		LoggerManager.LogBuilder.create().setCurrentPage("P_dxyzmdlym_01").setCurrentEvent("C_dxyzmdlzccg_01").setEventType(LoggerEventType.CLICK).send();
		// After the risk page events are logged, the login completes.
		completeLogin();
	}

}
