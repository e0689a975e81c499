package open.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.u51.android.jsbridgeweb.activity.EnNiuWebViewActivity;
import com.u51.android.jsbridgeweb.activity.H5Pages;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.share.WeChatApp;

/** Pages open other apps through the H5 screen. */
@RunWith(RobolectricTestRunner.class)
public class OpenAppPluginsTest {

    @BeforeClass
    public static void server() {
        H5Pages.allow();
    }

    @Test
    public void openWechatLaunchesWeChat() throws Exception {
        WeChatApp.install();
        EnNiuWebViewActivity page = H5Pages.open();
        assertTrue(H5Pages.call(page, "openWechat", "{}").contains("\\\"code\\\":0"));
        assertEquals("com.tencent.mm", WeChatApp.lastStarted().getComponent().getPackageName());
    }

    @Test
    public void absentQqAndDingTalkAnswerTheirFailure() throws Exception {
        EnNiuWebViewActivity page = H5Pages.open();
        org.robolectric.Shadows.shadowOf(page.getApplication()).checkActivities(true);
        assertTrue(H5Pages.call(page, "openQQChat", "{\"QQ\":\"12345\"}").contains("\\\"code\\\":1"));
        assertTrue(H5Pages.call(page, "u51OpenDingTalk", "{}").contains("\\\"code\\\":-1"));
    }

    @Test
    public void miniProgramLaunchIsAnsweredWithWeChatsExtMsg() throws Exception {
        WeChatApp.install();
        EnNiuWebViewActivity page = H5Pages.open();
        H5Pages.call(page, "u51OpenWechatMiniProgram", "{\"type\":0,\"userName\":\"gh_bill\",\"path\":\"pages/pay\"}");
        assertEquals("com.tencent.mm", WeChatApp.lastStarted().getPackage());
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "paid";
        WeChatApp.reply(resp);
        String answer = H5Pages.answer(page);
        assertTrue(answer, answer.contains("\\\"data\\\":\\\"paid\\\""));
    }

    @Test
    public void miniProgramDeepLinkReachesWeChat() throws Exception {
        WeChatApp.install();
        EnNiuWebViewActivity page = H5Pages.open();
        String link = "app://deeplink/open_wechat_mini_program?userName=gh_bill&path=pages%2Fpay&type=0";
        String script = H5Pages.call(page, "u51DeepLink", "{\"path\":\"" + link + "\"}");
        assertTrue(script, script.contains("\\\"code\\\":0"));
        assertEquals("com.tencent.mm", WeChatApp.lastStarted().getPackage());
    }
}
