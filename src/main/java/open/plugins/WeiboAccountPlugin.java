/*
 * Reuses WeiboPlugin under the openWeiboAccount name. The overridden init2 and handle just call
 * the parent, so behavior and responses are identical to WeiboPlugin.
 */
package open.plugins;

import app.bridge2.JsHost;
import app.bridge2.JsWebView;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

@JsPlugin(name = "openWeiboAccount", version = 1)
@Deprecated
public class WeiboAccountPlugin extends WeiboPlugin {

    @Override
    public String getPluginName() {
        return "openWeiboAccount";
    }

    @Override
    public void init2(final JsHost context, JsWebView webView) {
        super.init2(context, webView);
    }

    @Override
    public boolean handle(String params) {
        return super.handle(params);
    }

}
