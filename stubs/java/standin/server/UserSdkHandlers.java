// Stand-in for the app's servers: the user center's mobile binding (/mobile/bind, the change
// after a risk check /mobile/modify/verify, the recovery bind /mobile/bind/pre/offline) and the
// avatar upload (/uploadData.do), over LoginHandlers' users, SMS codes, tokens and tickets.
package standin.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Errors: 401 not logged in, 400/1005 wrong SMS code, 400/1028 ticket unknown or not verified;
 * 409/1131 the number is already the account's, 409/1132 the number is the only login of another
 * account (unbind it there first), 409/1139 the number belongs to another account (send
 * bindOperation 1 to move it), 409/1140 moving it needs a username for this account
 * (username/usernamePassword). Uploads go to core's state "files" (file name → bytes), served at GET /files/NAME.
 */
final class UserSdkHandlers {

    static void install(StandInServer s) {
        LoginHandlers h = (LoginHandlers) s.state.get("login.handlers");
        @SuppressWarnings("unchecked")
        Map<String, byte[]> uploads = (Map<String, byte[]>) s.state.get("files");
        String api = LoginHandlers.API;

        s.handle(api + "/mobile/bind", call -> {
            JsonObject b = LoginHandlers.body(call);
            Map<String, Object> user = h.caller(call);
            if (user == null) {
                call.error(401, 401, "未登录");
                return;
            }
            String mobile = LoginHandlers.field(b, "mobile");
            if (!taken(call, h, user, mobile, true) || !h.codeOk(call, mobile, LoginHandlers.field(b, "verifyCode"))) return;
            if (!user.containsKey("password") && !LoginHandlers.field(b, "newPassword").isEmpty()) {
                user.put("password", LoginHandlers.field(b, "newPassword"));
            }
            String token = h.token(call);
            move(h, user, mobile);
            call.json(200, h.tokenAnswer(user, token));
        });
        s.handle(api + "/mobile/modify/verify", call -> {
            JsonObject b = LoginHandlers.body(call);
            Map<String, Object> user = h.caller(call);
            if (user == null) {
                call.error(401, 401, "未登录");
                return;
            }
            String ticket = LoginHandlers.field(b, "ticket");
            if (!h.passed(ticket) || !user.get("mobile").equals(h.tickets.get(ticket))) {
                call.error(400, 1028, "ticket invalid");
                return;
            }
            String mobile = LoginHandlers.field(b, "mobile");
            if (!taken(call, h, user, mobile, true) || !h.codeOk(call, mobile, LoginHandlers.field(b, "verifyCode"))) return;
            String token = h.token(call);
            move(h, user, mobile);
            call.json(200, h.tokenAnswer(user, token));
        });
        s.handle(api + "/mobile/bind/pre/offline", call -> {
            JsonObject b = LoginHandlers.body(call);
            String ticket = LoginHandlers.field(b, "ticket");
            String owner = h.tickets.get(ticket);
            Map<String, Object> user = owner == null ? null : h.users.get(owner);
            if (user == null || !h.passed(ticket)) {
                call.error(400, 1028, "ticket invalid");
                return;
            }
            String mobile = LoginHandlers.field(b, "mobile");
            boolean rebind = "1".equals(LoginHandlers.field(b, "bindOperation"));
            if (!taken(call, h, user, mobile, rebind)) return;
            String username = LoginHandlers.field(b, "username");
            Map<String, Object> other = h.users.get(mobile);
            if (other != null && !user.containsKey("username") && username.isEmpty()) {
                call.error(409, 1140, "请先为本账号设置51账号");
                return;
            }
            if (!h.codeOk(call, mobile, LoginHandlers.field(b, "verifyCode"))) return;
            if (!username.isEmpty()) {
                user.put("username", username);
                user.put("password", LoginHandlers.field(b, "usernamePassword"));
            }
            move(h, user, mobile);
            call.json(200, LoginHandlers.ok());
        });
        s.handle("/uploadData.do", call -> {
            byte[] file = filePart(call);
            if (h.caller(call) == null || file == null) {
                call.error(file == null ? 400 : 401, file == null ? 400 : 401, file == null ? "no file" : "未登录");
                return;
            }
            String name = UUID.randomUUID() + ".png";
            uploads.put(name, file);
            Map<String, Object> answer = LoginHandlers.ok();
            answer.put("urls", List.of(s.url() + "/files/" + name));
            call.json(200, answer);
        });
    }

    /** Answers the 409s when mobile cannot go to user now; true when it can. */
    static boolean taken(StandInServer.Call call, LoginHandlers h, Map<String, Object> user, String mobile, boolean rebind)
            throws java.io.IOException {
        Map<String, Object> other = h.users.get(mobile);
        if (other == user) {
            call.error(409, 1131, "该手机号已是本账号的手机号");
        } else if (other != null && !other.containsKey("username")) {
            call.error(409, 1132, "该手机号是另一账号的登录手机号，请先在该账号解绑");
        } else if (other != null && !rebind) {
            call.error(409, 1139, "该手机号已绑定其他账号，是否改绑到本账号");
        } else {
            return true;
        }
        return false;
    }

    /** user's login mobile becomes mobile (taken from its former owner, who keeps the username); user may have none yet. */
    static void move(LoginHandlers h, Map<String, Object> user, String mobile) {
        Map<String, Object> other = h.users.remove(mobile);
        if (other != null) {
            other.remove("mobile");
            LoginHandlers.binds(other).remove("mobile");
            h.users.put("u51:" + other.get("username"), other);
            follow(h, mobile, "u51:" + other.get("username"));
        }
        String old = h.key(user);
        if (!old.isEmpty()) {
            h.users.remove(old);
            follow(h, old, mobile);
        }
        user.put("mobile", mobile);
        LoginHandlers.binds(user).put("mobile", LoginHandlers.bind("mobile", mobile));
        h.users.put(mobile, user);
    }

    /** The tokens and risk tickets held under the key from in "users" now point at to. */
    static void follow(LoginHandlers h, String from, String to) {
        for (Map<String, String> byKey : List.of(h.tokens, h.tickets)) {
            for (Map.Entry<String, String> entry : byKey.entrySet()) {
                if (from.equals(entry.getValue())) entry.setValue(to);
            }
        }
    }

    /** The bytes of the first file of a multipart/form-data body, or null. */
    static byte[] filePart(StandInServer.Call call) {
        String type = call.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) return null;
        String mark = "--" + type.substring(at + 9).replace("\"", "");
        String body = new String(call.body, StandardCharsets.ISO_8859_1);
        int part = body.indexOf("filename=");
        int start = part < 0 ? -1 : body.indexOf("\r\n\r\n", part);
        int end = start < 0 ? -1 : body.indexOf("\r\n" + mark, start + 4);
        return end < 0 ? null : Arrays.copyOfRange(call.body, start + 4, end);
    }
}
