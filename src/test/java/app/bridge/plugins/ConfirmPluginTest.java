package app.bridge.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.u51.android.jsbridgeweb.activity.EnNiuWebViewActivity;
import com.u51.android.jsbridgeweb.activity.H5Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** confirm shows the page's dialog; the pressed button's index answers the page. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmPluginTest {

    @Test
    public void thePressedButtonsIndexAnswers() throws Exception {
        EnNiuWebViewActivity activity = H5Pages.open();
        H5Pages.call(activity, "confirm", "{\"title\":\"还款\",\"msg\":\"确认还款？\",\"buttons\":\"确定,取消\"}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认还款？", Shadows.shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        String script = Shadows.shadowOf(H5Pages.view(activity)).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\\\"index\\\":2") && script.contains("\\\"code\\\":0"));
    }
}
