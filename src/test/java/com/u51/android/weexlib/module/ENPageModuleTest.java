/*
 * Opens a WeexShellActivity, attaches an ENPageModule to its Weex instance and registers a back
 * token. One back press must fire an event whose type is the token and leave the shell open. After
 * the token is removed, a back press must finish the shell.
 */
package com.u51.android.weexlib.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;
import com.u51.android.weexlib.ui.WeexShellActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** wem-page back tokens: while the page holds one, the back key goes to the page as that event; without it back closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class ENPageModuleTest {

    @Test
    public void backGoesToThePagesTokenFirst() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeexShellActivity.class)
                .putExtra("weex_url", "https://m.corp.example/mall/home.js");
        WeexShellActivity shell = Robolectric.buildActivity(WeexShellActivity.class, intent).setup().get();
        ENPageModule page = new ENPageModule();
        // The module must share the shell's instance, since the fired event is looked for on this
        // same instance below.
        page.mWXSDKInstance = shell.weexPresenter.getWxInstance();
        String token = page.addBackKeyEvent();
        assertTrue(token, token.startsWith("backkeytoken:"));

        shell.onBackPressed();
        List<WXSDKInstance.FiredEvent> fired = page.mWXSDKInstance.getFiredEvents();
        // Only the latest fired event is checked, and its type must be the token itself.
        assertEquals(token, fired.get(fired.size() - 1).type);
        assertFalse(shell.isFinishing());

        // Once the token is removed, back is no longer routed to the page, so the next press
        // closes the shell.
        page.removeBackKeyEvent(token);
        shell.onBackPressed();
        assertTrue(shell.isFinishing());
    }
}
