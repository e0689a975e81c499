// Stand-in for the Weex SDK's IWXUserTrackAdapter (com.taobao.weex.adapter, not served).
package com.taobao.weex.adapter;

import android.content.Context;

import com.taobao.weex.common.WXPerformance;

import java.io.Serializable;
import java.util.Map;

public interface IWXUserTrackAdapter {
    void commit(Context context, String instanceId, String eventType, WXPerformance perf, Map<String, Serializable> params);
}
