/*
 * Checks that clicking btn_test on TestActivity sends a broadcast with a fixed action and fixed
 * title and content extras, read from Robolectric's record of the application's broadcasts.
 * StandInServer is started once before the class runs.
 */
package com.talteza.auto.test;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.talteza.auto.R;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void theTestButtonSendsTheCustomBroadcast() {
        TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
        screen.findViewById(R.id.btn_test).performClick();
        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the newest broadcast is checked, so broadcasts sent earlier do not matter; an empty
        // list would make this index -1 and throw.
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.example.MY_CUSTOM_BROADCAST", last.getAction());
        assertEquals("Hello, Broadcast!", last.getStringExtra("title"));
        assertEquals("This is a notification from broadcast.", last.getStringExtra("content"));
    }
}
