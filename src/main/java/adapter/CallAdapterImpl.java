/*
 * Implements the risk request factory by wrapping the given user info, unchanged, in an Observable
 * that emits it once.
 */
package adapter;

import risk.RiskRequestFactory;

import rx.Observable;

import app.user.UserInfo;

public class CallAdapterImpl implements RiskRequestFactory {

    @Override
    public Observable<UserInfo> createRequest(UserInfo requestBody) {
        return Observable.just(requestBody);
    }
}
