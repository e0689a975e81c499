/*
 * Factory that turns a UserInfo into an Observable request that emits UserInfo.
 */
package risk;

import app.user.UserInfo;
import rx.Observable;

public interface RiskRequestFactory {
    Observable<UserInfo> createRequest(UserInfo info);
}
