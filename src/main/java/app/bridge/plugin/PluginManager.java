/*
 * Builds the table that maps JS bridge method names to the plugin classes that serve them. The
 * class is an AspectJ aspect: its static block creates the single instance that aspectOf hands to
 * woven code, and any failure there is kept in initError. The @After advice runs after each
 * constructor of a type carrying JsPluginAnnotation and calls registerPlugin once per bridge name,
 * passing the class name, not an instance, to JsPluginRegistry. Since the advice has no guard,
 * every such construction repeats the whole registration list.
 */
package app.bridge.plugin;

import app.bridge2.JsPluginRegistry;

import close.NavigationLeftClosedButtonPlugin;
import close.PreventOnClosePressPlugin;
import close.SetCloseModePlugin;

import com.u51.android.jsbridgeweb.plugin.photo.GetPhotoPlugin;

import app.hybrid.plugins.CallPhonePlugin;
import app.hybrid.plugins.CanOpenAppPlugin;
import app.hybrid.plugins.CanOpenAppPlugin2;
import app.hybrid.plugins.CleanApplicationCachePlugin;
import app.hybrid.plugins.ClipboardCopyPlugin;
import app.hybrid.plugins.ControlLeftBtnsPlugin;
import app.hybrid.plugins.CopyToPasteboardPlugin;
import app.hybrid.plugins.DeepLinkPlugin;
import app.hybrid.plugins.DeviceInfoPlugin;
import app.hybrid.plugins.ExitAppPlugin;
import app.hybrid.plugins.GetAllApisInfoPlugin;
import app.hybrid.plugins.GetAntiFraudPlugin;
import app.hybrid.plugins.GetAppListPlugin;
import app.hybrid.plugins.GetCommonParamsPlugin;
import app.hybrid.plugins.GetHybridApiInfoPlugin;
import app.hybrid.plugins.GetHybridEngineInfoPlugin;
import app.hybrid.plugins.GetNavigationBarStylePlugin;
import app.hybrid.plugins.HideDefaultImagePlugin;
import app.hybrid.plugins.HideKeyboardPlugin;
import app.hybrid.plugins.HideLoadingPlugin;
import app.hybrid.plugins.HideNavigationBarPlugin;
import app.hybrid.plugins.HttpDataPlugin;
import app.hybrid.plugins.JumpToAppSettingsPlugin;
import app.hybrid.plugins.LegacyPasteboardPlugin;
import app.hybrid.plugins.OpenAppPlugin;
import app.hybrid.plugins.OpenInjectJsWebViewPlugin;
import app.hybrid.plugins.OpenLandscapeWebViewPlugin;
import app.hybrid.plugins.OpenU51WebViewPlugin;
import app.hybrid.plugins.OpenUrlPlugin;
import app.hybrid.plugins.OpenWebViewPlugin;
import app.hybrid.plugins.PasteboardPlugin;
import app.hybrid.plugins.ReloadMainViewPlugin;
import app.hybrid.plugins.RemoveNavigationBarRightItemPlugin;
import app.hybrid.plugins.RemoveNavigationBarRightItemsPlugin;
import app.hybrid.plugins.ResetNavigationBarStylePlugin;
import app.hybrid.plugins.SaveImageLocalPlugin;
import app.hybrid.plugins.SetNavigationBarBgGradientPlugin;
import app.hybrid.plugins.SetNavigationBarBgImagePlugin;
import app.hybrid.plugins.SetNavigationBarBgTransparentPlugin;
import app.hybrid.plugins.SetNavigationBarRightItemPlugin;
import app.hybrid.plugins.SetNavigationBarRightItemsPlugin;
import app.hybrid.plugins.SetNavigationBarStylePlugin;
import app.hybrid.plugins.SetNavigationBarTitlePlugin;
import app.hybrid.plugins.SetStatusBarStylePlugin;
import app.hybrid.plugins.SetWebViewBackgroundColorPlugin;
import app.hybrid.plugins.SetWebViewScrollLockPlugin;
import app.hybrid.plugins.ShowDefaultImagePlugin;
import app.hybrid.plugins.ShowLoadingPlugin;
import app.hybrid.plugins.ShowNavigationBarBottomLinePlugin;
import app.hybrid.plugins.ShowNavigationBarPlugin;
import app.hybrid.plugins.StatusBarSupportPlugin;
import app.hybrid.plugins.UserIdPlugin;
import app.hybrid.plugins.UserInfoPlugin;
import app.hybrid.plugins.UserParamsPlugin;
import app.hybrid.plugins.VibratePhonePlugin;

import app.selrirex.DatabaseOperationPlugin;
import app.selrirex.DatabaseTableInfoPlugin;

import app.bridge.plugins.AlertPlugin;
import app.bridge.plugins.ConfirmPlugin;
import app.bridge.plugins.ShowAlertPlugin;
import app.bridge.plugins.ToastPlugin;

import encrypt.EncryptPlugin;

import jsplugin.GoBackModePlugin;
import jsplugin.PreventOnBackKeyPressPlugin;

import jsplugin.keyvalue.GetKeyValuePlugin;
import jsplugin.keyvalue.RemoveKeyValuePlugin;
import jsplugin.keyvalue.SetKeyValuePlugin;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;

import plugin.permission.ApplyPermissionPlugin;
import plugin.permission.CheckPermissionPlugin;
import plugin.permission.CheckPermissionV2Plugin;

import app.preview.PreviewImagesPlugin;

import calendar.reminder.AddReminderEventPlugin;
import calendar.reminder.ReminderStatusPlugin;
import calendar.reminder.RemoveReminderEventPlugin;

import image.LatestScreenshotPlugin;

import webview.plugin.ChangeUserAgentPlugin;

import jsbridge.plugin.storage.GetValuePlugin;
import jsbridge.plugin.storage.RemoveValuePlugin;
import jsbridge.plugin.storage.SaveValuePlugin;

@Aspect
public class PluginManager {
    // region 初始化
    public static Throwable initError;
    /**
     * Set once by the static block and returned by aspectOf; it stays null only if the constructor
     * threw.
     */
    public static PluginManager instance;
    static {
        // Throwable is caught so a failure cannot abort class loading; aspectOf reports it later
        // instead.
        try {
            PluginManager.init();
        } catch (Throwable e) {
            // Kept so the NoAspectBoundException thrown by aspectOf carries the real cause.
            initError = e;
        }
    }
    /**
     * The same methodName is both the registry key and part of the entry, so the name the page
     * calls must match it exactly, case included.
     */
    public static void registerPlugin(String methodName, String className, boolean fake) {
        // Only the class name is stored here; the registry holds no plugin instance at this point.
        JsPluginRegistry.register(methodName, new JsPluginRegistry.PluginEntry(methodName, className, fake));
    }
    /**
     * Replaces instance on each call; the static block calls it once per class load.
     */
    public static void init() {
        instance = new PluginManager();
    }
    /**
     * Woven advice calls this to reach the aspect; it fails fast when the static block could not
     * build the instance.
     */
    public static PluginManager aspectOf() {
        if (instance == null) {
            throw new NoAspectBoundException("com.u51.android.jsbridgeweb.plugin.calllog.plugins.PluginManager", initError);
        }
        return instance;
    }
    // endregion

    @After("execution((@com.u51.android.annotationsprocessors.annotations.JsPluginAnnotation *).new(..)) && !within(com.u51.android.annotationsprocessors.annotations.JsPluginAnnotation)")
    public void transformFromStringToIntent() {
        // 分析统计相关
        registerPlugin("u51HybridAnalysis", HybridAnalysisPlugin.class.getName(), false);
        // The unnumbered entry just above keys HybridAnalysisPlugin by "u51HybridAnalysis", the
        // same string its getPluginName returns, so renaming either side breaks the lookup.
        registerPlugin("u51GetDatabaseTableInfo", DatabaseTableInfoPlugin.class.getName(), false);
        registerPlugin("u51DatabaseOperation", DatabaseOperationPlugin.class.getName(), false);

        // Close-button handling: close mode, close-press interception and the left close button on
        // the navigation bar.
        registerPlugin("u51SetCloseMode", SetCloseModePlugin.class.getName(), false);
        registerPlugin("u51PreventOnClosePress", PreventOnClosePressPlugin.class.getName(), false);
        registerPlugin("u51SetNavigationLeftClosedButton", NavigationLeftClosedButtonPlugin.class.getName(), false);
        // One of just two entries in this list that pass fake as true; the other is
        // u51GetLatestScreenshot near the end.
        registerPlugin("u51ChangeUserAgent", ChangeUserAgentPlugin.class.getName(), true);
        // Calendar reminder calls: add, remove and status, served by the calendar.reminder
        // classes.
        registerPlugin("u51RemoveReminderEvent", RemoveReminderEventPlugin.class.getName(), false);
        registerPlugin("u51GetReminderEventStatus", ReminderStatusPlugin.class.getName(), false);
        registerPlugin("u51AddReminderEvent", AddReminderEventPlugin.class.getName(), false);
        registerPlugin("u51PreviewImages", PreviewImagesPlugin.class.getName(), false);
        // u51GetValue, u51SaveValue and u51RemoveValue use the jsbridge storage plugins, while
        // getKeyValue, setKeyValue and removeKeyValue below use the separate jsplugin.keyvalue
        // classes; the two sets are served by different classes.
        registerPlugin("u51GetValue", GetValuePlugin.class.getName(), false);
        registerPlugin("u51SaveValue", SaveValuePlugin.class.getName(), false);
        registerPlugin("u51RemoveValue", RemoveValuePlugin.class.getName(), false);
        // Dialog calls registered under names without the u51 prefix, so the page reaches them by
        // these bare names.
        registerPlugin("alert", AlertPlugin.class.getName(), false);
        registerPlugin("showAlert", ShowAlertPlugin.class.getName(), false);
        registerPlugin("confirm", ConfirmPlugin.class.getName(), false);
        registerPlugin("toast", ToastPlugin.class.getName(), false);
        registerPlugin("getKeyValue", GetKeyValuePlugin.class.getName(), false);
        registerPlugin("removeKeyValue", RemoveKeyValuePlugin.class.getName(), false);
        registerPlugin("setKeyValue", SetKeyValuePlugin.class.getName(), false);
        // Three permission calls; u51CheckPermissionV2 and u51CheckPermission are served by
        // different classes, so changing one leaves the other as it is.
        registerPlugin("u51CheckPermissionV2", CheckPermissionV2Plugin.class.getName(), false);
        registerPlugin("u51CheckPermission", CheckPermissionPlugin.class.getName(), false);
        registerPlugin("u51ApplyPermission", ApplyPermissionPlugin.class.getName(), false);
        registerPlugin("u51Encrypt", EncryptPlugin.class.getName(), false);
        // Back-key handling, next to the close-button entries registered earlier in this list.
        registerPlugin("preventOnBackKeyPress", PreventOnBackKeyPressPlugin.class.getName(), false);
        registerPlugin("u51GoBackMode", GoBackModePlugin.class.getName(), false);
        // Copy is reachable under both u51CopyToPasteboard and clip2Clipboard, served by different
        // classes, so both need the same change when copy behavior changes.
        registerPlugin("u51CopyToPasteboard", CopyToPasteboardPlugin.class.getName(), false);
        registerPlugin("u51HideLoading", HideLoadingPlugin.class.getName(), false);
        registerPlugin("u51SetStatusBarStyle", SetStatusBarStylePlugin.class.getName(), false);
        registerPlugin("u51GetHybridEngineInfo", GetHybridEngineInfoPlugin.class.getName(), false);
        registerPlugin("u51OpenInjectJSWebView", OpenInjectJsWebViewPlugin.class.getName(), false);
        registerPlugin("u51GetHybridAPIInfo", GetHybridApiInfoPlugin.class.getName(), false);
        registerPlugin("getAppList", GetAppListPlugin.class.getName(), false);
        registerPlugin("u51SetNavigationBarStyle", SetNavigationBarStylePlugin.class.getName(), false);
        registerPlugin("u51GetSupportStatusBar", StatusBarSupportPlugin.class.getName(), false);
        // Navigation bar calls are spread through the list rather than grouped; search by the
        // page-facing name when changing one.
        registerPlugin("u51DeepLink", DeepLinkPlugin.class.getName(), false);
        registerPlugin("u51ControlLeftBtns", ControlLeftBtnsPlugin.class.getName(), false);
        registerPlugin("setWebViewBackgroundColor", SetWebViewBackgroundColorPlugin.class.getName(), false);
        registerPlugin("u51GetUserId", UserIdPlugin.class.getName(), false);
        registerPlugin("u51GetAllHybridAPIsInfo", GetAllApisInfoPlugin.class.getName(), false);
        registerPlugin("u51SetNavigationBarBgTransparent", SetNavigationBarBgTransparentPlugin.class.getName(), false);
        registerPlugin("u51JumpToAppSetting", JumpToAppSettingsPlugin.class.getName(), false);
        registerPlugin("setNavigationBarRightItem", SetNavigationBarRightItemPlugin.class.getName(), false);
        // Reading the pasteboard is split too: u51GetPasteboard uses PasteboardPlugin, while
        // getPasteboard further down uses LegacyPasteboardPlugin.
        registerPlugin("u51GetPasteboard", PasteboardPlugin.class.getName(), false);
        registerPlugin("u51RemoveNavigationBarRightItems", RemoveNavigationBarRightItemsPlugin.class.getName(), false);
        registerPlugin("callphone", CallPhonePlugin.class.getName(), false);
        registerPlugin("openWebView", OpenWebViewPlugin.class.getName(), false);
        // u51CanOpenApp uses CanOpenAppPlugin2, while canOpenApp below uses CanOpenAppPlugin, so
        // the two names can answer differently.
        registerPlugin("u51CanOpenApp", CanOpenAppPlugin2.class.getName(), false);
        registerPlugin("vibratePhone", VibratePhonePlugin.class.getName(), false);
        registerPlugin("openApp", OpenAppPlugin.class.getName(), false);
        registerPlugin("u51SetNavigationBarRightItems", SetNavigationBarRightItemsPlugin.class.getName(), false);
        registerPlugin("showDefaultImage", ShowDefaultImagePlugin.class.getName(), false);
        registerPlugin("u51GetUserInfo", UserInfoPlugin.class.getName(), false);
        registerPlugin("getDataWithHttp", HttpDataPlugin.class.getName(), false);
        registerPlugin("u51GetAntiFraud", GetAntiFraudPlugin.class.getName(), false);
        registerPlugin("canOpenApp", CanOpenAppPlugin.class.getName(), false);
        // openWebView, openU51WebView, u51OpenInjectJSWebView and u51OpenLandscapeWebView each
        // have their own class, one per kind of web view opened.
        registerPlugin("openU51WebView", OpenU51WebViewPlugin.class.getName(), false);
        registerPlugin("u51GetCommonParams", GetCommonParamsPlugin.class.getName(), false);
        registerPlugin("clip2Clipboard", ClipboardCopyPlugin.class.getName(), false);
        registerPlugin("u51GetNavigationBarStyle", GetNavigationBarStylePlugin.class.getName(), false);
        registerPlugin("u51ShowLoading", ShowLoadingPlugin.class.getName(), false);
        registerPlugin("u51RemoveNavigationBarRightItem", RemoveNavigationBarRightItemPlugin.class.getName(), false);
        registerPlugin("cleanApplicationCache", CleanApplicationCachePlugin.class.getName(), false);
        // openUrl and u51DeepLink are separate entries with separate classes, each registered
        // under its own name.
        registerPlugin("openUrl", OpenUrlPlugin.class.getName(), false);
        registerPlugin("u51HideKeyboard", HideKeyboardPlugin.class.getName(), false);
        registerPlugin("u51OpenLandscapeWebView", OpenLandscapeWebViewPlugin.class.getName(), false);
        registerPlugin("u51ResetNavigationBarStyle", ResetNavigationBarStylePlugin.class.getName(), false);
        registerPlugin("getDeviceInfo", DeviceInfoPlugin.class.getName(), false);
        registerPlugin("getPasteboard", LegacyPasteboardPlugin.class.getName(), false);
        registerPlugin("saveImageLocal", SaveImageLocalPlugin.class.getName(), false);
        registerPlugin("hideNavigationBar", HideNavigationBarPlugin.class.getName(), false);
        registerPlugin("setWebViewScrollLock", SetWebViewScrollLockPlugin.class.getName(), false);
        registerPlugin("exitApp", ExitAppPlugin.class.getName(), false);
        registerPlugin("u51SetNavigationBarBgImage", SetNavigationBarBgImagePlugin.class.getName(), false);
        // u51GetParams maps to UserParamsPlugin, a class whose name does not follow the bridge
        // name, unlike most entries here.
        registerPlugin("u51GetParams", UserParamsPlugin.class.getName(), false);
        registerPlugin("u51ShowNavigationBarBottomLine", ShowNavigationBarBottomLinePlugin.class.getName(), false);
        registerPlugin("setNavigationBarTitle", SetNavigationBarTitlePlugin.class.getName(), false);
        registerPlugin("hideDefaultImage", HideDefaultImagePlugin.class.getName(), false);
        registerPlugin("showNavigationBar", ShowNavigationBarPlugin.class.getName(), false);
        registerPlugin("reloadMainView", ReloadMainViewPlugin.class.getName(), false);
        registerPlugin("u51SetNavigationBarBgGradient", SetNavigationBarBgGradientPlugin.class.getName(), false);
        // The second fake entry; its flag is stored in the PluginEntry with the others and read by
        // JsPluginRegistry.
        registerPlugin("u51GetLatestScreenshot", LatestScreenshotPlugin.class.getName(), true);
        // The only class here imported from the jsbridgeweb library package; the rest come from
        // the application's own packages.
        registerPlugin("getPhoto", GetPhotoPlugin.class.getName(), false);
    }
}
