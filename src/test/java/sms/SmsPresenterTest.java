package sms;

import static com.u51.android.u51usersdk.UserCenterManagerTest.await;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.app.ProgressDialog;

import androidx.appcompat.app.AlertDialog;

import com.u51.android.u51usersdk.ui.login.opt.LoginActivityNew;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

import login.ui.SmsLoginFragment;
import standin.server.StandInServer;

/** Sending SMS codes from a screen: each send shows a progress dialog; the third send within an hour warns, and still sends. */
@RunWith(RobolectricTestRunner.class)
public class SmsPresenterTest {
    static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void thirdSendWithinAnHourShowsTheWarning() throws InterruptedException {
        LoginActivityNew activity = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        activity.pauseRisk();
        ShadowLooper.idleMainLooper();
        SmsLoginFragment screen = (SmsLoginFragment) activity.getSupportFragmentManager().findFragmentByTag("SmsLoginFragment");
        SmsPresenter.SendThrottle.reset();
        List<Map<String, Object>> sent = (List<Map<String, Object>>) server.state.get("sms.sent");
        int before = sent.size();
        for (int i = 0; i < 3; i++) {
            screen.smsPresenter.onResult(1, "13711000031");
        }
        await(() -> sent.size() >= before + 3);
        assertEquals(before + 3, sent.size());
        // Each answer closes its progress dialog: the test ends once all are in, so that none lands in a later test.
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        int warnings = 0, progress = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) warnings++;
            if (dialog instanceof ProgressDialog) progress++; // AccountNavigator's dialog factory
        }
        assertEquals(1, warnings);
        assertEquals(3, progress);
    }
}
