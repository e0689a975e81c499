package app.hybrid.plugins;

import static com.u51.android.u51usersdk.UserCenterManagerTest.smsLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.inputmethod.InputMethodManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import user.sdk.UserSession;

/** Pages call the page, status bar, open, info and phone plugins through the H5 screen. */
@RunWith(RobolectricTestRunner.class)
public class PagePluginsTest {

    @BeforeClass
    public static void startServer() {
        H5Page.startServer();
    }

    @Test
    public void exitAppClosesThePageWithItsArgs() throws Exception {
        H5Page page = new H5Page();
        assertTrue(page.call("exitApp", "{\"code\":0,\"args\":{\"paid\":true}}").contains("\\\"code\\\":0"));
        assertTrue(page.activity.isFinishing());
        Intent result = shadowOf(page.activity).getResultIntent();
        assertEquals(0, result.getIntExtra("exitCode", -1));
        assertTrue(result.getStringExtra("exitArgs"), result.getStringExtra("exitArgs").contains("paid"));
    }

    @Test
    public void setStatusBarStyleColoursTheStatusBar() throws Exception {
        H5Page page = new H5Page();
        assertTrue(page.call("u51SetStatusBarStyle", "{\"statusBarColor\":\"#FF0000\"}").contains("\\\"code\\\":0"));
        assertEquals(Color.RED, page.activity.getWindow().getStatusBarColor());
        assertTrue(page.call("u51GetSupportStatusBar", "{}").contains("\\\"support\\\":true"));
    }

    @Test
    public void openWebViewOpensThePageAndAnswersWithItsExit() throws Exception {
        H5Page page = new H5Page();
        page.call("openWebView", "{\"url\":\"https://www.pages.example/next.html\",\"title\":\"Next\"}");
        ShadowActivity.IntentForResult opened = shadowOf(page.activity).getNextStartedActivityForResult();
        assertEquals("https://www.pages.example/next.html", opened.intent.getStringExtra("hybrid_url"));
        shadowOf(page.activity).receiveResult(opened.intent, Activity.RESULT_OK,
                new Intent().putExtra("exitCode", 0).putExtra("exitArgs", "{\"ok\":1}"));
        String answer = page.answer();
        assertTrue(answer, answer.contains("\\\"data\\\":{\\\"ok\\\":1}"));
    }

    @Test
    public void hybridApiInfoGivesTheVersionsOfRegisteredNames() throws Exception {
        H5Page page = new H5Page();
        String answer = page.call("u51GetHybridAPIInfo", "{\"method\":\"openWebView\"}");
        assertTrue(answer, answer.contains("\\\"method\\\":\\\"openWebView\\\",\\\"version\\\":\\\"3\\\""));
        answer = page.call("u51GetAllHybridAPIsInfo", "{}");
        assertTrue(answer, answer.contains("\\\"code\\\":0") && answer.contains("\\\"method\\\":\\\"u51UserLogin\\\""));
    }

    @Test
    public void userIdAndInfoAnswerTheSignedInUser() throws Exception {
        smsLogin("13711020001");
        H5Page page = new H5Page();
        String answer = page.call("u51GetUserId", "{}");
        assertTrue(answer, answer.contains("\\\"uid\\\":\\\"" + UserSession.userId() + "\\\""));
        answer = page.call("u51GetUserInfo", "{}");
        assertTrue(answer, answer.contains("\\\"uid\\\":\\\"" + UserSession.userId() + "\\\",\\\"token\\\":\\\"" + UserSession.token() + "\\\""));
    }

    @Test
    public void copiedTextComesBackFromThePasteboard() throws Exception {
        H5Page page = new H5Page();
        assertTrue(page.call("u51CopyToPasteboard", "{\"content\":\"6222 0001\"}").contains("\\\"code\\\":0"));
        String answer = page.call("u51GetPasteboard", "{}");
        assertTrue(answer, answer.contains("6222 0001"));
    }

    @Test
    public void hideKeyboardHidesTheKeyboardOfThePagesField() throws Exception {
        H5Page page = new H5Page();
        InputMethodManager imm = page.activity.getSystemService(InputMethodManager.class);
        imm.showSoftInput(page.view, 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // Robolectric's activity answers getCurrentFocus() only from its shadow; on a device the focused web view is it
        shadowOf(page.activity).setCurrentFocus(page.view);
        assertTrue(page.call("u51HideKeyboard", "{}").contains("\\\"code\\\":0"));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
