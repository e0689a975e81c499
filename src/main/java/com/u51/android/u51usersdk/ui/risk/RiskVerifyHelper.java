/*
 * Opens the risk host in one of two ways. startVerifyForResult starts it for a result from the
 * fragment if one was given, otherwise from the activity, and the owner must pass results to
 * handleActivityResult. startVerifyWithReceiver registers a one-shot broadcast receiver instead.
 * Both ways end in deliver: RESULT_OK with data calls the result callback, and anything else calls
 * the cancel callback. Set the callbacks and business type before starting.
 */
package com.u51.android.u51usersdk.ui.risk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.Fragment;

import com.u51.android.u51usersdk.model.bean.risk.RiskResult;
import com.u51.android.u51usersdk.model.bean.risk.v2.RiskResponseV2;

/**
 * Opens the risk host (RiskVerifyActivity) for a risk answer of the server and hands its outcome
 * to the result callback (a RiskResult with the verified ticket) or the cancel callback.
 */
public class RiskVerifyHelper {
    /**
     * handleActivityResult ignores results with any other request code.
     */
    public static final int REQUEST_CODE = 1027;
    /**
     * Action of the broadcast that the risk host sends when EXTRA_BY_RECEIVER is set.
     */
    public static final String ACTION_RESULT = "com.u51.android.u51usersdk.RISK_VERIFY_RESULT";

    public interface ResultCallback {
        void onVerified(RiskResult result);
    }

    public interface CancelCallback {
        void onCancelled();
    }

    public Activity activity;
    public Fragment fragment;
    public ResultCallback resultCallback;
    public CancelCallback cancelCallback;
    /**
     * Sent as the "key_business_type" extra. It stays -1 when it is never set.
     */
    public int businessType = -1;

    public RiskVerifyHelper(Activity activity) {
        this.activity = activity;
    }

    public RiskVerifyHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    public RiskVerifyHelper setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
        return this;
    }

    public RiskVerifyHelper setCancelCallback(CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
        return this;
    }

    public RiskVerifyHelper setBusinessType(int businessType) {
        this.businessType = businessType;
        return this;
    }

    public Context getContext() {
        // For a fragment this is its activity, which is null while the fragment is not attached.
        return fragment != null ? fragment.getActivity() : activity;
    }

    public Intent buildIntent(RiskResponseV2 riskResponse) {
        Intent intent = new Intent(getContext(), RiskVerifyActivity.class);
        intent.putExtra(RiskVerifyActivity.EXTRA_RISK_RESPONSE, riskResponse);
        intent.putExtra("key_business_type", businessType);
        return intent;
    }

    public void startVerifyForResult(RiskResponseV2 riskResponse) {
        if (fragment != null) {
            // With a fragment, the result comes back to that fragment's onActivityResult.
            fragment.startActivityForResult(buildIntent(riskResponse), REQUEST_CODE);
        } else {
            activity.startActivityForResult(buildIntent(riskResponse), REQUEST_CODE);
        }
    }

    /** Like startVerifyForResult, with the outcome coming back by broadcast. */
    public void startVerifyWithReceiver(RiskResponseV2 riskResponse) {
        final Context context = getContext();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Unregistered on the first broadcast, so the receiver fires once.
                context.unregisterReceiver(this);
                // A missing result-code extra is treated as RESULT_CANCELED.
                deliver(intent.getIntExtra(RiskVerifyActivity.EXTRA_RESULT_CODE, Activity.RESULT_CANCELED), intent);
            }
        }, new IntentFilter(ACTION_RESULT), Context.RECEIVER_NOT_EXPORTED);
        // Started without a request code, because the outcome comes back by broadcast instead.
        context.startActivity(buildIntent(riskResponse).putExtra(RiskVerifyActivity.EXTRA_BY_RECEIVER, true));
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            deliver(resultCode, data);
        }
    }

    public void deliver(int resultCode, Intent data) {
        // RESULT_OK with null data counts as a cancellation and goes to onCancelled.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (resultCallback != null) {
                // The RiskResult is null if the answer has no EXTRA_RISK_RESULT.
                resultCallback.onVerified((RiskResult) data.getSerializableExtra(RiskVerifyActivity.EXTRA_RISK_RESULT));
            }
        } else if (cancelCallback != null) {
            cancelCallback.onCancelled();
        }
    }
}
