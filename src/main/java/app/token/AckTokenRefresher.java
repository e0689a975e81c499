/*
 * Sends the token that was current before a refresh to the secure token service's acknowledgement
 * call. The reply is mapped into an ApiResponse, and the call is retried through
 * RetryWithDelayTransformer.
 */
package app.token;

import com.u51.android.u51usersdk.model.bean.token.v2.AckRefreshTokenBodyV2;
import com.u51.android.u51usersdk.model.domain.v2.U51TokenServiceV2;

import api.ApiClient;

import app.base.ApiResponse;
import app.base.ApiResponseMapper;
import app.base.RetryWithDelayTransformer;

import rx.Observable;

/**
 * 用于刷新Token后返回Ack后台
 */
public class AckTokenRefresher {

    private AckRefreshTokenBodyV2 body;

    public AckTokenRefresher(String token) {
        body = new AckRefreshTokenBodyV2(token);
    }

    /**
     * The body is built once in the constructor, so every subscription to this Observable
     * acknowledges the same token.
     */
    public Observable<ApiResponse> refreshAck() {
        return ApiClient.createSecureService(U51TokenServiceV2.class).ackRefreshToken(body)
                .map(new ApiResponseMapper())
                .compose(new RetryWithDelayTransformer<ApiResponse>(3, 1));
    }
}
