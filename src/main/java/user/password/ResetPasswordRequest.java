package user.password;

import com.u51.android.security.SecurityUtil;
import com.u51.android.u51usersdk.model.domain.v2.U51PwdServiceV2;

import api.ApiClient;
import bus.EventDispatcher;
import event.PasswordChangedEvent;
import event.UserInfoChangedEvent;
import functions.Mapper;
import login2.LoginSessionHandler;
import reactive.Observable2;
import app.account.request.NewPasswordRequest;
import app.account.request.TokenResponse;
import session.UserSession;

public class ResetPasswordRequest {
    public String newPassword;
    public String account;

    public ResetPasswordRequest(String newPassword, String account) {
        this.newPassword = newPassword;
        this.account = account;
    }

    public Observable2<TokenResponse> resetPassword(){
        U51PwdServiceV2 passwordService = ApiClient.createSecureService(U51PwdServiceV2.class);

        NewPasswordRequest passwordRequest = new NewPasswordRequest();
        // account goes into the newPassword field and newPassword into ticket, matching the
        // offline variant.
        passwordRequest.setNewPassword(account);
        passwordRequest.setTicket(newPassword);

        return passwordService.resetPassword(SecurityUtil.encryptAnnotationObject(passwordRequest))
                .map(new Mapper<TokenResponse, TokenResponse>() {
                    @Override
                    public TokenResponse call(TokenResponse tokenResponse) {
                        // 在这里处理 LoginSession
                        LoginSessionHandler loginSessionHandler = new LoginSessionHandler(tokenResponse);
                        // This runs for every reply, successful or not, before the success check.
                        loginSessionHandler.setAccount(account).complete();

                        if (tokenResponse != null && tokenResponse.isSuccess()) {
                            //重新设置密码并更新成功
                            EventDispatcher.getInstance().post(new PasswordChangedEvent());//设置密码事件
                            // This marks the user logged out between the two events, so
                            // UserInfoChangedEvent sees the logged-out state.
                            UserSession.setLoggedIn(false);
                            EventDispatcher.getInstance().post(new UserInfoChangedEvent());
                        }

                        return tokenResponse;
                    }
                });
    }
}
