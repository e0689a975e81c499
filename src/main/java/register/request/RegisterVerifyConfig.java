/*
 * Uses the conversion inherited from user.model.UserInfo and then marks the resulting
 * app.user.UserInfo entity as registered before returning it.
 */
package register.request;

import app.user.UserInfo;


public class RegisterVerifyConfig extends user.model.UserInfo {

    @Override
    public UserInfo toUserEntity() {
        UserInfo userEntity = super.toUserEntity();
        userEntity.setRegistered(true);
        return userEntity;
    }
}
