/*
 * Builds a shell screen, then creates a navigate-bar component by hand on the shell's Weex
 * instance. The component gets a title attribute and a listed leftBackClick event. The test then
 * checks both directions through the title layout inside the shell: the title text shown, and the
 * event fired back to the page after a click.
 */
package com.u51.android.weexlib.ui.component;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.u51.android.uikit.widget.U51TitleLayout;
import com.u51.android.weexlib.R;
import com.u51.android.weexlib.ui.WeexShellActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A page's navigate-bar sets the Weex screen's title bar from its props; a click on back goes to the page as its event. */
@RunWith(RobolectricTestRunner.class)
public class WXNavigateBarTest {

    @Test
    public void propsInEventsOut() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeexShellActivity.class)
                .putExtra("weex_url", "https://m.corp.example/mall/home.js");
        WeexShellActivity shell = Robolectric.buildActivity(WeexShellActivity.class, intent).setup().get();
        WXSDKInstance instance = shell.weexPresenter.getWxInstance();
        // The ref "9" must reappear in the fired event, which ties the click to this component.
        // Its parent is null here.
        BasicComponentData data = new BasicComponentData("9", "navigate-bar", null);
        data.getAttrs().put("title", "订单");
        // Lists leftBackClick among the component's events, the event the back click is expected
        // to fire.
        data.getEvents().add("leftBackClick");
        new WXNavigateBar(instance, null, data).createView();

        // The bar is looked up in the shell, not in the component, because the component writes to
        // the screen's own title layout.
        U51TitleLayout bar = shell.findViewById(R.id.weex_title_layout);
        assertEquals("订单", bar.getTitle().getText().toString());
        bar.getLeftIcon().performClick();
        List<WXSDKInstance.FiredEvent> fired = instance.getFiredEvents();
        // Only the last fired event is checked, since the instance may have fired other events
        // before the click.
        assertEquals("9 leftBackClick", fired.get(fired.size() - 1).ref + " " + fired.get(fired.size() - 1).type);
    }
}
