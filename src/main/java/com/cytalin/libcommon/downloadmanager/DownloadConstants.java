/*
 * Declares an empty final class with no fields or methods; being final, it cannot be subclassed.
 */
package com.cytalin.libcommon.downloadmanager;

public final class DownloadConstants {
}
