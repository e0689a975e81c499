// Stand-in for the app's servers: the device area's endpoints of the stand-in server (security key
// files, device fingerprint and Wi-Fi uploads) and the server side of the native stand-in's key set
// (stubs/native/keyset.properties): decrypting "_"+Base64 fields and checking request signatures
// (of a text, or of a call as the app's clients sign it).
package standin.server;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringJoiner;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * GET /generic-config-gateway/api/v1/upgradeInfo/sec?appId=: where the two key files are and their
 * MD5s; GET /security/key/online and /security/key/internal: the key files (the key set's text).
 * POST /fw/api/v2/cdg and /rbaf-dzw/api/v2/deg: an AES_ECB_FIVE encrypted device info; answers
 * {dgf, freq}, one dgf per device (state "devices": dgf to the last info).
 * POST /riskbrain-zeusdata/api/v1/zeus/action/upload, /rbaf-wd/api/v1/fidt: kept in state
 * "uploads" (path to bodies, decrypted where encrypted).
 */
public final class DeviceHandlers {

    /** The key set of the native stand-in (run from the project's folder). */
    public static final String KEYSET = "stubs/native/keyset.properties";
    /** The app's AES_ECB_FIVE key (com.u51.android.security.AESECBUtil.ENCRYPT_KEY). */
    static final String AES_ECB_FIVE_KEY = "YOUR_AES_ECB_KEY";
    /** How often a device uploads its fingerprint, milliseconds. */
    static final long FREQ = 24L * 3600 * 1000;

    static void install(StandInServer server) {
        Map<String, Object> devices = new LinkedHashMap<>();
        Map<String, List<String>> uploads = new LinkedHashMap<>();
        server.state.put("devices", devices);
        server.state.put("uploads", uploads);

        server.handle("/generic-config-gateway/api/v1/upgradeInfo/sec", call -> {
            byte[] key = keyFile();
            Map<String, String> info = new LinkedHashMap<>();
            info.put("onlinePath", server.url() + "/security/key/online");
            // Upper-case hex, as the app's MD5 of the downloaded file (Blankj EncryptUtils).
            info.put("onlineMD", md5(key).toUpperCase());
            info.put("internalPath", server.url() + "/security/key/internal");
            info.put("internalMD", md5(key).toUpperCase());
            call.json(200, info);
        });
        server.handle("/security/key/", call -> call.reply(200, "application/octet-stream", keyFile()));

        StandInServer.Handler fingerprint = call -> {
            String json = aesEcbDecrypt(call.json(Map.class).get("body").toString());
            Map<?, ?> info = server.gson.fromJson(json, Map.class);
            String dgf = md5((info.get("deviceKey") + "|" + info.get("appName") + "|" + info.get("model"))
                    .getBytes(StandardCharsets.UTF_8));
            synchronized (devices) {
                devices.put(dgf, info);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("dgf", dgf);
            answer.put("freq", FREQ);
            call.json(200, answer);
        };
        server.handle("/fw/api/v2/cdg", fingerprint);
        server.handle("/rbaf-dzw/api/v2/deg", fingerprint);

        StandInServer.Handler upload = call -> {
            Object body = call.json(Map.class).get("body");
            String text = call.path.equals("/rbaf-wd/api/v1/fidt") && body != null ? aesEcbDecrypt(body.toString()) : call.text();
            synchronized (uploads) {
                uploads.computeIfAbsent(call.path, k -> new CopyOnWriteArrayList<>()).add(text);
            }
            call.json(200, new LinkedHashMap<>());
        };
        server.handle("/riskbrain-zeusdata/api/v1/zeus/action/upload", upload);
        server.handle("/rbaf-wd/api/v1/fidt", upload);
    }

    /** The key set (stubs/native/keyset.properties). */
    public static Properties keys() {
        Properties keys = new Properties();
        try (FileInputStream in = new FileInputStream(KEYSET)) {
            keys.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return keys;
    }

    static byte[] keyFile() throws IOException {
        return Files.readAllBytes(Paths.get(KEYSET));
    }

    /** A field encrypted by the app (U51_ONLY: "_" + Base64 RSA/ECB/PKCS1); null if it does not decrypt. */
    public static String decryptField(String field) {
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.getDecoder().decode(keys().getProperty("rsa_private")))));
            return new String(rsa.doFinal(Base64.getDecoder().decode(field.substring(1))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether sign ("_" + hex) is the HMAC-SHA256 signature of the canonical request text. */
    public static boolean checkSign(String canonical, String sign) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(keys().getProperty("hmac_secret").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return ("_" + HexFormat.of().formatHex(mac.doFinal(canonical.getBytes(StandardCharsets.UTF_8)))).equals(sign);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Whether the call carries the app's signature (header u51_sign_key, sign v1) of its query
     * (sorted by name, empty values left out, decoded) and, but for a GET, its JSON body: "query|json".
     */
    public static boolean checkSign(StandInServer.Call call) {
        StringJoiner text = new StringJoiner("&");
        new TreeMap<>(call.params).forEach((name, value) -> {
            if (!value.isEmpty()) text.add(name + "=" + value);
        });
        String type = call.header("Content-Type");
        if (!"GET".equals(call.method) && type != null && type.startsWith("application/json")) {
            return checkSign(text.length() == 0 ? call.text() : text + "|" + call.text(), call.header("u51_sign_key"));
        }
        return checkSign(text.toString(), call.header("u51_sign_key"));
    }

    static String aesEcbDecrypt(String text) throws Exception {
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_ECB_FIVE_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(aes.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    static String md5(byte[] bytes) throws Exception {
        return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(bytes));
    }
}
