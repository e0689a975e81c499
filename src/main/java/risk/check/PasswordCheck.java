/*
 * Sends a password risk check: both constructor strings fill a request body, which is encrypted
 * with SecurityUtil before the risk service call, and the reply is mapped to an ApiResponse.
 */
package risk.check;

import api.ApiClient;
import app.base.ApiResponse;
import app.base.ApiResponseMapper;

import com.u51.android.security.SecurityUtil;
import com.u51.android.u51usersdk.model.bean.risk.v2.RiskPwdBodyV2;
import com.u51.android.u51usersdk.model.domain.v2.U51RiskServiceV2;

import rx.Observable;

public class PasswordCheck {
    public String password;
    public String account;

    public PasswordCheck(String password, String account) {
        this.password = password;
        this.account = account;
    }

    public Observable<ApiResponse> check() {
        final U51RiskServiceV2 service = ApiClient.createSecureService(U51RiskServiceV2.class);

        final RiskPwdBodyV2 body = new RiskPwdBodyV2();
        body.setPassword(account);
        body.setTicket(password);

        // Only the encrypted form of the body is passed to the service.
        return service.checkPwd(SecurityUtil.encryptAnnotationObject(body))
                .map(new ApiResponseMapper());
    }
}
