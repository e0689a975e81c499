/*
 * Stores the device fingerprint in static fields and passes it to CommonParams. If an Application
 * is held in contextRef, it also saves the fingerprint through AndroidIdUtil and can start info
 * collection through FingerprintDetector.
 */
package config;

import android.app.Application;
import android.content.Context;

import app.userinfo.CommonParams;
import device.security.AndroidIdUtil;
import device.security.DeviceLog;

import java.lang.ref.WeakReference;

/**
 * Sets the device fingerprint and triggers the collection of device info.
 */
public class FingerprintManager {
    public static boolean enabled = false;

    /**
     * Held weakly, so getContext returns null before it is assigned or after the Application is
     * collected. In that case callers skip saving and collection.
     */
    public static WeakReference<Application> contextRef;

    public static String fingerprint = "";

    public static String cachedFingerprint = "";

    public static void setFingerprint(String value) {
        fingerprint = value;
        CommonParams.setDgf(value);
        Context context = getContext();
        // Without a context, the value is still set in memory and in CommonParams, just not saved.
        if (context != null) {
            AndroidIdUtil.saveFingerprint(context, value);
        }
    }

    public static String getCachedFingerprint() {
        return fingerprint;
    }

    /**
     * Collect device info and upload it to the server
     */
    public static void collectFingerprint(boolean fromManual) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        try {
            FingerprintDetector.getInstance(context).collectInfo(false, fromManual,
                    false);
        } catch (Exception e) {
            // Detector failures are only logged, so callers never see the exception.
            DeviceLog.logError("DeviceFingerprint", e.toString());
        }
    }

    public static Context getContext() {
        return contextRef == null ? null : contextRef.get();
    }
}
