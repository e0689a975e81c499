/*
 * Screen contract for SMS sending: access to the host activity and fragment, result launching, and
 * a success callback.
 */
package sms;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.base.ActivityHost;

public interface SmsView extends ActivityHost {

    Fragment getFragment();

    @Override
    Activity getActivity();

    @Override
    void startActivityForResult(Intent i, int code);

    void onSendSuccess();

}
