/*
 * Sends a liveness risk check: the int living type and the user name fill a request body, which is
 * encrypted and sent to the risk service, and the reply is mapped to an ApiResponse.
 */
package risk.check;

import api.ApiClient;
import app.base.ApiResponse;
import app.base.ApiResponseMapper;

import com.u51.android.security.SecurityUtil;
import com.u51.android.u51usersdk.model.bean.risk.v2.RiskLivingBodyV2;
import com.u51.android.u51usersdk.model.domain.v2.U51RiskServiceV2;

import rx.Observable;

public class LivingCheck {
    public String userName;
    public int livingType;

    public LivingCheck(String userName, int livingType) {
        this.userName = userName;
        this.livingType = livingType;
    }

    /**
     * The fields are read when check() runs, so values set after construction are the ones sent.
     */
    public Observable<ApiResponse> check() {
        final U51RiskServiceV2 service = ApiClient.createSecureService(U51RiskServiceV2.class);

        final RiskLivingBodyV2 body = new RiskLivingBodyV2();
        body.setLivingResult(livingType);
        body.setTicket(userName);

        return service.checkLiving(SecurityUtil.encryptAnnotationObject(body))
                .map(new ApiResponseMapper());
    }
}
