/*
 * Holds the app name, the share icon resource and the identifiers for the QQ, Weibo, WeChat,
 * WeWork and DingTalk integrations. They are public static non-final fields, so any code can read
 * them or reassign them at runtime.
 */
package app.util2;

import com.u51.android.sharesdk.R;

public class ShareConfig {
    public static String appName = "示例账单助手";
    public static int appIconRes = R.drawable.sharesdk_icon_credit;

    public static String qqAppId = "YOUR_QQ_APP_ID";

    public static String weiboRedirectUrl = "http://www.billsapp.example/service/user/sinalogin.ashx";
    public static String weiboAppKey = "YOUR_WEIBO_APP_KEY";

    public static String wechatAppId = "YOUR_WECHAT_APP_ID";

    public static String weWorkCorpId = "YOUR_WEWORK_CORP_ID";
    public static String weWorkAgentId = "YOUR_WEWORK_AGENT_ID";
    public static String weWorkAuthScheme = "YOUR_WEWORK_AUTH_SCHEME";

    public static String dingTalkAppKey = "YOUR_DINGTALK_APP_KEY";
}
