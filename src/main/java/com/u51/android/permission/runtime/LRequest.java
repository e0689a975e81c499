/*
 * Handles a permission request that never prompts the user. start() queues it in the shared
 * RequestQueueManager, and when the queue calls request() it only checks each permission with a
 * StrictChecker. dispatchCallback() then sends the full list to the granted action or the missing
 * ones to the denied action, and decides whether the queue moves on.
 */
package com.u51.android.permission.runtime;

import android.content.Context;
import android.util.Log;

import com.u51.android.permission.Action;
import com.u51.android.permission.DefaultDeniedAction;
import com.u51.android.permission.Rationale;
import com.u51.android.permission.checker.PermissionChecker;
import com.u51.android.permission.checker.StrictChecker;
import com.u51.android.permission.source.Source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>轻量级权限请求对象。</p>
 */
class LRequest implements PermissionRequest {

    private Source mSource;
    private String[] mPermissions;
    private Action<List<String>> mGranted;
    private Action<List<String>> mDenied = new DefaultDeniedAction();

    /**
     * A single checker instance is shared by every LRequest.
     */
    private static final PermissionChecker CHECKER = new StrictChecker();

    public LRequest(Source source) {
        this.mSource = source;
        setDefaultDeniedAction();
    }

    /**
     * Get denied permission list.
     *
     * @param source          {@link Source}.
     * @param permissionArray an array of permissions.
     *
     * @return denied permissions.
     */
    private static List<String> getDeniedPermissions(Source source, String... permissionArray) {
        // Keeps the input order; if every permission is held, the list is empty and
        // dispatchCallback treats that as success.
        List<String> deniedList = new ArrayList<>(1);
        for (String permission : permissionArray) {
            if (!CHECKER.hasPermission(source.getContext(), permission)) {
                deniedList.add(permission);
            }
        }
        return deniedList;
    }

    /**
     * 设置默认的拒绝回调对象。
     */
    private void setDefaultDeniedAction() {
        // Only a DefaultDeniedAction is wired with the context, the granted action and this
        // request; a caller-supplied denied action is used as is. The constructor runs this while
        // mGranted is still null, so onGranted() and onDenied() repeat it to pass on the current
        // values.
        if (mDenied instanceof DefaultDeniedAction) {
            ((DefaultDeniedAction) mDenied).setContext(getContext());
            ((DefaultDeniedAction) mDenied).setGranted(mGranted);
            ((DefaultDeniedAction) mDenied).setRequest(this);
        }
    }

    /**
     * 回调拒绝方法。
     *
     * @param deniedPermissions 被拒绝的权限列表。
     */
    @Override
    public void callbackFailed(List<String> deniedPermissions) {
        if (mDenied != null)
            mDenied.onAction(deniedPermissions);
    }

    /**
     * 调用同意的回调方法。
     */
    @Override
    public void callbackSucceed() {
        if (mGranted != null) {
            List<String> grantPermissions = Arrays.asList(mPermissions);
            try {
                mGranted.onAction(grantPermissions);
            } catch (Exception e) {
                Log.e("AndPermission", "Please check the onGranted() method body for bugs.", e);
                if (mDenied != null)
                    mDenied.onAction(grantPermissions);
            }
        }
    }

    @Override
    public void dispatchCallback() {
        // Clearing the flag first means the test after callbackFailed sees it set only if it was
        // set again during the denied action.
        RequestQueueManager.getDefault().setRequesting(false);
        List<String> deniedList = getDeniedPermissions(mSource, mPermissions);
        if (deniedList.isEmpty()) {
            callbackSucceed();
            RequestQueueManager.getDefault().next();
        } else {
            callbackFailed(deniedList);
            // The queue advances unless the default denied action is in use and the requesting
            // flag is set again; in that case this method leaves the queue where it is.
            if (!RequestQueueManager.getDefault().isRequesting() || !(mDenied instanceof DefaultDeniedAction))
                RequestQueueManager.getDefault().next();
        }
    }

    @Override
    public Context getContext() {
        return mSource.getContext();
    }

    @Override
    public PermissionRequest onDenied(Action<List<String>> deniedAction) {
        mDenied = deniedAction;
        setDefaultDeniedAction();
        return this;
    }

    @Override
    public PermissionRequest onGranted(Action<List<String>> grantAction) {
        mGranted = grantAction;
        setDefaultDeniedAction();
        return this;
    }

    @Override
    public PermissionRequest permission(String... permissions) {
        this.mPermissions = permissions;
        return this;
    }

    @Override
    public PermissionRequest rationale(Rationale<List<String>> rationale) {
        // The rationale is not stored, so this request never shows one.
        return this;
    }

    @Override
    public void request() {
        this.dispatchCallback();
    }

    @Override
    public void start() {
        // A request with no permissions is dropped without callbacks and never queued.
        if (this.mPermissions == null || this.mPermissions.length == 0)
            return;
        RequestQueueManager.getDefault().addQueueRequest(this);
    }


}
