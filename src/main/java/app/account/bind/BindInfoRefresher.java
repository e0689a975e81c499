/*
 * Reloads the bound-account list for the signed-in user, saves it into UserSession, and posts
 * events that describe what changed. The apply methods set pending flags, and applyBindResult also
 * saves the new token at once. buildBindInfo reads those flags to decide whether to fetch and
 * which events to post, so they must be set before it runs. refreshBindInfo subscribes to that
 * pipeline on io threads.
 */
package app.account.bind;

import com.u51.android.u51usersdk.model.domain.v1.U51BindService;

import account.AccountInfo;
import api.ApiClient;
import app.base.RetryWithDelayTransformer;
import app.base.UiSubscriber;
import com.u51.android.eventbus.EventBus;
import app.model.DataHolder;
import app.model.DataTokenHolder;
import app.model.TokenHolder;
import rx.functions.Func1;
import rx.Observable;
import model.TokenResult;
import model.UnbindResult;
import user.sdk.UserSession;
import app.user.UserInfo;

import java.util.List;

import rx.schedulers.Schedulers;

/**
 * 绑定帐号信息更新，可从绑定/解绑结果加载新的绑定帐号信息，并更新本地存储，通过事件通知.
 */
public class BindInfoRefresher {

    /**
     * Fetches even when nothing is pending.
     */
    public boolean forceRefresh;
    private boolean pendingBind = false;
    /**
     * Tag sent in the TokenHolder event after a bind.
     */
    private String source = "";

    private boolean pendingUnbind = false;
    /**
     * Set from the unbind type of UnbindResult and sent in the DataTokenHolder event.
     */
    private String userId = "";

    private boolean notifyUser = false;

    public BindInfoRefresher() {
        this.forceRefresh = false;
    }

    public BindInfoRefresher(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    /**
     * Subscription and delivery both stay on io threads, and the result goes only to
     * UiSubscriber's default handling.
     */
    public void refreshBindInfo() {
        buildBindInfo().subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new UiSubscriber<UserInfo>(){
                    @Override
                    public void onNext(UserInfo userInfo) {
                        super.onNext(userInfo);
                    }
                });
    }

    /**
     * With no signed-in user the stream is empty. With no pending flag it emits the cached user
     * and makes no network call. Otherwise the bind list is fetched through
     * RetryWithDelayTransformer(3, 1) and the updated user is emitted.
     */
    public Observable<UserInfo> buildBindInfo() {

        UserInfo userInfo = UserSession.getUserInfo();
        if (userInfo == null) {
            return Observable.empty();
        }
        boolean refresh = pendingBind || forceRefresh || pendingUnbind || notifyUser;

        if (!refresh) {
            return Observable.just(userInfo);
        }

        return ApiClient.createService(U51BindService.class, true)
                .getUserBindInfo()
                .compose(new RetryWithDelayTransformer<List<AccountInfo>>(3, 1))
                .map(new Func1<List<AccountInfo>, UserInfo>() {
                    @Override
                    public UserInfo call(List<AccountInfo> accountInfos) {
                        // The session is read again when the response arrives; if no user is
                        // stored by then, nothing is saved or posted and null is emitted.
                        UserInfo userInfo = UserSession.getUserInfo();
                        if (userInfo != null) {
                            userInfo.setBindInfos(accountInfos);
                            UserSession.saveUserInfo(userInfo);
                            // Events post in this order: TokenHolder for a bind, DataTokenHolder
                            // for an unbind, then DataHolder if either applies.
                            if (pendingBind) {
                                EventBus.getDefault().post(new TokenHolder(userInfo, source));
                            }
                            if (pendingUnbind) {
                                EventBus.getDefault().post(new DataTokenHolder(userInfo, userId));
                            }
                            if (pendingUnbind || pendingBind || notifyUser) {
                                EventBus.getDefault().post(new DataHolder(userInfo));
                            }
                        }
                        return userInfo;
                    }
                });
    }

    public BindInfoRefresher applyBindResult(TokenResult tokenResult) {
        pendingBind = true;
        UserInfo userInfo = UserSession.getUserInfo();
        if (userInfo != null) {
            userInfo.updateToken(tokenResult);
            UserSession.saveUserInfo(userInfo);
        }
        return this;
    }

    public BindInfoRefresher setSource(String source) {
        this.source = source;
        return this;
    }

    /**
     * A null result changes nothing, so a later refresh skips the fetch unless another flag is
     * set.
     */
    public BindInfoRefresher applyUnbind(UnbindResult unbindResult) {
        if (unbindResult != null) {
            this.pendingUnbind = true;
            this.userId = unbindResult.getUnBindType();
        }
        return this;
    }
}
