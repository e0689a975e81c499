/*
 * Robolectric tests that drive WeChat sharing through an H5Page. Each test calls a bridge method
 * by name with JSON input. It rebuilds the request WeChat would receive from the last intent
 * WeChatApp recorded, then answers with a SendMessageToWX.Resp through WeChatApp.reply and reads
 * the page's answer. The page's server starts once per class, while WeChatApp is installed and a
 * new page built before each test.
 */
package app.hybrid.plugins2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.hybrid.plugins.H5Page;
import app.share.WeChatApp;
import standin.server.StandInServer;

/** Pages share to WeChat through the H5 screen; the SDK's request carries the page's input and WeChat's reply answers the page. */
@RunWith(RobolectricTestRunner.class)
public class ShareToWechatPluginsTest {
    private H5Page page;

    @BeforeClass
    public static void server() {
        H5Page.startServer();
    }

    @Before
    public void setUp() throws Exception {
        WeChatApp.install();
        page = new H5Page();
    }

    /**
     * Polls up to 600 rounds, idling the main looper and sleeping 50 ms only while no intent has
     * appeared, so it waits about 30 seconds at most. If nothing arrives, intent stays null and
     * getExtras throws, failing the test. fromBundle decodes the extras with the SDK's own request
     * format.
     */
    private SendMessageToWX.Req sent() throws Exception {
        Intent intent = null;
        for (int i = 0; i < 600 && intent == null; i++) {
            ShadowLooper.idleMainLooper();
            intent = WeChatApp.lastStarted();
            Thread.sleep(intent == null ? 50 : 0);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.fromBundle(intent.getExtras());
        return req;
    }

    /**
     * An 8×8 ARGB bitmap compressed to PNG. NO_WRAP keeps line breaks out of the Base64 so it can
     * sit inside a JSON string.
     */
    private static String png() {
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        return Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Every reply carries the transaction "share" and differs only by its error code.
     */
    private static BaseResp resp(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        resp.transaction = "share";
        return resp;
    }

    @Test
    public void webpageGoesToTheChatAndSuccessAnswersZero() throws Exception {
        // The icon link points at the file path on the server started by StandInServer.
        page.call("shareToWechatSession", "{\"title\":\"Bill\",\"content\":\"Due\",\"url\":\"https://www.pages.example/b\",\"iconLink\":\""
                + StandInServer.start().url() + "/files/image.png\"}");
        SendMessageToWX.Req req = sent();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("Bill", req.message.title);
        assertEquals("https://www.pages.example/b", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // ERR_OK must reach the page as code 0.
        WeChatApp.reply(resp(BaseResp.ErrCode.ERR_OK));
        assertTrue(page.answer(), page.answer().contains("\\\"code\\\":0"));
    }

    @Test
    public void imageGoesToMomentsAndCancelAnswersMinusThree() throws Exception {
        // Here the image travels as bare Base64, while the mini-program test wraps it in a data
        // URL.
        page.call("u51ShareImageToWechatTimeline", "{\"image\":\"" + png() + "\"}");
        SendMessageToWX.Req req = sent();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertTrue(req.message.mediaObject instanceof WXImageObject);
        // A user cancel must reach the page as code -3.
        WeChatApp.reply(resp(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertTrue(page.answer(), page.answer().contains("\\\"code\\\":-3"));
    }

    @Test
    public void imageShareWithoutAnImageAnswersMinusNine() {
        // The answer is read straight from call without waiting for any WeChat request, since the
        // missing image is answered with code -9.
        assertTrue(page.call("u51ShareImageToWechatSession", "{}").contains("\\\"code\\\":-9"));
    }

    @Test
    public void miniProgramCardCarriesThePagesProgram() throws Exception {
        page.call("u51ShareToMiniProgram", "{\"type\":0,\"userName\":\"gh_bill\",\"path\":\"pages/pay\",\"title\":\"Pay\",\"webPageUrl\":\"https://www.pages.example/pay\",\"imageUrl\":\"data:image/png;base64,"
                + png() + "\"}");
        WXMiniProgramObject card = (WXMiniProgramObject) sent().message.mediaObject;
        // Only prefixes are checked, so the card may carry more after the page's user name and
        // path.
        assertTrue(card.userName, card.userName.startsWith("gh_bill"));
        assertTrue(card.path, card.path.startsWith("pages/pay"));
    }
}
