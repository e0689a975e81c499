/*
 * Copies share settings into static state and starts the shared delegates. init keeps the given
 * settings in the static config field and copies each app key and the icon resource into
 * ShareConfig's static fields. It then calls initSdk, which installs a DefaultDelegate in
 * DelegateHolder and starts DeviceReporter with the device model. getConfig returns null until
 * init has run.
 */
package app.config2;

import android.os.Build;

import delegate.DelegateHolder;
import delegateimpl.DefaultDelegate;
import device.DeviceReporter;
import app.util2.ShareConfig;
import share.ShareSettings;

/**
 * 通用的SDK初始化
 */
public class SdkInitializer {
    public static ShareSettings config;

    public static ShareSettings getConfig() {
        return config;
    }

    /**
     * 初始化配置参数
     *
     * @param config 配置
     */
    public static synchronized void init(ShareSettings config, final int iconIdRes) {
        // init is synchronized on the class, so two init calls cannot interleave their field
        // copies. getConfig and initSdk are not synchronized.
        SdkInitializer.config = config;

        ShareConfig.appName = config.getAppName();
        ShareConfig.qqAppId = config.getQqAppId();
        ShareConfig.weiboRedirectUrl = config.getWeiboRedirectUrl();
        ShareConfig.weiboAppKey = config.getWeiboAppKey();
        ShareConfig.wechatAppId = config.getWechatAppId();
        ShareConfig.weWorkCorpId = config.getWeWorkCorpId();
        ShareConfig.weWorkAgentId = config.getWeWorkAgentId();
        ShareConfig.weWorkAuthScheme = config.getWeWorkAuthScheme();
        ShareConfig.dingTalkAppKey = config.getDingTalkAppKey();
        ShareConfig.appIconRes = iconIdRes;

        // initSdk runs after every copy, so ShareConfig is filled in before the delegates start.
        // It reads no settings, so it can also be called alone.
        initSdk();
    }


    public static void initSdk() {
        final String deviceModel = Build.MODEL;

        DelegateHolder.set(new DefaultDelegate());
        DeviceReporter.init(true, deviceModel);

    }
}
