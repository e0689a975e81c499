/*
 * Scans a log directory for temp log files, compresses and encodes each through LogCompressor, and
 * passes the result and its line count to app.logging.LogUploader.uploadZip. The uploading flag
 * and pendingFiles track a batch: each file's absolute path maps to false while its upload is
 * outstanding and to true once it finishes or fails. The flag clears when no false value remains.
 * uploadLogFiles and markUploadDone are both synchronized on the class, so a scan and a completion
 * update never interleave.
 */
package app.logger2;

import app.appinfo.LogUtil2;
import com.u51.loggerkit.microlog.utils.LineCounter;
import rx.Subscriber;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class LogUploader {

    public static String TAG = "MobclickAgent_Logger_LogUploadUtil";
    public static boolean uploading = false;
    public static Map<String, Boolean> pendingFiles = new ConcurrentHashMap<String, Boolean>();

    public static String TEMP_PREFIX = "tmplog";
    public static String TEMP_SUFFIX = ".txt";

    public static synchronized void uploadLogFiles(File logdir, String suffix, final String impressionMap) {
        if (logdir == null) {
            return;
        }
        LogUtil2.logInfo(TAG, "uploadLogFiles : " + logdir.getAbsolutePath());
        File[] lists = logdir.listFiles();
        if (lists != null && lists.length > 0) {
            // A new scan is skipped only while an earlier batch is still flagged and has entries;
            // an empty map lets it start over.
            if (uploading && pendingFiles.size() > 0) {
                return;
            }
            uploading = true;
            pendingFiles = new ConcurrentHashMap<String, Boolean>();
            for (File f : lists) {
                String name = f.getName();
                if (f.isFile() && name.startsWith(TEMP_PREFIX) && name.endsWith(TEMP_SUFFIX)) {
                    LogUtil2.logInfo(TAG, "update file = " + name);
                    // A name built by createTempName, such as tmplog_555_123.txt, splits into
                    // three parts with fps[1] equal to 555.
                    String[] fps = name.split("_");
                    // names with more than three parts are not uploaded
                    if (fps.length > 3 && fps[1] != null) {
                        continue;
                    }
                    int lines = 0;
                    try {
                        // If counting fails, the upload still goes ahead with a line count of 0.
                        lines = LineCounter.countLines(f);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    // The gzip file is named by the suffix alone, so every file in the batch
                    // reuses, and first deletes, the same sibling path. The encoded file gets a
                    // random UUID, which keeps it unique per file.
                    File gzipFile = prepareFile(f, suffix);
                    File destEncodeFile = prepareFile(f, UUID.randomUUID() + "_" + fps[1] + suffix);
                    final String key = f.getAbsolutePath();

                    if (gzipFile != null) {
                        try {
                            long ts = System.currentTimeMillis();
                            LogCompressor.compressAndEncode(f, gzipFile, destEncodeFile);
                            LogUtil2.logInfo(TAG, "src file path= : " + f.getAbsolutePath());
                            LogUtil2.logInfo(TAG, "gzip file : " + gzipFile.getAbsolutePath());
                            final File[] uploadFiles = new File[]{f, gzipFile, destEncodeFile};

                            // Marked outstanding before the upload starts; either onNext or
                            // onError marks it done, while onCompleted does nothing.
                            pendingFiles.put(key, Boolean.FALSE);
                            app.logging.LogUploader.uploadZip(lines, impressionMap, destEncodeFile, uploadFiles, ts, new Subscriber() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    onUploadFinished(key);
                                }

                                @Override
                                public void onNext(Object o) {
                                    onUploadFinished(key);
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                            // A file that fails to compress counts as done, so it cannot hold the
                            // batch open.
                            pendingFiles.put(key, Boolean.TRUE);
                        }
                    }
                }
            }
            // If nothing is outstanding after the loop, for example when no file matched or all
            // failed, the batch ends at once.
            if (!pendingFiles.containsValue(Boolean.FALSE)) {
                uploading = false;
            }
        }
    }

    public static void onUploadFinished(String key) {
        markUploadDone(key);
    }

    /**
     * Any entry still false keeps uploading set; only the last completion clears it.
     */
    public static synchronized void markUploadDone(String key) {
        pendingFiles.put(key, Boolean.TRUE);
        boolean done = true;
        for (String k : pendingFiles.keySet()) {
            if (!pendingFiles.get(k)) {
                done = false;
                break;
            }
        }
        if (done) {
            uploading = false;
        }
    }

    /**
     * Only builds the path of a sibling of logFile named by the given string, deleting any
     * existing file there; it does not create the file.
     */
    public static File prepareFile(File logFile, String suffix) {
        File dir = logFile.getParentFile();
        File target = new File(dir, suffix);
        if (target.exists()) {
            target.delete();
        }
        return target;
    }

    /**
     * Gives prefix, mobile and millisecond timestamp joined by underscores, a shape that passes
     * the name filter in uploadLogFiles.
     */
    public static String createTempName(String mobile) {
        return TEMP_PREFIX + "_" + mobile + "_" + System.currentTimeMillis() + TEMP_SUFFIX;
    }
}
