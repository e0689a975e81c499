package app.hybrid.plugins2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.tencent.tauth.Tencent;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.model.WWMediaLink;
import com.u51.android.jsbridgeweb.activity.EnNiuWebViewActivity;
import com.u51.android.jsbridgeweb.activity.H5Pages;
import com.u51.android.sharesdk.qq.QQProxyActivity;
import com.u51.android.sharesdk.weibo.WeiboShareProxyActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import standin.server.StandInServer;

/** Pages share to QQ, Weibo, WeWork and SMS through the H5 screen; the SDK gets the page's input and its reply answers the page. */
@RunWith(RobolectricTestRunner.class)
public class ShareToAppsPluginsTest {
    private EnNiuWebViewActivity page;

    @BeforeClass
    public static void server() {
        H5Pages.allow();
    }

    @Before
    public void setUp() throws Exception {
        // Other apps are looked up only after the privacy terms are agreed.
        com.u51.android.permission.U51AndPermission.setCustomPermissions(
                org.robolectric.RuntimeEnvironment.getApplication(), "u51.permission.PRIVATE_AGREEMENT", true);
        page = H5Pages.open();
    }

    private void install(String packageName) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        app.applicationInfo = new android.content.pm.ApplicationInfo();
        app.applicationInfo.packageName = packageName;
        shadowOf(page.getPackageManager()).installPackage(app);
    }

    private Intent started(Activity from) throws Exception {
        Intent intent = null;
        for (int i = 0; i < 600 && intent == null; i++) {
            ShadowLooper.idleMainLooper();
            intent = shadowOf(from).getNextStartedActivity();
            Thread.sleep(intent == null ? 50 : 0);
        }
        return intent;
    }

    @Test
    public void qqChatGetsTheLinkAndQqsAnswerReachesThePage() throws Exception {
        install(Tencent.PACKAGE);
        H5Pages.call(page, "shareToQQChat", "{\"title\":\"Bill\",\"content\":\"Due\",\"url\":\"https://www.pages.example/b\"}");
        QQProxyActivity proxy = Robolectric.buildActivity(QQProxyActivity.class, started(page)).setup().get();
        assertEquals("https://www.pages.example/b", Tencent.lastParams.getString("targetUrl"));
        ShadowActivity.IntentForResult toQq = shadowOf(proxy).getNextStartedActivityForResult();
        shadowOf(proxy).receiveResult(toQq.intent, Activity.RESULT_OK, new Intent().putExtra("key_error_code", 0));
        assertTrue(H5Pages.answer(page), H5Pages.answer(page).contains("\\\"code\\\":0"));
    }

    @Test
    public void aMalformedShareIsAnsweredAsAParameterError() {
        assertTrue(H5Pages.call(page, "shareToQQChat", "x").contains("\\\"code\\\":-7"));
    }

    @Test
    public void qqAbsentAnswersMinusOne() {
        assertTrue(H5Pages.call(page, "shareToQQChat", "{\"title\":\"Bill\",\"url\":\"https://www.pages.example/b\"}").contains("\\\"code\\\":-1"));
    }

    @Test
    public void weiboGetsTheTextAndItsCancelAnswersMinusThree() throws Exception {
        install(IWeiboShareAPI.PACKAGE);
        H5Pages.call(page, "shareToWeibo", "{\"title\":\"Bill\",\"content\":\"Due\",\"url\":\"https://www.pages.example/b\",\"iconLink\":\""
                + StandInServer.start().url() + "/files/image.png\"}");
        WeiboShareProxyActivity proxy = Robolectric.buildActivity(WeiboShareProxyActivity.class, started(page)).setup().get();
        String text = ((SendMultiMessageToWeiboRequest) IWeiboShareAPI.lastRequest).multiMessage.textObject.text;
        assertTrue(text, text.contains("Bill") && text.contains("https://www.pages.example/b"));
        proxy.onNewIntent(new Intent().putExtra("_weibo_resp_errcode", 1));
        assertTrue(H5Pages.answer(page), H5Pages.answer(page).contains("\\\"code\\\":-3"));
    }

    @Test
    public void workWechatGetsTheLinkCard() {
        install(IWWAPI.PACKAGE);
        String answer = H5Pages.call(page, "u51ShareToWorkWechat", "{\"title\":\"Bill\",\"url\":\"https://www.pages.example/b\"}");
        assertTrue(answer, answer.contains("\\\"code\\\":0"));
        assertEquals("https://www.pages.example/b", ((WWMediaLink) IWWAPI.lastMessage).webpageUrl);
    }

    @Test
    public void smsOpensTheMessageScreenWithTheText() {
        assertTrue(H5Pages.call(page, "sendSms", "{\"tel\":\"10086\",\"body\":\"Bill due\"}").contains("\\\"code\\\":0"));
        Intent sms = shadowOf(page).getNextStartedActivity();
        assertEquals("smsto:10086", sms.getDataString());
        assertEquals("Bill due", sms.getStringExtra("sms_body"));
    }
}
