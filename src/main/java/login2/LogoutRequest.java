package login2;

import api.ApiClient;

import app.base.ApiResponse;
import app.base.ApiResponseMapper;
import app.base.SchedulerTransformer;

import com.u51.android.u51usersdk.model.domain.v2.U51LoginServiceV2;

import gk.d_2;

import kk.b_2;
import kk.n_2;

import session.UserSession;

public class LogoutRequest {

    public d_2<ApiResponse> logout2() {
        return ApiClient.createSecureService(U51LoginServiceV2.class)
                .logout("")
                .r(new ApiResponseMapper())
                .r(new n_2<ApiResponse, ApiResponse>() {
                    @Override
                    public ApiResponse call(ApiResponse apiResponse) {
                        // call logout
                        UserSession.logout();
                        return apiResponse;
                    }
                })
                .f(new b_2<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // call logout
                        UserSession.logout();
                    }
                })
                .b(new SchedulerTransformer<ApiResponse>());
    }
}
