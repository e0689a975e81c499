/*
 * Wraps the secure token service's refresh call and returns its TokenRefreshResult stream;
 * TokenStateChecker uses it to start a refresh.
 */
package app.token;

import com.u51.android.u51usersdk.model.domain.v2.U51TokenServiceV2;

import api.ApiClient;

import rx.Observable;

import refresh.TokenRefreshResult;

public class RefreshTokenFetcher {
    public Observable<TokenRefreshResult> fetchRefreshToken() {
        return ApiClient.createSecureService(U51TokenServiceV2.class)
                .refreshToken("");
    }
}
