package com.u51.android.permission.runtime;

import android.content.Context;

import com.u51.android.permission.Action;
import com.u51.android.permission.Rationale;

import java.util.List;

/**
 * Runtime request interface.
 */
public interface PermissionRequest {

    /**
     * 回调拒绝方法。
     *
     * @param deniedPermissions 被拒绝的权限列表。
     */
    public void callbackFailed(List<String> deniedPermissions);

    /**
     * 调用同意的回调方法。
     */
    public void callbackSucceed();

    /**
     * 检查权限结果并分发回调。
     */
    public void dispatchCallback();

    /**
     * Get context.
     *
     * @return context.
     */
    public Context getContext();

    /**
     * 权限被拒绝的回调。
     *
     * @param deniedAction {@link Action}.
     *
     * @return {@link PermissionRequest}.
     */
    public PermissionRequest onDenied(Action<List<String>> deniedAction);

    /**
     * 权限同意的回调。
     *
     * @param grantAction {@link Action}.
     *
     * @return {@link PermissionRequest}.
     */
    public PermissionRequest onGranted(Action<List<String>> grantAction);

    /**
     * 设置要请求的权限。
     *
     * @param permissions permission array.
     *
     * @return {@link PermissionRequest}.
     */
    public PermissionRequest permission(String... permissions);

    /**
     * 当需要给用户解释请求权限时。
     *
     * @param rationale {@link Rationale}.
     *
     * @return {@link PermissionRequest}.
     */
    public PermissionRequest rationale(Rationale<List<String>> rationale);

    /**
     * 请求权限。
     */
    public void request();

    /**
     * Hands the request to RequestQueueManager, which calls request() when its turn comes.
     * Implementations shown skip queuing when no permissions are set, so neither callback fires.
     * dispatchCallback is expected to call next() so that waiting requests run.
     */
    public void start();

}
