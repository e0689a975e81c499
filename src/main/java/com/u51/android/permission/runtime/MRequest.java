/*
 * Runs a permission request that can prompt the user. When the queue calls request(), it finds the
 * missing permissions and may show a rationale, whose executor answers with execute() or cancel().
 * execute() opens PermissionActivity for the missing permissions. The result comes back through
 * onRequestCallback(), which re-checks on the main thread and routes the outcome to the granted or
 * denied action before the shared RequestQueueManager moves on. mDeniedPermissions carries the
 * missing list from request() to execute(), so execute() must come after request().
 */
package com.u51.android.permission.runtime;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.u51.android.permission.Action;
import com.u51.android.permission.DefaultDeniedAction;
import com.u51.android.permission.DeniedDialogActivity;
import com.u51.android.permission.PermissionActivity;
import com.u51.android.permission.Rationale;
import com.u51.android.permission.RequestExecutor;
import com.u51.android.permission.checker.DoubleChecker;
import com.u51.android.permission.checker.DoubleRelaxChecker;
import com.u51.android.permission.checker.PermissionChecker;
import com.u51.android.permission.checker.StandardChecker;
import com.u51.android.permission.rationale.RuntimeRationale;
import com.u51.android.permission.source.ContextSource;
import com.u51.android.permission.source.Source;
import com.u51.android.permission.util.LoggerUtils;

import com.blankj.utilcode.util.ThreadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>重量级权限请求对象。</p>
 */
public class MRequest implements PermissionRequest, RequestExecutor
        , PermissionActivity.RequestListener {

    private static final String MARK = Build.MANUFACTURER.toLowerCase();
    /**
     * These checkers are shared statics. STANDARD_CHECKER decides what to request,
     * dispatchCallback picks a checker by platform level, and useStrictChecker can substitute
     * D_RELAX_CHECKER.
     */
    private static final PermissionChecker STANDARD_CHECKER = new StandardChecker();
    private static final PermissionChecker DOUBLE_CHECKER = new DoubleChecker();
    private static final PermissionChecker D_RELAX_CHECKER = new DoubleRelaxChecker();

    private Source mSource;
    private String[] mPermissions;
    /**
     * Holds the permissions that were missing at the last request step; it stays null until
     * request() has run.
     */
    private String[] mDeniedPermissions;
    /**
     * The default rationale shows nothing and goes straight to execute(), so without a custom
     * rationale the missing permissions are requested at once.
     */
    private Rationale<List<String>> mRationale = new Rationale<List<String>>() {
        @Override
        public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
            executor.execute();
        }
    };
    private Action<List<String>> mGranted;
    private Action<List<String>> mDenied = new DefaultDeniedAction();

    public MRequest(Source source) {
        this.mSource = source;
        setDefaultDeniedAction();
    }
    /**
     * Get show rationale permission list.
     *
     * @param source          {@link Source}.
     * @param permissionArray an array of permissions.
     *
     * @return show rationale permissions.
     */
    public static List<String> getRationalePermissions(Source source, String... permissionArray) {
        // Keeps, in order, the permissions that the source flags as needing an explanation.
        List<String> rationaleList = new ArrayList<>(1);
        for (String permission : permissionArray) {
            if (source.isShowRationalePermission(permission)) {
                rationaleList.add(permission);
            }
        }
        return rationaleList;
    }

    /**
     * Get denied permission list.
     *
     * @param checker         {@link PermissionChecker}.
     * @param source          {@link Source}.
     * @param permissionArray an array of permissions.
     *
     * @return denied permissions.
     */
    private static List<String> getDeniedPermissions(PermissionChecker checker, Source source, String... permissionArray) {
        // Uses the same filter as LRequest but with a checker chosen by the caller, so requesting
        // and dispatching can check differently.
        List<String> deniedList = new ArrayList<>(1);
        for (String permission : permissionArray) {
            if (!checker.hasPermission(source.getContext(), permission)) {
                deniedList.add(permission);
            }
        }
        return deniedList;
    }

    /**
     * A variant for callers that hold only a context and a list; it queries ContextSource
     * directly.
     */
    public static List<String> getRationalePermissions(Context context, List<String> permissionArray) {
        List<String> rationaleList = new ArrayList<>(1);
        for (String permission : permissionArray) {
            if (ContextSource.isShowRationalePermission(context, permission)) {
                rationaleList.add(permission);
            }
        }
        return rationaleList;
    }
    /**
     * 先向用户解释，再请求被拒绝的权限。
     */
    private void requestWithRationale() {
        // Every missing permission goes to the rationale, whether or not the system flags it; if
        // none is missing, the result is dispatched without a prompt.
        List<String> rationaleList = getDeniedPermissions(useStrictChecker(STANDARD_CHECKER), mSource, mPermissions);
        mDeniedPermissions = rationaleList.toArray(new String[rationaleList.size()]);
        if (mDeniedPermissions.length > 0) {
            mRationale.showRationale(mSource.getContext(), rationaleList, this);
        } else {
            dispatchCallback();
        }
    }

    private void requestWithoutRationale() {
        List<String> deniedList = getDeniedPermissions(useStrictChecker(STANDARD_CHECKER), mSource, mPermissions);
        mDeniedPermissions = deniedList.toArray(new String[deniedList.size()]);
        if (mDeniedPermissions.length > 0) {
            // Only the flagged missing permissions reach the rationale. Example: if CAMERA and
            // RECORD_AUDIO are both missing and only CAMERA is flagged, the rationale gets
            // [CAMERA], but execute() still requests both.
            List<String> rationaleList = getRationalePermissions(mSource, mDeniedPermissions);
            if (rationaleList.size() > 0) {
                mRationale.showRationale(mSource.getContext(), rationaleList, this);
            } else {
                execute();
            }
        } else {
            dispatchCallback();
        }
    }

    /**
     * 设置默认的拒绝回调对象。
     */
    private void setDefaultDeniedAction() {
        if (mDenied instanceof DefaultDeniedAction) {
            ((DefaultDeniedAction) mDenied).setContext(getContext());
            ((DefaultDeniedAction) mDenied).setGranted(mGranted);
            ((DefaultDeniedAction) mDenied).setRequest(this);
        }
    }
    /**
     * 仅请求摄像头权限时使用宽松的双重检查。
     */
    private PermissionChecker useStrictChecker(PermissionChecker checker) {
        // Example: {CAMERA} selects D_RELAX_CHECKER, while {CAMERA, RECORD_AUDIO}, an empty array
        // or a null array keeps the given checker.
        boolean needcameDoublecC = mPermissions != null
                && mPermissions.length == 1
                && mPermissions[0].equals("android.permission.CAMERA");
        return needcameDoublecC ? D_RELAX_CHECKER : checker;
    }
    /**
     * 回调拒绝方法。
     *
     * @param deniedPermissions 被拒绝的权限列表。
     */
    @Override
    public void callbackFailed(List<String> deniedPermissions) {
        LoggerUtils.i(getContext(), "MReq"+this," callbackFailed mPermissions:"+ Arrays.asList(mPermissions));
        try {
            // An exception from the denied action is swallowed and the queue advanced, so later
            // requests still run.
            if (mDenied != null)
                mDenied.onAction(deniedPermissions);
        } catch (Exception e) {
            RequestQueueManager.getDefault().next();
        }

    }

    /**
     * 调用同意的回调方法。
     */
    @Override
    public void callbackSucceed() {
        LoggerUtils.i(getContext(), "MReq"+this," callbackSucceed mPermissions:"+ Arrays.asList(mPermissions));
        if (mGranted != null) {
            List<String> grantPermissions = Arrays.asList(mPermissions);
            try {
                mGranted.onAction(grantPermissions);

                // After a successful grant, a DeniedDialogActivity acting as the context is
                // finished unless it is already finishing.
                Context context = getContext();
                if (context instanceof DeniedDialogActivity) {
                    Activity activity = (Activity) context;
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }

                }
            } catch (Exception e) {
                // On a failing granted action, the queue advances first, then the failure is
                // logged and the denied action receives the full requested list.
                RequestQueueManager.getDefault().next();
                LoggerUtils.i(getContext(), "AndPermission" , "Please check the onGranted() method body for bugs."+e);
                if (mDenied != null)
                    mDenied.onAction(grantPermissions);
            }
        }
    }

    /**
     * 停止执行。
     */
    @Override
    public void cancel() {
        // Cancelling still re-checks the permissions, so those already held can still end in
        // success.
        dispatchCallback();
    }

    @Override
    public void dispatchCallback() {
        PermissionChecker checker;
        // From API 28 the standard checker is used, and below it the double checker; either can be
        // replaced for a lone camera request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            checker = STANDARD_CHECKER;
        } else {
            checker = DOUBLE_CHECKER;
        }
        List<String> deniedList = getDeniedPermissions(useStrictChecker(checker), mSource, mPermissions);
        if (deniedList.isEmpty()) {
            callbackSucceed();
            RequestQueueManager.getDefault().next();
        } else {
            callbackFailed(deniedList);
            // The queue advances unless the requesting flag is still set and the default denied
            // action is in use; in that case this method does not advance it.
            if (!RequestQueueManager.getDefault().isRequesting() || !(mDenied instanceof DefaultDeniedAction))
                RequestQueueManager.getDefault().next();
        }

    }

    @Override
    public void execute() {
        LoggerUtils.i(getContext(), "MReq"+this," execute mPermissions:"+ Arrays.asList(mPermissions));
        // Only the permissions that were missing at the request step are prompted for, and this
        // object receives the result through onRequestCallback().
        PermissionActivity.requestPermission(mSource.getContext(), mDeniedPermissions, this);
    }

    @Override
    public Context getContext() {
        return mSource.getContext();
    }

    public Source getSource(){
        return mSource;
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
    public void onRequestCallback() {
        LoggerUtils.i(getContext(), "MReq"+this," onRequestCallback mPermissions:"+ Arrays.asList(mPermissions));
        // 延迟100毫秒后在主线程分发结果
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                // This re-checks every requested permission instead of reading the activity's
                // result.
                dispatchCallback();
            }
        }, 100);
    }

    @Override
    public PermissionRequest permission(String... permissions) {
        this.mPermissions = permissions;
        return this;
    }

    @Override
    public PermissionRequest rationale(Rationale<List<String>> rationale) {
        this.mRationale = rationale;
        return this;
    }

    @Override
    public void request() {
        // Only a RuntimeRationale with a non-empty msg takes the path that explains every missing
        // permission; any other rationale, including the default, goes through
        // requestWithoutRationale.
        if (this.mRationale instanceof RuntimeRationale) {
            String msg = ((RuntimeRationale)this.mRationale).msg;
            if (msg != null && !msg.equals("")) {
                requestWithRationale();
                return;
            }
        }
        requestWithoutRationale();
    }

    @Override
    public void start() {
        // Null or empty permission lists are ignored without callbacks.
        if (this.mPermissions == null || this.mPermissions.length == 0)
            return;
        LoggerUtils.i(getContext(), "MReq"+this," addQueueRequest mPermissions:"+ Arrays.asList(mPermissions));
        RequestQueueManager.getDefault().addQueueRequest(this);
    }
}
