/*
 * Fills the static settings that the logger reads: upload and log-server URLs, the send interval
 * and the identity fields (user id, app key, device id, version, channel). `init` renews the log
 * sequence id, keeps the info holder and then calls `applyConfig`, which can also be called alone
 * to apply settings again. Identity fields prefer values from `CommonParams`. Device id, version
 * and channel fall back to values read through `DeviceInfoUtil`.
 */
package app.appinfo;

import android.content.Context;
import android.text.TextUtils;

import com.u51.loggerkit.microlog.utils.DeviceInfoUtil;

import app.userinfo.CommonParams;
import logmodel.AppConfig;
import logmodel.CustomInfoHolder;
import app.logger2.LogSequence;

public class LoggerInitializer {

    public static String logServerUrl = "";
    public static String userId = "";
    public static String appKey = "";
    public static String deviceId = "";
    public static String versionName = "";
    public static String uploadUrl = "";
    public static String channel = "";
    public static String channelName = "";
    /**
     * Stays 0 until `applyConfig` runs with a non-null config.
     */
    public static long sendInterval;
    public static CustomInfoHolder listener;

    /**
     * The sequence id is renewed before any settings are applied.
     */
    public static void init(Context context, CustomInfoHolder itemListener, AppConfig config) {
        LogSequence.renewSequenceId(context);

        listener = itemListener;

        applyConfig(context, config);

    }

    /**
     * URLs are overwritten only by non-empty values, so a config with an empty URL keeps the
     * earlier one. A null config leaves URLs and interval untouched, but the identity fields below
     * are still refreshed.
     */
    public static void applyConfig(Context context, AppConfig config) {
        if (config != null) {
            if (!TextUtils.isEmpty(config.getUploadUrl())) {
                uploadUrl = config.getUploadUrl();
            }
            if (!TextUtils.isEmpty(config.getLogServerUrl())) {
                logServerUrl = config.getLogServerUrl();
            }
            // A configured interval of 0 or less falls back to `LogSequence.sessionTimeout`. For
            // example, 0 gives the session timeout, and 30000 is kept as is.
            if (config.getSendInterval() > 0) {
                sendInterval = config.getSendInterval();
            } else {
                sendInterval = LogSequence.sessionTimeout;
            }
            LogUtil2.logInfo("MobclickAgent_Logger_init", "init Logger true");
        } else {
            LogUtil2.logInfo("MobclickAgent_Logger_init", "init Logger false -> LoggerParamsConstants can not null");
        }

        // `userId` and `appKey` have no fallback: an empty `CommonParams` value keeps the previous
        // value, which is "" at first.
        if (!TextUtils.isEmpty(CommonParams.getBigAppId())) {
            userId = CommonParams.getBigAppId();
        }

        if (!TextUtils.isEmpty(CommonParams.getAppId())) {
            appKey = CommonParams.getAppId();
        }

        if (!TextUtils.isEmpty(CommonParams.getDeviceKey())) {
            deviceId = CommonParams.getDeviceKey();
        } else {
            deviceId = DeviceInfoUtil.getDeviceId(context);
        }

        if (!TextUtils.isEmpty(CommonParams.getVersion())) {
            versionName = CommonParams.getVersion();
        } else {
            versionName = DeviceInfoUtil.getAppVersionName(context);
        }

        if (!TextUtils.isEmpty(CommonParams.getChannel())) {
            // channelName falls back to this same value.
            channel = CommonParams.getChannel();
        } else {
            channel = DeviceInfoUtil.getChannelFromApk(context);
        }

        // Must run after the channel block, since the fallback copies `channel`. Placed earlier,
        // it would copy the previous channel.
        if (!TextUtils.isEmpty(CommonParams.getOriginalChannel())) {
            channelName = CommonParams.getOriginalChannel();
        } else {
            channelName = channel;
        }
    }
}
