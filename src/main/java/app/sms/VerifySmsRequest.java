/*
 * Verifies an SMS code for a phone number and type. The body is built from the current fields, its
 * annotated fields are encrypted, it is posted through the secure service, and the reply is mapped
 * to ApiResponse.
 */
package app.sms;

import com.u51.android.security.SecurityUtil;
import com.u51.android.u51usersdk.model.domain.v2.U51SmsServiceV2;

import api.ApiClient;
import app.base.ApiResponse;
import app.base.ApiResponseMapper;
import rx.Observable;
import sms.VerifySmsBody;

public class VerifySmsRequest {

    public String phone;
    public String code;
    public int type;

    public VerifySmsRequest(String phone, String code, int type) {
        this.phone = phone;
        this.code = code;
        this.type = type;
    }

    public Observable<ApiResponse> verifySms2() {
        VerifySmsBody body = new VerifySmsBody();
        body.setPhone(phone);
        body.setCode(code);
        body.setType(type);

        // The reassigned result of encryption is what gets sent, so this step must stay before the
        // service call.
        body = SecurityUtil.encryptAnnotationObject(body); // 加密

        U51SmsServiceV2 service = ApiClient.createSecureService(U51SmsServiceV2.class);
        return service.verifySms(body).map(new ApiResponseMapper());
    }
}
