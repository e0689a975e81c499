/*
 * Gson request body that sends a ticket together with a token, each filled through a void setter.
 */
package app.login.model;

import com.google.gson.annotations.SerializedName;

public class LoginTokenBody {

    @SerializedName("ticket")
    private String ticket;

    @SerializedName("token")
    private String token;

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
