/*
 * Sends an identity card risk check: the id number and real name fill a request body, which is
 * encrypted with SecurityUtil and passed to the risk service, and the reply is mapped to an
 * ApiResponse.
 */
package risk.check;

import api.ApiClient;
import app.base.ApiResponse;
import app.base.ApiResponseMapper;

import com.u51.android.security.SecurityUtil;
import com.u51.android.u51usersdk.model.bean.risk.v2.IdentityCardRiskBodyV2;
import com.u51.android.u51usersdk.model.domain.v2.U51RiskServiceV2;

import rx.Observable;

public class IdentityCardCheck {
    public String idCardNo;
    public String realName;

    public IdentityCardCheck(String idCardNo, String realName) {
        this.idCardNo = idCardNo;
        this.realName = realName;
    }

    /**
     * A new service and body are built on each call, using the field values as they stand at that
     * moment.
     */
    public Observable<ApiResponse> check() {
        final U51RiskServiceV2 service = ApiClient.createSecureService(U51RiskServiceV2.class);

        final IdentityCardRiskBodyV2 body = new IdentityCardRiskBodyV2();
        body.setIdentityCard(realName);
        body.setTicket(idCardNo);

        return service.checkIdentityCard(SecurityUtil.encryptAnnotationObject(body))
                .map(new ApiResponseMapper());
    }
}
