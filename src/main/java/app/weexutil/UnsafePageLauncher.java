package app.weexutil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Tells the user that the page is not an official one and offers only to leave it.
 */
public class UnsafePageLauncher {

    public static void show(final Activity activity, String url) {
        new AlertDialog.Builder(activity)
                .setMessage("非Acme官方页面，存在安全风险")
                .setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }
}
