/*
 * Queues the verify codes from the risk-response extra. nextStep takes codes from the front, skips
 * unknown ones and shows the fragment for the first known code. Each fragment reports back through
 * onRiskResult, which merges its result and moves on. When the queue is empty, the response's
 * ticket is set and OK is answered. answer sets answered, so the finish override sends CANCELED
 * only when the screen closes without having answered.
 */
package com.u51.android.u51usersdk.ui.risk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.base.BaseUserCenterActivity;
import com.u51.android.u51usersdk.model.bean.risk.RiskResult;
import com.u51.android.u51usersdk.model.bean.risk.v2.RiskResponseV2;

import java.util.LinkedList;

/**
 * The risk host: walks the server's verifyCodes one step at a time (1 password, 2 SMS to the
 * bound mobile, 3 ID card, 4 face, 5 liveness) and, once the last step passed, answers with a
 * RiskResult carrying the risk ticket (by activity result, or by broadcast when asked to).
 */
public class RiskVerifyActivity extends BaseUserCenterActivity implements RiskVerifyListener {
    public static final String EXTRA_RISK_RESPONSE = "risk_response";
    public static final String EXTRA_RISK_RESULT = "risk_result";
    public static final String EXTRA_BY_RECEIVER = "by_receiver";
    public static final String EXTRA_RESULT_CODE = "result_code";

    public RiskResponseV2 riskResponse;
    /**
     * Codes still to show. A missing response or code list leaves it empty, so onCreate answers OK
     * at once.
     */
    public LinkedList<Integer> steps = new LinkedList<>();
    /**
     * Gathers the steps' results. It is the object sent in the final answer.
     */
    public RiskResult collected = new RiskResult();
    /**
     * Makes sure the finish override adds no second answer after one has been sent.
     */
    public boolean answered;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container is built in code and given the id that the steps are shown into.
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.FrameLayout_Content);
        setContentView(content);
        riskResponse = (RiskResponseV2) getIntent().getSerializableExtra(EXTRA_RISK_RESPONSE);
        if (riskResponse != null && riskResponse.getVerifyCodes() != null) {
            steps.addAll(riskResponse.getVerifyCodes());
        }
        nextStep();
    }

    /**
     * Returns null for any code outside 1 to 5, and nextStep skips it.
     */
    public static Fragment stepFor(int code) {
        switch (code) {
            case 1: return new RiskPwdFragment();
            case 2: return new RiskMobileFragment();
            case 3: return new RiskIdCardFragment();
            case 4: return new RiskFaceFragment();
            case 5: return new RiskFaceAltFragment();
            default: return null;
        }
    }

    public void nextStep() {
        while (!steps.isEmpty()) {
            // poll removes the head. For example, [7, 2, 3] drops 7, shows the SMS step and leaves
            // [3].
            Fragment step = stepFor(steps.poll());
            if (step != null) {
                Bundle args = new Bundle();
                // Passes the caller's business type on to each step, or -1 if it was not given.
                args.putInt("key_business_type", getIntent().getIntExtra("key_business_type", -1));
                step.setArguments(args);
                showFragment(R.id.FrameLayout_Content, step);
                return;
            }
        }
        // The ticket is the original response's, or null when there was no response.
        collected.setTicket(riskResponse != null ? riskResponse.getTicket() : null);
        answer(Activity.RESULT_OK, new Intent().putExtra(EXTRA_RISK_RESULT, collected));
        finish();
    }

    public void answer(int resultCode, Intent data) {
        answered = true;
        if (getIntent().getBooleanExtra(EXTRA_BY_RECEIVER, false)) {
            // setPackage keeps delivery within this app. The result code travels as an extra
            // because a broadcast has no result of its own.
            sendBroadcast(data.setAction(RiskVerifyHelper.ACTION_RESULT).setPackage(getPackageName())
                    .putExtra(EXTRA_RESULT_CODE, resultCode));
        } else {
            setResult(resultCode, data);
        }
    }

    @Override
    public void finish() {
        if (!answered) {
            // Back or closePage without a final answer reports a cancellation.
            answer(Activity.RESULT_CANCELED, new Intent());
        }
        super.finish();
    }

    @Override
    public RiskResponseV2 getRiskResponse() {
        return riskResponse;
    }

    @Override
    public void onRiskResult(RiskResult result) {
        // Each step's result is folded into collected before the next step is shown.
        collected.copyNullValue(result);
        nextStep();
    }
}
