/*
 * Limits how often network details are re-read. It keeps a timestamp for each integer key, and a
 * key is due only when it has no timestamp or strictly more than minIntervalMs has passed since
 * that timestamp.
 */
package app.logger;

import android.util.SparseArray;

import com.u51.loggerkit.microlog.loggerparams.LoggerParams;

/**
 * 采集网络实体频率限制
 * 默认不超过5秒一次
 */
public class NetworkLogThrottle {

  /**
   * 间隔，5000毫秒
   */
  public static long minIntervalMs = 5 * 1000;

  /**
   * 网络实体上一次被记录的时间
   */
  public static SparseArray<Long> lastSentTimes = new SparseArray<>();

  /**
   * 是否已经超过规定的间隔
   *
   * @param networkEntity 采集的网络数据
   * @return true 获取网络数据
   */
  public static boolean isNetworkDue(LoggerParams.ContentEntity.NetworkEntity networkEntity) {
    // The entity argument is not used; every network check shares key 1.
    return isDue(1);
  }

  public static boolean isDue(int key) {
    Long lastTime = lastSentTimes.get(key);
    return lastTime == null || System.currentTimeMillis() - lastTime > minIntervalMs;
  }

  public static void markSent(int key) {
    Long now = System.currentTimeMillis();
    lastSentTimes.put(key, now);
  }

  /**
   * 网络实体被采集了
   *
   * @param networkEntity 采集的网络实体
   */
  public static void markNetworkSent(LoggerParams.ContentEntity.NetworkEntity networkEntity) {
    markSent(1);
  }
}
