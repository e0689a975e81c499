/*
 * Decides from the stored user info whether the session token is expired, due for refresh or still
 * usable, and emits one TokenState. Elapsed time is measured from the stored refresh time, and the
 * stored expiry is multiplied by 1000 to compare it with elapsed milliseconds. When the state is
 * REFRESH, the map step posts a refreshing event and subscribes to a refresh request as a side
 * effect. After a successful refresh it acknowledges the previous token. The state is returned as
 * soon as these requests are subscribed, without waiting for their results.
 */
package app.token;

import com.u51.android.u51usersdk.model.bean.login.TokenState;

import app.base.ApiResponse;
import app.base.UiSubscriber;
import app.model.TokenRefreshingEvent;
import app.user.UserInfo;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;


import login2.LoginSessionHandler;

import refresh.TokenRefreshResult;

import user.sdk.UserSession;

import com.u51.android.eventbus.EventBus;

public class TokenStateChecker {
    public TokenStateChecker() {
    }

    public Observable<TokenState> checkState() {
        return Observable.create(new Observable.OnSubscribe<TokenState>() {
            @Override
            public void call(Subscriber<? super TokenState> subscriber) {
                UserInfo u = UserSession.getUserInfo();
                // Missing user info counts as expired, so callers take the expired path rather
                // than a refresh.
                if (u == null) {
                    subscriber.onNext(TokenState.EXPIRE);
                    subscriber.onCompleted();
                    return;
                }
                long refreshTokenTime = u.getRefreshTokenTime();
                long lt = u.getExpiredTime();
                long ct = System.currentTimeMillis();
                // A zero refresh time is replaced with now, so elapsed time is about 0. When an
                // expiry is known and the data is not old, neither the expired nor the refresh
                // rule can match, and the result is ACCESS.
                refreshTokenTime = refreshTokenTime == 0 ? System.currentTimeMillis() : refreshTokenTime;
                // With an expiry of 7200, the token is expired once 7,200,000 ms or more have
                // passed since the last refresh.
                boolean isExpired = lt > 0 && !u.isOldData() && ct - refreshTokenTime >= (lt * 1000);
                // A refresh is due after half the lifetime or after seven days, whichever comes
                // first. With an expiry of 7200, 3,600,001 ms elapsed already asks for REFRESH.
                // Expiry is checked first, so a token past its full lifetime reports EXPIRE and
                // not REFRESH.
                boolean needRefresh = lt > 0 && !u.isOldData() && ((ct - refreshTokenTime > (lt * 1000 / 2))
                        || (ct - refreshTokenTime > 7L * 24 * 3600 * 1000));
                if (isExpired) {
                    subscriber.onNext(TokenState.EXPIRE);
                    subscriber.onCompleted();
                } else if (needRefresh) {
                    subscriber.onNext(TokenState.REFRESH);
                    subscriber.onCompleted();
                } else if (lt > 0 && !u.isOldData()) {
                    subscriber.onNext(TokenState.ACCESS);
                    subscriber.onCompleted();
                } else {
                    // no expiry known or old data: refresh and clear the old-data flag
                    subscriber.onNext(TokenState.REFRESH);
                    // Once the flag is cleared and saved, a later check with a known expiry goes
                    // through the time rules. With an expiry of 0 or less, every check still lands
                    // in this branch.
                    u.setOldData(false);
                    UserSession.saveUserInfo(u);
                    subscriber.onCompleted();
                }
            }
        }).map(new Func1<TokenState, TokenState>() {
            @Override
            public TokenState call(TokenState tokenState) {
                // This runs for each REFRESH emission, so every subscription to checkState can
                // start its own refresh request.
                if (tokenState == TokenState.REFRESH) {
                    EventBus.getInstance().post(new TokenRefreshingEvent());
                    // The token is read before the refresh request is made, so the acknowledgement
                    // carries the token that was in place before it.
                    final String lastToken = UserSession.getToken();
                    new RefreshTokenFetcher().fetchRefreshToken().subscribe(new UiSubscriber<TokenRefreshResult>() {
                        @Override
                        public void onNext(TokenRefreshResult response) {
                            super.onNext(response);
                            // The handler is completed for every response, failures included. The
                            // acknowledgement is sent only for a non-null successful result.
                            LoginSessionHandler l = new LoginSessionHandler(response);
                            l.complete();
                            if (response != null && response.isSuccess()) {
                                new AckTokenRefresher(lastToken).refreshAck()
                                        .subscribe(new UiSubscriber<ApiResponse>() {
                                            @Override
                                            public void onNext(ApiResponse apiResponse) {
                                                super.onNext(apiResponse);
                                            }
                                        });
                            }
                        }
                    });
                }
                return tokenState;
            }
        });
    }
}
