package com.u51.android.weexlib.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.u51.android.eventbus.EventBus;
import com.u51.android.eventbus.U51Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import app.jsbridge2.BridgeMessage;

@RunWith(RobolectricTestRunner.class)
public class NetworkStatusChangedReceiverTest {

    public static class Pages {
        public final List<String> messages = new ArrayList<>();

        @U51Subscribe
        public void onEvent(BridgeMessage message) {
            messages.add(message.getName() + " " + message.toMap().get("data"));
        }
    }

    @Test
    public void aConnectivityBroadcastTellsThePagesTheNetworkType() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Pages pages = new Pages();
        EventBus.getDefault().register(pages);
        try {
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            ShadowLooper.idleMainLooper();
            new NetworkStatusChangedReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        } finally {
            EventBus.getDefault().unregister(pages);
        }
        assertEquals("[EBNetworkStatusChangedGlobalEvent {\"networkType\":\"wifi\"}]", pages.messages.toString());
    }
}
