package com.u51.android.u51usersdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.google.gson.Gson;
import com.u51.android.u51usersdk.ui.mobile.BindU51Dialog;
import com.u51.android.u51usersdk.ui.pwd.SetPwdActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.account.bind.QqBindHelper;
import app.account.bind.WeChatBindHelper;
import app.event.EventCenter;
import app.event.Token;
import app.sms.SmsCodeRequest;
import app.ui.ListBottomSheet;
import login2.SmsLoginRequest;
import model.AccessTokenBody;
import model.VerifyCodeBody;
import standin.server.StandInServer;
import user.sdk.UserSession;

/** UserCenterManager's entry points against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterManagerTest {
    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @SuppressWarnings("unchecked")
    public static <T> T state(String key) {
        return (T) StandInServer.start().state.get(key);
    }

    public static void smsLogin(String mobile) {
        new SmsCodeRequest(mobile, 1).sendSmsCode2().toBlocking().single();
        new SmsLoginRequest(mobile, UserCenterManagerTest.<Map<String, String>>state("sms.codes").get(mobile)).login().toBlocking().single();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void modifyPasswordWithoutOwnPasswordOpensSetPassword() throws Exception {
        smsLogin("13900000001");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new UserCenterManager(activity).verifyRisk();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetPwdActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getStringExtra("ticket"));
    }

    @Test
    public void pickedImageBecomesTheAvatar() throws Exception {
        smsLogin("13900000002");
        File file = File.createTempFile("avatar", ".png");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(file.getPath()));
        Intent result = new Intent().putParcelableArrayListExtra(ImagePicker.EXTRA_SELECTED_IMAGES, images);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, byte[]> uploads = state("files");
        int before = uploads.size();
        new UserCenterManager(activity).onActivityResult(2200, Activity.RESULT_OK, result);
        await(() -> new Gson().toJson(UserSession.getUser()).contains("/files/"));
        assertEquals(before + 1, uploads.size());
        String name = new Gson().toJson(UserSession.getUser()).replaceAll(".*/files/([^\"]*)\".*", "$1");
        assertArrayEquals(new byte[]{1, 2, 3}, uploads.get(name));
    }

    @Test
    public void loginStateCheckWithALostTokenAsksToLogInAgain() throws Exception {
        smsLogin("13900000003");
        UserCenterManagerTest.<Map<String, String>>state("tokens").remove(UserSession.token());
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        AppCompatActivity activity = controller.setup().get();
        new UserCenterManager(activity).checkLoginState();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.u51_user_token_invalid), message.getText().toString());
    }

    @Test
    public void weChatManageWithoutBindStartsWeChatAuth() throws Exception {
        smsLogin("13900000004");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new UserCenterManager(activity).showManageDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(com.u51.android.sharesdk.R.string.install_weixin_client_hint), ShadowToast.getTextOfLatestToast());
    }

    /** Presses the positive button of the next alert shown after previous; that alert. */
    public static Dialog confirm(Dialog previous) throws InterruptedException {
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void qqOfAnotherAccountMovesHereAfterConfirmingAndNamingThisOne() throws Exception {
        smsLogin("13711004006");
        new QqBindHelper(new AccessTokenBody("qq-token-4006")).bindQq().toBlocking().single();
        smsLogin("13711004007");
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        AppCompatActivity activity = controller.setup().get();
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(activity.getPackageManager()).installPackage(qq);
        UserCenterManager manager = new UserCenterManager(activity); // EventCenter holds its callbacks weakly
        manager.startBindMobile(); // u51BindQQ: QQ's authorisation
        EventCenter.getInstance().notifyToken(new Token("qq-token-4006")); // what QQ answers
        confirm(confirm(null)); // 400/1139: bind it here; 400/1140: this account needs a 51 account
        await(() -> ShadowDialog.getLatestDialog() instanceof BindU51Dialog);
        BindU51Dialog dialog = (BindU51Dialog) ShadowDialog.getLatestDialog();
        dialog.usernameInput.setText("u4007");
        dialog.passwordInput.setText("pw400007");
        dialog.submitButton.performClick();
        String bound = activity.getString(R.string.u51_user_bind_qq_success);
        await(() -> bound.equals(ShadowToast.getTextOfLatestToast())); // the app's answer is in
        Map<String, Map<String, Object>> users = state("users");
        assertEquals("u4007", users.get("13711004007").get("username"));
        assertTrue(String.valueOf(users.get("13711004007").get("binds")).contains("qq:qq-token-4006"));
        assertFalse(String.valueOf(users.get("13711004006").get("binds")).contains("qq:qq-token-4006"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void weChatManageUnbindsTheBoundWeChat() throws Exception {
        smsLogin("13711004009");
        new WeChatBindHelper(new VerifyCodeBody("wx-code-4009")).bindWeChat2().toBlocking().single();
        await(UserSession::isWeChatBound);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        AppCompatActivity activity = controller.setup().get();
        new UserCenterManager(activity).showManageDialog();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = ((ListBottomSheet) ShadowDialog.getLatestDialog()).recyclerView;
        View unbind = list.getChildAt(1);
        float x = unbind.getLeft() + 1, y = unbind.getTop() + 1;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0)); // taps "unbind"
        confirm(null);
        String unbound = activity.getString(R.string.u51_user_unbind_we_chat_success);
        await(() -> unbound.equals(ShadowToast.getTextOfLatestToast())); // the app's answer is in
        Map<String, Map<String, Object>> users = state("users");
        assertFalse(String.valueOf(users.get("13711004009").get("binds")).contains("weixin"));
    }
}
