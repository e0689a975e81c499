/*
 * Registers the user-related JS bridge plugins with the app.bridge2 registry. Each entry pairs the
 * name that pages call with the plugin's class name and a singleton flag. registerAll must run
 * before a page calls any of these names.
 */
package user.jsplugin;

public class JsPluginRegistry {

    /**
     * Wraps the name, the fully qualified class name and the singleton flag in a PluginEntry
     * stored under that same name.
     */
    public static void registerPlugin(String name, String className, boolean singleton) {
        app.bridge2.JsPluginRegistry.register(name, new app.bridge2.JsPluginRegistry.PluginEntry(name, className, singleton));
    }

    public static void registerAll() {
        registerPlugin("u51UserLogin", UserLoginPlugin.class.getName(), false);
        registerPlugin("u51UserRegister", UserRegisterPlugin.class.getName(), false);
        registerPlugin("u51UserLoginRegister", LoginRegisterPlugin.class.getName(), false);
        registerPlugin("u51UserLogout", UserLogoutPlugin.class.getName(), false);
        registerPlugin("u51UserModifyPassword", ModifyPasswordPlugin.class.getName(), false);
        registerPlugin("u51CheckUserExperientialLogin", ExperientialLoginCheckPlugin.class.getName(), false);
        // Flagged singleton, like the six unified bind and verify entries below; all other entries
        // pass false.
        registerPlugin("handleWeChatBindOperation", WechatBindHandlerPlugin.class.getName(), true);
        registerPlugin("u51GetUserBindInfo", UserBindInfoPlugin.class.getName(), false);

        //统一绑定
        registerPlugin("u51BindQQ", QqBindPlugin.class.getName(), true);
        registerPlugin("u51BindWeibo", WeiboBindPlugin.class.getName(), true);
        registerPlugin("u51BindWechat", WechatBindPlugin.class.getName(), true);

        //统一验证
        registerPlugin("u51VerifyQQ", VerifyQqPlugin.class.getName(), true);
        registerPlugin("u51VerifyWeibo", VerifyWeiboPlugin.class.getName(), true);
        registerPlugin("u51VerifyWechat", VerifyWechatPlugin.class.getName(), true);
    }
}
