/*
 * Sends an offline password reset. The two stored strings are placed into a NewPasswordRequest,
 * SecurityUtil encrypts it, the secure password service posts it, and the reply is mapped to an
 * ApiResponse. No session update or events follow.
 */
package user.password;

import com.u51.android.security.SecurityUtil;
import com.u51.android.u51usersdk.model.domain.v2.U51PwdServiceV2;

import api.ApiClient;
import app.base.ApiResponse;
import app.base.ApiResponseMapper;
import rx.Observable;
import app.account.request.NewPasswordRequest;

public class ResetPasswordOfflineRequest {
    public String newPassword;
    public String account;

    public ResetPasswordOfflineRequest(String newPassword, String account) {
        this.newPassword = newPassword;
        this.account = account;
    }

    public Observable<ApiResponse> resetPasswordOffline(){
        U51PwdServiceV2 passwordService = ApiClient.createSecureService(U51PwdServiceV2.class);

        NewPasswordRequest passwordRequest = new NewPasswordRequest();
        passwordRequest.setNewPassword(account);
        passwordRequest.setTicket(newPassword);

        return passwordService.resetPasswordOffline(SecurityUtil.encryptAnnotationObject(passwordRequest))
                .map(new ApiResponseMapper());
    }
}
