/*
 * Opens the system application details settings screen for this app and tells the page whether
 * starting it worked. handle reports true after jumpToAppSettings returns and false if any
 * exception is thrown on the way.
 */
package app.hybrid.plugins;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;

/**
 * 跳转至App系统设置页
 */
@JsPlugin(name = "u51JumpToAppSetting", version = 1)
public class JumpToAppSettingsPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "u51JumpToAppSetting";
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {

    }

    @Override
    public boolean handle(String params) {
        try {
            jumpToAppSettings(host.getActivity());
            callback.respondResult(true);
        } catch (Exception e) {
            callback.respondResult(false);
        }
        return true;
    }

    public final void jumpToAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The NEW_TASK flag lets startActivity work even when the given context is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package: URI with this app's own package name selects which app's details page the
        // settings screen shows.
        Uri uri = Uri.parse("package:" + context.getPackageName());
        intent.setData(uri);
        context.startActivity(intent);
    }
}
