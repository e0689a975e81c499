/*
 * Supplies default device and app parameters for AppParams implementations. Device id and version
 * name come from ParamsUtils with the application from CommonParams, the model joins brand and
 * model with a hyphen, the platform is fixed at 2, and the OS version is the release string.
 */
package app.device2;

import android.os.Build;

import app.params.ParamsUtils;
import app.userinfo.CommonParams;

public abstract class DeviceInfoBase implements AppParams {

    @Override
    public String getDeviceId() {
        return ParamsUtils.getDeviceId(CommonParams.getApplication());
    }

    @Override
    public String getDeviceModel() {
        return Build.BRAND + "-" + Build.MODEL;
    }

    @Override
    public String getAppVersionCode() {
        return ParamsUtils.getVersionName(CommonParams.getApplication());
    }

    @Override
    public String getPlatformType() {
        return "2";
    }

    @Override
    public String getChannelId() {
        return CommonParams.getChannel();
    }

    @Override
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
