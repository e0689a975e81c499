package com.cytalin.libcommon.downloadmanager;

public enum DownloadStatusEnum {
  // 正在等待
  WAITING,

  // 正在处理
  PROCESSING,

  // 下载完成
  DONE,

  // 下载失败
  FAIL
}
