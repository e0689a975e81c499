package api;

import com.u51.android.security.SecurityUtil;
import com.u51.android.u51usersdk.model.domain.v2.U51RegisterServiceV2;

import login2.LoginSessionHandler;
import register.request.RegisterVerifyBody;
import register.request.RegisterVerifyConfig;
import rx.Observable;
import rx.functions.Func1;

/**
 * Registration without a password (mobile, SMS code, invite code); the answer logs the new user
 * in. submitWithRisk repeats it with the ticket of a passed risk check.
 */
public class RegisterRequest {
    public String mobile;
    public String code;
    public String inviteCode;

    public RegisterRequest(String mobile, String code, String inviteCode) {
        this.mobile = mobile;
        this.code = code;
        this.inviteCode = inviteCode;
    }

    public Observable<RegisterVerifyConfig> submit() {
        return doSubmit(null);
    }

    public Observable<RegisterVerifyConfig> submitWithRisk(String ticket) {
        return doSubmit(ticket);
    }

    public final Observable<RegisterVerifyConfig> doSubmit(String ticket) {
        RegisterVerifyBody body = new RegisterVerifyBody();
        body.setMobile(mobile);
        body.setVerifyCode(code);
        body.setInvitationCode(inviteCode);
        body.setTicket(ticket);

        body = SecurityUtil.encryptAnnotationObject(body);

        return ApiClient
                .createSecureService(U51RegisterServiceV2.class)
                .registerNoPwd(body)
                .map(new Func1<RegisterVerifyConfig, RegisterVerifyConfig>() {
                    @Override
                    public RegisterVerifyConfig call(RegisterVerifyConfig config) {
                        new LoginSessionHandler(config)
                                .setAccount(mobile)
                                .complete();
                        return config;
                    }
                });
    }
}
