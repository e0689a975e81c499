/*
 * Sends a mobile number risk check: the two constructor strings fill a request body, which is
 * encrypted and passed to the service's mobile check, and the reply is mapped to an ApiResponse.
 */
package risk.check;

import api.ApiClient;
import app.base.ApiResponse;
import app.base.ApiResponseMapper;

import com.u51.android.security.SecurityUtil;
import com.u51.android.u51usersdk.model.bean.risk.v2.RiskMobileBodyV2;
import com.u51.android.u51usersdk.model.domain.v2.U51RiskServiceV2;

import rx.Observable;

public class MobileCheck {
    public String mobileNo;
    public String name;

    public MobileCheck(String mobileNo, String name) {
        this.mobileNo = mobileNo;
        this.name = name;
    }

    /**
     * A new service and body are built on each call.
     */
    public Observable<ApiResponse> check() {
        final U51RiskServiceV2 service = ApiClient.createSecureService(U51RiskServiceV2.class);

        final RiskMobileBodyV2 body = new RiskMobileBodyV2();
        body.setVerifyCode(name);
        body.setTicket(mobileNo);

        return service.checkMobile(SecurityUtil.encryptAnnotationObject(body))
                .map(new ApiResponseMapper());
    }
}
