package user.jsplugin;

import com.u51.android.u51usersdk.UserCenterManager;

/**
 * 微信绑定管理 Plugin: the WeChat sheet (change or unbind when bound, else bind); a new WeChat
 * bind answers true as in u51BindWechat.
 */
public class WechatBindHandlerPlugin extends WechatBindPlugin {

    @Override
    public String getPluginName() {
        return "handleWeChatBindOperation";
    }

    @Override
    public boolean handle(String s) {
        new UserCenterManager(this.host.getActivity()).showManageDialog();
        return true;
    }
}
