/*
 * Adds a suppressed exception to a cause, choosing between Throwable.addSuppressed and the
 * inherited PlatformImplementations route by the Android SDK level, which is read once by
 * reflection. The file suppressions let the class extend and override that internal Kotlin
 * standard-library class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package compat.exceptions

import kotlin.internal.PlatformImplementations

open class SuppressedExceptionHandler : PlatformImplementations() {
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    private fun isAtLeast(version: Int): Boolean {
        // A missing level counts as new enough. On a plain JVM sdkInt is null, so isAtLeast(19)
        // returns true and the direct call runs; on SDK 18 it returns false and the super call
        // runs.
        val currentVersion = SdkVersion.sdkInt ?: return true
        return currentVersion >= version
    }

    private object SdkVersion {
        // 仅在 Android 上能读取到，其他环境为 null
        @JvmField
        val sdkInt: Int? = readSdkInt()?.takeIf { it > 0 }

        private fun readSdkInt(): Int? {
            return try {
                val buildVersionClass = Class.forName("android.os.Build\$VERSION")
                val sdkIntField = buildVersionClass.getField("SDK_INT")
                sdkIntField.get(null) as? Int
            } catch (e: Throwable) {
                null
            }
        }
    }
}
