/*
 * Runs a face check inside the risk verification flow and reports the outcome to the host
 * activity. onAttach takes the ticket from the host's RiskVerifyListener response. onViewCreated
 * binds the views and creates the FaceVerifier, and onActivityResult feeds that verifier every
 * activity result. A submit tap installs an AltResultCallback. When the callback fires, the label
 * and button switch between next and retry, and a LivingCheck carrying the ticket and a 0/1
 * outcome is sent; the server's answer then hands a RiskResult to the host.
 */
package com.u51.android.u51usersdk.ui.risk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.log.EventCode;
import com.u51.android.u51usersdk.model.bean.risk.RiskResult;
import com.u51.android.u51usersdk.model.bean.risk.v2.RiskResponseV2;
import com.u51.android.uikit.widget.U51TitleLayout;
import com.u51.android.widget.RoundButton;

import app.base.ApiResponse;
import app.base.ErrorHandlingTransformer;
import app.base.ProgressSubscriber;
import face.FaceVerifier;
import app.tracking2.ViewClickTracker;
import risk.check.LivingCheck;

public class RiskFaceAltFragment extends RiskVerifyFragment implements View.OnClickListener, FaceVerifier.ResultListener {

    public U51TitleLayout titleLayout;
    public Button submitButton;
    public TextView labelView;

    /**
     * Ticket of the current risk session, copied in onAttach. It is an empty string when the host
     * gave no response, and null when the host is not a RiskVerifyListener.
     */
    public String ticket;

    /**
     * Host cast in onAttach. While it is null, onClick only tracks the tap and never configures
     * the verifier.
     */
    public RiskVerifyListener callback;
    public RiskResponseV2 riskResponse;

    public FaceVerifier faceVerifier;
    public boolean faceSuccess = false;

    @Override
    public int getLayoutRes() {
        return R.layout.u51_user_fragment_risk_face;
    }

    public final void bindViews() {
        titleLayout = (U51TitleLayout) findView(R.id.title_layout);
        submitButton = (RoundButton) findView(R.id.Button_Submit);
        labelView = (TextView) findView(R.id.TextView_Risk_Face_Label);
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
    }

    public final void initFaceVerifier() {
        faceVerifier = new FaceVerifier(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        bindListeners();
        // Must run before any activity result arrives, because onActivityResult calls faceVerifier
        // without a null check.
        initFaceVerifier();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its request code; this fragment does no filtering of
        // its own.
        faceVerifier.handleResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener leaves callback, riskResponse and ticket
        // null instead of failing on the cast.
        if (context instanceof RiskVerifyListener) {
            callback = (RiskVerifyListener) context;
            riskResponse = callback.getRiskResponse();
            ticket = riskResponse != null ? riskResponse.getTicket() : "";
        }
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            if (faceSuccess) {
                logEventWithTag(EventCode.E488.name());
            } else {
                logEventWithTag(EventCode.E487.name());
            }
            // The tap only registers this callback and turns auto start off; the LivingCheck
            // request is sent later, from inside onAltResult.
            faceVerifier.setAltResultCallback(new FaceVerifier.AltResultCallback() {
                @Override
                public void onAltResult(int resultCode, Intent data) {
                    // a code of 0 from the verifier means the face check passed
                    final boolean result = (resultCode == 0);
                    // Example: resultCode 0 shows the next label and button text; any other code,
                    // such as 1 or -1, shows the retry texts.
                    labelView.setText(result ? R.string.u51_user_risk_face_label_next : R.string.u51_user_risk_face_label_retry);
                    submitButton.setText(result ? R.string.u51_user_risk_face_button_next : R.string.u51_user_risk_face_button_retry);
                    // The second argument is 0 when the check passed, 1 when it failed.
                    LivingCheck check = new LivingCheck(ticket, result ? 0 : 1);
                    // The host is told only from onResult, so it hears the outcome after the
                    // server has answered the check, not when the verifier reports.
                    check.check()
                            .compose(new ErrorHandlingTransformer<>(getSubscriptionHost()))
                            .subscribe(new ProgressSubscriber<ApiResponse>(getActivity(), R.string.u51_user_risk_loading) {
                                @Override
                                public void onResult(ApiResponse data) {
                                    RiskResult riskResult = new RiskResult();
                                    // The host receives the local pass/fail flag; nothing is read
                                    // from the ApiResponse body.
                                    riskResult.setFaceResult(result);
                                    if (callback != null) {
                                        callback.onRiskResult(riskResult);
                                    }
                                }
                            });

                }
            });
            // Auto start is switched off here, whereas RiskFaceFragment sets a user id and config
            // provider and switches it on.
            faceVerifier.setAutoStart(false);
        }
        ViewClickTracker.getInstance().onViewClick(v);
    }
}
