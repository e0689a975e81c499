package app.hybrid.plugins2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.u51.android.jsbridgeweb.activity.EnNiuWebViewActivity;
import com.u51.android.jsbridgeweb.activity.H5Pages;
import com.u51.android.sharesdk.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Share sheets, shareWithType and shareVenderList through the H5 screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetPluginsTest {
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

    @Test
    public void shareSheetCancelAnswersMinusThree() throws Exception {
        H5Pages.call(page, "shareToAll", "{\"title\":\"Bill\",\"link\":\"https://www.pages.example/b\"}");
        ShadowDialog.getLatestDialog().findViewById(R.id.TextView_Invite_Cancel).performClick();
        assertTrue(H5Pages.answer(page), H5Pages.answer(page).contains("\\\"code\\\":-3"));
    }

    @Test
    public void shareWithTypeCopiesTheLinkAndRefusesAnUnknownType() {
        assertTrue(H5Pages.call(page, "shareWithType", "{\"type\":7,\"url\":\"https://www.pages.example/b\"}").contains("\\\"code\\\":0"));
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://www.pages.example/b", clipboard.getText().toString());
        assertTrue(H5Pages.call(page, "shareWithType", "{\"type\":99}").contains("\\\"code\\\":1"));
    }

    @Test
    public void venderListNamesTheInstalledApps() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.applicationInfo = new android.content.pm.ApplicationInfo();
        qq.applicationInfo.packageName = qq.packageName;
        shadowOf(page.getPackageManager()).installPackage(qq);
        String answer = H5Pages.call(page, "shareVenderList", "{}");
        assertTrue(answer, answer.contains("qq") && !answer.contains("weibo"));
    }
}
