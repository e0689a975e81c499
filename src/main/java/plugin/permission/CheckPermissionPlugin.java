/*
 * Answers a JS request about whether a permission, given by its full Android name, is granted. The
 * reply is code 0 when the permission is declared in the manifest and granted. It is code 1 with a
 * message when the name is empty, the permission is undeclared or it is not granted. The reply is
 * sent synchronously and handle always returns true.
 */
package plugin.permission;

import android.text.TextUtils;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.permission.U51AndPermission;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import app.json.JsonUtil;

/**
 * 检查权限是否已授予的 JS 插件
 */
@JsPlugin(name = "u51CheckPermission", version = 1)
@Deprecated
public class CheckPermissionPlugin extends JsPlugin2 {
    @Override
    public String getPluginName() {
        return "u51CheckPermission";
    }

    @Override
    public void init2(JsHost h1, JsWebView w2) {
    }

    @Override
    public boolean handle(String action) {

        String permission = JsonUtil.getString(action, "permission", "");
        if (TextUtils.isEmpty(permission)) {
            callback.respond(JsResponses.buildResponse(1, "需要指定权限"));
        } else {
            // The manifest check runs first, so an undeclared permission gets that message rather
            // than a not-granted answer.
            if (com.u51.android.permission.runtime.Runtime.checkPermissionsInManifest(host.getActivity(),permission)) {
                if (U51AndPermission.hasPermissions(host.getActivity(), permission)) {
                    callback.respond(JsResponses.buildResponse(0, "此权限已申明"));
                } else {
                    callback.respond(JsResponses.buildResponse(1, "此权限未申明"));
                }
            } else {
                callback.respond(JsResponses.buildResponse(1, "Manifest未声明此权限"));
            }

        }

        return true;
    }
}
