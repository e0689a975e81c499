/*
 * Resolves A/B experiment values and tracking codes from ABTestCache for a module and parameter
 * key. resolveValue tries the live experiment parameter first, then a fallback from
 * getDefaultParam that must belong to the same module. It reports the chosen parameter through
 * postParam, or calls postRemove when none applies. getCachedValue memoizes that result per module
 * and key, so repeated calls give one stable value. getParamList and getParam turn tracking events
 * into experiment/variation code pairs.
 */
package app.abtest.plugin;

import app.abtest.cache.ABTestCache;
import com.u51.android.abtest.model.ABExperimentParam;

import java.util.ArrayList;
import java.util.List;

import app.abtest.cache.StringPair;
import app.abtest.cache.TrackingEvent;

public class AbTestHelper {
    /**
     * 获取实验的值
     * @param: 此次配置到的默认值
     * @return: 最终的实验值 || insValue
     */
    public static String resolveValue(String module, String paramKey, String defaultValue) {
        // A live experiment parameter wins over the fallback and the default.
        ABExperimentParam paramValue = ABTestCache.getInstance().getExperimentParam(module, paramKey);
        if (paramValue != null) {
            ABTestCache.getInstance().postParam(paramKey, paramValue);
            return paramValue.getParamValue();
        } else {
            //延续实验逻辑
            ABExperimentParam lastParam = ABTestCache.getInstance().getDefaultParam(paramKey);
            // The fallback is looked up by paramKey alone, so comparing its module stops a value
            // from another module being returned.
            if (lastParam != null && lastParam.getModule().equals(module)) {
                ABTestCache.getInstance().postParam(paramKey, lastParam);
                return lastParam.getParamValue();
            } else {
                //没有实验值，需要清理module对应的缓存值，防止泄露
                ABTestCache.getInstance().postRemove(paramKey);
            }
        }
        // Reached only when neither parameter applied, after postRemove has run.
        return defaultValue;
    }

    /**
     * 获取缓存中某个testKey对应的实验值，没有缓存则取安装包内默认的insValue（无实验时与resolveValue无区别）
     * @param: installValue 安装包内默认的实验值
     * @return: 缓存的实验值 || insValue
     */
    public static String getCachedValue(String module, String paramKey, String defaultValue) {
        if (ABTestCache.getInstance().hasOverride(module, paramKey)) {
            return ABTestCache.getInstance().getOverride(module, paramKey);
        } else {
            String paramValue = resolveValue(module, paramKey, defaultValue);
            // The stored value may be defaultValue, so later calls keep returning it even if an
            // experiment appears afterwards.
            ABTestCache.getInstance().setOverride(module, paramKey, paramValue);
            return paramValue;
        }
    }

    public static List<StringPair> getParamList(String module, String paramKey) {
        List<TrackingEvent> events = ABTestCache.getInstance().getEvents(module, paramKey);
        List<StringPair> pairList = new ArrayList<>();
        // Callers always get at least one element; with no events the result is a single ("", "")
        // pair.
        if (events == null || events.isEmpty()) {
            pairList.add(new StringPair("", ""));
        } else {
            for (TrackingEvent event : events) {
                pairList.add(new StringPair(event.getExperimentCode(), event.getVariationCode()));
            }
        }
        return pairList;
    }

    @Deprecated
    public static StringPair getParam(String module, String paramKey) {
        // Unlike getParamList, only the first event is used, and "" codes mean no event.
        TrackingEvent event = ABTestCache.getInstance().getFirstEvent(module, paramKey);
        if (event == null) {
            return new StringPair("", "");
        }
        return new StringPair(event.getExperimentCode(), event.getVariationCode());
    }
}
