package register;

import static com.u51.android.u51usersdk.UserCenterManagerTest.await;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.u51.android.u51usersdk.ui.register.RegisterActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import standin.server.StandInServer;
import user.sdk.FeatureFlags;
import user.sdk.UserSession;

/** Registering a mobile on RegisterActivity's form, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RegisterMobileFragmentTest {
    static StandInServer server;
    static Map<String, String> codes;

    @BeforeClass
    @SuppressWarnings("unchecked")
    public static void startServer() {
        server = StandInServer.start();
        codes = (Map<String, String>) server.state.get("sms.codes");
    }

    static AlertDialog registeredDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) return (AlertDialog) dialog;
        }
        return null;
    }

    static RegisterMobileFragment submit(String mobile, String inviteCode) throws InterruptedException {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        RegisterMobileFragment form = (RegisterMobileFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("RegisterMobileFragment");
        form.mobileEdit.setText(mobile);
        codes.remove(mobile);
        form.countButton.performClick();
        await(() -> codes.containsKey(mobile));
        form.verifyEdit.setText(codes.get(mobile));
        assertEquals("填写邀请码", ((TextView) form.inviteCodeToggle).getText().toString());
        form.inviteCodeEdit.setText(inviteCode);
        form.submitButton.performClick();
        return form;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void newMobileIsRegisteredAndLoggedIn() throws InterruptedException {
        RegisterMobileFragment form = submit("13711000011", "INV11");
        await(() -> form.requireActivity().isFinishing());
        assertEquals("13711000011", UserSession.getUser().getMobile());
        Map<String, Map<String, Object>> users = (Map<String, Map<String, Object>>) server.state.get("users");
        assertEquals("INV11", users.get("13711000011").get("invitationCode"));
    }

    @Test
    public void withSmsLoginOffTheMobileVerifiedFirstIsRegisteredAndLoggedIn() throws InterruptedException {
        FeatureFlags.smsLoginEnabled = false; // the host app's switch; its register page verifies the mobile first
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        FeatureFlags.smsLoginEnabled = true;
        register2.RegisterMobileFragment form = (register2.RegisterMobileFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("RegisterMobileFragment");
        form.mobileInput.setText("13711007301");
        form.sendCodeButton.performClick();
        await(() -> codes.containsKey("13711007301"));
        form.verifyCodeInput.setText(codes.get("13711007301"));
        form.registerButton.performClick();
        await(activity::isFinishing);
        assertEquals("13711007301", UserSession.getUser().getMobile());
    }

    @Test
    public void registeredMobileIsOfferedTheQuickLoginWithTheSameCode() throws InterruptedException {
        RegisterMobileFragment first = submit("13711000012", "");
        await(() -> first.requireActivity().isFinishing());
        UserSession.logout();
        RegisterMobileFragment form = submit("13711000012", "");
        await(() -> registeredDialog() != null);
        registeredDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> form.requireActivity().isFinishing());
        assertEquals("13711000012", UserSession.getUser().getMobile());
    }
}
