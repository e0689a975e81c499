package app.device

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import config.FeatureSwitch

/**
 * Wraps PackageManager queries about installed packages and activities:
 *
 *   - getApplicationInfo(packageName, flags)
 *   - getPackageInfo(packageName, flags) — information about a named package
 *   - getInstalledPackages(flags) — list of all installed packages
 *   - queryIntentActivities(intent, flags) — activities matching an intent
 *
 * Results are stored so that they can be returned while the matching switch is off.
 */
object PackageInfos {

    /** Stored results of getPackageInfo() calls, keyed by "packageName-flags". */
    @JvmField
    var packageInfoCache: MutableMap<String, PackageInfo?> = mutableMapOf()
    /**
     * Null until the first read with the switch on; a null manager also stores null.
     */
    @JvmField
    var installedPackages: List<PackageInfo>? = null
    /** Stored results of getApplicationInfo() calls, keyed by "packageName-flags". */
    @JvmField
    var applicationInfoCache: MutableMap<String, ApplicationInfo?> = mutableMapOf()

    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun getApplicationInfo(apm: PackageManager?, packageName: String, flags: Int): ApplicationInfo? {

        // A null manager returns null without throwing, unlike the missing-entry case below.
        if (apm == null) return null
        var ai = applicationInfoCache["$packageName-$flags"]
        // A stored result wins over the switch, so a package is read from the manager at most once
        // per key.
        if (ai != null) { return ai }

        // The switch key includes the package and flags, so each query is allowed separately.
        val fs = (FeatureSwitch.isEnabled("getApplicationInfo-$packageName-$flags"))
        if (fs) {
            ai = apm.getApplicationInfo(packageName, flags)
            // The key joins name and flags with a dash, for example "com.example-128".
            applicationInfoCache["$packageName-$flags"] = ai
        }
        // Switch off with nothing stored is reported as if the package were not installed.
        return ai ?: throw PackageManager.NameNotFoundException()
    }

    /**
     * Wraps PackageManager.getInstalledPackages(int).
     *
     * Results are stored in [installedPackages] when the switch is on and returned
     * unchanged while it is off.
     */
    @JvmStatic
    fun getInstalledPackages(apm: PackageManager?, flags: Int): List<PackageInfo>? {
        val fs = (FeatureSwitch.isEnabled("installedPackages"))
        if (fs) {
            installedPackages = apm?.getInstalledPackages(flags)
        }
        return installedPackages
    }

    /**
     * Wraps PackageManager.getPackageInfo(String, int).
     *
     * Results are stored per "packageName-flags" key so that repeated calls for the
     * same package return the same PackageInfo.
     *
     * @throws PackageManager.NameNotFoundException if no stored or freshly loaded
     *   result is available.
     */
    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageInfo(apm: PackageManager?, packageName: String, flags: Int): PackageInfo {
        // Unlike getApplicationInfo, a null manager reaches the switch check and, if allowed,
        // stores null for the key.
        var pi = packageInfoCache["$packageName-$flags"]
        if (pi != null) { return pi }

        val fs = (FeatureSwitch.isEnabled("getPackageInfo-$packageName-$flags",
                debug = true))
        if (fs) {
            pi = apm?.getPackageInfo(packageName, flags)
            packageInfoCache["$packageName-$flags"] = pi
        }
        // A null from a null manager or an off switch both become NameNotFoundException.
        return pi ?: throw PackageManager.NameNotFoundException()
    }

    /**
     * One slot for all intents: the last query's result is returned for any intent while the
     * switch is off.
     */
    @JvmField
    var installedActivities: List<ResolveInfo>? = null

    /**
     * Wraps PackageManager.queryIntentActivities(Intent, int).
     *
     * Results are stored in [installedActivities]; an empty list is returned when
     * nothing is stored.
     */
    @JvmStatic
    fun queryActivities(apm: PackageManager?, intent: Intent, flags: Int): List<ResolveInfo> {
        val fs = (FeatureSwitch.isEnabled("installedActivities"))
        if (fs) {
            installedActivities = apm?.queryIntentActivities(intent, flags)
        }
        // An empty list is returned both before any read and after a read that returned null.
        return installedActivities ?: listOf()
    }
}
