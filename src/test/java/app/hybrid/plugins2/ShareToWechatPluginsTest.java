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
import com.u51.android.jsbridgeweb.activity.EnNiuWebViewActivity;
import com.u51.android.jsbridgeweb.activity.H5Pages;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.share.WeChatApp;
import standin.server.StandInServer;

/** Pages share to WeChat through the H5 screen; the SDK's request carries the page's input and WeChat's reply answers the page. */
@RunWith(RobolectricTestRunner.class)
public class ShareToWechatPluginsTest {
    private EnNiuWebViewActivity page;

    @BeforeClass
    public static void server() {
        H5Pages.allow();
    }

    @Before
    public void setUp() throws Exception {
        WeChatApp.install();
        page = H5Pages.open();
    }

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

    private static String png() {
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        return Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }

    private static BaseResp resp(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        resp.transaction = "share";
        return resp;
    }

    @Test
    public void webpageGoesToTheChatAndSuccessAnswersZero() throws Exception {
        H5Pages.call(page, "shareToWechatSession", "{\"title\":\"Bill\",\"content\":\"Due\",\"url\":\"https://www.pages.example/b\",\"iconLink\":\""
                + StandInServer.start().url() + "/files/image.png\"}");
        SendMessageToWX.Req req = sent();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("Bill", req.message.title);
        assertEquals("https://www.pages.example/b", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        WeChatApp.reply(resp(BaseResp.ErrCode.ERR_OK));
        assertTrue(H5Pages.answer(page), H5Pages.answer(page).contains("\\\"code\\\":0"));
    }

    @Test
    public void imageGoesToMomentsAndCancelAnswersMinusThree() throws Exception {
        H5Pages.call(page, "u51ShareImageToWechatTimeline", "{\"image\":\"" + png() + "\"}");
        SendMessageToWX.Req req = sent();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertTrue(req.message.mediaObject instanceof WXImageObject);
        WeChatApp.reply(resp(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertTrue(H5Pages.answer(page), H5Pages.answer(page).contains("\\\"code\\\":-3"));
    }

    @Test
    public void imageShareWithoutAnImageAnswersMinusNine() {
        assertTrue(H5Pages.call(page, "u51ShareImageToWechatSession", "{}").contains("\\\"code\\\":-9"));
    }

    @Test
    public void miniProgramCardCarriesThePagesProgram() throws Exception {
        H5Pages.call(page, "u51ShareToMiniProgram", "{\"type\":0,\"userName\":\"gh_bill\",\"path\":\"pages/pay\",\"title\":\"Pay\",\"webPageUrl\":\"https://www.pages.example/pay\",\"imageUrl\":\"data:image/png;base64,"
                + png() + "\"}");
        WXMiniProgramObject card = (WXMiniProgramObject) sent().message.mediaObject;
        assertTrue(card.userName, card.userName.startsWith("gh_bill"));
        assertTrue(card.path, card.path.startsWith("pages/pay"));
    }

    @Test
    public void aWebpageWithoutAnIconCarriesTheAppIcon() throws Exception {
        H5Pages.call(page, "shareToWechatSession", "{\"title\":\"Bill\",\"content\":\"Due\",\"url\":\"https://www.pages.example/b\"}");
        assertTrue(sent().message.thumbData.length > 0);
    }
}
