/*
 * Asks for an ID card number as a risk verification step and submits it against the current
 * ticket. onAttach takes the ticket and an HTML-encoded real name from the host's response.
 * onViewCreated logs page P168, wires the back arrow, focus tracking and a text watcher, then puts
 * the name into the label and disables submit. The watcher enables submit once the field holds
 * text. A submit tap sends an IdentityCardCheck, and its reply hands the entered number to the
 * host in a RiskResult.
 */
package com.u51.android.u51usersdk.ui.risk;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.log.EventCode;
import com.u51.android.u51usersdk.log.PageCode;
import com.u51.android.u51usersdk.model.bean.risk.RiskResult;
import com.u51.android.u51usersdk.model.bean.risk.v2.RiskResponseV2;
import com.u51.android.uikit.widget.U51TitleLayout;
import com.u51.android.widget.EditTextWithClear;
import com.u51.android.widget.RoundButton;

import app.base.ApiResponse;
import app.base.ErrorHandlingTransformer;
import app.base.ProgressSubscriber;
import com.blankj.utilcode.util.EncodeUtils;
import app.tracking2.ViewClickTracker;
import risk.check.IdentityCardCheck;

public class RiskIdCardFragment extends RiskVerifyFragment implements View.OnClickListener {

    public U51TitleLayout titleLayout;
    public EditTextWithClear idCardInput;
    public TextView titleLabel;
    public RoundButton submitButton;

    /**
     * Stored after EncodeUtils.htmlEncode and then formatted into the label string; empty when the
     * host had no response.
     */
    public String realName;
    public String ticket;

    public RiskVerifyListener callback;
    public RiskResponseV2 riskResponse;

    @Override
    public int getLayoutRes() {
        return R.layout.u51_user_fragment_risk_id_card;
    }

    public final void bindViews() {
        titleLayout = (U51TitleLayout) findView(R.id.title_layout);
        submitButton = (RoundButton) findView(R.id.Button_Submit);
        idCardInput = (EditTextWithClear) findView(R.id.EditText_Id_Card);
        titleLabel = (TextView) findView(R.id.TextView_Risk_Id_Card_Label);
    }

    public final void trackPageView() {
        PageCode pageCode = PageCode.P168;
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

        // E470 is logged every time the field gains focus, not just the first time.
        idCardInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    logEventWithTag(EventCode.E470.name());
                }
            }
        });

        idCardInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables submit, including spaces only. submitIdCard trims, so
                // an input of "  " would be sent as an empty string.
                if (!TextUtils.isEmpty(idCardInput.getText().toString())) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }
        });
    }

    public final void initLabel() {
        String label = getString(R.string.u51_user_risk_id_card_label, realName);
        titleLabel.setText(label);
        // Submit starts disabled, because setting the label does not touch the input, so the
        // watcher first fires when the user types.
        submitButton.setEnabled(false);
    }

    public final void submitIdCard() {
        // Trimmed before sending, so " 1234 " is checked and reported as "1234".
        final String idCard = idCardInput.getText().toString().trim();
        IdentityCardCheck check = new IdentityCardCheck(ticket, idCard);
        check.check()
                .compose(new ErrorHandlingTransformer<>(getSubscriptionHost()))
                .subscribe(new ProgressSubscriber<ApiResponse>(getActivity(), R.string.u51_user_risk_loading) {
                    @Override
                    public void onResult(ApiResponse data) {
                        RiskResult result = new RiskResult();
                        // The host receives the number exactly as it was sent, not anything from
                        // the response.
                        result.setIdCard(idCard);
                        if (callback != null) {
                            callback.onRiskResult(result);
                        }
                    }
                });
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
        // Runs after bindViews because it writes to titleLabel and submitButton. realName is
        // already set, since onAttach runs before onViewCreated.
        initLabel();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a RiskVerifyListener leaves ticket and realName null and callback
        // null, so a successful check is reported to no one.
        if (context instanceof RiskVerifyListener) {
            callback = (RiskVerifyListener) context;
            riskResponse = callback.getRiskResponse();
            ticket = riskResponse != null ? riskResponse.getTicket() : "";
            realName = riskResponse != null ? EncodeUtils.htmlEncode(riskResponse.getRealName()) : "";
        }
    }

    @Override
    public void onClick(View v) {
        // The id check keeps any other view given this listener from triggering a submit; the tap
        // is tracked in either case.
        if (v.getId() == R.id.Button_Submit) {
            logEventWithTag(EventCode.E471.name());
            submitIdCard();
        }
        ViewClickTracker.getInstance().onViewClick(v);
    }
}
