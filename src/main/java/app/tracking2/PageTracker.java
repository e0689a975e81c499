/*
 * Holds the current page and turns resume and pause requests into "view" and "leave" events
 * through AppEventLogger. Resumes go through a main-looper Handler. schedulePageResume records
 * resumeTime and posts message 1 carrying the activity or fragment. handlePageMessage then works
 * out the page name, retrying a fragment a few times. The resumed flag links both sides:
 * scheduling does nothing while a page is resumed, and reportPause reports only after a resume.
 */
package app.tracking2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.appctx.AppEventLogger;

import com.u51.android.eventtracking.LifecycleType;

public class PageTracker {
    public static volatile PageTracker instance;
    public String currentPage = "";
    public boolean resumed;
    public long resumeTime;


    public static boolean enabled;

    /**
     * Runs on the main looper, so handlePageMessage and the retries it posts run on the main
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handlePageMessage(msg);
        }
    };
    public int retryCount;

    public static PageTracker getInstance() {
        if (instance == null) {
            synchronized (PageTracker.class) {
                if (instance == null) {
                    instance = new PageTracker();
                }
            }
        }
        return instance;
    }

    /**
     * An empty or null name is dropped without touching state. A resume resets retryCount, sets
     * resumed and stores currentPage. A pause only clears resumed, so currentPage keeps the last
     * name for reportPause and click events.
     */
    public void reportPageEvent(LifecycleType type, String pageName, long foregroundTime, long staySeconds) {
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        if (type == LifecycleType.onResume) {
            retryCount = 0;
            resumed = true;
            currentPage = pageName;
            AppEventLogger.getInstance().logEventWithTime(pageName, "view", String.valueOf(staySeconds), pageName, null, "universal", foregroundTime);
        } else if (type == LifecycleType.onPause) {
            resumed = false;
            AppEventLogger.getInstance().logEventWithTime(pageName, "leave", String.valueOf(staySeconds), pageName, null, "page", foregroundTime);
        } else {
            AppEventLogger.getInstance().logEventWithTime(pageName, "", String.valueOf(staySeconds), pageName, null, "", foregroundTime);
        }
    }

    public String getCurrentPage() {
        return currentPage;
    }

    /**
     * 页面关键字
     *
     * 依次为 pageTag | pageActivityId | pageFragmentId | pageUrl
     */
    public String buildPageKey(String pageTag, String pageActivityId, String pageFragmentId, String pageUrl) {
        // For example, ("Main", "", "", "") gives "Main|||".
        return pageTag + "|" + pageActivityId + "|" + pageFragmentId + "|" + pageUrl;
    }

    public final void handlePageMessage(Message msg) {
        // Fragments are resolved in order: at activity level when fragment views have different
        // parents, then by their own subtree when they and their ancestors are visible, then by
        // the activity's single visible leaf. resumeTime, when scheduling ran, goes in as the
        // foreground time. The last case retries every 50 ms while no name is found. After three
        // retries retryCount is 3, so the fourth attempt reports even an empty name, which
        // reportPageEvent drops.
        switch (msg.what) {
            case 1:
                if (msg.obj == null) {
                    return;
                }
                if (msg.obj instanceof Activity) {
                    Activity activity = (Activity) msg.obj;
                    ActivityTracker.getInstance().trackActivityStep(activity, "step3");
                    reportPageEvent(LifecycleType.onResume, ActivityTracker.getInstance().getActivityPageName(activity), resumeTime, 0);
                    return;
                }
                if (msg.obj instanceof Fragment) {
                    Fragment fragment = (Fragment) msg.obj;

                    FragmentTracker.getInstance().trackFragmentStep(fragment, "step3");

                    if (ActivityTracker.getInstance().hasOverlappingFragments(fragment.getActivity())) {// fragment 的 view 不在同一父容器时，按 activity 级别上报
                        reportPageEvent(LifecycleType.onResume, ActivityTracker.getInstance().getActivityPageName(fragment.getActivity()), resumeTime, 0);
                        return;
                    }

                    if (fragment.isVisible() && fragment.getUserVisibleHint() && FragmentTracker.getInstance().isParentChainVisible(fragment)) {
                        reportPageEvent(LifecycleType.onResume, FragmentTracker.getInstance().resolvePageName(fragment), resumeTime, 0);
                        return;
                    }

                    String pageTag = FragmentTracker.getInstance().resolveActivityPageName(fragment.getActivity());
                    if (!TextUtils.isEmpty(pageTag) || retryCount >= 3) {
                        retryCount = 0;
                        reportPageEvent(LifecycleType.onResume, pageTag, resumeTime, 0);
                        return;
                    }
                    retryCount++;
                    // Removing pending messages first keeps at most one resume request queued.
                    handler.removeMessages(1);
                    Message nextMsg = Message.obtain();
                    nextMsg.what = 1;
                    nextMsg.obj = fragment;
                    handler.sendMessageDelayed(nextMsg, 50);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The stay time is measured from resumeTime, set when schedulePageResume ran, not from when
     * the view event was logged.
     */
    public void reportPause() {
        if (resumed) {
            PageTracker.getInstance().reportPageEvent(
                    LifecycleType.onPause,
                    PageTracker.getInstance().getCurrentPage(),
                    0,
                    System.currentTimeMillis() - resumeTime
            );
        }
    }

    /**
     * Ignored while a page is resumed, so a second resume with no pause in between is not
     * reported. Activities are resolved after 100 ms and fragments after 50 ms. With
     * fragmentFixDelay, a fragment is resolved at once on the caller's thread. Any pending request
     * is dropped, so the latest call wins.
     */
    public void schedulePageResume(Activity activity, Fragment fragment, boolean fragmentFixDelay) {
        if (!resumed) {
            Message msg = Message.obtain();
            msg.what = 1;
            resumeTime = System.currentTimeMillis();
            handler.removeMessages(1);
            if (fragment == null) {//activity
                ActivityTracker.getInstance().trackActivityStep(activity, "step2");
                msg.obj = activity;
                handler.sendMessageDelayed(msg, 100);
            } else if (fragmentFixDelay) {
                FragmentTracker.getInstance().trackFragmentStep(fragment, "step2");
                msg.obj = fragment;
                handlePageMessage(msg);
            } else {
                FragmentTracker.getInstance().trackFragmentStep(fragment, "step2");
                msg.obj = fragment;
                handler.sendMessageDelayed(msg, 50);
            }
        }
    }
}
