/*
 * Wraps one UserInfo in a public field set by the constructor.
 */
package app.model;

import app.user.UserInfo;

public class DataHolder {
    public UserInfo data;

    public DataHolder(UserInfo pData) {
        data = pData;
    }
}
