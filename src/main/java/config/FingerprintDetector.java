/*
 * Collects device info, compares its fingerprint with the md5 stored in shared preferences, and
 * uploads it when the two differ or a caller forces it. collectInfo runs a DeviceInfoUseCase and
 * hands its result to GetCollectionInfoSubscriber. That subscriber cleans the info and may call
 * uploadDgf, which runs a DeviceFingerprintUseCase and hands the reply to PostDgfSubscriber.
 * PostDgfSubscriber writes the upload time, any new dgf and frequency, and the fingerprint back to
 * the same preferences, so the next collection skips the upload if nothing changed. Errors in
 * either step are logged and reported, not rethrown.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import device.info.DeviceInfoUseCase;
import device.model.DeviceFingerprintUseCase;
import device.model.DeviceInfo;
import device.model.DgfFreqInfo;
import device.security.DeviceLog;
import device.security.CrashReporter;

import app.deviceinfo.DeviceInfoPrefs;

import rx.Subscriber;

/**
 * Detect current device fingerprint and collect device info, and then upload it to the server
 */
public class FingerprintDetector {

    public static FingerprintDetector instance;

    public Context appContext;

    public String dgf;

    public SharedPreferences prefs;

    /**
     * The first call creates the instance from the application context; later calls return that
     * instance and ignore their context argument.
     */
    public static FingerprintDetector getInstance(Context context) {
        if (instance == null) {
            instance = new FingerprintDetector(context.getApplicationContext());
        }
        return instance;
    }

    public FingerprintDetector(Context context) {
        appContext = context.getApplicationContext();
        prefs = DeviceInfoPrefs.getPrefs(context);

        // dgf is read once here, with an empty default; PostDgfSubscriber sends a new dgf to
        // FingerprintManager and does not update this field.
        dgf = prefs.getString("dgf", "");
    }

    /**
     * A null thUdid also fails the instanceof test, so it becomes an empty string.
     */
    public final void sanitizeField(DeviceInfo deviceInfo) {
        if (!(deviceInfo.thUdid instanceof String)) {
            deviceInfo.thUdid = "";
        }
    }

    public final void uploadDgf(DeviceInfo deviceInfo, boolean fromManual) {
        DeviceFingerprintUseCase useCase = new DeviceFingerprintUseCase(deviceInfo, fromManual);
        // The subscriber keeps the fingerprint built now, so the md5 saved after a successful
        // reply matches what GetCollectionInfoSubscriber compares against next time.
        useCase.execute(new PostDgfSubscriber(deviceInfo.buildFingerprint()));
    }

    public void collectInfo(boolean force, boolean fromManual, boolean loadImei) {
        DeviceInfoUseCase collector = new DeviceInfoUseCase(appContext, loadImei);
        // force uploads even when the stored md5 equals the new fingerprint; fromManual is passed
        // through to the upload use case.
        collector.execute(new GetCollectionInfoSubscriber(force, fromManual));
    }

    public final class PostDgfSubscriber extends Subscriber<DgfFreqInfo> {
        public String md5;

        public PostDgfSubscriber(String md5) {
            this.md5 = md5;
        }

        @Override
        public void onCompleted() {
            DeviceLog.logInfo("DeviceFingerprintDetector", "PostDgf completed");
        }

        @Override
        public void onError(Throwable throwable) {
            DeviceLog.logError("DeviceFingerprintDetector", throwable.toString());
            CrashReporter.reportException("upload_dgf_failed", throwable);
        }

        @Override
        public void onNext(DgfFreqInfo dgfFreqInfo) {
            // The timestamp is written on every reply, even a null one, before the body is
            // checked.
            prefs.edit().putLong("lastModifiedTime", System.currentTimeMillis()).apply();
            if (dgfFreqInfo != null) {
                String dgf = dgfFreqInfo.getDgf();
                if (!TextUtils.isEmpty(dgf)) {
                    // An empty dgf leaves the fingerprint held by FingerprintManager unchanged.
                    FingerprintManager.setFingerprint(dgf);
                }
                // Only a positive frequency replaces the stored duration; zero or a negative value
                // keeps the old one.
                if (dgfFreqInfo.getFreq() > 0) {
                    prefs.edit().putLong("PREF_KEY_DURATION", dgfFreqInfo.getFreq()).apply();
                }
            }
            // The md5 is saved last and only here, so after onError the old md5 stays and the next
            // collection uploads again.
            prefs.edit().putString("md5", md5).apply();
        }
    }

    public final class GetCollectionInfoSubscriber extends Subscriber<DeviceInfo> {
        public boolean force;

        public boolean fromManual;

        public GetCollectionInfoSubscriber(boolean force, boolean fromManual) {
            this.force = force;
            this.fromManual = fromManual;
        }

        @Override
        public void onCompleted() {
            DeviceLog.logInfo("DeviceFingerprintDetector", "GetCollectionInfo completed");
        }

        @Override
        public void onError(Throwable throwable) {
            DeviceLog.logError("DeviceFingerprintDetector", throwable.toString());
            CrashReporter.reportException("collect_info_failed", throwable);
        }

        @Override
        public void onNext(DeviceInfo deviceInfo) {
            // Runs before the debug dump and the md5 comparison, so both see the cleaned thUdid.
            sanitizeField(deviceInfo);

            if (DeviceLog.debug) {
                DeviceLog.logWarning("DeviceFingerprintDetector", new Gson().toJson(deviceInfo));
            }
            // The upload is skipped only when force is not set and the stored md5 matches the current fingerprint
            boolean deviceChangedOrForce = force || !prefs.getString("md5", "").equals(deviceInfo.buildFingerprint());
            if (deviceChangedOrForce) {
                uploadDgf(deviceInfo, fromManual);
            }
        }
    }
}
