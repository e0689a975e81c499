package com.talteza.auto

import android.app.Application
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.u51.android.weexlib.receiver.NetworkStatusChangedReceiver
import app.abtest.Abtest
import com.u51.android.abtest.ABTestStrategy
import track.filter.ControlConfigLoader
import track.filter.TrackBlacklist
import app.core.AppContext
import android.content.pm.ApplicationInfo
import app.userinfo.CommonParams
import app.welvatra.WelvaTraManager
import android.util.Log
import app.network.service.DefaultRetrofitService
import com.idlefish.flutterboost.FlutterBoost
import com.talteza.auto.flutter.FlutterChannelHandler
import navigation.FlutterPageController
import com.talteza.auto.utils.AgreementUtil
import startup.ModuleInitializer
import com.u51.android.superspeed.api.SuperSpeedService
import rx.Observable
import rx.schedulers.Schedulers
import superspeed.SuperSpeedManager
import com.u51.android.coreutil.util.Utils
import com.u51.android.security.net.SecuritySignProvider
import com.u51.android.securitynative.U51SecurityLib
import app.appctx.LoggerManager
import logmodel.AppConfig
import app.tracking2.PageTracker
import android.net.wifi.WifiManager
import com.u51.android.permission.U51AndPermission
import com.u51.android.wifiinfo.U51WifiInfoReceiver
import config.FingerprintManager
import java.lang.ref.WeakReference
import android.graphics.Color
import app.config.AppInfoProvider
import app.config.DeviceInfoProvider
import app.weex.WeexShell
import com.u51.android.jsbridgeweb.Hybrid
import app.config2.SdkInitializer
import app.util2.ShareConfig
import share.ShareSettings
import user.sdk.AccountNavigator
import app.share2.ShareHandler
import app.json.WebUtils
import user.sdk.FeatureFlags
import com.mobile.auth.gatewayauth.AuthUIConfig

/**
 * The app's Application, named by the manifest. It runs the init steps that the code holds, in
 * order; each part of the app joins its own step here.
 */
class ValaApplication : Application() {

    companion object {
        private lateinit var instance: ValaApplication

        @JvmStatic
        fun getInstance(): ValaApplication = instance
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // The app context and Blankj's utils first: most other steps read them.
        AppContext.init(this)
        Utils.init(this)
        // Keys for request signing and field encryption (native); a debug build's package ends in ".debug".
        U51SecurityLib.setSuffix(".debug")
        U51SecurityLib.getInstance().initKey(this, (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) == 0)
        // The common request parameters, then the network library (it re-syncs the server clock
        // each time the app comes to the foreground).
        CommonParams.init(this)
        // The device id the login screens send (app.config3's holder).
        app.config3.DeviceIdProvider.value = app.params.ParamsUtils.getDeviceId(this)
        // It signs requests with the native keys (SecuritySignProvider).
        WelvaTraManager.init((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0, SecuritySignProvider())
        // The event log (Umeng waits for the privacy consent inside), and page and fragment tracking.
        LoggerManager.initWithConfig(this, null, AppConfig("vala-umeng", "vala-auto", 0))
        PageTracker.enabled = true
        // The H5 bridge (its registries and plugin lists), then the Weex engine and its activity stack.
        Hybrid.init((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0, object : AppInfoProvider {
            override fun getApplication() = this@ValaApplication
            override fun getAppId() = CommonParams.getAppId()
            override fun getContext() = this@ValaApplication
            override fun getDeviceToken() = CommonParams.getDeviceKey()
        }, object : DeviceInfoProvider {
            override fun isDebuggable() = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            override fun getVersionCode() = packageManager.getPackageInfo(packageName, 0).versionCode
            override fun getMinSdk() = applicationInfo.minSdkVersion
            override fun getBackgroundColor() = Color.WHITE
            override fun getForegroundColor() = Color.BLACK
            override fun isTitleCentered() = true
        })
        WeexShell.init(this)
        // The user SDK: its logo (init rejects none), the session store, its JS plugins and the
        // online-mode receiver; the activity callbacks follow the one-tap auth page.
        FeatureFlags.setLogoResId(R.mipmap.ic_launcher)
        // Its own login page with one-tap (carrier) login, the SNS login row, and the one-tap
        // page's look (its agreement checkbox then stores the consent).
        FeatureFlags.setOneKeyLoginEnabled(true)
        FeatureFlags.snsEnabled = true
        FeatureFlags.setAuthUiConfig(AuthUIConfig())
        AccountNavigator.init(this)
        AccountNavigator.registerLifecycleCallbacks(this)
        // Links the user SDK shares (agreements) open in the app that handles them: this app has no scheme template.
        AccountNavigator.setAccountListener(ShareHandler { activity, url, _ -> WebUtils.openUrl(activity, url, true) })
        // The social SDKs' ids (ShareConfig's), which every share and social login reads.
        SdkInitializer.init(object : ShareSettings {
            override fun getAppName() = ShareConfig.appName
            override fun getQqAppId() = ShareConfig.qqAppId
            override fun getWeiboRedirectUrl() = ShareConfig.weiboRedirectUrl
            override fun getWeiboAppKey() = ShareConfig.weiboAppKey
            override fun getWechatAppId() = ShareConfig.wechatAppId
            override fun getWeWorkCorpId() = ShareConfig.weWorkCorpId
            override fun getWeWorkAgentId() = ShareConfig.weWorkAgentId
            override fun getWeWorkAuthScheme() = ShareConfig.weWorkAuthScheme
            override fun getDingTalkAppKey() = ShareConfig.dingTalkAppKey
            override fun getDefaultShareTitle() = ShareConfig.appName
        }, com.u51.android.sharesdk.R.drawable.sharesdk_icon_credit)
        // The device fingerprint is collected once the privacy terms are agreed; Wi-Fi changes are reported.
        FingerprintManager.contextRef = WeakReference(this)
        FingerprintManager.enabled = U51AndPermission.hasCustomPermissions(this, "u51.permission.PRIVATE_AGREEMENT")
        U51AndPermission.addU51CustomPermissionListener("FingerprintManager") { permission, granted ->
            if (permission == "u51.permission.PRIVATE_AGREEMENT") FingerprintManager.enabled = granted
        }
        registerReceiver(U51WifiInfoReceiver(), IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION))
        // The visual-track blacklist and the A/B config, from their servers.
        TrackBlacklist.init(this, CommonParams.getBigAppId(), CommonParams.getChannel())
        ControlConfigLoader.load()
        Abtest.start(this, ABTestStrategy("vala-auto", "app", CommonParams.getDeviceKey()))
        // The offline packages (superspeed) the server lists, fetched off the main thread.
        Observable.fromCallable { DefaultRetrofitService.getInstance().createRetrofitService(SuperSpeedService::class.java).superSpeedProjects }
            .subscribeOn(Schedulers.io())
            .subscribe({ SuperSpeedManager.getInstance(this).zipConfig = it }, { Log.w("SuperSpeed", it) })
        // Weex pages hear of network changes (a manifest receiver gets no CONNECTIVITY_ACTION on API 24+).
        registerReceiver(NetworkStatusChangedReceiver(), IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        // LaunchActivity opens its pages through FlutterBoost.
        FlutterBoost.instance().setup(this)
        // The app's channel to its Flutter pages, and the pages that are open.
        FlutterChannelHandler.init(FlutterBoost.instance().engine.dartExecutor)
        registerActivityLifecycleCallbacks(FlutterPageController.instance)
        // Push and the other modules that may start only once the privacy terms are agreed.
        if (AgreementUtil.isAgreed()) ModuleInitializer.initModules()
    }
}
