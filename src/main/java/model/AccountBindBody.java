/*
 * Base Gson request body for account binding; subclasses add their own fields and inherit these
 * four through their setters.
 */
package model;

import com.google.gson.annotations.SerializedName;
import com.u51.android.security.annotation.Encrypt;

public class AccountBindBody {

    /**
     * The boxed Integers stay null until set, and Gson leaves out null fields by default, so unset
     * flags do not appear in the JSON.
     */
    @SerializedName("bindOperation")
    private Integer bindOperation;

    @SerializedName("bindOptimized")
    private Integer bindOptimized;

    /**
     * The username and password carry the Encrypt annotation, while the two integer flags do not.
     */
    @Encrypt
    @SerializedName("username")
    private String username;

    @Encrypt
    @SerializedName("usernamePassword")
    private String usernamePassword;

    public void setBindOperation(Integer bindOperation) {
        this.bindOperation = bindOperation;
    }

    public void setBindOptimized(Integer bindOptimized) {
        this.bindOptimized = bindOptimized;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUsernamePassword(String usernamePassword) {
        this.usernamePassword = usernamePassword;
    }
}
