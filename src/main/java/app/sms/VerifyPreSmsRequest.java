/*
 * Pre-verifies an SMS code for a phone number through the secure service and maps the reply to
 * ApiResponse. The body is built from the current phone and code fields on each call.
 */
package app.sms;

import com.u51.android.u51usersdk.model.domain.v2.U51SmsServiceV2;

import api.ApiClient;
import app.base.ApiResponse;
import app.base.ApiResponseMapper;
import rx.Observable;
import sms.VerifyPreSmsBody;

public class VerifyPreSmsRequest {

    public String phone;
    public String code;

    public VerifyPreSmsRequest(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }

    public Observable<ApiResponse> verifySmsPre2() {
        VerifyPreSmsBody body = new VerifyPreSmsBody();
        body.setPhone(phone);
        body.setCode(code);
        // The type is always 2; no constructor argument or field changes it.
        body.setType(2);

        U51SmsServiceV2 service = ApiClient.createSecureService(U51SmsServiceV2.class);
        return service.verifySmsPre(body).map(new ApiResponseMapper());
    }
}
