package weexutil;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.u51.android.jsbridgeweb.util.WebViewLauncher;

import utils.UrlUtils;

/**
 * Routes a url given to the Weex shell: a Weex page is a ".js" bundle; any other url is a web page
 * and goes to the H5 container instead. The origin (the url without query) keys the offline
 * package lookup.
 */
public class UrlRouter {

    public static boolean isRedirect(String url) {
        String path = Uri.parse(url).getPath();
        return TextUtils.isEmpty(path) || !path.endsWith(".js");
    }

    public static void redirect(Activity activity, String url) {
        activity.startActivity(WebViewLauncher.createOpenWebViewIntent(activity, "", url, "", true));
        activity.finish();
    }

    public static String getOrigin(String url) {
        return UrlUtils.toBaseUrl(url);
    }
}
