/*
 * Opens UnroutablePageActivity with a route in the unroutable_page_name extra. It checks that the
 * message view shows a fixed prefix, a line break and then that route. A StandInServer is started
 * once for the class before the activity is built.
 */
package com.talteza.auto.page;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.talteza.auto.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UnroutablePageActivityTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void showsTheRouteThatHasNoPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnroutablePageActivity.class)
                .putExtra("unroutable_page_name", "/no/such/page");
        UnroutablePageActivity screen = Robolectric.buildActivity(UnroutablePageActivity.class, intent).setup().get();
        // The expected text is the prefix and a line break, followed by the route exactly as it
        // was passed.
        assertEquals("无效的路由地址: \n/no/such/page",
                ((TextView) screen.findViewById(R.id.tv_unroutable_page_message)).getText().toString());
    }
}
