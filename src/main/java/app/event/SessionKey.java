/*
 * Wraps one session key string, which EventCenter.notifySessionKey hands to its TokenListener.
 */
package app.event;

public class SessionKey {
    public String sessionKey;

    public SessionKey(String key) {
        this.sessionKey = key;
    }

    public String getSessionKey() {
        return sessionKey;
    }
}
