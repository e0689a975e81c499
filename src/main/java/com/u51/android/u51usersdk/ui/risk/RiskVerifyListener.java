package com.u51.android.u51usersdk.ui.risk;

import com.u51.android.u51usersdk.model.bean.risk.RiskResult;
import com.u51.android.u51usersdk.model.bean.risk.v2.RiskResponseV2;

/**
 * The risk host as its steps see it: the server's risk answer (ticket, verify codes) and where a
 * passed step reports.
 */
public interface RiskVerifyListener {
    RiskResponseV2 getRiskResponse();

    void onRiskResult(RiskResult result);
}
