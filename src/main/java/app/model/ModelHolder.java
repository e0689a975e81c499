/*
 * Holds one UserInfo in a public field set by the constructor.
 */
package app.model;

import app.user.UserInfo;

public class ModelHolder {
    public UserInfo data;

    public ModelHolder(UserInfo pData) {
        data = pData;
    }
}
