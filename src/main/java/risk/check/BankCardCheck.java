/*
 * Sends a bank card risk check: the two constructor strings fill a request body, which is
 * encrypted and passed to the risk service, and the reply is mapped to an ApiResponse.
 */
package risk.check;

import api.ApiClient;
import app.base.ApiResponse;
import app.base.ApiResponseMapper;

import com.u51.android.security.SecurityUtil;
import com.u51.android.u51usersdk.model.bean.risk.v2.BankCardRiskBodyV2;
import com.u51.android.u51usersdk.model.domain.v2.U51RiskServiceV2;

import rx.Observable;

public class BankCardCheck {
    public String cardNumber;
    public String realName;

    public BankCardCheck(String cardNumber, String realName) {
        this.cardNumber = cardNumber;
        this.realName = realName;
    }

    public Observable<ApiResponse> check() {
        final U51RiskServiceV2 service = ApiClient.createSecureService(U51RiskServiceV2.class);

        final BankCardRiskBodyV2 body = new BankCardRiskBodyV2();
        body.setBankCard(realName);
        body.setTicket(cardNumber);

        // SecurityUtil encrypts the body before the call, and each reply the service emits passes
        // through ApiResponseMapper.
        return service.checkBankCard(SecurityUtil.encryptAnnotationObject(body))
                .map(new ApiResponseMapper());
    }
}
