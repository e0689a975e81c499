/*
 * Binds an account from a username and token. It builds Credentials, encrypts them with
 * SecurityUtil and sends them to the secure v2 user service, then marks the result and starts a
 * bind-info refresh tagged "u51". It does not extend BindHelper, so errors get no prompts here.
 */
package app.account.bind;

import com.u51.android.security.SecurityUtil;
import com.u51.android.u51usersdk.model.domain.v2.U51UserServiceV2;

import api.ApiClient;
import user.model.Credentials;
import rx.functions.Func1;
import rx.Observable;
import model.TokenResult;
import user.sdk.UserSession;

/**
 * 绑定账号。
 */
public class U51BindHelper {

    public String account;
    /**
     * Sent as the Credentials password.
     */
    public String token;

    public U51BindHelper(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public Observable<TokenResult> bindU51() {
        U51UserServiceV2 service = ApiClient.createSecureService(U51UserServiceV2.class);

        Credentials credentials = new Credentials();
        credentials.setPassword(token);
        credentials.setUsername(account);

        return service.bindU51(SecurityUtil.encryptAnnotationObject(credentials))
                .map(new Func1<TokenResult, TokenResult>() {
                    @Override
                    public TokenResult call(TokenResult tokenResult) {
                        // A null response is not replaced here: the flag steps are skipped, and
                        // null goes to applyBindResult and back to the caller. Otherwise the
                        // session flag is read and then reset to false, so it is reported once.
                        if (tokenResult != null) {
                            tokenResult.setChange(UserSession.getU51BindChange());
                            UserSession.setU51BindChange(false);
                        }
                        new BindInfoRefresher().applyBindResult(tokenResult).setSource("u51").refreshBindInfo();
                        return tokenResult;
                    }
                });
    }
}
