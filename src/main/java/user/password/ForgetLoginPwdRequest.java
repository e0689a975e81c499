/*
 * Builds the forgotten-login-password call. The identity, new secret and verification code go into
 * a ResetPasswordRequest, which SecurityUtil encrypts and a secure password service sends, and the
 * reply is mapped to ApiResponse. The two request methods differ only in the ticket: null, or a
 * caller-supplied extra.
 */
package user.password;

import com.u51.android.security.SecurityUtil;
import com.u51.android.u51usersdk.model.domain.v2.U51PwdServiceV2;

import api.ApiClient;
import app.base.ApiResponse;
import app.base.ApiResponseMapper;
import rx.Observable;
import app.account.request.ResetPasswordRequest;

public class ForgetLoginPwdRequest {
    public String identity;
    public String verifyCode;
    public String secret;


    public ForgetLoginPwdRequest(String identity, String secret, String verifyCode) {
        this.identity = identity;
        this.verifyCode = verifyCode;
        this.secret = secret;
    }

    public Observable<ApiResponse> requestForgetPassword(){
        return buildForgetLoginPwdCall(identity,secret,verifyCode,null);
    }

    public Observable<ApiResponse> requestForgetPasswordWithExtra(String extra){
        return buildForgetLoginPwdCall(identity, secret, verifyCode, extra);
    }

    public String getIdentity() {
        return identity;
    }

    public String getSecret() {
        return secret;
    }

    /**
     * Takes its values as arguments instead of reading the fields, so it can be called with values
     * other than those the object holds. Each call creates a fresh service and request.
     */
    public final Observable<ApiResponse> buildForgetLoginPwdCall(String identity,String secret,String verifyCode,String extra) {
        U51PwdServiceV2 passwordService = ApiClient.createSecureService(U51PwdServiceV2.class);
        ResetPasswordRequest resetPasswordRequest = new ResetPasswordRequest();
        resetPasswordRequest.setVerifyCode(verifyCode);
        resetPasswordRequest.setNewPassword(secret);
        // The identity is sent as the mobile field.
        resetPasswordRequest.setMobile(identity);
        resetPasswordRequest.setTicket(extra);

        return passwordService
                .forgetLoginPwd(SecurityUtil.encryptAnnotationObject(resetPasswordRequest))
                .map(new ApiResponseMapper());
    }
}
