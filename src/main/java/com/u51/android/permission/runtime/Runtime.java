package com.u51.android.permission.runtime;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.u51.android.permission.PermissionActivity;
import com.u51.android.permission.source.Source;

import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions of one source: a request for some permissions, or the app's settings page.
 */
public class Runtime {

    public interface PermissionRequestFactory {
        PermissionRequest create(Source source);
    }

    private static final PermissionRequestFactory FACTORY = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            ? new MRequestFactory() : new LRequestFactory();

    private final Source mSource;

    public Runtime(Source source) {
        this.mSource = source;
    }

    public PermissionRequest permission(String... permissions) {
        return FACTORY.create(mSource).permission(permissions);
    }

    public Setting setting() {
        return new Setting(mSource);
    }

    /**
     * True when the manifest declares every one of the permissions (only those can be requested).
     */
    public static boolean checkPermissionsInManifest(Context context, String... permissions) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions == null) {
                return false;
            }
            return Arrays.asList(info.requestedPermissions).containsAll(Arrays.asList(permissions));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the app's settings page; onComeback runs when the user comes back from it.
     */
    public static class Setting {

        private final Source mSource;
        private Runnable mComeback;

        Setting(Source source) {
            this.mSource = source;
        }

        public Setting onComeback(Runnable comeback) {
            this.mComeback = comeback;
            return this;
        }

        public void start() {
            PermissionActivity.permissionSetting(mSource.getContext(), () -> {
                if (mComeback != null) {
                    mComeback.run();
                }
            });
        }
    }
}
