// Stand-in for the app's servers: the photo area's endpoints of the stand-in server (monitoring
// log upload, ID card OCR).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.awt.image.BufferedImage;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * POST /nodejs-performance-log-server/hybrid: a JSON array of monitoring records; each is added to
 * state "ixvato.records" (a list of their JSON texts); answers {"code":0,"count":n}, or 400 if the
 * body is not a JSON array.
 * POST /ocr/idcard: {"user_info":{"image_content":base64},"options":{"ocr_type":1|2}}. A JPEG is
 * "recognised" as far as a server without a model can: {"rtn":0,"message":"ok",
 * "idcard_ocr_result":{"side":"front"|"back","width","height"}}; anything else is 400.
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
            BufferedImage image = null;
            int side = 0;
            try {
                JsonObject body = JsonParser.parseString(call.text()).getAsJsonObject();
                byte[] jpeg = Base64.getDecoder().decode(body.getAsJsonObject("user_info").get("image_content").getAsString());
                side = body.getAsJsonObject("options").get("ocr_type").getAsInt();
                if (jpeg.length > 2 && (jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8) {
                    image = ImageIO.read(new ByteArrayInputStream(jpeg));
                }
            } catch (RuntimeException e) {
                image = null;
            }
            if (image == null || (side != 1 && side != 2)) {
                call.error(400, -1, "need a JPEG image and ocr_type 1 or 2");
                return;
            }
            Map<String, String> result = new LinkedHashMap<>();
            result.put("side", side == 1 ? "front" : "back");
            result.put("width", String.valueOf(image.getWidth()));
            result.put("height", String.valueOf(image.getHeight()));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("rtn", 0);
            answer.put("message", "ok");
            answer.put("idcard_ocr_result", result);
            call.json(200, answer);
        });
    }
}
