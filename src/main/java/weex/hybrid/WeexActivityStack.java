/*
 * Tracks the app's live activities in creation order by listening to activity lifecycle callbacks,
 * so the last list element is the top of the stack. The lists change only in onActivityCreated and
 * onActivityDestroyed. The query and finish methods read that order: findTagIndex and finishRange
 * count positions from the top, while the finish methods walk from the end toward the root.
 */
package weex.hybrid;

import android.util.Log;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.u51.android.jsbridgeweb.activity.ElneTixViewActivity;
import app.tracking2.TrackingHelper;
import com.u51.android.weexlib.ui.WeexShellActivity;

import app.bridge.JsEventListener;

import logging.LogUtil2;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 负责管理Activity的栈。
 */

public class WeexActivityStack implements Application.ActivityLifecycleCallbacks {
    /**
     * Volatile so the double-checked locking in getInstance never sees a partly built instance.
     */
    public static volatile WeexActivityStack instance = null;
    /**
     * Appended on create and removed on destroy; index 0 is the oldest (root) activity.
     */
    public List<Activity> activities = new ArrayList<>();
    /**
     * Holds only the WeexShellActivity entries of activities, kept in the same order.
     */
    public List<WeexShellActivity> weexActivities = new ArrayList<>();

    public static WeexActivityStack getInstance() {
        if (instance == null) {
            synchronized (WeexActivityStack.class) {
                if (instance == null) {
                    instance = new WeexActivityStack();
                }
            }
        }
        return instance;
    }

    // 返回tag存在于activity list的下标，若不存在则返回 -1
    public int findTagIndex(String tag) {
        try {
            if (activities != null) {
                int size = activities.size();
                for (int i = 0; i < size; i++) {
                    Activity activity = activities.get(i);
                    if (activity instanceof JsEventListener) {
                        JsEventListener jsEventListener = (JsEventListener) activity;
                        String data = jsEventListener.getEventData();
                        if (!TextUtils.isEmpty(data) && tag.equals(data)) {
                            // The result counts from the top, not from the list start: with four
                            // activities and a match at i = 1, this returns 2.
                            return size - 1 - i;
                            // 若匹配则返回对应tag的下标。
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A null tag throws at tag.equals, which lands here, so the method returns -1.
            LogUtil2.error("WeexActivityLifecycleCa", "hasTagInActivityList: " + Log.getStackTraceString(e));
        }
        return -1;
    }

    public List<Activity> getActivities() {
        return activities;
    }
    public boolean hasUrl(String url) {
        try {
            // Both page types are matched by substring against this normalized form.
            String shortUrl = TrackingHelper.normalizeUrl(url);
            if (activities != null) {
                for (Activity activity : activities) {
                    if (activity instanceof WeexShellActivity) {
                        WeexShellActivity weexActivity = (WeexShellActivity) activity;
                        String weexUrl = weexActivity.getWeexUrl();
                        if (weexUrl.contains(shortUrl)) {
                            return true;
                        }
                    }
                    if (activity instanceof ElneTixViewActivity) {
                        ElneTixViewActivity elneTixViewActivity = (ElneTixViewActivity) activity;
                        // hybrid 下可能 existUrl == null
                        String existUrl = elneTixViewActivity.controller.getWebView().getUrl();
                        if (!TextUtils.isEmpty(existUrl) && existUrl.contains(shortUrl)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil2.error("WeexActivityLifecycleCa", "hasUrlInWeexList: " + Log.getStackTraceString(e));
        }
        return false;
    }

    public void finishTop() {
        if (activities == null || activities.size() == 0) {
            return;
        }

        // The most recently created activity is the top of the stack.
        Activity activity = activities.get(activities.size() - 1);
        if (activity != null) {
            activity.finish();
        }
    }

    public void finishRecent(int step) {
        if (activities == null) {
            return;
        }

        // Starts past the last element so previous() walks from the top down.
        ListIterator<Activity> iterator = activities.listIterator(activities.size());
        while (iterator.hasPrevious() && step > 0) {
            Activity stepActivity = iterator.previous();
            // 判断前面是否还有可以返回的页面，
            if (iterator.hasPrevious()) {
                stepActivity.finish();
            } else {
                break;
            }

            step--;
        }
    }

    public void finishRange(int start, int end) throws Exception {
        if (start < 0 || end < 0) {
            throw new Exception("start和end不能为负数.");
        }

        if (start > end) {
            throw new Exception("索引不合法，start > end.");
        }

        if (activities == null || activities.size() == 0) {
            throw new Exception("Stack size is zero.");
        }

        // Converts top-based positions to list indices: with size 5, start 1 and end 2, indices 2
        // and 3 are finished.
        int finalStart = activities.size() - 1 - end;
        int finalEnd = activities.size() - 1 - start;

        // An end at or beyond the stack size makes finalStart negative. Because start <= end, a
        // negative finalEnd always comes with a negative finalStart.
        if (finalStart < 0 || finalEnd < 0) {
            throw new Exception("Index out of bounds.");
        }

        // finish() does not shrink the list; entries are removed only in onActivityDestroyed, so
        // these indices hold during the loop.
        for (int i = finalStart; i <= finalEnd; i++) {
            Activity activity = activities.get(i);
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public void finishAboveTag(String tag) {
        int rank = findTagIndex(tag);
        if (rank == -1) {
            return;
        }

        if (activities != null) {
            int size = activities.size() - 1;
            // Turns the top-based rank back into the tagged activity's list index. The loop
            // finishes only activities above it, so the tagged one stays.
            int bound = activities.size() - 1 - rank;
            // With size 4 and the tag at index 1, rank is 2 and bound is 1, so indices 3 and 2 are
            // finished.
            for (int i = size; i > bound; i--) {
                Activity activity = activities.get(i);
                activity.finish();
            }
        }
    }

    public void finishExceptUrl(String url) {
        if (activities == null) {
            return;
        }

        ListIterator<Activity> iterator = activities.listIterator(activities.size());
        while (iterator.hasPrevious()) {
            Activity stepActivity = iterator.previous();
            // Only web and Weex pages can stop the walk; other activity types are skipped and left
            // open.
            boolean isBreak = false;
            if (stepActivity instanceof WeexShellActivity) {
                WeexShellActivity activity = (WeexShellActivity) stepActivity;
                String weexUrl = activity.getWeexUrl();
                // The first page from the top whose URL contains url is kept and ends the walk;
                // every such page above it is finished.
                if (!TextUtils.isEmpty(weexUrl) && weexUrl.contains(url)) {
                    isBreak = true;
                } else {
                    stepActivity.finish();
                }
            }
            if (stepActivity instanceof ElneTixViewActivity) {
                ElneTixViewActivity elneTixViewActivity = (ElneTixViewActivity) stepActivity;
                String currentUrl = elneTixViewActivity.controller.getWebView().getUrl();
                if (!TextUtils.isEmpty(currentUrl) && currentUrl.contains(url)) {
                    isBreak = true;
                } else {
                    stepActivity.finish();
                }
            }
            // If no page matches, every WeexShellActivity and ElneTixViewActivity in the stack is
            // finished.
            if (isBreak) {
                break;
            }
        }
    }

    public void finishAllExceptRoot() {
        if (activities == null) {
            return;
        }

        ListIterator<Activity> iterator = activities.listIterator(activities.size());
        while (iterator.hasPrevious()) {
            Activity stepActivity = iterator.previous();
            // Finishes every activity except the one at index 0.
            if (iterator.hasPrevious()) {
                stepActivity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activities != null) {
            // Appending here is what makes the end of the list the top of the stack.
            activities.add(activity);
        }
        if (weexActivities != null) {
            if (activity instanceof WeexShellActivity) {
                weexActivities.add((WeexShellActivity) activity);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activities != null) {
            // This is the only place entries leave the lists, so finished activities stay listed
            // until they are destroyed.
            activities.remove(activity);
        }
        if (weexActivities != null) {
            if (activity instanceof WeexShellActivity) {
                weexActivities.remove(activity);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }
}
