/*
 * Wraps the MobclickAgent analytics SDK in static methods that share one static initialized flag.
 * initUMeng sets the flag only after UMConfigure.init runs with a non-empty key. init calls
 * initUMeng at once, while initWithPermission waits for the "u51.permission.PRIVATE_AGREEMENT"
 * custom permission when it is not yet granted. logEvent and logEventDefault feed logEventByPlat,
 * which picks one or both event codes by mode and passes each to onEvent. Event, page and
 * debug-mode calls made before the flag is set are dropped silently.
 */
package app.logger.umeng;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.u51.android.permission.U51AndPermission;
import com.u51.android.permission.cutom.U51CustomPermissionListener;
import com.u51.loggerkit.microlog.loggerparams.LoggerParams;
import com.u51.loggerkit.microlog.platform.mobclicklog.plat.UMengPlat;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import app.appctx.LoggerManager;
import app.appinfo.LogUtil2;
import app.userinfo.CommonParams;

/**
 * 友盟统计封装
 */

public class AnalyticsLogger {


    /**
     * Set to true only by initUMeng and never reset here; the event, page and debug-mode methods
     * return early while it is false.
     */
    public static boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * 默认不延迟初始化，有需要的手动调用延迟初始化流程
     */
    public static void init(Context context, final String appKey, final String channel) {

        initUMeng(context, appKey, channel);

    }

    /**
     * 带隐私条款延迟初始化
     */
    public static void initWithPermission(final Context context, final String appKey, final String channel) {
        // If the agreement is already granted, initialization happens now; otherwise a listener
        // registered under the key "logger" performs it later, using the application context
        // instead of the context passed in.
        if (U51AndPermission.hasCustomPermissions(context, "u51.permission.PRIVATE_AGREEMENT")) {
            init(context, appKey, channel);
        } else {
            U51AndPermission.addU51CustomPermissionListener("logger", new U51CustomPermissionListener() {
                @Override
                public void onCustomPermissionChange(String permission, boolean granted) {
                    // The isInitialized check stops a second UMConfigure.init if the permission is
                    // reported again after a successful init; a revocation (granted false) does
                    // nothing.
                    if ("u51.permission.PRIVATE_AGREEMENT".equals(permission)
                            &&!AnalyticsLogger.isInitialized()
                            && granted) {
                        init(CommonParams.getApplication(), appKey, channel);
                    }
                }
            });
        }

    }


    /**
     * 上报事件，msg为空时只上报事件名
     */
    public synchronized static void onEvent(Context context, String event, String msg) {

        if (!initialized) {
            return;
        }

        // A null or empty msg reports only the event name, with no attribute value.
        if (!TextUtils.isEmpty(msg)) {
            MobclickAgent.onEvent(context, event, msg);
        } else {
            MobclickAgent.onEvent(context, event);
        }
    }


    /**
     * 记录数据日志
     */
    public synchronized static void logEvent(UMengPlat plat, LoggerParams loggerParams) {

        // If the params, their content or the events entity is null, nothing is logged.
        if (loggerParams != null && loggerParams.getContent() != null && loggerParams.getContent().getEvents() != null) {

            LoggerParams.ContentEntity.EventsEntity eventsEntity = loggerParams.getContent().getEvents();
            logEventByPlat(plat, eventsEntity.getCurrentPage(), eventsEntity.getCurrentEvent(), eventsEntity.getMsg());
        }
    }


    /**
     * 按不同平台记录数据的日志
     */
    public synchronized static void logEventByPlat(UMengPlat plat, String eventCode1, String eventCode2, String msg) {

        Context context = LoggerManager.getContext();
        // A null context from LoggerManager drops the event before any mode is checked.
        if (context != null) {

            // Example with codes ("home", "click"): DEFAULT reports only "home" and falls back to
            // "click" only when "home" is empty; PAGE_AND_EVENT reports "home" and then "click"
            // with the same msg. Any other plat value logs nothing.
            if (plat == UMengPlat.DEFAULT) {

                // 优先取eventCode1，为空时取eventCode2
                if (!TextUtils.isEmpty(eventCode1)) {
                    onEvent(context, eventCode1, msg);
                } else {
                    if (!TextUtils.isEmpty(eventCode2)) {
                        onEvent(context, eventCode2, msg);
                    }
                }

            } else if (plat == UMengPlat.PAGE_AND_EVENT) {

                // 同时取两块数据eventCode1和eventCode2进行发送
                if (!TextUtils.isEmpty(eventCode1)) {
                    onEvent(context, eventCode1, msg);
                }
                if (!TextUtils.isEmpty(eventCode2)) {
                    onEvent(context, eventCode2, msg);
                }
            }

        }

    }


    /**
     * 记录数据的日志
     */
    public synchronized static void logEventDefault(String eventCode1, String eventCode2, String msg) {
        logEventByPlat(UMengPlat.DEFAULT, eventCode1, eventCode2, msg);
    }



    public static void onPageEnd(Context context, String page) {

        if (!initialized) {
            return;
        }

        // A null context skips both the page-end and the pause call.
        if (context != null) {
            MobclickAgent.onPageEnd(page);
            MobclickAgent.onPause(context);
        }
    }

    public static void onPageStart(Context context, String page) {

        if (!initialized) {
            return;
        }

        // Pairs with onPageEnd: page start is recorded first, then the session resume.
        MobclickAgent.onPageStart(page);
        MobclickAgent.onResume(context);
    }

    /**
     * 初始化友盟
     */
    public static void initUMeng(Context context, String appKey, String channel) {
        try {
            // An empty appKey skips the SDK init and leaves the flag false, yet the "init UMeng
            // true" log line below is still written.
            if (!TextUtils.isEmpty(appKey)) {
                UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
                // Only debuggable apps reach this block; they get debug mode set to false and a
                // session continuation interval of 30 * 1000 = 30000 ms.
                if (context != null
                        && context.getApplicationInfo() != null
                        && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    MobclickAgent.setDebugMode(false);
                    MobclickAgent.setSessionContinueMillis(30 * 1000);
                }
                initialized = true;
            }
            LogUtil2.logInfo("MobclickAgent_init", "init UMeng true");
        } catch (Exception e) {
            // Any exception thrown before the flag is set leaves the flag false, so all later
            // reporting stays disabled.
            LogUtil2.logInfo("MobclickAgent_init", "init UMeng false -> " + e.getMessage());
        }
    }

    /**
     * 仅在初始化后生效
     */
    public static void setDebugMode(boolean debug) {

        // Calls made before initialization are ignored and are not replayed later.
        if (!initialized) {
            return;
        }

        MobclickAgent.setDebugMode(debug);
    }


}
