/*
 * Process-wide singleton that keeps a lazily created map from a key to a set of string ids, and
 * turns posts into BridgeMessage objects on the default EventBus. The bridge plugins use a host id
 * as the key and event names as the set members. Only getInstance synchronizes; the map and sets
 * are plain HashMap and HashSet with no locking.
 */
package app.jsbridge2;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.u51.android.eventbus.EventBus;

public class EventListenerRegistry {
    public static volatile EventListenerRegistry instance;

    /**
     * Double-checked locking: the volatile field lets other threads see a fully built instance
     * without taking the lock after the first call.
     */
    public static EventListenerRegistry getInstance() {
        if (instance == null) {
            synchronized (EventListenerRegistry.class) {
                if (instance == null) {
                    instance = new EventListenerRegistry();
                }
            }
        }
        return instance;
    }

    public Map<String, Set<String>> listeners;


    public EventListenerRegistry() {
    }

    /**
     * Goes through getListenerSet, so asking about an unknown key leaves an empty set stored for
     * it.
     */
    public boolean hasListener(String event, String listenerId) {
        Set<String> set = getListenerSet(event);
        return set.contains(listenerId);
    }


    public final Map<String, Set<String>> getListeners() {
        if (listeners == null) {
            listeners = new HashMap<>();
        }
        return listeners;
    }

    /**
     * Never returns null; a missing key gets a new empty set that is stored before it is returned.
     */
    public final Set<String> getListenerSet(String event) {
        Set<String> listenerSet = getListeners().get(event);
        if (listenerSet == null) {
            listenerSet = new HashSet<>();
            getListeners().put(event, listenerSet);
        }

        return listenerSet;
    }

    public void postEvent(String name) {
        dispatch(name, null, "Native", null);
    }

    /**
     * The payload is serialized to JSON first, so a map holding a=1 travels as the string {"a":1};
     * the origin is "Native" with a null url.
     */
    public void postEventWithData(String name, Object data) {
        dispatch(name, GsonUtils.toJson(data), "Native", null);
    }

    public void dispatch(String name, String data, String type, String url) {

        OriginInfo originInfo = new OriginInfo();
        originInfo.setFromType(type);
        originInfo.setUrl(url);
        BridgeMessage bridgeMessage = new BridgeMessage(name, data, originInfo);
        EventBus.getDefault().post(bridgeMessage);
    }

    public void addListener(String event, String listenerId) {

        getListenerSet(event).add(listenerId);
    }

    /**
     * Clears the set and then removes the key, so the next lookup creates a fresh set.
     */
    public void removeAllListeners(String event) {
        getListenerSet(event).clear();
        getListeners().remove(event);
    }

    /**
     * A null or empty listenerId removes the whole key. For example, a missing "name" gives "",
     * which wipes every id under that key.
     */
    public void removeListener(String event, String listenerId) {
        if (TextUtils.isEmpty(listenerId)) {
            removeAllListeners(event);
        } else {
            getListenerSet(event).remove(listenerId);
        }
    }
}
