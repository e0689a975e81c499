/*
 * Sends the stored WeChat verify-code request to the bind service, then tags the response with the
 * session's WeChat bind-change flag and refreshes bind info with source "weixin". BindHelper
 * provides the error dialogs for the same request.
 */
package app.account.bind;

import com.u51.android.u51usersdk.model.domain.v1.U51BindService;

import api.ApiClient;
import rx.functions.Func1;
import rx.Observable;
import app.helpers.FieldEncryptor;
import model.TokenResult;
import model.VerifyCodeBody;
import user.sdk.UserSession;
import app.json.GsonUtil;

/**
 * 绑定微信。
 */
public class WeChatBindHelper extends BindHelper {
    /**
     * Shared with BindHelper as bindData, so dialog changes reach the next bindWeChat2 call.
     */
    public VerifyCodeBody request;

    public WeChatBindHelper(VerifyCodeBody request) {
        super(request);
        this.request = request;
    }

    /**
     * The request is serialized and parsed back into a new VerifyCodeBody, so FieldEncryptor works
     * on the copy. A null response becomes an empty TokenResult, so tagging and refresh always
     * run.
     */
    public Observable<TokenResult> bindWeChat2() {
        // 通过GsonUtil序列化再反序列化，拷贝一份数据。
        VerifyCodeBody verifyCodeBody = GsonUtil.fromJson2(
                GsonUtil.toJson2(request),
                VerifyCodeBody.class
        );
        U51BindService weChatService = ApiClient.createService(
                U51BindService.class, true);

        return weChatService.bindWeChat(FieldEncryptor.encryptFields(verifyCodeBody))
                .map(new Func1<TokenResult, TokenResult>() {
                    @Override
                    public TokenResult call(TokenResult tokenResult) {
                        if (tokenResult == null) {
                            tokenResult = new TokenResult();
                        }
                        tokenResult.setChange(UserSession.getWeChatBindChange());
                        new BindInfoRefresher().applyBindResult(tokenResult).setSource("weixin").refreshBindInfo();
                        return tokenResult;
                    }
                });
    }
}
