/*
 * Starts another app's activity by explicit package and class name, as a launcher main entry in a
 * new task.
 */
package app.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import app.util2.ToastUtils;

public class AppLauncher {

    public static boolean launchComponent(Activity activity, String appName, String pck, String cls, String openTip) {
        Intent intent = new Intent();
        ComponentName cn = new ComponentName(pck, cls);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cn);
        // If startActivity throws, for example when the package or class is not installed, a fixed
        // toast is shown and false is returned; otherwise true.
        try {
            activity.startActivity(intent);
        } catch (Exception ex) {
            ToastUtils.showToast(activity, "尚未安装");
            return false;
        }
        return true;
    }

    /**
     * Supplies a fixed package name and splash activity class.
     */
    public static boolean launchQq(Activity activity, String openTip) {
        return AppLauncher.launchComponent(activity, "QQ", "com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity", openTip);
    }
}
