/*
 * Reads a whole file into a String using the platform default charset.
 */
package utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileUtils3 {
    /**
     * Returns null when the file is missing or reading throws; the finally block closes the stream
     * whenever one was opened.
     */
    public static String readFileToString(File file) {
        String string = null;
        FileInputStream fis = null;
        try {
            if (!file.exists()) {
                return string;
            }
            fis = new FileInputStream(file);
            // The buffer is sized by available(), so an empty file gives an empty string.
            byte[] bytes = new byte[fis.available()];
            fis.read(bytes);
            string = new String(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) try {
                fis.close();
            } catch (IOException ignored) {
            }
        }
        return string;
    }
}
