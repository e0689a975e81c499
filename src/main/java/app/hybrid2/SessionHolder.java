/*
 * Process-wide singleton holding a map from string keys to InvokeRecord objects. getInstance
 * creates it lazily with double-checked locking on the volatile field.
 */
package app.hybrid2;

import java.util.HashMap;
import java.util.Map;

import jsbridge.core.InvokeRecord;

/**
 * @Description: 记录发起jsbridge的session
 */
public class SessionHolder {

    public static volatile SessionHolder instance;

    /**
     * getSessions returns this same HashMap, so every caller reads and writes one shared map with
     * no locking of its own.
     */
    public Map<String, InvokeRecord> sessions = new HashMap<>();

    public static SessionHolder getInstance() {
        if (instance == null) {
            synchronized (SessionHolder.class) {
                if (instance == null) {
                    instance = new SessionHolder();
                }
            }
        }
        return instance;
    }

    public Map<String, InvokeRecord> getSessions() {
        return sessions;
    }
}
