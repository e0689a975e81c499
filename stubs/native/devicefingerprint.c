/*
 * Stand-in for the app's native root check (libdevicefingerprint-lib.so), the JNI method of
 * com.u51.android.devicefingerprintndk.RootUtils: true if an executable su is on one of the
 * Android su paths. Built by the pom with gcc.
 */
#include <jni.h>
#include <unistd.h>

JNIEXPORT jboolean JNICALL Java_com_u51_android_devicefingerprintndk_RootUtils_nativeCheckRootMethod1(JNIEnv *env, jclass cls) {
    static const char *paths[] = {"/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su",
            "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su", 0};
    for (const char **p = paths; *p; p++)
        if (access(*p, X_OK) == 0) return JNI_TRUE;
    return JNI_FALSE;
}
