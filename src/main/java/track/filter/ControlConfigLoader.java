package track.filter;

import com.u51.android.visualtrack.service.VisualTrackService;

import java.util.List;
import java.util.Map;

import app.network.service.CustomEndpointService;
import rx.functions.Action1;

/**
 * Loads the visual-track control config of TrackBlacklist.appId (answer
 * {"eventBlackList":[md5...],"pageBlackList":[md5...]}) and keeps its lists in TrackBlacklist's
 * cache, which isEventBlacklisted and isPageBlacklisted read. Call after TrackBlacklist.init.
 */
public class ControlConfigLoader {

    public static void load() {
        CustomEndpointService.create(null, null).createRetrofitService(VisualTrackService.class)
                .getControlconfig(TrackBlacklist.appId)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object answer) {
                        Map<?, ?> config = (Map<?, ?>) answer;
                        TrackBlacklist.cacheStore.put(TrackBlacklist.eventBlackListKey, (List<?>) config.get("eventBlackList"));
                        TrackBlacklist.cacheStore.put(TrackBlacklist.pageBlackListKey, (List<?>) config.get("pageBlackList"));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Without a config the lists stay as they were; nothing is blacklisted at first.
                    }
                });
    }
}
