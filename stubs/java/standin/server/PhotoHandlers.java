// Stand-in for the app's servers: the photo area's endpoints of the stand-in server (monitoring
// log upload, ID card OCR).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * POST /nodejs-performance-log-server/hybrid: a JSON array of monitoring records; each is added to
 * state "ixvato.records" (a list of their JSON texts); answers {"code":0,"count":n}, or 400 if the
 * body is not a JSON array.
 * POST /ocr/idcard: {"user_info":{"image_content":base64},"options":{"ocr_type":1|2}}. A JPEG is
 * "recognised" as far as a server without a model can: {"rtn":0,"message":"ok",
 * "idcard_ocr_result":{"side":"front"|"back","width","height"}}; anything else is 400. The size is
 * read from the JPEG's frame header in Java: the JDK's native JPEG decoder is kept out of a process
 * that holds Robolectric's native runtime (its own libjpeg).
 */
final class PhotoHandlers {

    static void install(StandInServer server) {
        List<String> records = new CopyOnWriteArrayList<>();
        server.state.put("ixvato.records", records);

        server.handle("/nodejs-performance-log-server/hybrid", call -> {
            JsonElement body;
            try {
                body = JsonParser.parseString(call.text());
            } catch (RuntimeException e) {
                body = null;
            }
            if (body == null || !body.isJsonArray()) {
                call.error(400, 400, "body must be a JSON array");
                return;
            }
            JsonArray array = body.getAsJsonArray();
            for (JsonElement e : array) {
                records.add(e.toString());
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", 0);
            answer.put("count", array.size());
            call.json(200, answer);
        });

        server.handle("/ocr/idcard", call -> {
            int[] size = null;
            int side = 0;
            try {
                JsonObject body = JsonParser.parseString(call.text()).getAsJsonObject();
                byte[] jpeg = Base64.getDecoder().decode(body.getAsJsonObject("user_info").get("image_content").getAsString());
                side = body.getAsJsonObject("options").get("ocr_type").getAsInt();
                if (jpeg.length > 2 && (jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8) {
                    size = jpegSize(jpeg);
                }
            } catch (RuntimeException e) {
                size = null;
            }
            if (size == null || (side != 1 && side != 2)) {
                call.error(400, -1, "need a JPEG image and ocr_type 1 or 2");
                return;
            }
            Map<String, String> result = new LinkedHashMap<>();
            result.put("side", side == 1 ? "front" : "back");
            result.put("width", String.valueOf(size[0]));
            result.put("height", String.valueOf(size[1]));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("rtn", 0);
            answer.put("message", "ok");
            answer.put("idcard_ocr_result", result);
            call.json(200, answer);
        });
    }

    /** Width and height from a JPEG's frame header (an SOFn segment), or null when no segment holds one. */
    private static int[] jpegSize(byte[] jpeg) {
        int i = 2;
        while (i + 8 < jpeg.length && (jpeg[i] & 0xff) == 0xff) {
            int marker = jpeg[i + 1] & 0xff;
            if (marker >= 0xc0 && marker <= 0xcf && marker != 0xc4 && marker != 0xc8 && marker != 0xcc) {
                return new int[]{(jpeg[i + 7] & 0xff) << 8 | jpeg[i + 8] & 0xff, (jpeg[i + 5] & 0xff) << 8 | jpeg[i + 6] & 0xff};
            }
            i += 2 + ((jpeg[i + 2] & 0xff) << 8 | jpeg[i + 3] & 0xff);
        }
        return null;
    }
}
