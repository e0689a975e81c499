/*
 * Shows the agreement check box and agreement list under the login forms, and keeps every open
 * instance's check box in step. Ticking the box stores the choice as a custom permission and posts
 * a FlagHolder on the default EventBus. Each registered instance, including the sender, receives
 * it in onEventMainThread and copies the flag onto its own box. A tap on a list item is logged
 * with a one-based position, under the risk or the normal page code, depending on the attached
 * RiskPageController.
 */
package login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.u51.android.permission.U51AndPermission;
import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.log.EventCode;
import com.u51.android.u51usersdk.log.PageCode;
import com.u51.android.u51usersdk.ui.layout.U51UserAgreementLayout;
import com.u51.loggerkit.microlog.platform.LoggerPlat;

import app.appctx.LoggerManager;
import app.base.ActivityHost;
import app.base.BaseFragment;
import app.model.FlagHolder;
import com.u51.android.eventbus.EventBus;
import risk.RiskPageController;

public class AgreementFragment extends BaseFragment implements ActivityHost {

	/**
	 * Set only in onAttach, and only when the host activity implements RiskPageController; it
	 * stays null otherwise.
	 */
	public RiskPageController listener;

	public U51UserAgreementLayout agreementLayout;
	public CheckBox checkBox;

	@Override
	public int getLayoutRes() {
		return R.layout.u51_user_fragment_login_sms_agreement_new;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Registered here and unregistered in onDestroyView, so FlagHolder events arrive only
		// while the view exists and checkBox is bound.
		EventBus.getDefault().register(this);
		// bindViews must run before bindAgreementList, which uses agreementLayout.
		bindViews();
		bindAgreementList();
	}

	public final void bindViews() {
		agreementLayout = (U51UserAgreementLayout) findView(R.id.U51UserAgreementLayout);
		checkBox = (CheckBox) findView(R.id.CusCheckBox_Agreement);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				U51AndPermission.setCustomPermissions(getContext(),
						"u51.permission.PRIVATE_AGREEMENT",
						isChecked);
				EventBus.getDefault().post(new FlagHolder(isChecked));
			}
		});
	}

	public final void bindAgreementList() {
		agreementLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is zero-based, so the first item (position 0) is reported as "1".
				reportEvent((position + 1) + "");
			}
		});
	}

	/**
	 * Logs nothing when no RiskPageController is attached; otherwise the page and event codes
	 * depend on isRiskActive().
	 */
	public final void reportEvent(String value) {
		if (listener != null) {
			if (listener.isRiskActive()) {
				LoggerManager.getInstance().logEventFull(LoggerPlat.DEFAULT, PageCode.P153.name(),
						EventCode.E1424.name(), value, "", "");

			} else {
				LoggerManager.getInstance().logEventFull(LoggerPlat.DEFAULT, PageCode.P154.name(),
						EventCode.UC062.name(), value, "", "");
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof RiskPageController) {
			listener = (RiskPageController) context;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * CompoundButton notifies its change listener only when the state actually changes, so
	 * applying the flag this box just posted does not post it again.
	 */
	public void onEventMainThread(FlagHolder flagHolder) {
		checkBox.setChecked(flagHolder.enabled);
	}

}
