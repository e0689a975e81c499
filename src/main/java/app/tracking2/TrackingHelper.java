/*
 * Static helpers shared by the trackers. They decide which activities and fragments are left out
 * of tracking, and they reduce Weex page URLs to host plus path for use in page keys.
 */
package app.tracking2;

import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.text.TextUtils;

import app.weex.fragment.LazyWeexFragment;
import app.weex.fragment.WeexPageFragment;

import com.u51.android.jsbridgeweb.activity.ElneTixViewActivity;
import com.u51.android.weexlib.ui.WeexShellActivity;

import elnetix.BaseHybridFragment;

/**
 * 事件追踪辅助类
 */
public class TrackingHelper {
    /**
     * A URL with host h and path /p becomes "h/p", dropping scheme, query and fragment. Null or
     * empty input is returned unchanged.
     */
    public static String normalizeUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            url = uri.getHost() + uri.getPath();
        }
        return url;
    }

    /**
     * Skips ElneTix containers and any class whose fully qualified name starts with the listed
     * package prefix.
     */
    public static boolean isDebugActivity(Activity activity) {
        if (isElneTixActivity(activity)) {
            return true;
        } else {
            for (String item : new String[]{
                    "com.u51.android.debuggerlib",
            }) {
                if (activity.getClass().getName().startsWith(item)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * While PageTracker.enabled is false, every fragment counts as debug, so this flag turns
     * platform fragment tracking on and off. Activities are not gated by it.
     */
    public static boolean isDebugFragment(Fragment fragment) {
        if (!PageTracker.enabled) {
            return true;
        }
        for (String item : new String[]{
                "com.u51.android.debuggerlib",
        }) {
            if (fragment.getClass().getName().startsWith(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Non-Weex activities yield the empty string.
     */
    public static String getWeexPageUrl(Activity activity) {
        String url = "";
        if (activity instanceof WeexShellActivity) {
            url = ((WeexShellActivity) activity).getWeexUrl();
        }
        return normalizeUrl(url);
    }

    /**
     * The LazyWeexFragment check runs second, so its pageUrl wins for an object that is both
     * types. Other fragments yield the empty string.
     */
    public static String getFragmentUrl(androidx.fragment.app.Fragment fragment) {
        String url = "";
        if (fragment instanceof WeexPageFragment) {
            url = ((WeexPageFragment) fragment).pageUrl;
        }
        if (fragment instanceof LazyWeexFragment) {
            url = ((LazyWeexFragment) fragment).pageUrl;
        }
        return normalizeUrl(url);
    }

    public static boolean isElneTixActivity(Activity activity) {
        return activity instanceof ElneTixViewActivity;
    }

    public static boolean isSkipTrackingFragment(androidx.fragment.app.Fragment fragment) {
        // Hybrid fragments get no page name from FragmentTracker.getFragmentPageName.
        return fragment instanceof BaseHybridFragment;
    }

}
