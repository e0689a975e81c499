package calendar.reminder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;

import com.android.providers.calendar.CalendarProvider2;
import com.u51.android.permission.PermissionActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import app.bridge2.JsCallback;
import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;

@RunWith(RobolectricTestRunner.class)
public class ReminderPluginsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final BlockingQueue<JSONObject> answers = new ArrayBlockingQueue<>(4);

    private JSONObject call(JsPlugin2 plugin, String args) throws Exception {
        plugin.attach(new JsHost() {
            public Activity getActivity() { return activity; }
            public String getId() { return "H5|test"; }
            public String getType() { return "H5"; }
            public Object invokeNative(String command, Object param) { return null; }
            public boolean isNative() { return false; }
            public void startActivityForResult(JsPlugin2 p, Intent intent, int requestCode) { }
            public void addPlugin(JsPlugin2 p) { }
        }, null);
        plugin.execute2(args, new JsCallback(null, "7") {
            @Override
            public void respond(String result) {
                try {
                    answers.add(new JSONObject(result));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        return answers.poll(5, TimeUnit.SECONDS); // the status lookup answers from its own thread
    }

    @Test
    public void addFindAndRemoveAReminder() throws Exception {
        Robolectric.setupContentProvider(CalendarProvider2.class, CalendarContract.AUTHORITY);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        JSONObject added = call(new AddReminderEventPlugin(), "{\"a\":\"https://h5.example/act?id=A1\",\"b\":\"memo\","
                + "\"c\":\"2030-01-02 09:30:00\",\"d\":\"vala\",\"e\":\"Sale\",\"f\":10}");
        assertEquals("success", added.getString("msg"));
        JSONObject status = call(new ReminderStatusPlugin(), "{\"activityIds\":[\"A1\",\"B2\"]}");
        assertEquals("[{\"a\":\"A1\",\"b\":1},{\"a\":\"B2\",\"b\":0}]", status.getJSONArray("Result").toString());
        assertEquals(0, call(new RemoveReminderEventPlugin(), "{\"activityId\":\"A1\"}").getInt("code"));
        assertEquals(1, call(new RemoveReminderEventPlugin(), "{\"activityId\":\"A1\"}").getInt("code"));
        // A status lookup that names no activities is answered as a failure.
        assertEquals(1, call(new ReminderStatusPlugin(), "{}").getInt("code"));
    }

    @Test
    public void refusedCalendarPermissionIsReported() throws Exception {
        assertEquals(null, call(new AddReminderEventPlugin(), "{\"c\":\"2030-01-02 09:30:00\"}"));
        PermissionActivity request = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        request.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_CALENDAR}, new int[]{-1});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        JSONObject refused = answers.poll();
        assertEquals(1, refused.getInt("code"));
        assertEquals("无访问日历权限", refused.getString("msg"));
    }
}
