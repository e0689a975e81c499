package app.helpers;

import com.blankj.utilcode.util.AppUtils;
import app.core.AppContext;

public class SocialAppOpener {

    /**
     * Each opener passes only a package name; failure handling is left to AppUtils.launchApp.
     */
    public static final void openQq() {
        AppUtils.launchApp("com.tencent.mobileqq");
    }

    public static final void openWechat() {
        AppUtils.launchApp("com.tencent.mm");
    }

    public static final void openWeibo() {
        AppUtils.launchApp("com.sina.weibo");
    }
}
