/*
 * Handles a JS request to ask the user for one runtime permission, named by its full Android name
 * in the action JSON's permission field. An empty name or a permission not declared in the
 * manifest gets code 1 at once. Otherwise the permission library shows the request, and its
 * granted or denied action answers later with code 0 or 1.
 */
package plugin.permission;

import android.text.TextUtils;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.permission.Action;
import com.u51.android.permission.U51AndPermission;

import java.util.List;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import app.json.JsonUtil;

/**
 * 申请运行时权限的 JS 插件
 */
@JsPlugin(name = "u51ApplyPermission",version = 1)
public class ApplyPermissionPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "u51ApplyPermission";
    }

    @Override
    public void init2(JsHost h1, JsWebView w2) {
    }

    @Override
    public boolean handle(String action) {
        // A missing field reads as the empty default, so it takes the need-a-permission branch.
        String permission = JsonUtil.getString(action, "permission", "");
        if (TextUtils.isEmpty(permission)) {
            callback.respond(JsResponses.buildResponse(1, "需要指定权限"));
        } else {
            if (com.u51.android.permission.runtime.Runtime.checkPermissionsInManifest(host.getActivity(), permission)) {
                // The host activity is used both for the manifest check and for the runtime
                // request.
                U51AndPermission.with(host.getActivity())
                        .runtime()
                        .permission(permission)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                callback
                                        .respond(JsResponses.buildResponse(0, "权限申请成功"));
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                callback
                                        .respond(JsResponses.buildResponse(1, "用户拒绝"));
                            }
                        })
                        .start();
            } else {
                callback.respond(JsResponses.buildResponse(1, "Manifest未声明此权限"));
            }
        }

        // Returns true in every branch, including before the user has answered the runtime
        // request.
        return true;
    }
}
