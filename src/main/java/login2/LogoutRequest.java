/*
 * Calls the secure logout endpoint and clears the local session however the call ends. The session
 * is cleared after the response passes through ApiResponseMapper, or when any earlier step fails.
 * SchedulerTransformer is applied last, so it wraps the whole chain. The local logout happens only
 * when the Observable is subscribed and emits or errors.
 */
package login2;

import api.ApiClient;

import app.base.ApiResponse;
import app.base.ApiResponseMapper;
import app.base.SchedulerTransformer;

import com.u51.android.u51usersdk.model.domain.v2.U51LoginServiceV2;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;


import user.sdk.UserSession;

public class LogoutRequest {

    public Observable<ApiResponse> logout2() {
        return ApiClient.createSecureService(U51LoginServiceV2.class)
                .logout("")
                .map(new ApiResponseMapper())
                .map(new Func1<ApiResponse, ApiResponse>() {
                    @Override
                    public ApiResponse call(ApiResponse apiResponse) {
                        // call logout
                        UserSession.logout();
                        return apiResponse;
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // call logout
                        UserSession.logout();
                    }
                })
                .compose(new SchedulerTransformer<ApiResponse>());
    }
}
