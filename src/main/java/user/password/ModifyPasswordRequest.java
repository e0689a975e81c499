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
import request.ModifyPasswordParams;
import app.account.request.TokenResponse;
import session.UserSession;

public class ModifyPasswordRequest {
    public String oldPassword;
    public String newPassword;

    public ModifyPasswordRequest(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    public Observable2<TokenResponse> modifyPassword(){
        U51PwdServiceV2 passwordService = ApiClient.createSecureService(U51PwdServiceV2.class);
        ModifyPasswordParams setPasswordRequest = new ModifyPasswordParams();
        // The old password travels in the ticket field.
        setPasswordRequest.setTicket(oldPassword);
        setPasswordRequest.setNewPassword(newPassword);

        return passwordService
                .modifyPassword(SecurityUtil.encryptAnnotationObject(setPasswordRequest))
                .map(new Mapper<TokenResponse, TokenResponse>() {
                    @Override
                    public TokenResponse call(TokenResponse tokenResponse) {
                        // 在这里处理 LoginSession
                        LoginSessionHandler loginSessionHandler = new LoginSessionHandler(tokenResponse);
                        // The session handler runs for every reply, including null or failed ones,
                        // before the success check.
                        loginSessionHandler.setAccount(newPassword).complete();

                        // On success, listeners get PasswordChangedEvent first, then the user is
                        // marked logged out, then UserInfoChangedEvent, so the last event already
                        // sees the logged-out state.
                        if (tokenResponse != null && tokenResponse.isSuccess()) {
                            EventDispatcher.getInstance().post(new PasswordChangedEvent());//修改密码事件
                            UserSession.setLoggedIn(false);
                            EventDispatcher.getInstance().post(new UserInfoChangedEvent());
                        }

                        return tokenResponse;
                    }
                });
    }
}
