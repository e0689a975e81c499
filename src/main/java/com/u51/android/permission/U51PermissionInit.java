/*
 * Gates app start-up on a set of imperative permissions. initApp works only in the main process.
 * If the permissions are already held it calls AppCallback.initSDK at once; otherwise it registers
 * lifecycle callbacks. On creation of an activity of cls, or on each return to the foreground,
 * those callbacks either show a non-cancelable prompt or request the permissions directly. Once
 * the permissions are held, initSDK runs behind the isInitSDK guard and a PermissionGrantEvent is
 * posted on the default EventBus. The prompt is cached in one field, which is cleared when the
 * prompt is dismissed.
 */
package com.u51.android.permission;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.u51.android.permission.rationale.RuntimeRationale;

import java.util.List;

import app.device.RunningProcesses;

import com.u51.android.eventbus.EventBus;

public class U51PermissionInit {
    private Application application;
    private Class cls;

    private CharSequence protocolText;
    private View.OnClickListener protocolOnClickListener;

    /**
     * Reacts to two events only. A return to the foreground re-checks the permissions with isBg
     * true. Creation of an activity that is an instance of cls checks them with isBg false.
     */
    private Application.ActivityLifecycleCallbacks u51PermissionActivityLifecycleCallbacks =
            new U51PermissionActivityLifecycleCallbacks() {
                @Override
                public void onAppBroughtToForeground(Activity activity) {

                    showPermissionAlert(activity, true);

                }

                @Override
                public void onAppBroughtToBackground(Activity activity) {

                }

                @Override
                public void activityCreated(Activity activity) {
                    if (cls.isInstance(activity)) {
                        showPermissionAlert(activity, false);
                    }
                }

            };

    /**
     * Set before initSDK runs, so the grant paths skip a second start-up. It stays false while no
     * callback is stored, so a later grant retries.
     */
    private boolean isInitSDK = false;
    private AppCallback appCallback;

    public U51PermissionInit(Application application, Class cls) {
        this.application = application;
        this.cls = cls;
    }

    /**
     * Matches this process's pid against the running-process list and returns null when no entry
     * matches.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = RunningProcesses.getRunningAppProcesses(activityManager);
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfoList) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    private void initCallbackApp() {
        if (appCallback != null) {
            isInitSDK = true;
            appCallback.initSDK();
        }
    }

    /**
     * A process counts as main unless its name is exactly the package name plus :pushservice or
     * :remote. For example, package com.x running as com.x:web gives true, and an unresolved null
     * name also falls through to true.
     */
    public static boolean isMainProcess(Context context) {
        String packageName = context.getPackageName();
        String processName = getCurProcessName(context);
        if (!TextUtils.isEmpty(packageName) && packageName.equals(processName)) {
            return true;
        }

        String mPushServiceName = packageName + ":pushservice";
        String mPushServiceRemoteName = packageName + ":remote";
        if (mPushServiceName.equals(processName)) {
            return false;

        }
        if (mPushServiceRemoteName.equals(processName)) {
            return false;

        }
        return true;
    }

    private void registerU51AndPermissionActivityLifecycleCallbacks() {
        U51AndPermission.permissionWithApp(application, u51PermissionActivityLifecycleCallbacks);
    }

    /**
     * When the permissions are held, any visible prompt is closed. Only a foreground return onto
     * an activity of cls then starts the SDK and posts the grant event. Otherwise the prompt is
     * built if needed and then shown, or the permissions are requested directly when the
     * before-request alert is off.
     */
    private void showPermissionAlert(Activity activity, boolean isBg) {
        if (U51AndPermission.hasImperativePermission(application)) {
            if (permissionAlertDialog != null && permissionAlertDialog.isShowing()) {
                permissionAlertDialog.dismiss();

            }

            if (isBg && cls.isInstance(activity)) {
                if (!isInitSDK) {
                    initCallbackApp();
                }
                EventBus.getDefault().post(new PermissionGrantEvent());
            }
        } else {
            List<String> permissionNames = Permission.transformText(activity, U51AndPermission.getImperativePermission());
            // Permission labels are joined with 、, so labels A and B give A、B in the rationale
            // text.
            String message = activity.getString(R.string.message_permission_allow_rationale,
                    RuntimeRationale.getApplicationName(activity), TextUtils.join("、", permissionNames));

            if (permissionAlertDialog == null) {
                permissionAlertDialog = create(activity, "提示", message);
                // Clearing the field on dismissal makes the next missing-permission check build a
                // fresh dialog bound to the then-current activity.
                permissionAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        permissionAlertDialog = null;
                    }
                });

            }

            // Skipping while the prompt is visible keeps repeated lifecycle events from stacking
            // requests.
            if (!permissionAlertDialog.isShowing()) {
                if (U51AndPermission.isIsShowBeforeRequestAlert()) {
                    permissionAlertDialog.show();
                } else {
                    requestPermission(activity);
                }
            }
        }
    }

    private U51Dialog permissionAlertDialog;

    /**
     * Back press and outside touch can't cancel the dialog, and its negative button is hidden. The
     * positive button requests the permissions and then dismisses. The protocol text and listener
     * are read from the fields when the dialog is built.
     */
    public U51Dialog create(Activity activity, String title, String message) {
        U51PermissionAlertDialog u51PermissionAlertDialog = new U51PermissionAlertDialog(activity);
        u51PermissionAlertDialog.setTitle(title);
        u51PermissionAlertDialog.setMessage(message);
        u51PermissionAlertDialog.setCancelable(false);
        u51PermissionAlertDialog.setCanceledOnTouchOutside(false);
        u51PermissionAlertDialog.setPositiveButton("允许", v -> {
            requestPermission(activity);
            u51PermissionAlertDialog.dismiss();
        });
        u51PermissionAlertDialog.setTextProtocolPerform(protocolText, protocolOnClickListener);
        u51PermissionAlertDialog.getNegativeButton().setVisibility(View.INVISIBLE);

        return u51PermissionAlertDialog;

    }


    public Application.ActivityLifecycleCallbacks getU51PermissionActivityLifecycleCallbacks() {
        return u51PermissionActivityLifecycleCallbacks;
    }

    /**
     * A null callback keeps any previously stored one. Non-main processes return before any
     * registration or start-up.
     */
    public void initApp(AppCallback appCallback) {
        if (appCallback != null) {
            this.appCallback = appCallback;

        }
        if (!isMainProcess(application)) {
            return;
        }

        if (!U51AndPermission.hasImperativePermission(application)) {
            registerU51AndPermissionActivityLifecycleCallbacks();
        } else {
            initCallbackApp();
        }
    }

    /**
     * Does nothing when the permissions are already held. When the grant callback runs it starts
     * the SDK if not yet done, then posts PermissionGrantEvent.
     */
    public void requestPermission(Activity activity) {
        if (!U51AndPermission.hasImperativePermission(activity)) {
            U51AndPermission.permissionMustBeEnable(activity, permissions -> {
                if (!isInitSDK) {
                    initCallbackApp();
                }
                EventBus.getDefault().post(new PermissionGrantEvent());

            });
        }
    }

    /**
     * Only dialogs built afterwards pick these up, since create copies them into each new dialog.
     */
    public void setProtocolPerform(CharSequence protocolText, View.OnClickListener protocolOnClickListener) {
        this.protocolText = protocolText;
        this.protocolOnClickListener = protocolOnClickListener;
    }

    public interface AppCallback {
        void initSDK();
    }

}
