/*
 * Sets up the Weex runtime and keeps process-wide settings in static fields. init loads the JS
 * framework from assets or a raw resource, initializes the SDK with the app's adapters, and
 * registers the custom modules, custom components, the SVG set and BindingX. It then hooks the
 * activity stack into lifecycle callbacks and seeds the allowed domain list. The debug flag is
 * read by init, addDomain and openWeexWithParams, so it must be set before init for init to see
 * it. openWeex routes a URL either to a debug activity matched by action or to the shell activity.
 */
package app.weex;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.bindingx.plugin.weex.BindingX;
import com.alibaba.weex.svg.component.WXSvgCircle;
import com.alibaba.weex.svg.component.WXSvgContainer;
import com.alibaba.weex.svg.component.WXSvgDefs;
import com.alibaba.weex.svg.component.WXSvgEllipse;
import com.alibaba.weex.svg.component.WXSvgLine;
import com.alibaba.weex.svg.component.WXSvgLinearGradient;
import com.alibaba.weex.svg.component.WXSvgPath;
import com.alibaba.weex.svg.component.WXSvgPolygon;
import com.alibaba.weex.svg.component.WXSvgPolyLine;
import com.alibaba.weex.svg.component.WXSvgRadialGradient;
import com.alibaba.weex.svg.component.WXSvgRect;
import com.alibaba.weex.svg.component.WXSvgStop;
import com.taobao.gcanvas.bridges.weex.WXGCanvasWeexComponent;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.blankj.utilcode.util.ResourceUtils;
import com.u51.android.coreutil.util.Utils;
import com.u51.android.jsbridgeweb.util.GetCommonParamsPlugin;
import com.u51.android.weexlib.R;
import com.u51.android.weexlib.module.ENBridgeModule;
import com.u51.android.weexlib.module.ENCryptoModule;
import com.u51.android.weexlib.module.ENPageModule;
import com.u51.android.weexlib.module.ENProgressHUDModule;
import com.u51.android.weexlib.module.ENStatusBarModule;
import com.u51.android.weexlib.module.ENWebViewModule;
import com.u51.android.weexlib.module.EnvModule;
import com.u51.android.weexlib.module.GCanvasWeexModule;
import com.u51.android.weexlib.module.WXEventModule;
import com.u51.android.weexlib.module.picker.ENCityPickerModule;
import com.u51.android.weexlib.module.picker.ENPickerModule;
import com.u51.android.weexlib.ui.WeexShellActivity;
import com.u51.android.weexlib.ui.component.WXBigImage;
import com.u51.android.weexlib.ui.component.WXMask;
import com.u51.android.weexlib.ui.component.WXNavigateBar;
import com.u51.android.weexlib.ui.component.WXNavigateBarTitle;
import com.u51.android.weexlib.ui.component.WXPopover;
import com.u51.android.weexlib.ui.component.WXRichText;
import com.u51.android.weexlib.ui.component.WXSwitch;
import com.u51.android.weexlib.ui.component.WecEmbed;
import com.u51.android.weexlib.ui.component.WecInput;
import com.u51.android.weexlib.ui.component.WecTextarea;
import com.u51.android.weexlib.ui.component.WecWeb;

import app.weex.adapter.HttpAdapter;
import app.weex.adapter.ImageAdapter;
import app.userinfo.CommonParams;
import app.weex2.JsExceptionAdapter;
import app.weex2.UtAdapter;
import logging.LogUtil2;
import weex.hybrid.WeexActivityStack;

import java.util.ArrayList;
import java.util.List;

public class WeexShell {
    /**
     * Set from outside this class; it changes addDomain validation, the domains seeded in init and
     * which activity opens pages.
     */
    public static boolean debug;
    public static Application application;
    public static int version;
    public static boolean logEnabled;
    /**
     * Shared mutable list that getDomains returns as is; addDomain skips duplicates, while init
     * adds its entries directly.
     */
    public static List<String> domains = new ArrayList<>();

    public static void addDomain(String domain) {
        // Only when debug is on is a malformed domain reported to the user and rejected. With
        // debug off, any non-empty domain is accepted even without the leading dot: "abc" is
        // refused with a message in debug but added otherwise.
        if (debug && (TextUtils.isEmpty(domain) || !domain.startsWith("."))) {
            GetCommonParamsPlugin.showMessage(application, "域名不能为空，且必须以.开头，例如：.corp.example");
            return;
        }

        if (TextUtils.isEmpty(domain) || domains.contains(domain)) {
            return;
        }

        domains.add(domain);
    }

    public static Application getApplication() {
        return application;
    }

    public static int getVersion() {
        return version;
    }

    /**
     * Returns the live list, so changes callers make to it affect this class too.
     */
    public static List<String> getDomains() {
        return domains;
    }

    public static void init(Application application) {
        WeexShell.application = application;
        // Stays null if the reads throw or both come back empty, and is then handed to InitConfig
        // unchanged.
        String framework = null;

        try {
            framework = ResourceUtils.readAssets2String("u51-weex-jsfm.js");

            if (TextUtils.isEmpty(framework)) {
                // Fallback for when the asset is absent or empty, reading the bundled raw resource
                // instead.
                framework = ResourceUtils.readRaw2String(R.raw.u51_weex_jsfm);
            }
            // Sits inside the try, so it runs only when neither framework read throws.
            Utils.init(application);
        } catch (Exception e) {
            LogUtil2.error("WeexShell", Log.getStackTraceString(e));
        }

        // Runs even when the framework could not be read, so the adapters are installed in every
        // case.
        WXSDKEngine.initialize(application,
                new InitConfig.Builder()
                        .setImgAdapter(new ImageAdapter())
                        .setHttpAdapter(new HttpAdapter())
                        .setUtAdapter(new UtAdapter())
                        .setFramework(framework)
                        .setJSExceptionAdapter(new JsExceptionAdapter())
                        .build());

        // One try covers every step below. The first exception ends the block and skips the
        // remaining registrations, the lifecycle hook, the user agent options and the domain
        // seeding.
        try {
            WXSDKEngine.registerModule("ENBridge", ENBridgeModule.class);
            WXSDKEngine.registerModule("Crypto", ENCryptoModule.class);
            WXSDKEngine.registerModule("Env", EnvModule.class);
            WXSDKEngine.registerModule("event", WXEventModule.class);
            WXSDKEngine.registerModule("cityPicker", ENCityPickerModule.class);
            WXSDKEngine.registerModule("ENProgressHUD", ENProgressHUDModule.class);
            WXSDKEngine.registerModule("ENPicker", ENPickerModule.class);
            WXSDKEngine.registerModule("wem-page", ENPageModule.class);
            WXSDKEngine.registerModule("wem-status-bar", ENStatusBarModule.class);
            WXSDKEngine.registerComponent("wec-embed", WecEmbed.class);
            WXSDKEngine.registerComponent("wec-web", WecWeb.class);
            WXSDKEngine.registerModule("wem-webview", ENWebViewModule.class, true);
            WXSDKEngine.registerComponent("wec-modal", WXMask.class);
            WXSDKEngine.registerComponent("wec-popover", WXPopover.class);
            WXSDKEngine.registerComponent("navigate-bar", WXNavigateBar.class);
            WXSDKEngine.registerComponent("navigate-bar-title", WXNavigateBarTitle.class);
            WXSDKEngine.registerComponent("wec-switch", WXSwitch.class, false);
            WXSDKEngine.registerModule("gcanvas", GCanvasWeexModule.class);
            WXSDKEngine.registerComponent("gcanvas", WXGCanvasWeexComponent.class);
            WXSDKEngine.registerComponent("wec-rich-text", WXRichText.class);
            WXSDKEngine.registerComponent("wec-big-image", WXBigImage.class);
            WXSDKEngine.registerComponent("wec-input", WecInput.class, false);
            WXSDKEngine.registerComponent("wec-textarea", WecTextarea.class, false);
            // Declared to throw WXException; a failure here is caught by the surrounding try and
            // stops the BindingX registration and everything after it.
            registerSvgComponents();
            BindingX.register();

            // Removing before adding keeps the single WeexActivityStack instance registered once
            // if init runs more than once; otherwise the platform would call it twice for every
            // lifecycle event.
            application.unregisterActivityLifecycleCallbacks(WeexActivityStack.getInstance());
            application.registerActivityLifecycleCallbacks(WeexActivityStack.getInstance());

            WXEnvironment.addCustomOptions("appGroup", "corp");

            // The format gives "(bigAppId/appId/version)", with both ids taken from CommonParams
            // and the version fixed in code.
            String userAgent = String.format("(%s/%s/%s)", CommonParams.getBigAppId(), CommonParams.getAppId(), "10.30.3.1");
            WXEnvironment.addCustomOptions("externalUserAgent", userAgent);

            // Added directly, bypassing the checks in addDomain.
            domains.add(".corp.example");

            // debug must already be true at this point for the extra domain to be added.
            if (debug) {
                domains.add(".corp-internal.example");
            }
        } catch (Exception e) {
            LogUtil2.error("WeexShell", Log.getStackTraceString(e));
        }
    }

    /**
     * Called from init after the custom components; any failed registration throws out to init's
     * catch.
     */
    public static void registerSvgComponents() throws WXException {
        WXSDKEngine.registerComponent("svg", WXSvgContainer.class);
        WXSDKEngine.registerComponent("circle", WXSvgCircle.class);
        WXSDKEngine.registerComponent("line", WXSvgLine.class);
        WXSDKEngine.registerComponent("rect", WXSvgRect.class);
        WXSDKEngine.registerComponent("ellipse", WXSvgEllipse.class);
        WXSDKEngine.registerComponent("polygon", WXSvgPolygon.class);
        WXSDKEngine.registerComponent("polyline", WXSvgPolyLine.class);
        WXSDKEngine.registerComponent("linearGradient", WXSvgLinearGradient.class);
        WXSDKEngine.registerComponent("radialGradient", WXSvgRadialGradient.class);
        WXSDKEngine.registerComponent("defs", WXSvgDefs.class);
        WXSDKEngine.registerComponent("stop", WXSvgStop.class);
        WXSDKEngine.registerComponent("path", WXSvgPath.class);
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    /**
     * Same as openWeexWithParams with an empty params string.
     */
    public static void openWeex(Context context, String url) {
        openWeexWithParams(context, url, "");
    }

    public static void openWeexWithParams(Context context, String url, String params) {
        // In debug the page opens through an implicit intent with the "WeexDebug" action, limited
        // to this app's package, so it goes to whichever activity in the app declares that action.
        // Otherwise the shell activity is started explicitly. Both intents carry the URL as
        // "weex_url" and the params as "openWeexParams".
        if (isDebug()) {
            Intent intent = new Intent();
            intent.setPackage(context.getPackageName());
            intent.putExtra("weex_url", url);
            intent.putExtra("openWeexParams", params);
            intent.setAction("WeexDebug");
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, WeexShellActivity.class);
            intent.putExtra("weex_url", url);
            intent.putExtra("openWeexParams", params);
            context.startActivity(intent);
        }
    }
}
