/*
 * Calls app-launching methods on an H5Page and checks the escaped JSON answers and the intents
 * that WeChatApp records. WeChatApp.install() comes before each call that is expected to reach
 * WeChat. In the failure test Robolectric checks that started activities resolve, and the QQ and
 * DingTalk calls answer with failure codes. The mini-program test also replies with a
 * WXLaunchMiniProgram.Resp and expects its extMsg in the page's answer.
 */
package open.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.hybrid.plugins.H5Page;
import app.share.WeChatApp;

/** Pages open other apps through the H5 screen. */
@RunWith(RobolectricTestRunner.class)
public class OpenAppPluginsTest {

    @BeforeClass
    public static void server() {
        // Runs once for the class, before any H5Page is created.
        H5Page.startServer();
    }

    @Test
    public void openWechatLaunchesWeChat() throws Exception {
        WeChatApp.install();
        H5Page page = new H5Page();
        assertTrue(page.call("openWechat", "{}").contains("\\\"code\\\":0"));
        assertEquals("com.tencent.mm", WeChatApp.lastStarted().getComponent().getPackageName());
    }

    @Test
    public void absentQqAndDingTalkAnswerTheirFailure() throws Exception {
        H5Page page = new H5Page();
        // With checkActivities(true), startActivity throws when no activity resolves the intent,
        // as here for QQ and DingTalk.
        org.robolectric.Shadows.shadowOf(page.activity.getApplication()).checkActivities(true);
        assertTrue(page.call("openQQChat", "{\"QQ\":\"12345\"}").contains("\\\"code\\\":1"));
        // DingTalk's failure is answered with code -1, QQ's with code 1.
        assertTrue(page.call("u51OpenDingTalk", "{}").contains("\\\"code\\\":-1"));
    }

    @Test
    public void miniProgramLaunchIsAnsweredWithWeChatsExtMsg() throws Exception {
        WeChatApp.install();
        H5Page page = new H5Page();
        page.call("u51OpenWechatMiniProgram", "{\"type\":0,\"userName\":\"gh_bill\",\"path\":\"pages/pay\"}");
        assertEquals("com.tencent.mm", WeChatApp.lastStarted().getPackage());
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "paid";
        WeChatApp.reply(resp);
        // The answer arrives only after WeChat's reply, so it is read from page.answer() and not
        // from the value that call returned.
        String answer = page.answer();
        assertTrue(answer, answer.contains("\\\"data\\\":\\\"paid\\\""));
    }
}
