/*
 * Turns one plain log file into an upload payload in two passes. It first gzips the source into
 * gzipFile, then reads that gzip back and wraps it with a LogHeader built from LoggerInitializer
 * values and the file's name and timestamps. It encodes the packed bytes with LogEncoder, writes
 * them to destFile and returns them.
 */
package app.logger2;

import app.appinfo.LoggerInitializer;
import encoding.LogEncoder;
import logformat.LogHeader;
import logformat.LogPacker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.GZIPOutputStream;

public class LogCompressor {

    public static byte[] compressAndEncode(File file, File gzipFile, File destFile) throws Exception {
        String fileName = file.getName();
        new StringBuilder().append("start: ").append(gzipFile.length()).append(" fileName: ").append(fileName);

        FileInputStream inputStream = new FileInputStream(file);
        FileOutputStream out = new FileOutputStream(gzipFile);
        GZIPOutputStream gzipStream = new GZIPOutputStream(out);

        LogEncoder codec = new LogEncoder();

        int byteread = 0;
        byte[] buffer = new byte[1024];
        while ((byteread = inputStream.read(buffer, 0, 1024)) != -1) {
            gzipStream.write(buffer, 0, byteread);
        }
        // The gzip stream must be closed before gzipFile is read back, or its trailer would be
        // missing from the bytes read.
        gzipStream.flush();

        gzipStream.close();
        inputStream.close();

        FileInputStream fis = new FileInputStream(gzipFile);
        FileOutputStream fos = new FileOutputStream(destFile);
        byte[] gzipBytes = new byte[fis.available()];
        fis.read(gzipBytes);
        LogHeader header = new LogHeader();
        try {
            // A non-numeric user id leaves the header's user id unset instead of failing the whole
            // encode.
            header.setUserId(Integer.parseInt(LoggerInitializer.userId));
        } catch (NumberFormatException e) {
        }
        header.setAppVersion(LoggerInitializer.versionName);
        header.setDeviceId(LoggerInitializer.deviceId);
        // Taken from the second underscore-separated part of the file name, so a_42_b.txt gives
        // 42. A name with no underscore or a non-numeric part throws out of the method.
        long st = Long.parseLong(fileName.split("_")[1]);
        new StringBuilder().append("startTime: ").append(st);
        header.setStartTime(st);
        // The end time is the source file's last-modified time in milliseconds.
        header.setEndTime(file.lastModified());
        new StringBuilder().append("endTime: ").append(file.lastModified());
        header.setVersion(1.0);
        header.setOsType(Integer.parseInt("2"));


        byte[] encoded = codec.encode(LogPacker.pack(header, gzipBytes));
        fos.write(encoded);
        fis.close();
        fos.flush();
        fos.close();

        new StringBuilder().append("end: ").append(gzipFile.length()).append(" stream: ").append(encoded.length)
                .append(" destEncodeFile: ").append(destFile.getAbsolutePath());
        return encoded;
    }

}
