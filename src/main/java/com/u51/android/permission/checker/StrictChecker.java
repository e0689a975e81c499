/*
 * Decides permissions by using them. probe maps each permission to a test object, the tests run in
 * list order, and the first false result or any thrown error fails the whole set. A permission
 * with no probe adds no condition.
 */
package com.u51.android.permission.checker;

import android.Manifest;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

/**
 * Checks permissions by trying to use them (the *Test probes); a permission with no probe passes.
 */
public final class StrictChecker implements PermissionChecker {

    @Override
    public boolean hasPermission(@NonNull Context context, @NonNull String... permissions) {
        return hasPermission(context, Arrays.asList(permissions));
    }

    @Override
    public boolean hasPermission(@NonNull Context context, @NonNull List<String> permissions) {
        // The try wraps the whole loop, so any Throwable from a probe, including a
        // SecurityException or an Error, yields false instead of propagating.
        try {
            for (String permission : permissions) {
                PermissionTest test = probe(context, permission);
                // An empty list passes: no probe runs and the loop falls through to true.
                if (test != null && !test.test()) {
                    return false;
                }
            }
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Only the listed permissions have probes. Others, such as WRITE_CALENDAR or
     * WRITE_EXTERNAL_STORAGE, get null and pass.
     */
    private static PermissionTest probe(Context context, String permission) {
        switch (permission) {
            case Manifest.permission.READ_CALENDAR:
                return new RiLiReadTest(context);
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return new LocationCoarseTest(context);
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return new LocationFineTest(context);
            case Manifest.permission.RECORD_AUDIO:
                return new RecordAudioTest(context);
            case Manifest.permission.READ_PHONE_STATE:
                return new PhoneStateReadTest(context);
            case Manifest.permission.READ_CALL_LOG:
                return new CallLogReadTest(context);
            case Manifest.permission.WRITE_CALL_LOG:
                return new CallLogWriteTest(context);
            case Manifest.permission.ADD_VOICEMAIL:
                return new AddVoicemailTest(context);
            case Manifest.permission.USE_SIP:
                return new SipTest(context);
            case Manifest.permission.READ_SMS:
                return new SmsReadTest(context);
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return new StorageReadTest();
            default:
                return null;
        }
    }
}
