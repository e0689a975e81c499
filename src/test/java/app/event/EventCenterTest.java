package app.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.u51.android.eventbus.EventBus;
import com.u51.android.jsbridgeweb.activity.H5Pages;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A share's result goes on the bus, then to the listening plugin, which answers the page. */
@RunWith(RobolectricTestRunner.class)
public class EventCenterTest {

    final List<Integer> posted = new ArrayList<>();

    @Subscribe
    public void onStatus(StatusResult result) {
        posted.add(result.code);
    }

    @Test
    public void qqMissingReachesTheBusAndThePage() throws Exception {
        EventBus.getDefault().register(this);
        String script = H5Pages.call("shareToQQChat", "{\"title\":\"T\",\"content\":\"C\"}");
        EventBus.getDefault().unregister(this);
        assertEquals(List.of(-1), posted);
        assertTrue(script, script.contains("\\\"code\\\":-1"));
    }
}
