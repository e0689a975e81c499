package com.u51.android.u51usersdk.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.ui.register.RegisterActivity;
import com.u51.android.uikit.widget.U51TitleLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;


/** The older login page: its two tabs and its register button. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void tabsSwitchTheFormAndRegisteringBackClosesLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ViewGroup tabs = login.findViewById(R.id.LinearLayout_Tab_Login);
        assertEquals("验证码登录", ((TextView) login.findViewById(R.id.TextView_Tab_Login_Sms)).getText().toString());
        assertEquals("账号密码登录", ((TextView) login.findViewById(R.id.TextView_Tab_Login_U51)).getText().toString());
        tabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(login.getSupportFragmentManager().findFragmentByTag("LoginFragment"));
        assertNull(login.getSupportFragmentManager().findFragmentByTag("SmsLoginFragment"));
        tabs.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(login.getSupportFragmentManager().findFragmentByTag("SmsLoginFragment"));
        assertEquals("账号密码登录", ((TextView) login.findViewById(R.id.TextView_Go_UserName)).getText().toString());

        login.findViewById(U51TitleLayout.rightTextId).performClick();
        ShadowActivity.IntentForResult register = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(RegisterActivity.class.getName(), register.intent.getComponent().getClassName());
        shadowOf(login).receiveResult(register.intent, Activity.RESULT_FIRST_USER, null);
        assertTrue(login.isFinishing());
    }
}
