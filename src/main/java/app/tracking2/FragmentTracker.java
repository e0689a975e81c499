/*
 * Derives page names for fragments and reports their lifecycle. Framework fragments report resume
 * and pause straight to PageTracker, with the time since the last resume as the stay time. Their
 * view trees can also be tagged with the page name that ViewClickTracker reads. For AndroidX
 * fragments it walks the fragment tree to find the single visible leaf fragment that names the
 * page, which PageTracker requests through resolvePageName and resolveActivityPageName. The shared
 * visibleFragments list and lastResumeTime make the class stateful. Each resolve must reset the
 * list before collecting, and a pause relies on an earlier resume or show having set the time.
 */
package app.tracking2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.appctx.AppEventLogger;
import app.appctx.LoggerManager;

import com.u51.android.eventtracking.LifecycleType;
import com.u51.loggerkit.microlog.platform.LoggerPlat;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class FragmentTracker {
    public static volatile FragmentTracker instance;
    public List<Fragment> visibleFragments;
    public long lastResumeTime;

    public static FragmentTracker getInstance() {
        if (instance == null) {
            synchronized (FragmentTracker.class) {
                if (instance == null) {
                    instance = new FragmentTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Fragments of the class named n2.t are never reported. The third argument here becomes
     * reportPageEvent's staySeconds, and 0 is passed as its foregroundTime.
     */
    public final void trackLifecycle(LifecycleType type, android.app.Fragment fragment, long foregroundTime) {
        if (fragment == null) {
            return;
        }
        if ("n2.t".equals(fragment.getClass().getName())) {
            return;
        }

        String pageName = buildFragmentPageName(fragment);
        PageTracker.getInstance().reportPageEvent(type, pageName, 0, foregroundTime);
    }

    /**
     * Produces "Activity[Fragment]|||", for example "MainActivity[HomeFragment]|||". With no
     * attached activity the prefix is empty, giving "[HomeFragment]|||". Unlike
     * getFragmentPageName, there is no URL part and no ViewPager suffix.
     */
    public String buildFragmentPageName(android.app.Fragment fragment) {
        String fragmentActivityName = fragment.getActivity() == null ? "" : fragment.getActivity().getClass().getSimpleName();
        String fragmentName = fragment.getClass().getSimpleName();
        String pageName = fragmentActivityName + "[" + fragmentName + "]";
        return PageTracker.getInstance().buildPageKey(
                pageName,
                "",
                "",
                ""
        );

    }

    /**
     * Null and skipped fragments give null. reportPageEvent ignores empty names, so such fragments
     * produce no report.
     */
    public String getFragmentPageName(Fragment fragment) {
        if (fragment == null) {
            return null;
        }
        if (TrackingHelper.isSkipTrackingFragment(fragment)) {
            return null;
        }


        String fragmentActivityName = fragment.getActivity() == null ? "" : fragment.getActivity().getClass().getSimpleName();
        String fragmentName = fragment.getClass().getSimpleName();

        // ViewPager 中有同类 fragment 时，用当前页序号区分页面名
        if (fragment.getView() != null && fragment.getView().getParent() instanceof ViewPager) {
            if (fragment.getParentFragment() != null && fragment.getParentFragment().getChildFragmentManager() != null && fragment.getParentFragment().getChildFragmentManager().getFragments() != null && !fragment.getParentFragment().getChildFragmentManager().getFragments().isEmpty()) {
                ViewPager viewPager = (ViewPager) fragment.getView().getParent();
                for (int i = 0; i < fragment.getParentFragment().getChildFragmentManager().getFragments().size(); i++) {
                    Fragment item = fragment.getParentFragment().getChildFragmentManager().getFragments().get(i);
                    if (item != fragment && !TextUtils.isEmpty(item.getClass().getSimpleName()) && item.getClass().getSimpleName().equals(fragmentName)) {
                        if (viewPager.getCurrentItem() != 0) {
                            fragmentName = fragmentName + viewPager.getCurrentItem();
                        }
                        break;
                    }
                }
            }
        }

        String pageName = fragmentActivityName + "[" + fragmentName + "]";

        return PageTracker.getInstance().buildPageKey(
                pageName,
                "",
                "",
                TrackingHelper.getFragmentUrl(fragment)
        );

    }

    /**
     * Keeps only non-null, visible fragments whose user-visible hint is true, skipping n2.t. It
     * hands each one to collectLeafFragment, which adds it or recurses. The caller must have set
     * visibleFragments to a fresh list first.
     */
    public final void collectVisibleFragments(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment == null) {
                continue;
            }
            if (!fragment.isVisible()) {
                continue;
            }
            if (!fragment.getUserVisibleHint()) {
                continue;
            }
            if ("n2.t".equals(fragment.getClass().getName())) {
                continue;
            }
            collectLeafFragment(fragment);
        }
    }

    /**
     * A fragment counts as a leaf when it has no child fragments, or when its only child is an
     * n2.t instance; otherwise its child manager is searched in turn. An exception is logged with
     * its stack trace to "visual_track", and the leaves collected so far stay in the list.
     */
    public final void collectLeafFragment(Fragment fragment) {
        try {
            if (fragment.getChildFragmentManager() == null
                    || fragment.getChildFragmentManager().getFragments() == null
                    || fragment.getChildFragmentManager().getFragments().isEmpty()) {
                visibleFragments.add(fragment);
            } else if (fragment.getChildFragmentManager().getFragments().size() == 1
                    && fragment.getChildFragmentManager().getFragments().get(0) != null
                    && "n2.t".equals(fragment.getChildFragmentManager().getFragments().get(0).getClass().getName())) {// 唯一子 fragment 为 n2.t 时不递归，直接将 fragment 加入列表
                visibleFragments.add(fragment);
            } else {
                collectVisibleFragments(fragment.getChildFragmentManager());
            }
        } catch (Exception e) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            LoggerManager.getInstance().logEventFull(LoggerPlat.DEFAULT, "visual_track", "carsh", null, "InsterFragment", sw.toString());
        }
    }

    /**
     * Logs step4 for tracked classes, then resets the list. A name is returned only when exactly
     * one visible leaf lies under the fragment. Zero or several leaves give null, which
     * reportPageEvent ignores.
     */
    public String resolvePageName(Fragment fragment) {
        FragmentTracker.getInstance().trackFragmentStep(fragment, "step4");
        visibleFragments = new ArrayList<>();
        if (fragment != null && fragment.isVisible() && fragment.getUserVisibleHint()) {
            collectLeafFragment(fragment);
            if (visibleFragments.size() == 1) {
                return getFragmentPageName(visibleFragments.get(0));
            }
        }
        return null;
    }

    /**
     * Same single-leaf rule across the whole activity. One visible leaf fragment gives its name,
     * and two visible leaves side by side give null.
     */
    public String resolveActivityPageName(FragmentActivity fragmentActivity) {
        if (fragmentActivity == null || fragmentActivity.getSupportFragmentManager() == null) {
            return null;
        }
        visibleFragments = new ArrayList<>();
        collectVisibleFragments(fragmentActivity.getSupportFragmentManager());
        if (visibleFragments.size() == 1) {
            return getFragmentPageName(visibleFragments.get(0));
        }
        return null;
    }

    /**
     * The stay time is now minus lastResumeTime. That field is shared by all framework fragments,
     * so the time counts from the latest resume or show of any of them.
     */
    public void onFragmentPause(android.app.Fragment fragment) {
        if (TrackingHelper.isDebugFragment(fragment)) {
            return;
        }
        trackLifecycle(LifecycleType.onPause, fragment, System.currentTimeMillis() - lastResumeTime);
    }

    public void onFragmentResume(android.app.Fragment fragment) {
        if (TrackingHelper.isDebugFragment(fragment)) {
            return;
        }
        lastResumeTime = System.currentTimeMillis();
        trackLifecycle(LifecycleType.onResume, fragment, 0);
    }

    /**
     * A shown fragment is reported as a resume and restarts the stay timer, just like
     * onFragmentResume.
     */
    public void onFragmentShown(android.app.Fragment fragment) {
        if (TrackingHelper.isDebugFragment(fragment)) {
            return;
        }
        lastResumeTime = System.currentTimeMillis();
        trackLifecycle(LifecycleType.onResume, fragment, 0);
    }

    /**
     * Walks up the ancestors only; the fragment itself is not checked. Any hidden ancestor, or one
     * whose user-visible hint is false, gives false. A fragment with no parent gives true.
     */
    public boolean isParentChainVisible(Fragment fragment) {
        while (fragment.getParentFragment() != null) {
            fragment = fragment.getParentFragment();
            if (!fragment.getUserVisibleHint() || !fragment.isVisible()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 跟踪重点监测的fragment流程步骤，用于重点关注某些流程是否全部执行
     *
     * @param fragment 当前 fragment
     * @param step 步骤名
     */
    public void trackFragmentStep(Fragment fragment, String step) {
        if (fragment == null) {
            return;
        }
        // Same step logging as ActivityTracker.trackActivityStep, keyed on these fragment simple
        // names.
        String pageTag = fragment.getClass().getSimpleName();
        switch (pageTag) {
            case "NewInvestFragment":
            case "FinanceFragment":
            case "UserBankDetailMoreFragment":
            case "OtherUserBankFragment":
                LoggerManager.getInstance().logSimpleEvent(LoggerPlat.U51_ZIP_AND_MSG, "visual_track", pageTag, step);
                AppEventLogger.getInstance().logEvent("visual_track", pageTag, null, null, step, null, null);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing until the fragment has a view. After that, every view in the tree gets the page
     * name under tag key -16777214, which ViewClickTracker.getViewTrackingId reads. Views added to
     * the tree later are not tagged unless this runs again.
     */
    public void tagFragmentViews(android.app.Fragment fragment) {
        if (fragment == null) {
            return;
        }
        if (fragment.getView() == null) {
            return;
        }
        String pageName = buildFragmentPageName(fragment);
        setViewTagRecursive(fragment.getView(), pageName);
    }

    /**
     * Tags depth-first, with each view tagged before its children.
     */
    public final void setViewTagRecursive(View view, String pageName) {
        view.setTag(-16777214, pageName);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setViewTagRecursive(((ViewGroup) view).getChildAt(i), pageName);
            }
        }
    }
}
