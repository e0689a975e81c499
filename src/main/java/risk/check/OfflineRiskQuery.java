/*
 * Asks the risk service for an offline risk result by request id and returns its RiskResponseV2
 * stream as is, with no ApiResponse mapping.
 */
package risk.check;

import api.ApiClient;

import com.u51.android.u51usersdk.model.bean.risk.v2.RiskResponseV2;
import com.u51.android.u51usersdk.model.domain.v2.U51RiskServiceV2;

import rx.Observable;

public class OfflineRiskQuery {
    public String requestId;

    public OfflineRiskQuery(String requestId) {
        this.requestId = requestId;
    }

    public Observable<RiskResponseV2> query() {
        return ApiClient
                .createSecureService(U51RiskServiceV2.class)
                .queryRiskOffline(requestId);
    }
}
