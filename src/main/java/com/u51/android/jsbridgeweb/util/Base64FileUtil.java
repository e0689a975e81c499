/*
 * Loads a whole file into a byte array sized from its length and returns it as single-line Base64
 * text (NO_WRAP), or null when opening or reading throws an IOException.
 */
package com.u51.android.jsbridgeweb.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class Base64FileUtil {
    public static String encodeFileToBase64(File file) {
        String base64EncodedString = null;

        // The try-with-resources closes the stream on both the success and the failure path.
        try (FileInputStream imageInFile = new FileInputStream(file)) {
            // Reading the file from file system
            byte imageData[] = new byte[(int) file.length()];
            imageInFile.read(imageData);
            base64EncodedString = Base64.encodeToString(imageData, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return base64EncodedString;
    }
}
