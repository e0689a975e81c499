package app.hybrid.plugins;

import static com.u51.android.u51usersdk.UserCenterManagerTest.smsLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.u51.android.jsbridgeweb.activity.EnNiuWebViewActivity;
import com.u51.android.jsbridgeweb.activity.H5Pages;
import com.u51.android.permission.U51AndPermission;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import standin.server.StandInServer;
import user.sdk.UserSession;

/** Pages call the page, status bar, open, info and phone plugins through the H5 screen. */
@RunWith(RobolectricTestRunner.class)
public class PagePluginsTest {

    @BeforeClass
    public static void startServer() {
        H5Pages.allow();
    }

    @Test
    public void exitAppClosesThePageWithItsArgs() throws Exception {
        EnNiuWebViewActivity page = H5Pages.open();
        assertTrue(H5Pages.call(page, "exitApp", "{\"code\":0,\"args\":{\"paid\":true}}").contains("\\\"code\\\":0"));
        assertTrue(page.isFinishing());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(0, result.getIntExtra("exitCode", -1));
        assertTrue(result.getStringExtra("exitArgs"), result.getStringExtra("exitArgs").contains("paid"));
    }

    @Test
    public void setStatusBarStyleColoursTheStatusBar() throws Exception {
        EnNiuWebViewActivity page = H5Pages.open();
        assertTrue(H5Pages.call(page, "u51SetStatusBarStyle", "{\"statusBarColor\":\"#FF0000\"}").contains("\\\"code\\\":0"));
        assertEquals(Color.RED, page.getWindow().getStatusBarColor());
        assertTrue(H5Pages.call(page, "u51GetSupportStatusBar", "{}").contains("\\\"support\\\":true"));
    }

    @Test
    public void openWebViewOpensThePageAndAnswersWithItsExit() throws Exception {
        EnNiuWebViewActivity page = H5Pages.open();
        H5Pages.call(page, "openWebView", "{\"url\":\"https://www.pages.example/next.html\",\"title\":\"Next\"}");
        ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("https://www.pages.example/next.html", opened.intent.getStringExtra("hybrid_url"));
        shadowOf(page).receiveResult(opened.intent, Activity.RESULT_OK,
                new Intent().putExtra("exitCode", 0).putExtra("exitArgs", "{\"ok\":1}"));
        String answer = H5Pages.answer(page);
        assertTrue(answer, answer.contains("\\\"data\\\":{\\\"ok\\\":1}"));
    }

    @Test
    public void hybridApiInfoGivesTheVersionsOfRegisteredNames() throws Exception {
        EnNiuWebViewActivity page = H5Pages.open();
        String answer = H5Pages.call(page, "u51GetHybridAPIInfo", "{\"method\":\"openWebView\"}");
        assertTrue(answer, answer.contains("\\\"method\\\":\\\"openWebView\\\",\\\"version\\\":\\\"3\\\""));
        answer = H5Pages.call(page, "u51GetAllHybridAPIsInfo", "{}");
        assertTrue(answer, answer.contains("\\\"code\\\":0") && answer.contains("\\\"method\\\":\\\"u51UserLogin\\\""));
    }

    @Test
    public void userIdAndInfoAnswerTheSignedInUser() throws Exception {
        smsLogin("13711020001");
        EnNiuWebViewActivity page = H5Pages.open();
        String answer = H5Pages.call(page, "u51GetUserId", "{}");
        assertTrue(answer, answer.contains("\\\"uid\\\":\\\"" + UserSession.userId() + "\\\""));
        answer = H5Pages.call(page, "u51GetUserInfo", "{}");
        assertTrue(answer, answer.contains("\\\"uid\\\":\\\"" + UserSession.userId() + "\\\",\\\"token\\\":\\\"" + UserSession.token() + "\\\""));
    }

    @Test
    public void copiedTextComesBackFromThePasteboard() throws Exception {
        EnNiuWebViewActivity page = H5Pages.open();
        assertTrue(H5Pages.call(page, "u51CopyToPasteboard", "{\"content\":\"6222 0001\"}").contains("\\\"code\\\":0"));
        String answer = H5Pages.call(page, "u51GetPasteboard", "{}");
        assertTrue(answer, answer.contains("6222 0001"));
    }

    @Test
    public void hideKeyboardHidesTheKeyboardOfThePagesField() throws Exception {
        EnNiuWebViewActivity page = H5Pages.open();
        InputMethodManager imm = page.getSystemService(InputMethodManager.class);
        imm.showSoftInput(H5Pages.view(page), 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // Robolectric's activity answers getCurrentFocus() only from its shadow; on a device the focused web view is it
        shadowOf(page).setCurrentFocus(H5Pages.view(page));
        assertTrue(H5Pages.call(page, "u51HideKeyboard", "{}").contains("\\\"code\\\":0"));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void deviceAndAntiFraudInfoTellTheOperatorAndNotTheSimSerial() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        U51AndPermission.setCustomPermissions(app, "u51.permission.PRIVATE_AGREEMENT", true);
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkOperatorName("Carrier One");
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimSerialNumber("89860112345678901234");
        EnNiuWebViewActivity page = H5Pages.open();
        String antiFraud = H5Pages.call(page, "u51GetAntiFraud", "{}");
        assertTrue(antiFraud, antiFraud.contains("\\\"carrier\\\":\\\"Carrier One\\\"") && !antiFraud.contains("8986"));
        String device = H5Pages.call(page, "getDeviceInfo", "{}");
        assertTrue(device, device.contains("\\\"icc\\\":\\\"\\\"") && !device.contains("8986"));
        U51AndPermission.setCustomPermissions(app, "u51.permission.PRIVATE_AGREEMENT", false);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void getDataWithHttpKeepsTheBodysLineBreaks() throws Exception {
        StandInServer server = H5Pages.allow();
        ((Map<String, byte[]>) server.state.get("files")).put("two-lines.txt", "first\nsecond".getBytes(StandardCharsets.UTF_8));
        String answer = H5Pages.call("getDataWithHttp", "{\"url\":\"" + server.url() + "/files/two-lines.txt\"}");
        assertTrue(answer, answer.contains("first\\\\nsecond"));
    }
}
