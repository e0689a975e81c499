// Stand-in for the app's servers (api.example, api.backend.example, api.service.example,
// upload.example and the other hosts the code names): one small HTTP server on loopback with
// in-memory state and a request log. Starting it sets the system property vala.server, which
// app.network.HostSetting puts in place of the scheme and host of the code's URLs.
package standin.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Use: {@code StandInServer server = StandInServer.start();} (tests, the start command). Each area
 * adds its handlers in a class of this package with a {@code static void install(StandInServer)}
 * that calls {@link #handle}, and names it in {@link #installAll}. Handlers answer JSON with
 * {@link Call#json}, errors as {"errors":[{code,message}]} with {@link Call#error}.
 */
public final class StandInServer {

    /** The system property that points the code's hosts at this server. */
    public static final String SETTING = "vala.server";

    /** One endpoint (or a group of them under one path prefix). */
    public interface Handler {
        void handle(Call call) throws Exception;
    }

    private static StandInServer running;

    private final HttpServer http;
    /** Longest prefix first. */
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    /** In-memory state, shared by the handlers (users, tokens, codes, files ...). */
    public final Map<String, Object> state = new ConcurrentHashMap<>();
    /** Every request received, in order. */
    public final List<Call> log = new CopyOnWriteArrayList<>();
    public final Gson gson = new Gson();

    /** Starts the server once (port 0 on loopback), installs the handlers, sets {@link #SETTING}. */
    public static synchronized StandInServer start() {
        if (running == null) {
            try {
                running = new StandInServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(SETTING, running.url());
        return running;
    }

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::dispatch);
        http.start();
        installAll();
    }

    /** Each area's handlers: add one line for yours. */
    private void installAll() {
        CoreHandlers.install(this);
        BridgeHandlers.install(this);
        DeviceHandlers.install(this);
        LoggingHandlers.install(this);
        PhotoHandlers.install(this);
        WeexHandlers.install(this);
        PushHandlers.install(this);
        LoginHandlers.install(this);
        UserSdkHandlers.install(this);
    }

    /** Scheme, host and port, e.g. http://127.0.0.1:40123 (no trailing slash). */
    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    /** Answers requests whose path starts with prefix (the longest matching prefix wins). */
    public void handle(String prefix, Handler handler) {
        handlers.put(prefix, handler);
    }

    /** The requests logged whose path starts with prefix. */
    public List<Call> requests(String prefix) {
        List<Call> found = new CopyOnWriteArrayList<>();
        for (Call call : log) {
            if (call.path.startsWith(prefix)) {
                found.add(call);
            }
        }
        return found;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Call call = new Call(this, exchange);
        log.add(call);
        String best = null;
        for (String prefix : handlers.keySet()) {
            if (call.path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        try {
            if (best == null) {
                call.error(404, 404, "no such endpoint: " + call.path);
            } else {
                handlers.get(best).handle(call);
            }
        } catch (Exception e) {
            call.error(500, 500, String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /** One request and its answer. */
    public static final class Call {
        public final StandInServer server;
        public final HttpExchange exchange;
        public final String method;
        public final String path;
        /** Query parameters and, for form bodies, the form fields. */
        public final Map<String, String> params = new LinkedHashMap<>();
        public final byte[] body;
        public int status;

        Call(StandInServer server, HttpExchange exchange) throws IOException {
            this.server = server;
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getRawPath();
            this.body = readAll(exchange.getRequestBody());
            parse(exchange.getRequestURI().getRawQuery());
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(text());
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body read as JSON into type. */
        public <T> T json(Class<T> type) {
            return server.gson.fromJson(text(), type);
        }

        public void reply(int status, String contentType, byte[] bytes) throws IOException {
            this.status = status;
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }

        /** Answers value as JSON (a String is sent as it is). */
        public void json(int status, Object value) throws IOException {
            String text = value instanceof String ? (String) value : server.gson.toJson(value);
            reply(status, "application/json; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }

        /** Answers {"errors":[{"code":code,"message":message}]}. */
        public void error(int status, int code, String message) throws IOException {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("code", code);
            error.put("message", message);
            json(status, Collections.singletonMap("errors", Collections.singletonList(error)));
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
