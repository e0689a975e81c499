package com.u51.android.u51usersdk.ui.layout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.share2.ShareHandler;
import app.user.AgreementItem;
import user.sdk.AccountNavigator;
import user.sdk.FeatureFlags;

/** The agreement links under the register and login forms. */
@RunWith(RobolectricTestRunner.class)
public class U51UserAgreementLayoutTest {

    @Test
    public void showsTheHostsAgreementsAndOpensTheTappedOne() {
        ShareHandler before = AccountNavigator.getAccountListener();
        List<String> opened = new ArrayList<>();
        AccountNavigator.setAccountListener((activity, url, title) -> opened.add(url));
        // An earlier layout of the run left the two default agreements in the shared list.
        FeatureFlags.agreements.clear();
        FeatureFlags.agreements.add(new AgreementItem("《用户协议》", "https://terms.example/user"));
        FeatureFlags.agreements.add(new AgreementItem("《隐私政策》", "https://terms.example/privacy"));
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            U51UserAgreementLayout layout = new U51UserAgreementLayout(activity, null);
            assertEquals(2, layout.getChildCount());
            assertEquals("《隐私政策》", ((TextView) layout.getChildAt(1)).getText().toString());
            layout.getChildAt(1).performClick();
            assertEquals(List.of("https://terms.example/privacy"), opened);
        } finally {
            FeatureFlags.agreements.clear();
            AccountNavigator.setAccountListener(before);
        }
    }
}
