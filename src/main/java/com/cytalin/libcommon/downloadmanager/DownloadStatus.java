/*
 * Holds a mutable snapshot of one download: its state, percent progress and failure text. The
 * shorter constructors default progress to 0 and the message to an empty string.
 */
package com.cytalin.libcommon.downloadmanager;

public class DownloadStatus {
  public DownloadStatusEnum mStatus;
  public int mProcess;
  public String mFailMessage;

  public DownloadStatus(DownloadStatusEnum mStatus) {
    this(mStatus, 0);
  }

  public DownloadStatus(DownloadStatusEnum mStatus, int mProcess) {
    this(mStatus, mProcess, "");
  }

  public DownloadStatus(DownloadStatusEnum mStatus, int mProcess, String failMessage) {
    this.mStatus = mStatus;
    this.mProcess = mProcess;
    this.mFailMessage = failMessage;
  }
}
