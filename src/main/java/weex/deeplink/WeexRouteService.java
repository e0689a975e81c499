/*
 * Base okdeeplink service for the "/weex" path. openWeex points the inherited intent at
 * WeexShellActivity with the url under "weex_url" and any non-null params, then starts it from the
 * inherited context.
 */
package weex.deeplink;

import com.u51.android.weexlib.ui.WeexShellActivity;

import okdeeplink.DeepLinkService;
import okdeeplink.Path;
import okdeeplink.Query;

public abstract class WeexRouteService extends DeepLinkService {
    public void openWeexUrl(String url) {
        openWeex(url, null);
    }

    @Path("/weex")
    public void openWeex(@Query("url") String url, @Query("params") String params) {
        // context and intent must be set before this runs, as WeexDeepLinkAspect's receiver does.
        this.intent.setClass(context, WeexShellActivity.class);
        this.intent.putExtra("weex_url", url);
        if (params != null) {
            this.intent.putExtra("openWeexParams", params);
        }
        context.startActivity(this.intent);
    }
}
