// Stand-in for the app's servers: core's endpoints of the stand-in server (server time, files).
package standin.server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * GET /time: {"milliseconds": the server's clock}; the server's clock is the local clock plus
 * state "clock.skew" (milliseconds, default 0).
 * /files/NAME: GET answers the stored file (404 if none), PUT or POST stores the body. It starts
 * with an image (/files/image.png, one grey pixel) and a text (/files/text.txt).
 */
final class CoreHandlers {

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==");

    static void install(StandInServer server) {
        server.state.put("clock.skew", 0L);
        Map<String, byte[]> files = new ConcurrentHashMap<>();
        Map<String, String> types = new ConcurrentHashMap<>();
        files.put("image.png", PNG);
        types.put("image.png", "image/png");
        files.put("text.txt", "Stand-in text file.\n".getBytes(StandardCharsets.UTF_8));
        types.put("text.txt", "text/plain; charset=UTF-8");
        server.state.put("files", files);

        server.handle("/time", call -> call.json(200, Collections.singletonMap("milliseconds",
                System.currentTimeMillis() + ((Number) server.state.get("clock.skew")).longValue())));

        server.handle("/files/", call -> {
            String name = call.path.substring("/files/".length());
            if (call.method.equals("PUT") || call.method.equals("POST")) {
                files.put(name, call.body);
                String type = call.header("Content-Type");
                types.put(name, type == null ? "application/octet-stream" : type);
                call.json(200, Collections.singletonMap("url", server.url() + call.path));
            } else if (files.containsKey(name)) {
                call.reply(200, types.getOrDefault(name, "application/octet-stream"), files.get(name));
            } else {
                call.error(404, 404, "no such file: " + name);
            }
        });
    }
}
