/*
 * Unbinds WeChat through the bind service. Each response is tagged with unbind type "weixin" and
 * starts a refresh that posts DataTokenHolder and DataHolder events.
 */
package app.account.bind;

import com.u51.android.u51usersdk.model.domain.v1.U51BindService;

import api.ApiClient;
import rx.functions.Func1;
import rx.Observable;
import model.UnbindResult;

/**
 * 解绑微信帐号。
 */
public class WeChatUnbinder {

    public Observable<UnbindResult> unbindWeChat() {
        U51BindService userService = ApiClient.createService(U51BindService.class, true);
        Observable<UnbindResult> unbindObservable = userService.unBindWeChat("");
        return unbindObservable.map(new Func1<UnbindResult, UnbindResult>() {
            @Override
            public UnbindResult call(UnbindResult unbindResult) {
                // A null response becomes an empty UnbindResult, so applyUnbind still marks the
                // unbind as pending.
                if (unbindResult == null) {
                    unbindResult = new UnbindResult();
                }
                unbindResult.setUnBindType("weixin");
                new BindInfoRefresher().applyUnbind(unbindResult).refreshBindInfo();
                return unbindResult;
            }
        });
    }
}
