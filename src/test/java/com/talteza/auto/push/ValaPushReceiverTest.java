package com.talteza.auto.push;

import static com.u51.android.u51usersdk.UserCenterManagerTest.await;
import static com.u51.android.u51usersdk.UserCenterManagerTest.smsLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.igexin.sdk.message.GTTransmitMessage;
import com.talteza.auto.page.LaunchActivity;
import com.u51.android.push.model.PushPlatform;
import com.u51.android.push.receiver.PushMsgHandleReceiver;
import com.u51.android.push.service.GetuiNotifyActivity;
import com.u51.android.push.service.MyGetuiReceiverService;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import login2.LogoutRequest;
import navigation.FlutterPageController;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.server.StandInServer;

/** Push in the app: Getui's messages and client id reach the receiver; a notification click reaches the pages. */
@RunWith(RobolectricTestRunner.class)
public class ValaPushReceiverTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    private static Intent click(String pushInfoId) {
        return new Intent(RuntimeEnvironment.getApplication(), GetuiNotifyActivity.class)
                .putExtra("pushData", "{\"title\":\"Bill\",\"pushInfoId\":\"" + pushInfoId
                        + "\",\"messageBatch\":\"b\",\"sendDate\":\"2026-12-14\",\"magnitude\":\"1\"}")
                .putExtra("gttask", "task-" + pushInfoId)
                .putExtra("keyPushPlat", PushPlatform.GETUI);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aClickWithNoFlutterPageOpenIsReportedAndOpensHome() throws Exception {
        Robolectric.buildActivity(GetuiNotifyActivity.class, click("p1")).setup();
        ShadowLooper.idleMainLooper();

        assertEquals("p1", ValaPushReceiver.Companion.getMessages().get("androidPushBean").pushInfoId);
        Intent launcher = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), launcher.getComponent().getClassName());
        assertEquals("/home", launcher.getStringExtra("extra_url"));
        List<Map<String, Object>> reports = (List<Map<String, Object>>) StandInServer.start().state.get("push.openReports");
        await(() -> reports.stream().anyMatch(r -> "p1".equals(r.get("pushInfoId"))));
        assertTrue(reports.toString(), reports.stream().anyMatch(r -> "p1".equals(r.get("pushInfoId"))));
    }

    @Test
    public void aClickWithAFlutterPageOpenGoesOverTheAppChannel() {
        ActivityController<FlutterBoostActivity> page = Robolectric.buildActivity(FlutterBoostActivity.class,
                new Intent().putExtra(FlutterBoostActivity.EXTRA_URL, "/home")).setup();
        Robolectric.buildActivity(GetuiNotifyActivity.class, click("p2")).setup();
        ShadowLooper.idleMainLooper();
        page.destroy();

        List<String> sent = FlutterBoost.instance().getEngine().getDartExecutor().received();
        String last = sent.get(sent.size() - 1);
        assertTrue(last, last.contains("valaEventBus") && last.contains("androidPushBean") && last.contains("p2"));
    }

    @Test
    public void aGetuiMessageShowsANotificationOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        byte[] payload = "{\"title\":\"Bill due\",\"content\":\"Pay today\",\"messageId\":42}".getBytes(StandardCharsets.UTF_8);
        new MyGetuiReceiverService().onReceiveMessageData(app, new GTTransmitMessage("t1", "m1", payload));
        new MyGetuiReceiverService().onReceiveMessageData(app, new GTTransmitMessage("t1", "m1", payload));
        await(() -> !Shadows.shadowOf(notifications).getAllNotifications().isEmpty());

        List<Notification> shown = Shadows.shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Bill due", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    /** Whether the receiver announced cid as registered (its device result broadcast). */
    private static boolean registered(String cid) {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i ->
                cid.equals(i.getStringExtra(PushMsgHandleReceiver.KEY_DEVICE)) && i.getIntExtra(PushMsgHandleReceiver.KEY_DEVICE_ADD, 0) == 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachNewClientIdRegistersTheDeviceForTheSignedInUser() throws Exception {
        smsLogin("13711020004");
        new MyGetuiReceiverService().onReceiveClientId(RuntimeEnvironment.getApplication(), "cid-7");
        Map<String, Map<String, Object>> devices = (Map<String, Map<String, Object>>) StandInServer.start().state.get("push.devices");
        await(() -> registered("cid-7"));
        assertEquals("getui", devices.get("cid-7").get("push_channel"));
        new MyGetuiReceiverService().onReceiveClientId(RuntimeEnvironment.getApplication(), "cid-8"); // the same user, a new id
        await(() -> registered("cid-8"));
        boolean[] loggedOut = new boolean[1];
        new LogoutRequest().logout2().subscribe(r -> loggedOut[0] = true);
        await(() -> loggedOut[0]);
        new MyGetuiReceiverService().onReceiveClientId(RuntimeEnvironment.getApplication(), "cid-9"); // signed out: registered
        await(() -> registered("cid-9"));
        assertTrue(devices.containsKey("cid-9"));
        assertTrue(devices.containsKey("cid-8"));
    }
}
