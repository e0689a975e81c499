/*
 * Container contract for the bridge: activity access, host type and native flag, native command
 * fallback, and plugin registration.
 */
package app.bridge2;

import android.app.Activity;
import android.content.Intent;

public interface JsHost {

    Activity getActivity();

    String getId();

    String getType();

    Object invokeNative(String command, Object param);

    boolean isNative();

    void startActivityForResult(JsPlugin2 plugin, Intent intent, int requestCode);

    void addPlugin(JsPlugin2 pgPlugin);
}
