/*
 * Builds an identifier for a clicked view and logs the click together with the view's text. The
 * identifier is "pageKey:name", where name is the view's resource entry name. Without one, it is a
 * class-and-index path up to the content root. The page key comes from the nearest tag set by
 * FragmentTracker, or else from the activity or PageTracker's current page. A fixed set of
 * identifiers is also logged to a separate "visual_track" event.
 */
package app.tracking2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.appctx.AppEventLogger;
import app.appctx.LoggerManager;

import com.google.android.material.tabs.TabLayout;
import com.u51.loggerkit.microlog.platform.LoggerPlat;

public class ViewClickTracker {
    public static volatile ViewClickTracker instance;

    public static ViewClickTracker getInstance() {
        if (instance == null) {
            synchronized (ViewClickTracker.class) {
                if (instance == null) {
                    instance = new ViewClickTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Unwraps ContextWrapper layers until an Activity appears. It returns null for a context chain
     * that holds no Activity.
     */
    private Activity getActivity(View v) {
        Context context = v.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Concatenates text depth-first with no separator, so "Pay" and "Now" become "PayNow". Views
     * that are neither TextView nor ViewGroup add nothing.
     */
    public final void appendTextOfChildren(ViewGroup viewGroup, StringBuilder sb) {
        if (viewGroup == null) {
            return;
        }
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = viewGroup.getChildAt(i);
            if (v instanceof TextView) {
                sb.append(((TextView) v).getText().toString());
            } else if (v instanceof ViewGroup) {
                appendTextOfChildren((ViewGroup) v, sb);
            }
        }
    }

    /**
     * Prepends each ancestor until the android.R.id.content view, which is itself left out. For
     * example, a button under a LinearLayout in content, with one Button sibling before it, gives
     * "LinearLayout[0]/Button[1]". Without a content ancestor, the path runs to the top view.
     */
    public final String buildViewPath(View view) {
        StringBuilder sb = new StringBuilder();
        sb.append(describeView(view));
        while (view.getParent() != null && view.getParent() instanceof View) {
            view = (View) view.getParent();
            if (view.getId() == android.R.id.content) {// 到了根 view
                break;
            }
            sb.insert(0, "/");
            sb.insert(0, describeView(view));
        }
        return sb.toString();
    }

    /**
     * The page part is looked up in this order: the view's own -16777214 tag, the closest tagged
     * ancestor, the activity's page name, and PageTracker's current page.
     */
    public String getViewTrackingId(View view) {
        Activity activity = getActivity(view);
        String pageTag = (String) view.getTag(-16777214);
        // 当前 view 没有页面标签时，向上查找祖先 view 的标签
        if (TextUtils.isEmpty(pageTag) && view.getParent() instanceof View) {
            View parent = (View) view.getParent();
            pageTag = (String) parent.getTag(-16777214);
            // The search starts at the direct parent, and it stops at the top of the hierarchy.
            while (TextUtils.isEmpty(pageTag)
                    && parent.getParent() != null
                    && parent.getParent() != parent
                    && parent.getParent() instanceof View) {
                parent = (View) parent.getParent();
                pageTag = (String) parent.getTag(-16777214);
            }
        }
        // 仍没有标签时，使用当前页面名
        if (TextUtils.isEmpty(pageTag)) {
            if (activity != null) {
                pageTag = ActivityTracker.getInstance().getActivityPageName(activity);
            } else {// 没有 activity，直接从 PageTracker 里拿当前页面
                pageTag = PageTracker.getInstance().getCurrentPage();
            }
        }

        // Nothing follows the colon unless a resource name is appended, which is what the endsWith
        // check below tests.
        StringBuilder eventIdSb = new StringBuilder();
        eventIdSb.append(pageTag);
        eventIdSb.append(":");

        if (view.getId() != View.NO_ID) {// 优先使用 id
            try {
                // 资源名可能不存在
                String idString = view.getResources().getResourceEntryName(view.getId());
                if (!TextUtils.isEmpty(idString)) {
                    eventIdSb.append(idString);
                }
            } catch (Exception ignore) {
            }
        }
        if (eventIdSb.toString().endsWith(":")) {// 没有资源名时，用 view 的祖先路径拼装
            eventIdSb.append(buildViewPath(view));
        }
        return eventIdSb.toString();
    }

    /**
     * The index counts earlier siblings with the same simple class, so the third TextView in a
     * layout is "TextView[2]". Under a ListView, RecyclerView or ViewPager, or a group whose
     * parent is a TabLayout, the index stays 0. A root view also gets index 0.
     */
    public final String describeView(View view) {
        StringBuilder sb = new StringBuilder();
        String tag = view.getClass().getSimpleName();

        int index = 0;
        if (view.getParent() instanceof ViewGroup &&
                !(view.getParent() instanceof ListView) &&
                !(view.getParent() instanceof RecyclerView) &&
                !(view.getParent() instanceof ViewPager) &&
                !(view.getParent().getParent() instanceof TabLayout)) {
            ViewGroup parent = (ViewGroup) view.getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                String childTag = child.getClass().getSimpleName();
                if (child == view) {
                    break;
                }
                if (!TextUtils.isEmpty(childTag) && childTag.equals(tag)) {
                    index++;
                }
            }
        }

        sb.append(tag);
        sb.append("[").append(index).append("]");
        return sb.toString();
    }

    public void appendViewText(View view, StringBuilder sb) {
        // 取 TextView 的文本，ViewGroup 则递归合并其中所有 TextView 的文本
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            appendTextOfChildren((ViewGroup) view, sb);
        }
    }

    /**
     * Only exact matches of these four identifiers are logged, so a changed page key or resource
     * name stops the match.
     */
    public final void trackSpecialView(String viewId) {
        switch (viewId) {
            case "MainFragmentActivity[NewInvestFragment]|||:rpb_sdk_invest_user_btn_withdraw":
            case "MainFragmentActivity|||:activity_main_home_tab_index_home":
            case "AppSettingActivity|||:RelativeLayout_About_Us":
            case "AppSettingActivity|||:RelativeLayout_Setting_Email_Auto_Login":
                LoggerManager.getInstance().logSimpleEvent(LoggerPlat.U51_ZIP_AND_MSG, "visual_track", viewId, null);
                AppEventLogger.getInstance().logEvent("visual_track", viewId, null, null, null, null, null);
                break;
            default:
                break;
        }
    }

    /**
     * The click is logged under PageTracker's current page, which may differ from the page part of
     * the identifier. The value is empty for views with no TextView content.
     */
    public void onViewClick(View mView) {
        String viewId = getViewTrackingId(mView);
        trackSpecialView(viewId);// highlight some important view's tracking

        StringBuilder viewValue = new StringBuilder();
        appendViewText(mView, viewValue);

        AppEventLogger.getInstance().logEventWithoutTime(
                PageTracker.getInstance().getCurrentPage(),
                "click",
                null,
                viewId,
                viewValue.toString(),
                "universal");
    }
}
