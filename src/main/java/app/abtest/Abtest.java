package app.abtest;

import android.app.Application;
import android.util.Log;

import com.google.gson.Gson;
import com.u51.android.abtest.ABTestStrategy;
import com.u51.android.abtest.api.GetABTestConfService;
import com.u51.android.abtest.model.ABExperimentParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.abtest.cache.ABTestCache;
import app.abtest.cache.TrackingEvent;
import app.network.ResponseConverter;
import app.network.service.CustomEndpointService;
import retrofit.converter.Converter;

/**
 * Starts A/B testing: loads the configuration of the strategy from the config gateway
 * (GetABTestConfService, answer {"configs":[ABExperimentParam...],"events":[TrackingEvent...]})
 * on a background thread into ABTestCache: params by module and param key, and the tracking
 * events. After start returns, AbTestAspect registers the JS plugin u51GetABEvent.
 */
public class Abtest {

    static class Config {
        List<ABExperimentParam> configs;
        List<TrackingEvent> events;
    }

    public static void start(Application application, final ABTestStrategy strategy) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    load(strategy);
                } catch (Exception e) {
                    // No configuration: every experiment lookup answers its default.
                    Log.w("Abtest", "A/B config not loaded: " + e);
                }
            }
        }, "ABTestLoader").start();
    }

    static void load(ABTestStrategy strategy) {
        GetABTestConfService service = new CustomEndpointService(null, null) {
            @Override
            public Converter getConverter() {
                return new ResponseConverter();
            }
        }.createRetrofitService(GetABTestConfService.class);
        Config config = new Gson().fromJson(
                service.getABTestConf(strategy.serviceCode, strategy.moduleCode, strategy.abKey), Config.class);
        Map<String, Map<String, ABExperimentParam>> params = new HashMap<>();
        if (config.configs != null) {
            for (ABExperimentParam param : config.configs) {
                if (!params.containsKey(param.getModule())) {
                    params.put(param.getModule(), new HashMap<String, ABExperimentParam>());
                }
                params.get(param.getModule()).put(param.getParamKey(), param);
            }
        }
        ABTestCache cache = ABTestCache.getInstance();
        cache.events = config.events != null ? config.events : new ArrayList<TrackingEvent>();
        cache.paramsByExperiment = params;
    }
}
