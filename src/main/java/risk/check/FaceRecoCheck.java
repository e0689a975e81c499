/*
 * Sends a face recognition risk check: the int type and the name fill a request body, which is
 * encrypted and passed to the risk service, and the reply is mapped to an ApiResponse.
 */
package risk.check;

import api.ApiClient;
import app.base.ApiResponse;
import app.base.ApiResponseMapper;

import com.u51.android.security.SecurityUtil;
import com.u51.android.u51usersdk.model.bean.risk.v2.RiskFaceBodyV2;
import com.u51.android.u51usersdk.model.domain.v2.U51RiskServiceV2;

import rx.Observable;

public class FaceRecoCheck {
    public String name;
    public int type;

    public FaceRecoCheck(String name, int type) {
        this.name = name;
        this.type = type;
    }

    /**
     * The fields are read when check() runs, and a new service is built on each call.
     */
    public Observable<ApiResponse> check() {
        final U51RiskServiceV2 service = ApiClient.createSecureService(U51RiskServiceV2.class);

        final RiskFaceBodyV2 body = new RiskFaceBodyV2();
        body.setFaceReco(type);
        body.setTicket(name);

        return service.checkFaceReco(SecurityUtil.encryptAnnotationObject(body))
                .map(new ApiResponseMapper());
    }
}
