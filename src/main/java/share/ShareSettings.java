package share;

/**
 * The app's ids and names for the social SDKs (QQ, Weibo, WeChat, WeWork, DingTalk), given to
 * app.config2.SdkInitializer.init.
 */
public interface ShareSettings {

    String getAppName();

    String getQqAppId();

    String getWeiboRedirectUrl();

    String getWeiboAppKey();

    String getWechatAppId();

    String getWeWorkCorpId();

    String getWeWorkAgentId();

    String getWeWorkAuthScheme();

    String getDingTalkAppKey();

    /** The title of a share that brings none. */
    String getDefaultShareTitle();
}
