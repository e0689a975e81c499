/*
 * Resets a password through the secure service's resetPassword. The two constructor values fill an
 * encrypted NewPasswordRequest, and each reply passes through LoginSessionHandler with the account
 * value. A successful reply posts PasswordChangedEvent, marks the user as logged out and then
 * posts UserInfoChangedEvent, and the reply is passed on unchanged.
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

public class ResetPasswordRequest {
    public String newPassword;
    public String account;

    public ResetPasswordRequest(String newPassword, String account) {
        this.newPassword = newPassword;
        this.account = account;
    }

    public Observable<TokenResult> resetPassword(){
        U51PwdServiceV2 passwordService = ApiClient.createSecureService(U51PwdServiceV2.class);

        NewPasswordRequest passwordRequest = new NewPasswordRequest();
        passwordRequest.setNewPassword(account);
        passwordRequest.setTicket(newPassword);

        return passwordService.resetPassword(SecurityUtil.encryptAnnotationObject(passwordRequest))
                .map(new Func1<TokenResult, TokenResult>() {
                    @Override
                    public TokenResult call(TokenResult tokenResponse) {
                        // 在这里处理 LoginSession
                        LoginSessionHandler loginSessionHandler = new LoginSessionHandler(tokenResponse);
                        // The handler runs for every reply, including null or failed ones, because
                        // it comes before the success check.
                        loginSessionHandler.setPassword(account).complete();

                        if (tokenResponse != null && tokenResponse.isSuccess()) {
                            //重新设置密码并更新成功
                            EventBus.getInstance().post(new PasswordChangedEvent());//设置密码事件
                            // Clearing login state between the two events means the user must sign
                            // in again after a successful reset.
                            UserSession.setLoggedIn(false);
                            EventBus.getInstance().post(new UserInfoChangedEvent());
                        }

                        // A failed reply is emitted as a normal value rather than as an error, so
                        // subscribers have to check isSuccess.
                        return tokenResponse;
                    }
                });
    }
}
