/*
 * Deprecated base for analytics reporters: subclasses supply an app key and a channel, and report
 * stamps every event with the channel as its remark before it passes the record to LoggerManager
 * under a key prefixed with the app's package name.
 */
package app.ixvato;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.u51.loggerkit.microlog.loggerparams.LoggerParams;
import com.u51.loggerkit.microlog.platform.LoggerPlat;

import app.appctx.LoggerManager;
import app.device.PackageInfos;

/**
 * 埋点上报封装
 */
@Deprecated
public abstract class AnalysisReporter {

    /**
     * 读取 meta 属性值
     *
     * @param metaName meta 属性值
     * @return 相关值
     */
    public String readMetaData(Context context, String metaName) {

        // A null context, or any exception such as absent meta-data, ends as ""; a bundle without
        // the requested key makes Bundle.getString return null.
        if (context == null) {
            return "";
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = PackageInfos.getApplicationInfo(pm, context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            return metaData.getString(metaName);
        } catch (Exception e) {
            return "";
        }
    }


    public abstract String getAppKey();


    public abstract String getChannel();

    /**
     * 埋点上报日志根据入参产品（appKey）进行区分
     */
    public final String getFullKey() {

        return AppPrefixHolder.getInstance().buildKey(getAppKey());
    }

    public void report(EventRecord eventRecord) {

        // getEvents creates an empty list when none is set, so a record without events is logged
        // with an empty list.
        if (eventRecord.getEvents() != null)
            for (LoggerParams.ContentEntity.EventsEntity item : eventRecord.getEvents()) {
                item.setEventRemark(getChannel());
            }

        LoggerManager.getInstance().logWithEvents(LoggerPlat.U51_ZIP, "tc_app_analysis", eventRecord.getSessionId(), eventRecord.getRemark(), eventRecord.getAppVersion(), eventRecord.getOsVersion(), eventRecord.getEvents(), null, getFullKey());
    }
}
