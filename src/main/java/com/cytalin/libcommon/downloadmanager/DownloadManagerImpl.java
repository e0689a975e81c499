/*
 * Runs file downloads into one directory through PRDownloader and tracks each one by a random
 * request ID, which is also the downloaded file's name. startDownload frees space and reserves one
 * of a few download slots. It then registers listeners that update a live status map while the
 * transfer runs. A completed file is hashed with SHA-256 on the computation scheduler and compared
 * with the expected value. A mismatch, an error or a cancellation goes through
 * handleDownloadFailure, which deletes the files and moves the request into a failure map backed
 * by a time-ordered record queue. getDownloadStatus checks the live map, then the failure map,
 * then the directory.
 */
package com.cytalin.libcommon.downloadmanager;

import android.content.Context;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;
import com.cytalin.libcommon.utility.FileUtil;
import com.cytalin.libcommon.utility.HashUtil;
import com.cytalin.libcommon.utility.LogUtil;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class DownloadManagerImpl implements DownloadManager {

  private static final String TAG = DownloadManagerImpl.class.getSimpleName();

  // 同时下载数上限
  private static final int CONCURRENT_DOWNLOAD_LIMIT = 3;

  // 保存一小时失败记录或100条
  private static final int FAIL_RECORDS_LIMIT = 100;
  /**
   * Failure records and unused files older than this are purged.
   */
  private static final long RESERVE_TIME_IN_MILLIS = TimeUnit.HOURS.toMillis(1);

  // SPACE_LIMIT = 2 * 1024 * 1024 * 1024
  private static final long SPACE_LIMIT = 1L << 31;

  /**
   * Ends with a slash, so a request ID or file name can be appended directly.
   */
  private final String DOWNLOAD_PATH;

  // 正在处理的任务
  private Map<String, DownloadStatus> mStatusMap;

  // 处理失败的任务
  private Map<String, DownloadStatus> mFailMap;

  // 记录失败的任务，按失败时间排列
  private BlockingQueue<FailRecord> mFailQueue;

  /**
   * 当前下载数量，上限为 {@link #CONCURRENT_DOWNLOAD_LIMIT}
   */
  private AtomicInteger mDownloadCount;

  /**
   * Directory creation failure is only logged here, since startDownload creates the directory
   * again before each download. PRDownloader is initialized globally, so this must run before any
   * download starts.
   */
  public DownloadManagerImpl(Context context, String downloadDir) {
    LogUtil.i(TAG, "create DownloadManager");
    DOWNLOAD_PATH = downloadDir + '/';

    mStatusMap = new ConcurrentHashMap<>();
    mFailMap = new ConcurrentHashMap<>();
    // Bounded at FAIL_RECORDS_LIMIT, so add throws IllegalStateException when full;
    // cleanFailRecords makes room first.
    mFailQueue = new LinkedBlockingQueue<>(FAIL_RECORDS_LIMIT);
    mDownloadCount = new AtomicInteger(0);

    try {
      FileUtil.createDir(new File(DOWNLOAD_PATH));
    } catch (IOException e) {
      LogUtil.e(TAG, "创建目录失败，dir = " + DOWNLOAD_PATH);
    }

    PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
        .setHttpClient(new DownloaderHttpClient())
        .build();
    PRDownloader.initialize(context, config);
  }

  /**
   * Called under the mFailQueue lock. Records are appended in time order, so the head is always
   * the oldest, and the loop stops at the first record younger than an hour.
   */
  private void cleanFailRecords() {
    FailRecord failRecord = null;
    while ((failRecord = mFailQueue.peek()) != null &&
        System.currentTimeMillis() - failRecord.mTimestamp >= RESERVE_TIME_IN_MILLIS) {
      mFailQueue.remove(failRecord);
      mFailMap.remove(failRecord.mRequestID);
    }

    // If expiry freed nothing and the queue is full, the oldest record is evicted so the caller's
    // following add has a slot.
    if (mFailQueue.remainingCapacity() == 0
        && (failRecord = mFailQueue.remove()) != null) {
      mFailMap.remove(failRecord.mRequestID);
    }
  }

  /**
   * 清理过期文件、没有对应下载任务的临时文件，以及超出容量时的文件
   *
   * @return 清理后的文件目录大小
   */
  private synchronized long cleanSpace() {
    List<File> files = new ArrayList<>();
    long size = 0;
    for (File file : new File(DOWNLOAD_PATH).listFiles()) {
      if (file.isFile()) {
        files.add(file);
        size += file.length();
      }
    }

    // 按修改时间升序，先删较旧的文件
    files.sort(LastModifiedFileComparator.LASTMODIFIED_COMPARATOR);
    for (File file : files) {
      long fileSize;
      if (System.currentTimeMillis() - file.lastModified() > RESERVE_TIME_IN_MILLIS) {
        fileSize = file.length();
        if (file.delete()) {
          size -= fileSize;
        }
      } else {
        String fileName = file.getName();
        // The part before .temp is taken as the request ID, matching the requestID + ".temp" file
        // that handleDownloadFailure deletes.
        int index = fileName.indexOf(".temp");
        if (index >= 0) {
          // 没有对应下载任务的临时文件
          String filePrefix = fileName.substring(0, index);
          if (!mStatusMap.containsKey(filePrefix)) {
            fileSize = file.length();
            if (file.delete()) {
              size -= fileSize;
            }
          }
        } else if (size > SPACE_LIMIT) {
          fileSize = file.length();
          if (file.delete()) {
            size -= fileSize;
          }
        }
      }
    }
    return size;
  }

  // 结束下载任务，释放下载计数
  private void finishDownload(String requestID) {
    mStatusMap.remove(requestID);
    mDownloadCount.decrementAndGet();
  }

  /**
   * The FAIL entry is put before finishDownload removes the live one, so a status query in between
   * always finds one of them. Cleanup and add share the queue lock so the capacity check holds for
   * the add.
   */
  private void handleDownloadFailure(String requestID, String failMessage) {
    LogUtil.e(TAG, String.format("下载失败，request id = %s, fail messsge = %s", requestID, failMessage));
    try {
      FileUtil.forceDelete(new File(DOWNLOAD_PATH + requestID));
      FileUtil.forceDelete(new File(DOWNLOAD_PATH + requestID + ".temp"));
    } catch (IOException e1) {
      LogUtil.w(TAG, e1.getLocalizedMessage());
    }
    mFailMap.put(requestID, new DownloadStatus(DownloadStatusEnum.FAIL, 0, failMessage));
    synchronized (mFailQueue) {
      cleanFailRecords();
      mFailQueue.add(new FailRecord(requestID));
    }
    finishDownload(requestID);
  }

  @Override
  public File getDownloadFile(String file) throws FileNotFoundException {
    File f = new File(DOWNLOAD_PATH + file);
    if (!f.exists()) {
      file = "文件不存在，file = " + file;
      LogUtil.e(TAG, file);
      throw new FileNotFoundException(file);
    }
    return f;
  }

  @Override
  public DownloadStatus getDownloadStatus(String requestID) {
    // Live status wins over an older failure entry for the same ID.
    if (mStatusMap.containsKey(requestID)) {
      return mStatusMap.get(requestID);
    } else if (mFailMap.containsKey(requestID)) {
      return mFailMap.get(requestID);
    } else if (new File(DOWNLOAD_PATH + requestID).exists()) {
      return new DownloadStatus(DownloadStatusEnum.DONE, 100);
    } else {
      String errorMsg = "请求不存在，request id = " + requestID;
      LogUtil.e(TAG, errorMsg);
      return new DownloadStatus(DownloadStatusEnum.FAIL, 0, errorMsg);
    }
  }

  @Override
  public String startDownload(final String url, final String sha256) throws IOException {
    FileUtil.createDir(new File(DOWNLOAD_PATH));
    // 先清理空间，清理后仍超出上限则拒绝下载
    if (cleanSpace() > SPACE_LIMIT) {
      LogUtil.e(TAG, "there is not enough space");
      throw new IOException("there is not enough space");
    }

    // Incrementing before checking makes the check and the reservation one atomic step. With three
    // active downloads, a fourth call sees 4, rolls back to 3 and throws.
    if (mDownloadCount.incrementAndGet() > CONCURRENT_DOWNLOAD_LIMIT) {
      // 超出并发上限，回退计数
      mDownloadCount.decrementAndGet();
      LogUtil.e(TAG, "busy downloading, retry later");
      throw new IOException("busy downloading, retry later");
    }

    // The UUID is the key in both maps and the file name under DOWNLOAD_PATH.
    final String requestID = UUID.randomUUID().toString();
    mStatusMap.put(requestID, new DownloadStatus(DownloadStatusEnum.WAITING));
    LogUtil.i(TAG, "startDownload, url = " + url);
    // Every listener reads the WAITING entry put just above, so that entry has to exist before
    // start is called.
    PRDownloader.download(url, DOWNLOAD_PATH, requestID)
        .build()
        .setOnStartOrResumeListener(new OnStartOrResumeListener() {
          @Override
          public void onStartOrResume() {
            LogUtil.i(TAG, "onStartOrResume");
            mStatusMap.get(requestID)
                .mStatus = DownloadStatusEnum.WAITING;
          }
        })
        .setOnPauseListener(new OnPauseListener() {
          @Override
          public void onPause() {
            LogUtil.i(TAG, "onPause");
            mStatusMap.get(requestID)
                .mStatus = DownloadStatusEnum.WAITING;
          }
        })
        .setOnCancelListener(new OnCancelListener() {
          @Override
          public void onCancel() {
            LogUtil.i(TAG, "onCancel");
            handleDownloadFailure(requestID, "下载任务被取消：" + url);
          }
        })
        .setOnProgressListener(new OnProgressListener() {
          @Override
          public void onProgress(Progress progress) {
            // An unknown length (-1) or an empty body gives no percentage.
            int currentProgress = progress.totalBytes > 0
                ? (int) (progress.currentBytes * 100 / progress.totalBytes) : 0;

            DownloadStatus downStatus = mStatusMap.get(requestID);
            downStatus.mStatus = DownloadStatusEnum.PROCESSING;
            downStatus.mProcess = currentProgress;
          }
        })
        .start(new OnDownloadListener() {
          // Any exception while reading or hashing the file is routed to the common failure path.
          private void onHashError(String requestID, Throwable throwable) throws Exception {
            handleDownloadFailure(requestID, "计算SHA-256失败");
          }

          private void verifyHash(String sha256, String url, String requestID, String encodeHashCode)
              throws Exception {
            // This compares the exact strings, so the expected value must be in the same text form
            // that encodeHashCode produces. On a match the file is kept and only the slot is
            // released.
            if (Objects.equals(encodeHashCode, sha256)) {
              LogUtil.i(TAG, "下载成功，url = " + url);
              finishDownload(requestID);
            } else {
              handleDownloadFailure(requestID, "SHA-256不匹配");
            }
          }

          @Override
          public void onDownloadComplete() {
            LogUtil.i(TAG, "onDownloadComplete");
            // Hashing runs off the callback thread. The download slot stays reserved until
            // verifyHash or onHashError finishes the request.
            Observable.fromCallable(
                () -> HashUtil.encodeHashCode(HashUtil.SHA256.calculateSha256(new File(DOWNLOAD_PATH + requestID)))
            ).subscribeOn(Schedulers.computation())
                .subscribe(
                    encodeHashCode -> verifyHash(sha256, url, requestID, encodeHashCode),
                    throwable -> onHashError(requestID, throwable));
          }

          @Override
          public void onError(com.downloader.Error error) {
            // The full message is stored in the failure status, so callers see the URL and the
            // error kind.
            String failMessage = String.format("下载失败，url = %s, isConnectionError = %b, isServerError = %b, Error = %s",
                url, error.isConnectionError(), error.isServerError(), error.toString());
            handleDownloadFailure(requestID, failMessage);
          }
        });

    LogUtil.i(TAG, "requestID = " + requestID);
    LogUtil.i(TAG, "当前下载数 = " + mDownloadCount.get());
    return requestID;
  }

  /**
   * 失败记录：请求ID和记录时间
   */
  public class FailRecord {
    String mRequestID;
    long mTimestamp;

    /**
     * The creation time is what cleanFailRecords compares against the one-hour limit.
     */
    public FailRecord(String requestID) {
      mRequestID = requestID;
      mTimestamp = System.currentTimeMillis();
    }
  }
}
