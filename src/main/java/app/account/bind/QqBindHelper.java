/*
 * Sends the stored QQ access-token request to the bind service. On a response it stamps the result
 * with the session's QQ bind-change flag and starts a bind-info refresh tagged "qq".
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

public class QqBindHelper extends BindHelper {
    /**
     * This is the same object BindHelper holds as bindData, so edits made by the dialogs show up
     * in the next bindQq call.
     */
    public AccessTokenBody request;

    public QqBindHelper(AccessTokenBody request) {
        super(request);
        this.request = request;
    }

    /**
     * Encryption runs on a JSON copy, which leaves the stored request unencrypted for later calls.
     * A null response becomes an empty TokenResult, so the flag and the refresh still apply.
     */
    public Observable<TokenResult> bindQq() {
        // 通过GsonUtil序列化再反序列化，拷贝一份数据。
        AccessTokenBody accessTokenBody = GsonUtil.fromJson2(
                GsonUtil.toJson2(request),
                AccessTokenBody.class
        );

        U51BindService qqService = ApiClient.createService(
                U51BindService.class, true);

        return qqService.bindQQ(FieldEncryptor.encryptFields(accessTokenBody))
                .map(new Func1<TokenResult, TokenResult>() {
                    @Override
                    public TokenResult call(TokenResult tokenResult) {
                        if (tokenResult == null) {
                            tokenResult = new TokenResult();
                        }
                        tokenResult.setChange(UserSession.getQqBindChange());
                        // The refresh has its own io subscription; this map does not wait for it.
                        new BindInfoRefresher().applyBindResult(tokenResult).setSource("qq").refreshBindInfo();
                        return tokenResult;
                    }
                });
    }
}
