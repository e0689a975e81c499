/*
 * Wraps one UserInfo in a public field given to the constructor.
 */
package app.model;

import app.user.UserInfo;

public class RequestHolder {
    public UserInfo data;

    public RequestHolder(UserInfo pData) {
        data = pData;
    }
}
