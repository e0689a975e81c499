package com.u51.android.u51usersdk.ui.risk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.UserCenterManagerTest;
import com.u51.android.u51usersdk.model.bean.risk.RiskResult;
import com.u51.android.u51usersdk.model.bean.risk.v2.RiskResponseV2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.Set;

import face.FaceCaptureActivity;
import risk.check.OnlineRiskQuery;
import standin.server.StandInServer;

import static com.u51.android.u51usersdk.UserCenterManagerTest.await;
import static com.u51.android.u51usersdk.UserCenterManagerTest.smsLogin;
import static com.u51.android.u51usersdk.UserCenterManagerTest.state;

/** The risk host walks the server's verifyCodes through the steps and answers with the ticket. */
@RunWith(RobolectricTestRunner.class)
public class RiskVerifyActivityTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    static RiskVerifyActivity open(RiskResponseV2 risk) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RiskVerifyActivity.class)
                .putExtra(RiskVerifyActivity.EXTRA_RISK_RESPONSE, risk);
        RiskVerifyActivity host = Robolectric.buildActivity(RiskVerifyActivity.class, intent).setup().get();
        await(() -> host.findViewById(R.id.Button_Submit) != null);
        return host;
    }

    static void assertVerified(RiskVerifyActivity host, RiskResponseV2 risk) throws Exception {
        await(host::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        RiskResult result = (RiskResult) shadowOf(host).getResultIntent().getSerializableExtra(RiskVerifyActivity.EXTRA_RISK_RESULT);
        assertEquals(risk.getTicket(), result.getTicket());
        assertTrue(UserCenterManagerTest.<Set<String>>state("tickets.verified").contains(risk.getTicket()));
    }

    @Test
    public void smsStepVerifiesTheTicket() throws Exception {
        String mobile = "13900000011";
        smsLogin(mobile);
        UserCenterManagerTest.<Set<String>>state("risk.mobiles").add(mobile);
        RiskResponseV2 risk = new OnlineRiskQuery(4).query().toBlocking().single();
        assertEquals(2, (int) risk.getVerifyCodes().getFirst());
        RiskVerifyActivity host = open(risk);
        assertEquals("验证码将发送至" + mobile, ((TextView) host.findViewById(R.id.TextView_Risk_Mobile_Label)).getText().toString());
        Map<String, String> codes = state("sms.codes");
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())); // the send's answer, before the submit's
        String code = codes.get(mobile);
        ((EditText) host.findViewById(R.id.EditText_Verify)).setText((code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        host.findViewById(R.id.Button_Submit).performClick(); // a wrong code: the server's message, the step stays
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(host.isFinishing());
        assertFalse(UserCenterManagerTest.<Set<String>>state("tickets.verified").contains(risk.getTicket()));
        ((EditText) host.findViewById(R.id.EditText_Verify)).setText(code);
        host.findViewById(R.id.Button_Submit).performClick();
        assertVerified(host, risk);
    }

    @Test
    public void failedFaceCaptureStaysAndAPassedOneVerifiesTheTicket() throws Exception {
        smsLogin("13900000012");
        RiskResponseV2 risk = new OnlineRiskQuery(4).query().toBlocking().single();
        risk.getVerifyCodes().add(4);
        RiskVerifyActivity host = open(risk);
        assertEquals(host.getString(R.string.u51_user_risk_face_label_next), ((TextView) host.findViewById(R.id.TextView_Risk_Face_Label)).getText().toString());
        assertEquals(host.getString(R.string.u51_user_risk_face_button_next), ((TextView) host.findViewById(R.id.Button_Submit)).getText().toString());
        host.findViewById(R.id.Button_Submit).performClick();
        Intent capture = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(FaceCaptureActivity.class.getName(), capture.getComponent().getClassName());
        shadowOf(host).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra(FaceCaptureActivity.EXTRA_CODE, 1));
        await(() -> "人脸识别未通过".equals(ShadowToast.getTextOfLatestToast())); // a failed capture: the step stays
        assertEquals("人脸识别未通过", ShadowToast.getTextOfLatestToast());
        assertFalse(host.isFinishing());
        host.findViewById(R.id.Button_Submit).performClick();
        capture = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra(FaceCaptureActivity.EXTRA_CODE, 0));
        assertVerified(host, risk);
    }

    @Test
    public void passwordIdCardAndLivenessStepsVerifyTheTicket() throws Exception {
        smsLogin("13711004001");
        Map<String, Object> user = UserCenterManagerTest.<Map<String, Map<String, Object>>>state("users").get("13711004001");
        user.put("password", "pw400001");
        user.put("identityCard", "110101199001014001");
        RiskResponseV2 risk = new OnlineRiskQuery(4).query().toBlocking().single();
        risk.getVerifyCodes().addAll(List.of(1, 3, 5));
        UserCenterManagerTest.<Map<String, List<Integer>>>state("tickets.left").get(risk.getTicket()).addAll(List.of(1, 3, 5));
        RiskVerifyActivity host = open(risk);
        ((EditText) host.findViewById(R.id.EditText_Curr_Pwd)).setText("pw400001");
        host.findViewById(R.id.Button_Submit).performClick();
        View idCard = step(host, "RiskIdCardFragment");
        ((EditText) idCard.findViewById(R.id.EditText_Id_Card)).setText("110101199001014001");
        idCard.findViewById(R.id.Button_Submit).performClick();
        step(host, "RiskFaceAltFragment").findViewById(R.id.Button_Submit).performClick();
        Intent capture = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra(FaceCaptureActivity.EXTRA_CODE, 0));
        assertVerified(host, risk);
    }

    /** The view of the step the host shows next (each step is added over the last). */
    static View step(RiskVerifyActivity host, String tag) throws Exception {
        await(() -> host.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return host.getSupportFragmentManager().findFragmentByTag(tag).requireView();
    }

    @Test
    public void leftFaceCaptureKeepsTheTicketUnverified() throws Exception {
        smsLogin("13900000013");
        RiskResponseV2 risk = new OnlineRiskQuery(4).query().toBlocking().single();
        risk.getVerifyCodes().add(4);
        RiskVerifyActivity host = open(risk);
        host.findViewById(R.id.Button_Submit).performClick();
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        await(() -> "人脸识别未通过".equals(ShadowToast.getTextOfLatestToast())); // left as failed: the step stays
        assertFalse(host.isFinishing());
        assertFalse(UserCenterManagerTest.<Set<String>>state("tickets.verified").contains(risk.getTicket()));
    }
}
