/*
 * Fills JsPluginRegistry with the table that maps JavaScript names to native plugins, using an
 * AspectJ aspect. The advice runs right after the registry class finishes static initialization,
 * so the entries exist before any lookup through it. Each call maps a JavaScript name to a plugin
 * class name and a singleton flag, wrapped in a PluginEntry. The static block and aspectOf follow
 * the singleton-aspect pattern that woven code relies on. The instance is built when this class
 * loads, and a failure there is kept and rethrown on every later aspectOf call.
 */
package open.plugins;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;

import app.bridge2.JsPluginRegistry;
import app.hybrid.plugins2.ShareAllEventPlugin;
import app.hybrid.plugins2.ShareImageToDingTalkPlugin;
import app.hybrid.plugins2.ShareImageToWechatSessionPlugin;
import app.hybrid.plugins2.ShareImageToWechatTimelinePlugin;
import app.hybrid.plugins2.ShareImageToWorkWechatPlugin;
import app.hybrid.plugins2.ShareToAllPlugin;
import app.hybrid.plugins2.ShareToDingTalkPlugin;
import app.hybrid.plugins2.ShareToMessagePlugin;
import app.hybrid.plugins2.ShareToMiniProgramPlugin;
import app.hybrid.plugins2.ShareToQqChatPlugin;
import app.hybrid.plugins2.ShareToQqPlugin;
import app.hybrid.plugins2.ShareToQqPlugin2;
import app.hybrid.plugins2.ShareToQzonePlugin;
import app.hybrid.plugins2.ShareToSmsPlugin;
import app.hybrid.plugins2.ShareToWechatLegacyPlugin;
import app.hybrid.plugins2.ShareToWechatPlugin;
import app.hybrid.plugins2.ShareToWechatSessionPlugin;
import app.hybrid.plugins2.ShareToWechatTimelinePlugin;
import app.hybrid.plugins2.ShareToWeiboPlugin;
import app.hybrid.plugins2.ShareToWorkWechatPlugin;
import app.hybrid.plugins2.ShareVenderListPlugin;
import app.hybrid.plugins2.ShareWithTypePlugin;
import app.hybrid.plugins2.QZoneSharePlugin;
import app.hybrid.plugins2.SendSmsPlugin;
import app.hybrid.plugins2.U51SharePlugin;
import app.hybrid.plugins2.U51ShareImagePlugin;
import app.hybrid.plugins2.WechatShareJsPlugin;
import app.hybrid.plugins2.WeiboSharePlugin;

@Aspect
public class PluginManagerAspect {

    /**
     * Static-initialization advice fires after the registry's static initializers run, so any
     * static state the registry sets up already exists when register is called.
     */
    @After("staticinitialization(app.bridge2.JsPluginRegistry)")
    public void registerPlugins() {
        // Each first argument must match the name the plugin reports from getPluginName and from
        // its @JsPlugin annotation, e.g. openQQChat for QqChatPlugin. Class names come from
        // getName, so a renamed class stays in step.
        register("openWechatSubscription", WechatSubscriptionPlugin.class.getName(), true);
        register("openWechatService", WechatServicePlugin.class.getName(), true);
        register("openWeibo", WeiboPlugin.class.getName(), true);
        register("openQQChat", QqChatPlugin.class.getName(), true);
        register("u51OpenWechatMiniProgram", WechatMiniProgramPlugin.class.getName(), true);
        // The third argument is passed through in the entry. WorkWechatPlugin, DingTalkPlugin and
        // the DingTalk and enterprise WeChat share plugins pass false; every other registration
        // here passes true.
        register("u51OpenWorkWechat", WorkWechatPlugin.class.getName(), false);
        register("openWeiboAccount", WeiboAccountPlugin.class.getName(), true);
        register("openWechat", WechatPlugin.class.getName(), true);
        register("u51OpenDingTalk", DingTalkPlugin.class.getName(), false);
        register("shareToWechatSession", ShareToWechatSessionPlugin.class.getName(), true);
        register("shareToWeibo", ShareToWeiboPlugin.class.getName(), true);
        register("tcQQShared", ShareToQqPlugin2.class.getName(), true);
        register("shareWithType", ShareWithTypePlugin.class.getName(), true);
        register("u51ShareImageToDingTalk", ShareImageToDingTalkPlugin.class.getName(), false);
        register("tcWechatShared", WechatShareJsPlugin.class.getName(), true);
        register("shareToMessage", ShareToMessagePlugin.class.getName(), true);
        register("u51ShareImage", U51ShareImagePlugin.class.getName(), true);
        register("u51ShareToWorkWechat", ShareToWorkWechatPlugin.class.getName(), false);
        register("shareToQQChat", ShareToQqChatPlugin.class.getName(), true);
        register("u51ShareImageToWechatSession", ShareImageToWechatSessionPlugin.class.getName(), true);
        register("shareToQQ", ShareToQqPlugin.class.getName(), true);
        register("u51ShareToDingTalk", ShareToDingTalkPlugin.class.getName(), false);
        register("tcWeiboShared", WeiboSharePlugin.class.getName(), true);
        register("u51ShareImageToWorkWechat", ShareImageToWorkWechatPlugin.class.getName(), false);
        register("shareToAll", ShareAllEventPlugin.class.getName(), true);
        register("u51ShareToMiniProgram", ShareToMiniProgramPlugin.class.getName(), true);
        register("share2QQZone", QZoneSharePlugin.class.getName(), true);
        register("shareVenderList", ShareVenderListPlugin.class.getName(), true);
        register("shard2wechart", ShareToWechatLegacyPlugin.class.getName(), true);
        register("shareToWechat", ShareToWechatPlugin.class.getName(), true);
        register("shard2sms", ShareToSmsPlugin.class.getName(), true);
        register("share2all", ShareToAllPlugin.class.getName(), true);
        register("shareToWechatTimeline", ShareToWechatTimelinePlugin.class.getName(), true);
        register("sendSms", SendSmsPlugin.class.getName(), true);
        register("u51Share", U51SharePlugin.class.getName(), true);
        register("u51ShareImageToWechatTimeline", ShareImageToWechatTimelinePlugin.class.getName(), true);
        register("shareToQQZone", ShareToQzonePlugin.class.getName(), true);
    }

    /**
     * Public and static, so it can also be called outside the advice. It keys the entry by name,
     * and that name is also stored inside the entry.
     */
    public static void register(String name, String clazz, boolean isSingleton) {
        JsPluginRegistry.PluginEntry entry = new JsPluginRegistry.PluginEntry(name, clazz, isSingleton);
        JsPluginRegistry.register(name, entry);
    }

    /**
     * Holds the Throwable from a failed initialize so that aspectOf can attach it as the cause.
     */
    public static Throwable initError;
    public static PluginManagerAspect instance;
    static {
        // Catching Throwable keeps a failure from breaking class loading; instance then stays
        // null.
        try {
            initialize();
        } catch (Throwable initError) {
            PluginManagerAspect.initError = initError;
        }
    }

    public static void initialize() {
        instance = new PluginManagerAspect();
    }

    /**
     * Returns the single aspect instance, or throws NoAspectBoundException carrying initError when
     * static initialization did not create one.
     */
    public static PluginManagerAspect aspectOf() {
        if (instance == null) {
            throw new NoAspectBoundException("com.u51.android.sharemodule.plugins.open.PluginManager", initError);
        } else {
            return instance;
        }
    }

}
