package risk;

import app.user.UserInfo;
import app.rx.Observable2;

/**
 * Builds the observable request for the given user info.
 */
public interface RiskRequestFactory {
    Observable2<UserInfo> createRequest(UserInfo info);
}
