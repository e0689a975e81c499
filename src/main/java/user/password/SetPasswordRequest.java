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
import app.account.request.PasswordSubmitRequest;
import app.account.request.TokenResponse;

public class SetPasswordRequest {
    public String newPassword;
    public String account;

    public SetPasswordRequest(String newPassword, String account) {
        this.newPassword = newPassword;
        this.account = account;
    }

    public Observable2<TokenResponse> setPassword() {
        U51PwdServiceV2 passwordService = ApiClient.createSecureService(U51PwdServiceV2.class);

        PasswordSubmitRequest passwordRequest = new PasswordSubmitRequest();
        // account goes into the newPassword field and newPassword into ticket, as in the reset
        // requests.
        passwordRequest.setNewPassword(account);
        passwordRequest.setTicket(newPassword);

        return passwordService.setPassword(SecurityUtil.encryptAnnotationObject(passwordRequest))
                .map(new Mapper<TokenResponse, TokenResponse>() {
                    @Override
                    public TokenResponse call(TokenResponse tokenResponse) {
                        // 在这里处理 LoginSession
                        LoginSessionHandler loginSessionHandler = new LoginSessionHandler(tokenResponse);
                        // This runs for every reply, including null or failed ones.
                        loginSessionHandler.setAccount(account).complete();

                        // Unlike reset and modify, success here does not mark the user logged out.
                        // Only the two events are posted.
                        if (tokenResponse != null && tokenResponse.isSuccess()) {
                            //重新设置密码并更新成功
                            EventDispatcher.getInstance().post(new PasswordChangedEvent());//设置密码事件
                            EventDispatcher.getInstance().post(new UserInfoChangedEvent());
                        }

                        return tokenResponse;
                    }
                });
    }
}
