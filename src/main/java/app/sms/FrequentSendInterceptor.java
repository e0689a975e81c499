/*
 * RxJava transformer that checks SmsPresenter.SendThrottle once, when it is applied with compose.
 * If sending is rate limited, it shows an alert saying codes are being sent too often and resets
 * the throttle. It logs a view event when the alert shows and a click event when OK is pressed,
 * with event names chosen by the host fragment's type. It returns the source observable unchanged
 * in both branches, so it never stops or alters the request stream.
 */
package app.sms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.log.EventCode;

import app.json.DialogHelper;
import login.ui.SmsLoginFragment;
import rx.Observable;
import sms.SmsPresenter;
import sms.SmsView;
import register.RegisterMobileFragment;

public class FrequentSendInterceptor<T> implements Observable.Transformer<T, T> {

	/**
	 * The Activity given to the constructor, used to build the alert.
	 */
	public Context context;
	/**
	 * Host whose getFragment result decides which event names are logged.
	 */
	public SmsView dialogHost;

	public FrequentSendInterceptor(Activity context, SmsView dialogHost) {
		this.context = context;
		this.dialogHost = dialogHost;
	}

	@Override
	public Observable<T> call(Observable<T> observable) {
		// The check runs when the transformer is applied, not on each subscription.
		if (SmsPresenter.SendThrottle.isRateLimited()) {
			Dialog dialog = new AlertDialog.Builder(context)
					.setMessage(R.string.u51_user_sms_send_frequently)
					.setPositiveButton(R.string.u51_user_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

                            // The register2 fragment type is tested first. A host fragment that
                            // matches none of the three types logs nothing.
                            if(dialogHost.getFragment() instanceof register2.RegisterMobileFragment){
                                ((register2.RegisterMobileFragment) dialogHost.getFragment()).logEvent(EventCode.UC031_btn.name());
                            }else if(dialogHost.getFragment() instanceof RegisterMobileFragment){
                                ((RegisterMobileFragment) dialogHost.getFragment()).logEvent(EventCode.E1715_btn.name());
                            }else if(dialogHost.getFragment() instanceof SmsLoginFragment){
                                ((SmsLoginFragment) dialogHost.getFragment()).logEvent(EventCode.E1716_btn.name());
                            }

							dialog.dismiss();
						}
					}).create();

			// The view event is logged each time the alert is shown.
			dialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {

					if(dialogHost.getFragment() instanceof register2.RegisterMobileFragment){
						((register2.RegisterMobileFragment) dialogHost.getFragment()).logEvent(EventCode.UC031_view.name());
					}else if(dialogHost.getFragment() instanceof RegisterMobileFragment){
						((RegisterMobileFragment) dialogHost.getFragment()).logEvent(EventCode.E1715_view.name());
					}else if(dialogHost.getFragment() instanceof SmsLoginFragment){
						((SmsLoginFragment) dialogHost.getFragment()).logEvent(EventCode.E1716_view.name());
					}

				}
			});

			DialogHelper.show(dialog);
			// The reset runs right after the alert is shown, not when it is dismissed.
			SmsPresenter.SendThrottle.reset(); // 重置状态
		}

		// The same observable is returned whether or not the alert was shown.
		return observable;
	}
}
