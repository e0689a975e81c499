package com.u51.android.weexlib.module;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.u51.android.weexlib.ui.WeexShellActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ui.dialog.ProgressDialog2;

/** ENProgressHUD: a page's show puts up the progress dialog over its screen, dismiss takes it down. */
@RunWith(RobolectricTestRunner.class)
public class ENProgressHUDModuleTest {

    @Test
    public void showAndDismissTheProgressDialog() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeexShellActivity.class)
                .putExtra("weex_url", "https://m.corp.example/mall/home.js");
        WeexShellActivity shell = Robolectric.buildActivity(WeexShellActivity.class, intent).setup().get();
        ENProgressHUDModule hud = new ENProgressHUDModule();
        hud.mWXSDKInstance = shell.weexPresenter.getWxInstance();
        hud.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog2 && dialog.isShowing());
        hud.dismiss();
        assertFalse(dialog.isShowing());
    }
}
