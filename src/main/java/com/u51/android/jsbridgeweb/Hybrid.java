/*
 * Sets up the hybrid web layer at app start. init stores the providers and service-locator hooks,
 * registers a foreground/background listener on the main thread, initializes helper utilities,
 * then asks a remote config whether to enable the X5 engine before setting up the TBS SDK. After
 * setup, a fixed chain of afterInit hooks runs from innermost to outermost and ends with
 * transformFromStringToIntent. The foreground listener records appActiveTime, refreshes the
 * whitelists and starts the composite upload; the background listener posts an AppBackgroundEvent
 * and starts the same upload.
 */
package com.u51.android.jsbridgeweb;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.appctx.LoggerManager;
import app.bridge.plugin.PluginManager;
import app.config.AppInfoProvider;
import app.config.DeviceInfoProvider;
import app.config.HybridCommParamProvider;
import app.config.LegacyAppImpl;
import app.config.LegacyMarker;
import app.config.LegacyMarkerImpl;
import app.ixvato.IxvaToUploader;
import app.jsbridge.HybridCallbackHandler;
import app.jsbridge.WhiteListChecker;
import app.whitelist.WhiteListLoader;
import event.AppBackgroundEvent;
import app.network.service.DefaultRetrofitService;
import app.service.ServiceLocator;
import superspeed.SuperSpeedManager;
import com.u51.android.eventbus.EventBus;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;
import com.tencent.smtt.sdk.TbsListener;
import com.u51.android.coreutil.util.Utils;
import com.u51.android.jsbridgeweb.caltaria.CaltaRiaWhiteListUtil;
import com.u51.android.jsbridgeweb.tbs.ConfigService;
import com.u51.android.jsbridgeweb.util.AppLifecycleCallbacks;
import com.u51.android.jsbridgeweb.util.HybridConfig;
import com.u51.android.jsbridgeweb.util.HybridListener;
import com.u51.android.jsbridgeweb.util.HybridUtils;
import com.u51.android.permission.U51PermissionInit;
import com.u51.android.permission.U51AndPermission;
import com.u51.loggerkit.microlog.type.LoggerEventType;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Hybirdcore Hybrid使用
 */
public class Hybrid {

    /**
     * 通用参数provider
     */
    @Deprecated
    public static HybridCommParamProvider hybridCommParamProvider;

    /**
     * 用户信息相关provider
     *
     */
    @Deprecated
    public static LegacyMarker hybridUserInfoProvider;

    /**
     * 设备信息相关provider
     */
    public static AppInfoProvider hybridDeviceInfoProvider;

    /**
     * 主题相关provider
     */
    public static DeviceInfoProvider hybridThemeProvider;


    /**
     * Returns what init last stored. After the three-argument init, this is a new LegacyAppImpl.
     */
    @Deprecated
    public static HybridCommParamProvider getHybridCommParamProvider() {
        return hybridCommParamProvider;
    }

    /**
     * After the three-argument init, this is a new LegacyMarkerImpl.
     */
    @Deprecated
    public static LegacyMarker getHybridUserInfoProvider() {
        return hybridUserInfoProvider;
    }

    /**
     * Null until init runs. Both init and registerLifecycleCallbacks read the Application through
     * it.
     */
    public static AppInfoProvider getHybridDeviceInfoProvider() {
        return hybridDeviceInfoProvider;
    }

    /**
     * Holds the DeviceInfoProvider passed to init and stays null before init.
     */
    public static DeviceInfoProvider getHybridThemeProvider() {
        return hybridThemeProvider;
    }

    /**
     * 绑定参数
     *
     * @param hybridCommParamProvider 通用参数provider
     * @param hybridUserInfoProvider  用户信息相关provider
     * @param hybridDeviceInfoProvider   设备信息相关provider
     * @param hybridThemeProvider            主题相关provider
     */
    @Deprecated
    public static synchronized void init(
            boolean debug,
            HybridCommParamProvider hybridCommParamProvider,
            LegacyMarker hybridUserInfoProvider,
            AppInfoProvider hybridDeviceInfoProvider,
            DeviceInfoProvider hybridThemeProvider
    ) {
        // 初始化结束后依次回调各模块，前一个回调异常时后面的回调仍会执行
        try {
            try {
                try {
                    try {
                        try {
                            try {
                                try {
                                    try {
                                        // Delegates all setup to the three-argument overload,
                                        // which runs its own afterInit chain. The chain below then
                                        // runs again after that call returns or throws.
                                        init(debug, hybridDeviceInfoProvider, hybridThemeProvider);
                                    } finally {
                                        // The finally blocks unwind innermost first, so the order
                                        // is com.talteza, bootstrap, startup, launch, setup,
                                        // wiring, hooks, and transformFromStringToIntent last.
                                        com.talteza.auto.pg.HybridInitAspect.aspectOf().afterInit();
                                    }
                                } finally {
                                    bootstrap.HybridInitAspect.aspectOf().afterInit();
                                }
                            } finally {
                                startup.HybridInitAspect.aspectOf().afterInit();
                            }
                        } finally {
                            launch.HybridInitAspect.aspectOf().afterInit();
                        }
                    } finally {
                        setup.HybridInitAspect.aspectOf().afterInit();
                    }
                } finally {
                    wiring.HybridInitAspect.aspectOf().afterInit();
                }
            } finally {
                hooks.HybridInitAspect.aspectOf().afterInit();
            }
        } finally {
            PluginManager.aspectOf().transformFromStringToIntent();
        }
    }

    /**
     * Synchronized on the Hybrid class, so calls to either overload run one at a time.
     * hybridDeviceInfoProvider must be non-null, because SuperSpeedManager, Utils and configX5
     * read its Application without a check. If any step throws, every afterInit hook still runs
     * and the exception then propagates.
     */
    public static synchronized void init(
            boolean debug,
            AppInfoProvider hybridDeviceInfoProvider,
            DeviceInfoProvider hybridThemeProvider
    ) {
        // 初始化结束后依次回调各模块，前一个回调异常时后面的回调仍会执行
        try {
            try {
                try {
                    try {
                        try {
                            try {
                                try {
                                    try {
                                        // The debug flag goes to both HybridConfig and
                                        // ServiceLocator, so each reads the same setting.
                                        HybridConfig.debug = debug;
                                        ServiceLocator.setDebugEnabled(debug);
                                        ServiceLocator.setCallbackStore(new HybridCallbackHandler());
                                        ServiceLocator.setWhiteListChecker(new WhiteListChecker());
                                        // The legacy providers are always replaced here by fresh
                                        // default implementations.
                                        Hybrid.hybridCommParamProvider = new LegacyAppImpl();
                                        Hybrid.hybridUserInfoProvider = new LegacyMarkerImpl();
                                        Hybrid.hybridDeviceInfoProvider = hybridDeviceInfoProvider;
                                        Hybrid.hybridThemeProvider = hybridThemeProvider;
                                        // Runs here during setup and again in the outermost
                                        // finally, so it executes at least twice per call.
                                        PluginManager.aspectOf().transformFromStringToIntent();

                                        // Must follow the provider assignments: it reads the
                                        // device-info provider and returns silently while that is
                                        // still null.
                                        registerLifecycleCallbacks();

                                        SuperSpeedManager.getInstance(getHybridDeviceInfoProvider().getApplication());

                                        HybridUtils.init();

                                        Utils.init(hybridDeviceInfoProvider.getApplication());

                                        // Runs last. The X5 decision arrives asynchronously, so
                                        // TBS setup may finish after init has returned.
                                        configX5(getHybridDeviceInfoProvider().getApplication());
                                    } finally {
                                        com.talteza.auto.pg.HybridInitAspect.aspectOf().afterInit();
                                    }
                                } finally {
                                    bootstrap.HybridInitAspect.aspectOf().afterInit();
                                }
                            } finally {
                                startup.HybridInitAspect.aspectOf().afterInit();
                            }
                        } finally {
                            launch.HybridInitAspect.aspectOf().afterInit();
                        }
                    } finally {
                        setup.HybridInitAspect.aspectOf().afterInit();
                    }
                } finally {
                    wiring.HybridInitAspect.aspectOf().afterInit();
                }
            } finally {
                hooks.HybridInitAspect.aspectOf().afterInit();
            }
        } finally {
            PluginManager.aspectOf().transformFromStringToIntent();
        }
    }

    /**
     * Registers the default foreground/background listener only in the main process and only on
     * the main thread. It runs inline when called on the main thread and is posted to the main
     * looper otherwise.
     */
    public static void registerLifecycleCallbacks() {
        if (getHybridDeviceInfoProvider() != null) {
            final Application application = getHybridDeviceInfoProvider().getApplication();
            if (application == null) {
                return;
            }
            // Secondary processes get no lifecycle listener at all.
            if (U51PermissionInit.isMainProcess(application)) {
                Handler handler = new Handler(Looper.getMainLooper());
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        AppLifecycleCallbacks appLifecycleCallbacks = new AppLifecycleCallbacks(application);
                        appLifecycleCallbacks.setListener(new DefaultHybridListener());
                        Utils.registerActivityLifecycleCallbacks(appLifecycleCallbacks);
                    }
                };
                // Comparing the loopers tells whether the caller is already on the main thread.
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    r.run();
                } else {
                    handler.post(r);
                }
            }
        }
    }

    /**
     * Set at the end of initX5Environment and read only to log the load-start event on the first
     * non-forced setup. It is not synchronized.
     */
    public static boolean tbsInitialized;

    public static void configX5(final Context context) {
        // Nothing happens until the private-agreement permission has been granted. After that, the
        // page config decides whether X5 is allowed.
        if (!U51AndPermission.hasCustomPermissions(context, "u51.permission.PRIVATE_AGREEMENT")) {
            return;
        }
        DefaultRetrofitService.getInstance().createRetrofitService(ConfigService.class).pageConfig("appVersionGrey", "x5Switch")
                .onErrorReturn(new Func1<Throwable, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call(Throwable throwable) {
                        // A failed request becomes a null map, which the mapper turns into false,
                        // so network errors fall back to the system WebView.
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Map<String, Object>, Boolean>() {
                    @Override
                    public Boolean call(Map<String, Object> x5Map) {
                        if (x5Map == null) {
                            return false;
                        }
                        // Only the String "true" enables X5; a Boolean true or any other value
                        // gives false. Example: enableX5 = "true" leads to initTbs(context,
                        // false), while a missing key leads to initTbs(context, true).
                        return "true".equals(x5Map.get("enableX5"));
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean enableX5) {
                        // Inverts the flag, so enabling X5 means forceSysWebView is false. This
                        // runs on the main thread because of observeOn.
                        Hybrid.initTbs(context, !enableX5);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Request errors have already become null, so errors reaching here come
                        // from later stages such as the mapper or initTbs.
                        throwable.printStackTrace();
                    }
                });


    }

    public static void initTbs(Context context, boolean forceSysWebView) {
        // configX5 enters the TBS setup through this method.
        initX5Environment(context, forceSysWebView);
    }

    /**
     * Only the load-start log checks tbsInitialized, so every call repeats the full SDK setup,
     * listener and pre-init callback.
     */
    public static void initX5Environment(final Context context, final boolean forceSysWebView) {
        if (!tbsInitialized && !forceSysWebView) {
            LoggerManager.LogBuilder.create().setCurrentPage("P_jsmd_rpdtyym_01").setCurrentEvent("C_jsmdx5ksjz_01").setEventType(LoggerEventType.CLICK).send();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

        // Lets the SDK download its core over mobile data as well as Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true);

        if (forceSysWebView) {
            // Applied before initX5Environment below, whose callback also reads forceSysWebView.
            QbSdk.forceSysWebView();
        }

        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
				new StringBuilder().append("onDownloadFinish ").append(i);
				// Code 100 does nothing, and so does any code while a download is running.
				// Otherwise a new download starts only for -122 or -134, and only when
				// getTbsVersion reports 0 or no install is in progress.
				if (i == 100) {
				} else {
					if (TbsDownloader.isDownloading()) {
					} else {
						// 仅在-122或-134时重新下载
						if (i == -122 || i == -134) {
							if (QbSdk.getTbsVersion(context) == 0 || !QbSdk.getTBSInstalling()) {
								TbsDownloader.startDownload(context);
							}
						}
					}
				}
			}

			@Override
			public void onInstallFinish(int i) {
				new StringBuilder().append("onInstallFinish ").append(i);
			}

			@Override
			public void onDownloadProgress(int i) {
				new StringBuilder().append("onDownloadProgress ").append(i);
			}
		});

		QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {

            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean b) {
                new StringBuilder().append("initX5Environment onViewInitFinished ").append(b);
                // When the system WebView is forced, neither the success log nor the retry
                // download happens.
                if (forceSysWebView) {
                    return;
                }
                if (b) {
                    LoggerManager.LogBuilder.create().setCurrentPage("P_jsmd_rpdtyym_01").setCurrentEvent("C_jsmdx5jzcg_01").setEventType(LoggerEventType.CLICK).send();
                } else {
                    // A false result starts a core download.
                    TbsDownloader.startDownload(context);
                }
            }
        });
        // Set even when forceSysWebView is true, so a later non-forced call will not log the
        // load-start event.
        tbsInitialized = true;
    }

    /**
     * 默认的生命周期处理，应用前后台回调
     */
    public final static class DefaultHybridListener implements HybridListener {

        @Override
        public void onAppForeground() {
            // Set first, so appActiveTime is current before the whitelist fetches and the upload
            // start.
            appActiveTime = System.currentTimeMillis();
            // 应用进入前台
            WhiteListLoader.fetchWhiteList();
            CaltaRiaWhiteListUtil.fetchWhiteList();
            IxvaToUploader.uploadCompositeTask();
        }

        @Override
        public void onAppBackground() {
            // Posts to the default EventBus, then starts the same composite upload that the
            // foreground path starts.
            EventBus.getDefault().post(new AppBackgroundEvent());
            IxvaToUploader.uploadCompositeTask();
        }

    }

    /**
     * Wall-clock milliseconds of the last foreground entry, and 0 until the first foreground
     * callback.
     */
    public static long appActiveTime = 0L;
}
