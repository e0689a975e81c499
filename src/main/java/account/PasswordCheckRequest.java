package account;

import com.u51.android.u51usersdk.model.domain.v2.U51UserServiceV2;

import api.ApiClient;
import rx.Observable;
import rx.functions.Func1;
import user.model.UserInfo;

/**
 * Asks the server whether the logged-in user has a password of their own (GET /user/info: autoPwd
 * 1 marks one the server made up at an SMS or one-tap sign-up).
 */
public class PasswordCheckRequest {

    public Observable<Boolean> check() {
        return ApiClient.createSecureService(U51UserServiceV2.class)
                .refreshUserInfo()
                .map(new Func1<UserInfo, Boolean>() {
                    @Override
                    public Boolean call(UserInfo info) {
                        return info.getUserInfo() != null && !info.getUserInfo().isAutoPassword();
                    }
                });
    }
}
