/*
 * Sends an SMS code request for a phone and type. Fields on the annotated body are encrypted with
 * SecurityUtil, the body is posted through the secure API service, and the reply is mapped to
 * ApiResponse by ApiResponseMapper.
 */
package app.sms;

import com.u51.android.security.SecurityUtil;
import com.u51.android.u51usersdk.model.domain.v2.U51SmsServiceV2;

import api.ApiClient;
import app.base.ApiResponse;
import app.base.ApiResponseMapper;
import rx.Observable;
import sms.SmsCodeBody;

public class SmsCodeRequest {

    public String phone;
    public int type;

    public SmsCodeRequest(String phone, int type) {
        this.phone = phone;
        this.type = type;
    }

    /**
     * Each call builds a new body from the current public fields, so changes made to phone or type
     * after construction are sent.
     */
    public Observable<ApiResponse> sendSmsCode2() {
        SmsCodeBody body = new SmsCodeBody();
        body.setPhone(phone);
        body.setType(type);

        // 加密接口字段
        body = SecurityUtil.encryptAnnotationObject(body);

        U51SmsServiceV2 service = ApiClient.createSecureService(U51SmsServiceV2.class);
        return service.sendSmsCode(body).map(new ApiResponseMapper());
    }
}
