/*
 * Sends the stored Sina access-token request to the bind service. Each response gets the session's
 * Sina bind-change flag and triggers a bind-info refresh tagged "sina", while BindHelper supplies
 * the error prompts.
 */
package app.account.bind;

import com.u51.android.u51usersdk.model.domain.v1.U51BindService;

import api.ApiClient;
import rx.functions.Func1;
import rx.Observable;
import app.helpers.FieldEncryptor;
import model.AccessTokenBody;
import model.TokenResult;
import user.sdk.UserSession;
import app.json.GsonUtil;

/**
 * 绑定新浪账号。
 */
public class SinaBindHelper extends BindHelper {
    /**
     * Also BindHelper's bindData, so values written by its dialogs become part of the next
     * bindSina2 request.
     */
    public AccessTokenBody request;

    public SinaBindHelper(AccessTokenBody request) {
        super(request);
        this.request = request;
    }

    /**
     * FieldEncryptor gets a JSON copy, so the held request keeps its plain fields across calls. A
     * null response is swapped for an empty TokenResult before the flag is set.
     */
    public Observable<TokenResult> bindSina2() {
        // 通过GsonUtil序列化再反序列化，拷贝一份数据。
        AccessTokenBody accessTokenBody = GsonUtil.fromJson2(
                GsonUtil.toJson2(request),
                AccessTokenBody.class
        );

        U51BindService sinaService = ApiClient.createService(
                U51BindService.class, true);

        return sinaService.bindSina(FieldEncryptor.encryptFields(accessTokenBody))
                .map(new Func1<TokenResult, TokenResult>() {
                    @Override
                    public TokenResult call(TokenResult tokenResult) {
                        if (tokenResult == null) {
                            tokenResult = new TokenResult();
                        }
                        tokenResult.setChange(UserSession.getSinaBindChange());
                        // applyBindResult saves the token into the session before the refresh
                        // starts, and the refresh runs separately from this stream.
                        new BindInfoRefresher().applyBindResult(tokenResult).setSource("sina").refreshBindInfo();
                        return tokenResult;
                    }
                });
    }
}
