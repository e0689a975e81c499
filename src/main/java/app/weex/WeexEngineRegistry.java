/*
 * Keeps the live WeexEngine objects keyed by Weex instance id, together with the order in which
 * they were registered, so the latest one is the top engine. The registry is a lazily created
 * singleton subscribed to the app event bus. It turns app foreground changes into
 * appStatusChangedEvent. It turns three token-related events into loginStatusChangedEvent carrying
 * a type name. Both are posted through EventListenerRegistry.
 */
package app.weex;

import com.google.gson.annotations.SerializedName;
import com.u51.android.coreutil.util.Utils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import app.jsbridge2.EventListenerRegistry;
import app.model.Placeholder;
import app.model.RequestHolder;
import app.model.TokenRefreshingEvent;

import events.GlobalEventNames;
import events.TokenEventNames;

import logging.LogUtil2;

import org.greenrobot.eventbus.Subscribe;

import com.u51.android.eventbus.EventBus;

/**
 * Manage active Weex Engine instances
 */
public class WeexEngineRegistry {

    private static volatile WeexEngineRegistry instance;

    /**
     * Creates the registry once under the class lock and registers it on the event bus before
     * returning. The volatile field lets the unlocked first check see a fully constructed object.
     */
    public static WeexEngineRegistry getInstance() {
        if (instance == null) {
            synchronized (WeexEngineRegistry.class) {
                if (instance == null) {
                    instance = new WeexEngineRegistry();
                    if (!EventBus.getInstance().isRegistered(instance)) {
                        EventBus.getInstance().register(instance);
                    }
                    if (!EventBus.getInstance().isRegistered(instance)) {
                        EventBus.getInstance().register(instance, 1);
                    }
                }
            }
        }
        return instance;
    }

    /**
     * engines serves lookups and order records registration order. Registering one id twice adds
     * it to order twice, and unregister removes only its first occurrence.
     */
    private HashMap<String, WeexEngine> engines;
    private List<String> order;

    public WeexEngineRegistry() {
        engines = new LinkedHashMap<>();
        order = new LinkedList<>();
    }

    public WeexEngine getEngine(String id) {
        return engines.get(id);
    }

    /**
     * Returns the engine registered last and not yet unregistered. retryRender moves its engine to
     * the top because it re-registers under a new instance id.
     */
    public WeexEngine getTopEngine() {
        if (engines != null && order != null && order.size() > 0) {
            return engines.get(order.get(order.size() - 1));
        }
        return null;
    }

    public void register(String id, WeexEngine engine) {
        if (engines != null) {
            order.add(id);
            engines.put(id, engine);
        }
    }

    public void unregister(String id) {
        if (engines != null) {
            order.remove(id);
            engines.remove(id);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onAppStatusChangedEvent(Utils.AppStatus status) {
        ForegroundPayload payload = new ForegroundPayload();
        if (status.isForeground()) {
            payload.foreground = true;
        } else {
            payload.foreground = false;
        }
        EventListenerRegistry.getInstance().postEventWithData(GlobalEventNames.appStatusChangedEvent, payload);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(TokenRefreshingEvent e) {
        LogUtil2.log(TokenEventNames.tokenChangeEvent, TokenEventNames.refreshTokenEvent);
        postGlobalEvent(TokenEventNames.refreshTokenEvent);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(Placeholder e) {
        LogUtil2.log(TokenEventNames.tokenChangeEvent, TokenEventNames.logoutEvent);
        postGlobalEvent(TokenEventNames.logoutEvent);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(RequestHolder e) {
        LogUtil2.log(TokenEventNames.tokenChangeEvent, TokenEventNames.loginEvent);
        postGlobalEvent(TokenEventNames.loginEvent);
    }

    private void postGlobalEvent(String type) {
        TypePayload payload = new TypePayload();
        payload.type = type;
        // The payload's type field carries the token event name, so listeners on one global event
        // can tell refresh, logout and login apart.
        EventListenerRegistry.getInstance().postEventWithData(GlobalEventNames.loginStatusChangedEvent, payload);
    }

    /**
     * Each payload class holds one field, whose SerializedName gives its key when the data is
     * serialized.
     */
    private class ForegroundPayload {
        @SerializedName("foreground")
        private boolean foreground;
    }

    private class TypePayload {
        @SerializedName("type")
        private String type;
    }
}
