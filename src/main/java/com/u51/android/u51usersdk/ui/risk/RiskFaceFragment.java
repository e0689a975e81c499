/*
 * Runs the face-recognition step of the risk verification flow and reports whether the face
 * passed. onAttach copies the ticket and user id from the host's RiskVerifyListener response.
 * onViewCreated logs page P173, binds views and listeners, and creates the FaceVerifier, which
 * receives every activity result. A submit tap gives the verifier a gate callback, a config
 * provider, the user id and auto start. When the gate callback fires, the texts switch to next or
 * retry, a FaceRecoCheck with the ticket and a 0/1 outcome is sent, and the reply triggers a
 * RiskResult to the host.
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
import com.u51.android.u51usersdk.log.PageCode;
import com.u51.android.u51usersdk.model.bean.risk.RiskResult;
import com.u51.android.u51usersdk.model.bean.risk.v2.RiskResponseV2;
import com.u51.android.uikit.widget.U51TitleLayout;
import com.u51.android.widget.RoundButton;

import app.base.ApiResponse;
import app.base.ErrorHandlingTransformer;
import app.base.ProgressSubscriber;
import face.FaceVerifier;
import app.tracking2.ViewClickTracker;
import risk.check.FaceRecoCheck;

public class RiskFaceFragment extends RiskVerifyFragment implements View.OnClickListener, FaceVerifier.ResultListener {

    public U51TitleLayout titleLayout;
    public Button submitButton;
    public TextView labelView;

    /**
     * Passed to the verifier on every tap; an empty string when the host supplied no risk
     * response.
     */
    public String userId;
    public String ticket;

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

    /**
     * setLogTag runs before the page event is logged, so the page view and the later tap events
     * all go through logEventWithTag with the P173 name.
     */
    public final void trackPageView() {
        PageCode pageCode = PageCode.P173;
        setLogTag(pageCode.name());
        logEventWithTag(pageCode.name());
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
        trackPageView();
        bindViews();
        bindListeners();
        initFaceVerifier();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All activity results go to the verifier unfiltered; onViewCreated must already have
        // created it.
        faceVerifier.handleResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a RiskVerifyListener leaves callback null, and taps then do nothing
        // except tracking.
        if (context instanceof RiskVerifyListener) {
            callback = (RiskVerifyListener) context;
            riskResponse = callback.getRiskResponse();
            ticket = riskResponse != null ? riskResponse.getTicket() : "";
            userId = riskResponse != null ? riskResponse.getUserId() : "";
        }
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            // The tap event is E482 when faceSuccess is set and E481 otherwise, read before the
            // new gate callback is installed.
            if (faceSuccess) {
                logEventWithTag(EventCode.E482.name());
            } else {
                logEventWithTag(EventCode.E481.name());
            }
            // Everything from here to setAutoStart only configures the verifier; the FaceRecoCheck
            // request is sent later, from onGateResult.
            faceVerifier.setGateCallback(new FaceVerifier.GateCallback() {
                @Override
                public void onGateResult(int resultCode, Intent data) {
                    // a code of 0 from the verifier means the face check passed
                    final boolean result = (resultCode == 0);
                    faceSuccess = !result;
                    // Example: resultCode 0 shows the next texts, while 1 or any other nonzero
                    // code shows the retry texts.
                    labelView.setText(result ? R.string.u51_user_risk_face_label_next : R.string.u51_user_risk_face_label_retry);
                    submitButton.setText(result ? R.string.u51_user_risk_face_button_next : R.string.u51_user_risk_face_button_retry);
                    // The second argument is 0 when the face passed, 1 when it failed.
                    FaceRecoCheck check = new FaceRecoCheck(ticket, result ? 0 : 1);
                    check.check()
                            .compose(new ErrorHandlingTransformer<>(getSubscriptionHost()))
                            .subscribe(new ProgressSubscriber<ApiResponse>(getActivity(), R.string.u51_user_risk_loading) {
                                @Override
                                public void onResult(ApiResponse data) {
                                    RiskResult riskResult = new RiskResult();
                                    // The host gets the local pass/fail flag, not data from the
                                    // server response.
                                    riskResult.setFaceResult(result);
                                    if (callback != null) {
                                        callback.onRiskResult(riskResult);
                                    }
                                }
                            });

                }
            });
            // Provides the fixed biz code "riskbrain" and a null access key each time a tap
            // configures the verifier.
            faceVerifier.setConfigProvider(new FaceVerifier.ConfigProvider() {

                @Override
                public String getBizCode() {
                    return "riskbrain";
                }

                @Override
                public String getAccessKey() {
                    return null;
                }

            });
            faceVerifier.setUserId(userId);
            // Enabled last, after the callback, config provider and user id have been set on the
            // verifier.
            faceVerifier.setAutoStart(true);
        }
        ViewClickTracker.getInstance().onViewClick(v);
    }
}
