/*
 * Bundles one log upload as Retrofit multipart parts. The constructor fills every part from
 * LoggerInitializer's static deviceId, channel and userId plus the caller's userId and file. It
 * also keeps the caller's timestamp, size and files array alongside those parts. Getters expose
 * the parts, and deleteFiles removes the local files afterwards.
 */
package logger.upload;

import static logtag.LogTags.TAG;

import java.io.File;

import app.appinfo.LogUtil2;
import app.appinfo.LoggerInitializer;

import app.security.Md5Util;

import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

public class LogUploadRequest {
    public TypedString userId;
    public TypedFile file;
    public TypedString source;
    public TypedString version;
    public TypedString sign;
    public TypedString type;
    public TypedString product;
    public TypedString appKey;
    public long timestamp;
    public File[] files;
    public int size;

    public LogUploadRequest(int fileSize, String userId, File file, File[] files, long timestamp) {
        // The sign part is Md5Util.md5 of deviceId followed directly by channel with no separator,
        // so it changes when either value changes; appKey and product carry those same two values
        // as plain strings.
        setSign(new TypedString(Md5Util.md5(LoggerInitializer.deviceId + LoggerInitializer.channel)));
        setAppKey(new TypedString(LoggerInitializer.deviceId));
        setProduct(new TypedString(LoggerInitializer.channel));
        setVersion(new TypedString("2"));
        // The type part carries LoggerInitializer.userId, while the userId part below carries the
        // constructor's own userId argument.
        setType(new TypedString(LoggerInitializer.userId));
        setSource(new TypedString("1"));
        setUserId(new TypedString(userId));
        // The single file is sent as a binary part; the files array is only kept for deleteFiles.
        setFile(new TypedFile("application/octet-stream", file));
        setFiles(files);
        this.timestamp = timestamp;
        size = fileSize;

    }

    /**
     * Deletes every entry of files that still exists and does nothing when the array is null; each
     * delete's boolean result is only logged, so a failed delete leaves the file in place without
     * raising an error.
     */
    public void deleteFiles() {
        if (files != null) {
            for (File file : files) {
                if (file.exists()) {
                    String filePath = file.getAbsolutePath();
                    boolean result = file.delete();
                    LogUtil2.logInfo(TAG, "upload success,delete file [" + filePath + "]\tresult=" + result);
                }
            }
        }

    }

    public TypedString getType() {
        return type;
    }

    public TypedString getProduct() {
        return product;
    }

    public TypedString getAppKey() {
        return appKey;
    }

    public TypedFile getFile() {
        return file;
    }

    public TypedString getUserId() {
        return userId;
    }

    public TypedString getSource() {
        return source;
    }

    public TypedString getVersion() {
        return version;
    }

    public TypedString getSign() {
        return sign;
    }

    public void setType(TypedString type) {
        this.type = type;
    }

    public void setProduct(TypedString product) {
        this.product = product;
    }

    public void setFiles(File[] files) {
        this.files = files;
    }

    public void setAppKey(TypedString appKey) {
        this.appKey = appKey;
    }

    public void setFile(TypedFile file) {
        this.file = file;
    }

    public void setUserId(TypedString userId) {
        this.userId = userId;
    }

    public void setSource(TypedString source) {
        this.source = source;
    }

    public void setVersion(TypedString version) {
        this.version = version;
    }

    public void setSign(TypedString sign) {
        this.sign = sign;
    }
}
