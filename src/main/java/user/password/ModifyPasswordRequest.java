/*
 * Sends a password change to the secure password service and post-processes the reply. The old and
 * new passwords go into an encrypted NewPasswordRequest, and each reply passes through
 * LoginSessionHandler with the new password. A successful reply also posts change events and marks
 * the user as logged out, and the subscriber receives the reply unchanged.
 */
package user.password;

import com.u51.android.security.SecurityUtil;
import com.u51.android.u51usersdk.model.domain.v2.U51PwdServiceV2;

import api.ApiClient;
import com.u51.android.eventbus.EventBus;
import event.PasswordChangedEvent;
import event.UserInfoChangedEvent;
import rx.functions.Func1;
import rx.Observable;
import login2.LoginSessionHandler;
import app.account.request.NewPasswordRequest;
import model.TokenResult;
import user.sdk.UserSession;

public class ModifyPasswordRequest {
    public String oldPassword;
    public String newPassword;

    public ModifyPasswordRequest(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    public Observable<TokenResult> modifyPassword(){
        U51PwdServiceV2 passwordService = ApiClient.createSecureService(U51PwdServiceV2.class);
        NewPasswordRequest setPasswordRequest = new NewPasswordRequest();
        setPasswordRequest.setTicket(oldPassword);
        setPasswordRequest.setNewPassword(newPassword);

        return passwordService
                .modifyPassword(SecurityUtil.encryptAnnotationObject(setPasswordRequest))
                .map(new Func1<TokenResult, TokenResult>() {
                    @Override
                    public TokenResult call(TokenResult tokenResponse) {
                        // 在这里处理 LoginSession
                        LoginSessionHandler loginSessionHandler = new LoginSessionHandler(tokenResponse);
                        // This runs before the success check, so the session handler sees null and
                        // failed replies too.
                        loginSessionHandler.setPassword(newPassword).complete();

                        if (tokenResponse != null && tokenResponse.isSuccess()) {
                            EventBus.getInstance().post(new PasswordChangedEvent());//修改密码事件
                            // Logged-in state is cleared after PasswordChangedEvent is posted and
                            // before UserInfoChangedEvent is posted.
                            UserSession.setLoggedIn(false);
                            EventBus.getInstance().post(new UserInfoChangedEvent());
                        }

                        // A failed reply reaches the subscriber as an ordinary value rather than
                        // as an error, so callers must check isSuccess themselves.
                        return tokenResponse;
                    }
                });
    }
}
