/*
 * Gson-mapped record of an installed application's name, package, version, install time and update
 * time, each serialized under a key equal to its field name; toString renders all five for
 * logging.
 */
package app.info;

import com.google.gson.annotations.SerializedName;

public class AppInfo {
    @SerializedName("applicationName")
    public String applicationName;

    @SerializedName("packageName")
    public String packageName;

    @SerializedName("version")
    public String version;

    @SerializedName("installTime")
    public String installTime;

    @SerializedName("updateTime")
    public String updateTime;

    @Override
    public String toString() {
        // The output is prefixed AppInfoModel rather than with the class name.
        return "AppInfoModel{" +
                "applicationName='" + applicationName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", version='" + version + '\'' +
                ", installTime='" + installTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }
}
