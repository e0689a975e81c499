// Stand-in for the app's servers: the logging area's endpoints of the stand-in server (log zip
// and realtime uploads, A/B config gateway, visual-track control config).
package standin.server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

/**
 * POST /manager/v3/zip (multipart sn, device_key, channel, plat, big_app_id, log_ver, log_type,
 * file): checks sn = md5(device_key + channel), decodes the file (Base64 of: header JSON length,
 * header JSON, gzip of one JSON record per line) and keeps each upload in state "log.zips"
 * ({parts, header, records}) and its records in "log.records".
 * POST /manager/v3/msg: one JSON record, kept in "log.realtime".
 * GET /polaris-gateway/api/v1/getConfigs?serviceCode&amp;moduleCode, header abkey: the experiments of
 * state "abtest.experiments" ({serviceCode, moduleCode, experimentCode, paramKey,
 * variations:{code:value}}) of that service and module; the abkey picks one variation of each
 * (hash modulo count). Answers {configs:[{moduleCode, experimentCode, variationCode, paramKey,
 * paramValue}], events:[the entries of "abtest.events" of those experiments and variations]}.
 * GET /nx-track-backend/api/v3/track/release/controlconfig?bigAppId: the MD5s of the page and
 * event ids that state "visualtrack.pages" and "visualtrack.events" (bigAppId -> ids) hold.
 */
final class LoggingHandlers {

    static void install(StandInServer server) {
        List<Map<String, Object>> zips = new CopyOnWriteArrayList<>();
        List<Object> records = new CopyOnWriteArrayList<>();
        List<Object> realtime = new CopyOnWriteArrayList<>();
        server.state.put("log.zips", zips);
        server.state.put("log.records", records);
        server.state.put("log.realtime", realtime);
        server.state.put("abtest.experiments", new CopyOnWriteArrayList<Map<String, Object>>());
        server.state.put("abtest.events", new CopyOnWriteArrayList<Map<String, Object>>());
        server.state.put("visualtrack.pages", new java.util.concurrent.ConcurrentHashMap<String, List<String>>());
        server.state.put("visualtrack.events", new java.util.concurrent.ConcurrentHashMap<String, List<String>>());

        server.handle("/manager/v3/zip", call -> {
            Map<String, byte[]> parts = multipart(call);
            for (String name : Arrays.asList("sn", "device_key", "channel", "plat", "big_app_id", "log_ver", "log_type", "file")) {
                if (!parts.containsKey(name)) {
                    call.error(400, 400, "missing part " + name);
                    return;
                }
            }
            if (!text(parts.get("sn")).equals(md5(text(parts.get("device_key")) + text(parts.get("channel"))))) {
                call.error(400, 400, "bad sn");
                return;
            }
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(parts.get("file"))));
            byte[] head = new byte[in.readInt()];
            in.readFully(head);
            List<Object> lines = new ArrayList<>();
            for (String line : text(new GZIPInputStream(in).readAllBytes()).split("\n")) {
                if (!line.isEmpty()) {
                    lines.add(server.gson.fromJson(line, Object.class));
                }
            }
            Map<String, Object> zip = new LinkedHashMap<>();
            Map<String, String> fields = new LinkedHashMap<>();
            for (Map.Entry<String, byte[]> part : parts.entrySet()) {
                if (!part.getKey().equals("file")) {
                    fields.put(part.getKey(), text(part.getValue()));
                }
            }
            zip.put("parts", fields);
            zip.put("query", new LinkedHashMap<>(call.params));
            zip.put("header", server.gson.fromJson(text(head), Object.class));
            zip.put("records", lines);
            zips.add(zip);
            records.addAll(lines);
            call.json(200, Map.of("code", 0, "count", lines.size()));
        });

        server.handle("/manager/v3/msg", call -> {
            realtime.add(call.json(Object.class));
            call.json(200, Map.of("code", 0));
        });

        server.handle("/polaris-gateway/api/v1/getConfigs", call -> {
            String abKey = String.valueOf(call.header("abkey"));
            List<Map<String, Object>> configs = new ArrayList<>();
            List<Object> events = new ArrayList<>();
            for (Map<String, Object> experiment : (List<Map<String, Object>>) server.state.get("abtest.experiments")) {
                if (!experiment.get("serviceCode").equals(call.params.get("serviceCode"))
                        || !experiment.get("moduleCode").equals(call.params.get("moduleCode"))) {
                    continue;
                }
                Map<String, String> variations = (Map<String, String>) experiment.get("variations");
                String variation = new ArrayList<>(variations.keySet()).get(Math.floorMod(abKey.hashCode(), variations.size()));
                Map<String, Object> config = new LinkedHashMap<>();
                config.put("moduleCode", experiment.get("moduleCode"));
                config.put("experimentCode", experiment.get("experimentCode"));
                config.put("variationCode", variation);
                config.put("paramKey", experiment.get("paramKey"));
                config.put("paramValue", variations.get(variation));
                configs.add(config);
                for (Map<String, Object> event : (List<Map<String, Object>>) server.state.get("abtest.events")) {
                    if (experiment.get("experimentCode").equals(event.get("experimentCode")) && variation.equals(event.get("variationCode"))) {
                        events.add(event);
                    }
                }
            }
            call.json(200, Map.of("configs", configs, "events", events));
        });

        server.handle("/nx-track-backend/api/v3/track/release/controlconfig", call -> {
            String app = call.params.get("bigAppId");
            call.json(200, Map.of(
                    "pageBlackList", md5s(((Map<String, List<String>>) server.state.get("visualtrack.pages")).get(app)),
                    "eventBlackList", md5s(((Map<String, List<String>>) server.state.get("visualtrack.events")).get(app))));
        });
    }

    private static List<String> md5s(List<String> ids) {
        List<String> out = new ArrayList<>();
        for (String id : ids == null ? new ArrayList<String>() : ids) {
            out.add(md5(id));
        }
        return out;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** The parts of a multipart/form-data body by name. */
    static Map<String, byte[]> multipart(StandInServer.Call call) throws IOException {
        String type = String.valueOf(call.header("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) {
            throw new IOException("not multipart: " + type);
        }
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new LinkedHashMap<>();
        byte[] body = call.body;
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int next = indexOf(body, boundary, headersStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"");
            String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            content.write(body, headersEnd + 4, next - 2 - (headersEnd + 4));
            parts.put(name, content.toByteArray());
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
