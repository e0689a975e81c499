/*
 * Holds one token string; EventCenter.notifyToken passes it to the ResultStringListener callback.
 */
package app.event;

public class Token {
    public String token;

    public Token(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
