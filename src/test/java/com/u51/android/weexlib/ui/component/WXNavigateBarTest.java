package com.u51.android.weexlib.ui.component;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.utils.WXViewUtils;
import com.u51.android.uikit.widget.U51TitleLayout;
import com.u51.android.weexlib.R;
import com.u51.android.weexlib.ui.WeexShellActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A page's navigate-bar sets the Weex screen's title bar from its props; a click on back goes to the page as its event; navigate-bar-title fills the bar. */
@RunWith(RobolectricTestRunner.class)
public class WXNavigateBarTest {

    @Test
    public void propsInEventsOut() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeexShellActivity.class)
                .putExtra("weex_url", "https://m.corp.example/mall/home.js");
        WeexShellActivity shell = Robolectric.buildActivity(WeexShellActivity.class, intent).setup().get();
        WXSDKInstance instance = shell.weexPresenter.getWxInstance();
        BasicComponentData data = new BasicComponentData("9", "navigate-bar", null);
        data.getAttrs().put("title", "订单");
        data.getEvents().add("leftBackClick");
        new WXNavigateBar(instance, null, data).createView();

        U51TitleLayout bar = shell.findViewById(R.id.weex_title_layout);
        assertEquals("订单", bar.getTitle().getText().toString());
        bar.getLeftIcon().performClick();
        List<WXSDKInstance.FiredEvent> fired = instance.getFiredEvents();
        assertEquals("9 leftBackClick", fired.get(fired.size() - 1).ref + " " + fired.get(fired.size() - 1).type);

        // navigate-bar-title puts its content in place of the bar's title, which lays it out at the page's size.
        data = new BasicComponentData("10", "navigate-bar-title", null);
        data.getStyles().put("width", 375);
        new WXNavigateBarTitle(instance, null, data).createView();
        bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        assertEquals((int) WXViewUtils.getRealPxByWidth(375, instance.getInstanceViewPortWidth()), bar.getChildAt(0).getMeasuredWidth());
    }
}
