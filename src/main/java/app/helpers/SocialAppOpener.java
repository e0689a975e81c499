package app.helpers;

import app.json.AppLaunchUtil;
import app.core.AppContext;

public class SocialAppOpener {

    /**
     * Each opener passes only a package name; failure handling is left to AppLaunchUtil.
     */
    public static final void openQq() {
        AppLaunchUtil.launchApp(AppContext.getContext(), "com.tencent.mobileqq");
    }

    public static final void openWechat() {
        AppLaunchUtil.launchApp(AppContext.getContext(), "com.tencent.mm");
    }

    public static final void openWeibo() {
        AppLaunchUtil.launchApp(AppContext.getContext(), "com.sina.weibo");
    }
}
