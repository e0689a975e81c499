package register.request;

import user.entity.UserEntity;
import user.model.UserInfo;

/**
 * Same as UserInfo except the produced entity is always marked registered.
 */
public class RegisterVerifyConfig extends UserInfo {

    @Override
    public UserEntity toUserEntity() {
        UserEntity userEntity = super.toUserEntity();
        userEntity.setRegistered(true);
        return userEntity;
    }
}
