/*
 * A Weex user-track adapter whose commit has an empty body, so events passed to it have no effect.
 */
package app.weex2;

import android.content.Context;

import com.taobao.weex.adapter.IWXUserTrackAdapter;
import com.taobao.weex.common.WXPerformance;

import java.io.Serializable;
import java.util.Map;

public class UtAdapter implements IWXUserTrackAdapter {
    @Override
    public void commit(Context context, String instanceId, String eventType, WXPerformance perf, Map<String, Serializable> params) {
    }
}
