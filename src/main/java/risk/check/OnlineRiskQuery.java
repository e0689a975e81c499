/*
 * Fetches the online risk result for a scene and copies the scene number into each reply's
 * operation type before emitting it. Which service overload runs depends on whether operationType
 * still holds the sentinel -1.
 */
package risk.check;

import api.ApiClient;

import com.u51.android.u51usersdk.model.bean.risk.v2.RiskResponseV2;
import com.u51.android.u51usersdk.model.domain.v2.U51RiskServiceV2;

import rx.Observable;
import rx.functions.Func1;

public class OnlineRiskQuery {
    public int scene;
    public int operationType = -1;//默认不传

    public OnlineRiskQuery(int scene) {
        this.scene = scene;
    }

    public OnlineRiskQuery(int scene, int operationType) {
        this.scene = scene;
        this.operationType = operationType;
    }

    public Observable<RiskResponseV2> query() {
        final U51RiskServiceV2 service = ApiClient.createSecureService(U51RiskServiceV2.class);
        // For example, new OnlineRiskQuery(3) keeps -1 and sends only scene 3, while new
        // OnlineRiskQuery(3, 2) sends both values.
        if (operationType == -1) {
            return service
                    .queryRiskOnline(scene)
                    .map(new Func1<RiskResponseV2, RiskResponseV2>() {
                        @Override
                        public RiskResponseV2 call(RiskResponseV2 riskResponseV2) {
                            // setOperationType returns the response itself, so it serves as the
                            // map result; getScene reads scene from this query.
                            return riskResponseV2.setOperationType(getScene(OnlineRiskQuery.this));
                        }
                    });
        } else {
            return service
                    .queryRiskOnline(scene, operationType)
                    .map(new Func1<RiskResponseV2, RiskResponseV2>() {
                        @Override
                        public RiskResponseV2 call(RiskResponseV2 riskResponseV2) {
                            return riskResponseV2.setOperationType(getScene(OnlineRiskQuery.this));
                        }
                    });
        }
    }

    public static int getScene(OnlineRiskQuery query) {
        return query.scene;
    }
}
