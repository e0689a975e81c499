/*
 * Fans out login, token and result events: every notify method first posts the object to the
 * shared EventBus and then calls the listeners this class holds itself. Four maps hold many
 * listeners each, keyed by the string form of the listener's hashCode and held through
 * WeakReference, so a listener that is no longer strongly reachable elsewhere gets dropped.
 * Cleared entries are pruned during the next notify on that map. Three single slots hold one
 * callback each for token, login info and session key, and each set call replaces the previous
 * one. Shared state lives in the instance returned by getInstance, and the maps are plain
 * HashMaps.
 */
package app.event;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.u51.android.eventbus.EventBus;

@Deprecated
public class EventCenter {


    /**
     * Keys are listener.hashCode() + "", so a listener with hashCode 12345 is stored under
     * "12345". Values are weak references, so registering a listener does not keep it alive.
     */
    public HashMap<String, WeakReference<BaseEventListener>> baseListeners;
    /**
     * Map names differ from the listener types they hold: plainListeners holds StatusListener,
     * errorListeners holds AccountListener and statusListeners holds RefreshListener, and the
     * notify methods below pair them that way.
     */
    public HashMap<String, WeakReference<StatusListener>> plainListeners;
    public HashMap<String, WeakReference<AccountListener>> errorListeners;
    public HashMap<String, WeakReference<RefreshListener>> statusListeners;
    /**
     * Single-callback slots stay null until their setter runs. Clearing one empties the reference
     * rather than nulling the field.
     */
    public WeakReference<ResultStringListener> stringCallback;
    public WeakReference<LoginInfoListener> loginInfoCallback;
    public WeakReference<TokenListener> tokenCallback;
    /**
     * Marked volatile so the double-checked lock in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public volatile static EventCenter instance;

    public EventCenter() {
        baseListeners = new HashMap<>();
        plainListeners = new HashMap<>();
        errorListeners = new HashMap<>();
        statusListeners = new HashMap<>();

        stringCallback = null;
        loginInfoCallback = null;
        tokenCallback = null;
    }


    /**
     * The first check skips the lock once the instance exists, and the second check inside the
     * lock stops two racing threads from each creating one. The constructor is public, so
     * instances built directly do not share these listeners.
     */
    public static EventCenter getInstance() {
        if (instance == null) {
            synchronized (EventCenter.class) {
                if (instance == null) {
                    instance = new EventCenter();
                }
            }
        }
        return instance;
    }


    /**
     * Registration is by hashCode. If any listener with the same hashCode is already stored, this
     * one is ignored, and adding the same listener twice stores it once. Null is ignored.
     */
    public void addBaseListener(BaseEventListener listener) {
        if (listener == null) return;
        String key = listener.hashCode() + "";
        if (!baseListeners.containsKey(key)) {
            baseListeners.put(key, new WeakReference<>(listener));
        }
    }

    /**
     * Removes whatever entry has this listener's hashCode key, which may belong to a different
     * listener with an equal hashCode. Unknown or null listeners change nothing.
     */
    public void removeBaseListener(BaseEventListener listener) {
        if (listener == null) return;
        String key = listener.hashCode() + "";
        if (baseListeners.containsKey(key)) {
            baseListeners.remove(key);
        }
    }


    public void addPlainListener(StatusListener listener) {
        if (listener == null) return;
        String key = listener.hashCode() + "";
        if (!plainListeners.containsKey(key)) {
            plainListeners.put(key, new WeakReference<>(listener));
        }
    }

    public void removePlainListener(StatusListener listener) {
        if (listener == null) return;
        String key = listener.hashCode() + "";
        if (plainListeners.containsKey(key)) {
            plainListeners.remove(key);
        }
    }


    public void addErrorListener(AccountListener listener) {
        if (listener == null) return;
        String key = listener.hashCode() + "";
        if (!errorListeners.containsKey(key)) {
            errorListeners.put(key, new WeakReference<>(listener));
        }
    }

    public void removeErrorListener(AccountListener listener) {
        if (listener == null) return;
        String key = listener.hashCode() + "";
        if (errorListeners.containsKey(key)) {
            errorListeners.remove(key);
        }
    }


    public void addStatusListener(RefreshListener listener) {
        if (listener == null) return;
        String key = listener.hashCode() + "";
        if (!statusListeners.containsKey(key)) {
            statusListeners.put(key, new WeakReference<>(listener));
        }
    }

    public void removeStatusListener(RefreshListener listener) {
        if (listener == null) return;
        String key = listener.hashCode() + "";
        if (statusListeners.containsKey(key)) {
            statusListeners.remove(key);
        }
    }

    /**
     * Posts to the EventBus before any local listener runs, even when none are registered. Dead
     * entries are removed through the iterator, the only removal allowed mid-loop. A listener that
     * calls add or remove on this same map inside onEvent modifies the HashMap under the iterator,
     * so the next step throws ConcurrentModificationException. Call order follows HashMap order,
     * not registration order.
     */
    public void notifyBase(BaseEvent baseEvent) {
        EventBus.getInstance().post(baseEvent);
        if (baseListeners.size() <= 0) return;
        Iterator<Map.Entry<String, WeakReference<BaseEventListener>>> iterator = baseListeners.entrySet().iterator();
        while (iterator.hasNext()) {
            BaseEventListener each = iterator.next().getValue().get();
            if (each != null) {
                each.onEvent(baseEvent);
            } else {
                iterator.remove();
            }
        }
    }

    /**
     * Delivers to plainListeners, the StatusListener map, with the same post, iterate and prune
     * steps as notifyBase.
     */
    public void notifyStatus(StatusResult statusResult) {
        EventBus.getInstance().post(statusResult);
        if (plainListeners.size() <= 0) return;
        Iterator<Map.Entry<String, WeakReference<StatusListener>>> iterator = plainListeners.entrySet().iterator();
        while (iterator.hasNext()) {
            StatusListener each = iterator.next().getValue().get();
            if (each != null) {
                each.onEvent(statusResult);
            } else {
                iterator.remove();
            }
        }
    }

    /**
     * AccountResult goes to errorListeners, which holds AccountListener instances.
     */
    public void notifyAccount(AccountResult accountResult) {
        EventBus.getInstance().post(accountResult);
        if (errorListeners.size() <= 0) return;
        Iterator<Map.Entry<String, WeakReference<AccountListener>>> iterator = errorListeners.entrySet().iterator();
        while (iterator.hasNext()) {
            AccountListener each = iterator.next().getValue().get();
            if (each != null) {
                each.onEvent(accountResult);
            } else {
                iterator.remove();
            }
        }
    }

    /**
     * RefreshResult goes to statusListeners, which holds RefreshListener instances.
     */
    public void notifyRefresh(RefreshResult refreshResult) {
        EventBus.getInstance().post(refreshResult);
        if (statusListeners.size() <= 0) return;
        Iterator<Map.Entry<String, WeakReference<RefreshListener>>> iterator = statusListeners.entrySet().iterator();
        while (iterator.hasNext()) {
            RefreshListener each = iterator.next().getValue().get();
            if (each != null) {
                each.onEvent(refreshResult);
            } else {
                iterator.remove();
            }
        }
    }

    /**
     * Replaces any earlier callback. Passing null stores an empty reference, so notifyToken then
     * calls nothing.
     */
    public void setStringCallback(ResultStringListener stringCallback) {
        this.stringCallback = new WeakReference<>(stringCallback);
    }


    /**
     * Clears the referent, not the field. Later notifyToken calls still post to the EventBus but
     * skip the callback until setStringCallback runs again.
     */
    public void clearStringCallback() {
        if (stringCallback != null) {
            stringCallback.clear();
        }
    }

    /**
     * The callback receives only the string from token.getToken(), after the whole Token object
     * has been posted.
     */
    public void notifyToken(Token token) {
        EventBus.getInstance().post(token);
        if (stringCallback != null) {
            ResultStringListener listener = stringCallback.get();
            if (listener != null) {
                listener.onResult(token.getToken());
            }
        }
    }

    public void setLoginInfoCallback(LoginInfoListener loginInfoCallback) {
        this.loginInfoCallback = new WeakReference<>(loginInfoCallback);
    }


    public void clearLoginInfoCallback() {
        if (loginInfoCallback != null) {
            loginInfoCallback.clear();
        }
    }

    /**
     * The callback gets the very LoginParams object passed in, so field changes it makes are seen
     * by the caller's object.
     */
    public void notifyLoginInfo(LoginParams loginParams) {
        EventBus.getInstance().post(loginParams);
        if (loginInfoCallback != null) {
            LoginInfoListener listener = loginInfoCallback.get();
            if (listener != null) {
                listener.onLoginInfo(loginParams);
            }
        }
    }

    public void setTokenCallback(TokenListener tokenCallback) {
        this.tokenCallback = new WeakReference<>(tokenCallback);
    }


    public void clearTokenCallback() {
        if (tokenCallback != null) {
            tokenCallback.clear();
        }
    }

    /**
     * Hands only the key string to the TokenListener held in tokenCallback, which is separate from
     * the stringCallback slot used by notifyToken.
     */
    public void notifySessionKey(SessionKey sessionKey) {
        EventBus.getInstance().post(sessionKey);
        if (tokenCallback != null) {
            TokenListener listener = tokenCallback.get();
            if (listener != null) {
                listener.onToken(sessionKey.getSessionKey());
            }
        }
    }

    public interface ResultStringListener {
        void onResult(String result);
    }

    public interface StatusListener {
        void onEvent(StatusResult statusResult);
    }

    public interface LoginInfoListener {
        void onLoginInfo(LoginParams loginParams);
    }

    public interface AccountListener {
        void onEvent(AccountResult accountResult);
    }

    public interface RefreshListener {
        void onEvent(RefreshResult refreshResult);
    }

    public interface BaseEventListener {
        void onEvent(BaseEvent baseEvent);
    }

    public interface TokenListener {
        void onToken(String sessionKey);
    }
}
