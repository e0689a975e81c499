/*
 * Stamps a WeWork message with this app's package name and label, plus the corp and agent IDs from
 * SdkInitializer's configuration.
 */
package app.util2;

import com.tencent.wework.api.model.WWBaseMessage;
import com.blankj.utilcode.util.AppUtils;

import app.config2.SdkInitializer;

public class WeWorkMessageFiller {
    public static void fillAppInfo(WWBaseMessage message) {
        message.appPkg = AppUtils.getAppPackageName();
        message.appName = AppUtils.getAppName();
        message.appId = SdkInitializer.getConfig().getWeWorkCorpId();
        message.agentId = SdkInitializer.getConfig().getWeWorkAgentId();
    }
}
