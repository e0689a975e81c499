/*
 * Extends BaseHttpException with an optional RiskResponseV2 that stays null until setRiskResponse
 * is called.
 */
package com.u51.android.u51usersdk.model.bean.risk;

import com.u51.android.u51usersdk.base.BaseHttpException;
import com.u51.android.u51usersdk.model.bean.risk.v2.RiskResponseV2;

public class RiskHttpException extends BaseHttpException {

    private RiskResponseV2 riskResponse;

    public RiskHttpException(String url, Throwable error) {
        super(url, error);
    }

    public RiskResponseV2 getRiskResponse() {
        return riskResponse;
    }

    /**
     * Returns this so it chains onto construction, as in new RiskHttpException(url,
     * e).setRiskResponse(r).
     */
    public RiskHttpException setRiskResponse(RiskResponseV2 riskResponse) {
        this.riskResponse = riskResponse;
        return this;
    }
}
