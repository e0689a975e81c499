/*
 * Turns activity resume, pause and key callbacks into page-tracking calls. On resume it asks
 * PageTracker to schedule a delayed page-view report unless the content view is still empty. On
 * pause it asks PageTracker to report leaving. Page names are keys built from the activity's
 * simple class name and the URL that TrackingHelper returns. A fixed set of activity names also
 * logs step markers, so a full resume sequence can be checked.
 */
package app.tracking2;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.appctx.AppEventLogger;
import app.appctx.LoggerManager;

import com.u51.loggerkit.microlog.platform.LoggerPlat;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ActivityTracker {
    public static volatile ActivityTracker instance;

    /**
     * Double-checked locking on the volatile field creates the one shared instance on the first
     * call; later calls return it without taking the lock.
     */
    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }
        return instance;
    }


    /**
     * 按所按键记录 app 生命周期事件
     * @param keyCode 按键码
     */
    public void onKeyEvent(int keyCode) {
        // The menu key logs lifecycle code 1, the back key logs 2, and every other key code logs
        // 3.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                AppEventLogger.getInstance().logAppLifecycle(1);
                break;
            case KeyEvent.KEYCODE_BACK:
                AppEventLogger.getInstance().logAppLifecycle(2);
                break;
            default:
                AppEventLogger.getInstance().logAppLifecycle(3);
                break;
        }
    }

    /**
     * Returns true once a non-null fragment's view has a different parent from the first non-null
     * fragment's view. Any exception is logged with its stack trace to the "visual_track" event,
     * and the method then answers false. This includes the cast failing for an activity that is
     * not a FragmentActivity.
     */
    public boolean hasOverlappingFragments(Activity activity) {
        try {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            View view = null;
            for (Fragment fragment : fragmentActivity.getSupportFragmentManager().getFragments()) {
                if (fragment == null) {
                    continue;
                }
                if (view == null) {
                    view = fragment.getView();
                    continue;
                }
                if (fragment.getView() != null) {
                    if (fragment.getView().getParent() != view.getParent()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            LoggerManager.getInstance().logEventFull(LoggerPlat.DEFAULT, "visual_track", "carsh", null, "InsterActivity", sw.toString());
        }
        return false;
    }

    /**
     * The activity simple class name goes in as the tag and the URL as the last part. For example,
     * MainActivity with URL u gives "MainActivity|||u".
     */
    public String getActivityPageName(Activity activity) {
        return PageTracker.getInstance().buildPageKey(
                activity.getClass().getSimpleName(),
                "",
                "",
                TrackingHelper.getWeexPageUrl(activity)
        );
    }

    /**
     * True only when android.R.id.content exists, is a ViewGroup and has no children yet. A
     * missing or non-group content view counts as not empty.
     */
    public final boolean isEmptyContent(Activity activity) {
        if (activity.findViewById(android.R.id.content) != null
                && activity.findViewById(android.R.id.content) instanceof ViewGroup
                && ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() == 0) {
            return true;
        }
        return false;
    }

    /**
     * 上报当前页面的离开事件
     *
     * @param activity 当前 activity
     */
    public void onActivityPause(Activity activity) {
        if (TrackingHelper.isDebugActivity(activity)) {
            return;
        }
        PageTracker.getInstance().reportPause();
    }

    /**
     * 安排上报 activity 页面的进入事件
     *
     * @param activity 当前 activity
     */
    public void onActivityResume(Activity activity) {
        // step1 is logged before the debug check, so tracked activities record it even when
        // TrackingHelper marks them as debug.
        trackActivityStep(activity, "step1");
        if (TrackingHelper.isDebugActivity(activity)) {
            return;
        }
        // An empty content view schedules nothing. Passing no fragment makes PageTracker resolve
        // the page at activity level after its delay.
        if (!isEmptyContent(activity)) {
            PageTracker.getInstance().schedulePageResume(activity, null, false);
        }
    }

    /**
     * 跟踪重点监测的activity流程步骤，用于重点关注某些流程是否全部执行
     *
     * @param activity 当前 activity
     * @param step 步骤名
     */
    public void trackActivityStep(Activity activity, String step) {
        if (activity == null) {
            return;
        }
        // Only the simple class name is compared, so these names match in any package. Each match
        // logs the step to both LoggerManager and AppEventLogger.
        String pageTag = activity.getClass().getSimpleName();
        switch (pageTag) {
            case "TimeDepositBuyActivity":
            case "WithdrawActivity":
            case "UserCenterActivity":
            case "AddBillCombineEbankActivity":
                LoggerManager.getInstance().logSimpleEvent(LoggerPlat.U51_ZIP_AND_MSG, "visual_track", pageTag, step);
                AppEventLogger.getInstance().logEvent("visual_track", pageTag, null, null, step, null, null);
                break;
            default:
                break;
        }
    }
}
