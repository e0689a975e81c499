/*
 * Queries the offline risk environment: the scene type and the account go into an operation body
 * with the operation type fixed at 5. The body is encrypted and sent alongside the token. Both
 * account and token stay null unless setAccount and setToken run before query().
 */
package risk.check;

import api.ApiClient;

import com.u51.android.security.SecurityUtil;
import com.u51.android.u51usersdk.model.bean.risk.v2.RiskEnvResponseV2;
import com.u51.android.u51usersdk.model.bean.risk.v2.RiskOperationBodyV2;
import com.u51.android.u51usersdk.model.domain.v2.U51RiskServiceV2;

import rx.Observable;

public class RiskEnvQuery {
    public int sceneType;
    public String account;
    public String token;

    public RiskEnvQuery(int sceneType) {
        this.sceneType = sceneType;
    }

    public Observable<RiskEnvResponseV2> query() {
        final U51RiskServiceV2 service = ApiClient.createSecureService(U51RiskServiceV2.class);

        final RiskOperationBodyV2 body = new RiskOperationBodyV2();
        body.setOperationType(5);
        body.setMobile(account);
        body.setSmallType(sceneType);

        return service.queryOfflineRiskEnv(SecurityUtil.encryptAnnotationObject(body), token);
    }

    /**
     * Returns this so the setters chain, as in new
     * RiskEnvQuery(2).setAccount(a).setToken(t).query().
     */
    public RiskEnvQuery setAccount(String account) {
        this.account = account;
        return this;
    }

    public RiskEnvQuery setToken(String token) {
        this.token = token;
        return this;
    }
}
