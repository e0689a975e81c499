package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.event.EventCenter;

/** WeChat login: the auth request goes to WeChat, its code comes back as the session key; a second tap within 2 s is dropped. */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {

    @Test
    public void weChatCodeReachesTheTokenListener() throws Exception {
        WeChatApp.install();
        List<String> codes = new ArrayList<>();
        EventCenter.TokenListener listener = codes::add;
        EventCenter.getInstance().setTokenCallback(listener);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SocialLogin.wxLoginTime = 0;
        SocialLogin.loginWeixin(activity);
        Intent sent = WeChatApp.lastStarted();
        SendAuth.Req req = new SendAuth.Req(sent.getExtras());
        assertEquals(SocialLogin.wxTransaction, req.transaction);
        // The tap's time is kept; a second tap within 2 s of it is dropped (timed from here: a slow
        // machine can spend 2 s in the first call itself).
        assertTrue(SocialLogin.wxLoginTime > 0);
        SocialLogin.wxLoginTime = System.currentTimeMillis();
        SocialLogin.loginWeixin(activity);
        assertNull(WeChatApp.lastStarted());

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.transaction = req.transaction;
        resp.code = "C0DE";
        WeChatApp.reply(resp);
        assertEquals(List.of("C0DE"), codes);
    }
}
