// Stand-in for a part of the Yitu liveness/ID-card SDK (renamed com.cytalin here) that is not served:
// its file helper, over commons-io.
package com.cytalin.libcommon.utility;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public final class FileUtil {
    private FileUtil() {
    }

    public static void createDir(File dir) throws IOException {
        FileUtils.forceMkdir(dir);
    }

    /** Deletes a file or a directory tree; a missing file is not an error. */
    public static void forceDelete(File file) throws IOException {
        if (file.exists()) {
            FileUtils.forceDelete(file);
        }
    }

    public static void cleanDirectory(File dir) throws IOException {
        FileUtils.cleanDirectory(dir);
    }

    public static void copy(File src, File dest) throws IOException {
        FileUtils.copyFile(src, dest);
    }

    public static long copy(InputStream input, OutputStream output) throws IOException {
        return IOUtils.copyLarge(input, output);
    }

    public static byte[] readFileToByteArray(File file) throws IOException {
        return FileUtils.readFileToByteArray(file);
    }

    public static String readFileToString(File file, Charset encoding) throws IOException {
        return FileUtils.readFileToString(file, encoding);
    }

    public static String readStringFromInputStream(InputStream in, Charset encoding) throws IOException {
        return IOUtils.toString(in, encoding);
    }

    public static void writeByteToFile(File file, byte[] bytes, boolean isAppend, boolean isClose) throws IOException {
        OutputStream out = new FileOutputStream(file, isAppend);
        try {
            out.write(bytes);
            out.flush();
        } finally {
            if (isClose) {
                out.close();
            }
        }
    }
}
