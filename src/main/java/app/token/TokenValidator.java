/*
 * Validates the current token with the token service, then rebuilds bind info after every reply.
 * If the bound account changed, the reply is replaced with a response whose code is 1. Any result
 * whose isSuccess is false then posts a TokenInvalidEvent before being passed on unchanged.
 */
package app.token;

import com.u51.android.u51usersdk.model.domain.v1.U51TokenService;

import api.ApiClient;

import app.account.bind.BindInfoRefresher;
import app.base.ApiResponse;
import app.model.TokenInvalidEvent;
import app.user.UserInfo;

import rx.Observable;
import rx.functions.Func1;


import com.u51.android.eventbus.EventBus;

public class TokenValidator {

    public TokenValidator() {
    }

    public Observable<ApiResponse> validate() {
        return ApiClient.createService(U51TokenService.class, true)
                .validateToken("")
                .flatMap(new Func1<ApiResponse, Observable<ApiResponse>>() {
                    @Override
                    public Observable<ApiResponse> call(final ApiResponse response) {
                        // The rebuild runs whether or not validation succeeded. What gets emitted
                        // depends on the rebuilt user info as well as the service reply.
                        BindInfoRefresher refresher = new BindInfoRefresher(true);
                        return refresher.buildBindInfo()
                                .map(new Func1<UserInfo, ApiResponse>() {
                                    @Override
                                    public ApiResponse call(UserInfo userInfo) {
                                        if (userInfo != null && userInfo.isBindAccountChanged()) {
                                            // This fresh response carries only code 1 and replaces
                                            // the service reply. Whether it counts as success is
                                            // decided by ApiResponse.isSuccess in the next map.
                                            ApiResponse onChanged = new ApiResponse();
                                            onChanged.setCode(1);
                                            return onChanged;
                                        }
                                        return response;
                                    }
                                });
                    }
                })
                .map(new Func1<ApiResponse, ApiResponse>() {
                    @Override
                    public ApiResponse call(ApiResponse response) {
                        // A null response passes through without posting an event.
                        if (response != null && !response.isSuccess()) {
                            EventBus.getInstance().post(new TokenInvalidEvent());
                        }
                        return response;
                    }
                });
    }
}
