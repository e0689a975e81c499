package com.u51.android.u51usersdk.ui.register.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.ui.login.LoginActivity;
import com.u51.android.u51usersdk.ui.register.RegisterActivity;
import com.u51.android.uikit.widget.U51TitleLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The register guide that AccountNavigator opens for a user without a session. */
@RunWith(RobolectricTestRunner.class)
public class RegisterGuideActivityTest {

    @Test
    public void opensRegisterOrLoginAndShowsBackOnlyWhenAsked() {
        RegisterGuideActivity guide = Robolectric.buildActivity(RegisterGuideActivity.class).setup().get();
        assertEquals(View.GONE, guide.findViewById(U51TitleLayout.leftIconId).getVisibility());
        guide.findViewById(R.id.Button_Register).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertEquals(guide.getString(R.string.u51_user_login), ((TextView) guide.findViewById(R.id.TextView_Old_User_Login)).getText().toString());
        guide.findViewById(R.id.TextView_Old_User_Login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        Intent withBack = new Intent().putExtra("is_back_icon", true);
        RegisterGuideActivity back = Robolectric.buildActivity(RegisterGuideActivity.class, withBack).setup().get();
        View icon = back.findViewById(U51TitleLayout.leftIconId);
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        assertTrue(back.isFinishing());
    }
}
