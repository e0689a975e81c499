// Stand-in for the app's servers: the web container's endpoints of the stand-in server (white
// lists, page configuration).
package standin.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * GET /caltaria/api/v1/whitelist: {"whiteList":[domains]} of state "caltaria.whitelist" (the
 * domains whose pages may call the JS bridge).
 * GET /hybrid-config/api/v1/whitelist: {"domains","urls","domains_status":1,"urls_status":1} of
 * state "hybrid.whitelist.domains" and "hybrid.whitelist.urls".
 * GET /hybrid-config/api/v1/page-config?group=G&key=K: the map kept in state "hybrid.pageconfig"
 * under "G/K" ({} when none; x5Switch of appVersionGrey starts as {"enableX5":"false"}).
 */
final class BridgeHandlers {

    static void install(StandInServer server) {
        List<String> caltaria = new CopyOnWriteArrayList<>();
        List<String> domains = new CopyOnWriteArrayList<>();
        List<String> urls = new CopyOnWriteArrayList<>();
        Map<String, Map<String, Object>> pageConfig = new ConcurrentHashMap<>();
        pageConfig.put("appVersionGrey/x5Switch", new LinkedHashMap<>(Map.of("enableX5", "false")));
        server.state.put("caltaria.whitelist", caltaria);
        server.state.put("hybrid.whitelist.domains", domains);
        server.state.put("hybrid.whitelist.urls", urls);
        server.state.put("hybrid.pageconfig", pageConfig);

        server.handle("/caltaria/api/v1/whitelist", call -> call.json(200, Map.of("whiteList", caltaria)));

        server.handle("/hybrid-config/api/v1/whitelist", call -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("domains", domains);
            answer.put("urls", urls);
            answer.put("domains_status", 1);
            answer.put("urls_status", 1);
            call.json(200, answer);
        });

        server.handle("/hybrid-config/api/v1/page-config", call -> {
            Map<String, Object> config = pageConfig.get(call.params.get("group") + "/" + call.params.get("key"));
            call.json(200, config == null ? Map.of() : config);
        });
    }
}
