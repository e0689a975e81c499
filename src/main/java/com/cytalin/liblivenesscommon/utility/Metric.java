/*
 * Collects debug metrics as text, grouped by domain and then by key. Every method is synchronized
 * on the class, so an insert, an addition, a readout and a reset never overlap. insert stores a
 * value, addAsDouble keeps a running numeric total, getDomainInfo prints one domain as sorted
 * lines, and reset throws all data away.
 */
package com.cytalin.liblivenesscommon.utility;

import com.cytalin.libcommon.utility.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Metric {

  static final private String TAG = "YituMetric";

  public static final String VERIFY_DEBUG_INFO = "verify_debug_info";

  // key1: domain key2: key
  static Map<String, Map<String, String>> caches = new ConcurrentHashMap<String, Map<String, String>>();

  /**
   * Swaps in a new map instead of clearing the old one, which drops every domain at once.
   */
  public static synchronized void reset() {
    caches = new ConcurrentHashMap<String, Map<String, String>>();
  }

  /**
   * The first insert into a domain creates its inner map. A repeated key replaces the old value.
   */
  public static synchronized void insert(String domain, String key, String value) {
    try {
      if (!caches.containsKey(domain)) {
        caches.put(domain, new ConcurrentHashMap<String, String>());
      }
      caches.get(domain).put(key, value);
    } catch (Exception e) {
      LogUtil.e(TAG, "insert error ", e);
    }
  }

  public static synchronized void addAsDouble(String domain, String key, double v) {
    try {
      if (!caches.containsKey(domain)) {
        caches.put(domain, new ConcurrentHashMap<String, String>());
      }
      Map<String, String> map = caches.get(domain);
      String newVStr = map.get(key);
      // A missing value counts as 0. A value that does not parse also leaves this at 0, so adding
      // 2 to a key holding "abc" stores "2.0".
      double newv = 0;
      if (newVStr != null) {
        try {
          newv = Double.parseDouble(newVStr);
        } catch (Exception e) {
          LogUtil.e(TAG, "invalid double string", e);
        }
      }

      double oldV = newv;
      newv += v;
      LogUtil.i(TAG, "update " + key + " from " + oldV + " to " + newv);
      // For example, a stored "1.5" plus 2 is saved as "3.5".
      map.put(key, Double.toString(newv));
    } catch (Exception e) {
      LogUtil.e(TAG, "add counter ", e);
    }

  }

  /**
   * Returns lines of the form "key : value", sorted as whole strings. It returns an empty string
   * if the domain is unknown or if an exception occurs.
   */
  public static synchronized String getDomainInfo(String domain) {
    try {
      Map<String, String> map = caches.get(domain);
      if (map == null) {
        return "";
      }
      List<String> infos = new ArrayList<String>();
      for (Map.Entry<String, String> en : map.entrySet()) {
        infos.add(en.getKey() + " : " + en.getValue() + "\n");
      }
      Collections.sort(infos);
      StringBuffer sb = new StringBuffer();
      for (String info : infos) {
        sb.append(info);
      }
      return sb.toString();
    } catch (Exception e) {
      LogUtil.e(TAG, "invalid debug info ", e);
      return "";
    }
  }

}
