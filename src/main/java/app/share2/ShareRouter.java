/*
 * Routes a share request for a link either to a registered ShareHandler or, when none is
 * registered, to a scheme URL chosen by the app's package name. shareLinkWithOptions optionally
 * signs the url, then lets the handler, if present, take over. Otherwise it fills in the package's
 * template and opens it through WebUtils, or opens a plain ACTION_VIEW intent when the page
 * feature flag is off.
 */
package app.share2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import user.sdk.AccountNavigator;
import user.sdk.FeatureFlags;
import com.u51.android.jsbridgeweb.util.GetHybridAPIInfoPlugin;
import com.blankj.utilcode.util.EncodeUtils;
import app.json.WebUtils;
import api.CommonParams;

public class ShareRouter {

    /**
     * 此处配置分享的scheme协议
     * 用于当前shareHandler为null的时候
     * key - 当前应用的包名
     * value - 分享协议的scheme模板
     * 模板参数依次为：链接地址、标题、是否分享（1或0）
     */
    public static Map<String, String> schemeTemplates = new HashMap<>();

    static {
        schemeTemplates.put("com.enniu.fund", "rp://host.example/h5?url=%s&title=%s&share=%s");
        schemeTemplates.put("com.zhangdan.app", "gj://host.example/h5?url=%s&title=%s&share=%s");
        schemeTemplates.put("com.zhangdan.renpinpaymerchant", "sj://host.example/h5?url=%s&title=%s&share=%s");
    }

    /**
     * Defaults: the url is signed with the common params and the share button is hidden.
     */
    public static void shareLink(Activity activity, String url, String title) {
        shareLinkWithOptions(activity, url, title, true, false);
    }

    /**
     * @param signUrl: 是否附加公参
     * @param needShare: 是否需要分享按钮
     */
    public static void shareLinkWithOptions(Activity activity, String url, String title,
                                            boolean signUrl, boolean needShare) {
        if (TextUtils.isEmpty(url) || activity == null) {
            return;
        }

        String signedUrl = url;
        if (signUrl) {
            signedUrl = GetHybridAPIInfoPlugin.a(url, CommonParams.getCommonParams());
        }

        /**
         * 先通过shareHandler，如果有自己的分享实现，则交给它处理，
         * 如果没有分享实现，则通过包名判断用哪个scheme进行跳转
         */
        ShareHandler mShareHandler = AccountNavigator.getAccountListener();
        if (mShareHandler != null) {
            // The handler gets the unsigned url, and its boolean result is ignored.
            mShareHandler.handleShare(activity, url, title);
            return;
        }

        String packageName = activity.getPackageName();
        String platformScheme = schemeTemplates.get(packageName);
        // A package without a template gets no navigation at all.
        if (TextUtils.isEmpty(platformScheme)) {
            return;
        }
        // Each value is URL-encoded, so a title of "Hi there" becomes "Hi+there", and needShare
        // false fills in share=0.
        String schemeUrl = String.format(platformScheme, EncodeUtils.urlEncode(signedUrl), EncodeUtils.urlEncode(title), needShare ? 1 : 0);
        if (FeatureFlags.isPageEnabled()) {
            WebUtils.openUrl(activity, schemeUrl, true);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // This branch opens the original url, not schemeUrl.
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        }
    }

}
