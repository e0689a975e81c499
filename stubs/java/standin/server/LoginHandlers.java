// Stand-in for the app's servers: the user center (/usercenter-gateway/api/v2: SMS codes, login,
// register, passwords, tokens, risk checks, binding) and Weibo's token check.
package standin.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * State: "users" (mobile, or "u51:" + username for a user without one → user: userId, mobile,
 * username, password, binds channel → account, "mobile" among them),
 * "sms.codes" (mobile → the last code issued; each send is also added to "sms.sent" as
 * {mobile, type, code}), "tokens" and "tickets" (token, risk ticket → the user's key in "users"),
 * "tickets.verified" (tickets whose verifyCodes all passed; "tickets.left" the codes still due), "risk.mobiles" (mobiles whose login first needs a risk check) and
 * "weibo.tokens" (Weibo access token → app key). @Encrypt fields ("_" + Base64) are read with
 * DeviceHandlers.decryptField.
 * Errors: 400/1005 wrong SMS code, 400/1001 wrong account or password, 400/1027 with
 * extInfos.riskResponse {ticket, verifyCodes, resultCode 1} when a risk check is due, 400/1029 a
 * risk step answered wrongly, 400/1028 a risk ticket unknown or with steps left, 409/1009
 * already registered, 400/1135 SNS account not bound, 401/401 unknown token.
 * The caller is the holder of the "token" header or query parameter, else the last one logged in.
 */
final class LoginHandlers {
    static final String API = "/usercenter-gateway/api/v2";
    static final SecureRandom RANDOM = new SecureRandom();

    static void install(StandInServer s) {
        Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
        Map<String, String> codes = new ConcurrentHashMap<>();
        List<Map<String, Object>> sent = new CopyOnWriteArrayList<>();
        Map<String, String> tokens = new ConcurrentHashMap<>();
        Map<String, String> tickets = new ConcurrentHashMap<>();
        Set<String> verified = ConcurrentHashMap.newKeySet();
        Set<String> riskMobiles = ConcurrentHashMap.newKeySet();
        Map<String, String> weibo = new ConcurrentHashMap<>();
        s.state.put("users", users);
        s.state.put("sms.codes", codes);
        s.state.put("sms.sent", sent);
        s.state.put("tokens", tokens);
        s.state.put("tickets", tickets);
        s.state.put("tickets.verified", verified);
        s.state.put("risk.mobiles", riskMobiles);
        s.state.put("weibo.tokens", weibo);
        LoginHandlers h = new LoginHandlers(users, codes, sent, tokens, tickets, verified, riskMobiles);
        s.state.put("login.handlers", h);
        s.state.put("tickets.left", h.left);

        s.handle(API + "/sms/send", call -> {
            if (!DeviceHandlers.checkSign(call)) {
                call.error(403, 403, "签名错误");
                return;
            }
            JsonObject b = body(call);
            h.sendCode(field(b, "mobile"), b.has("type") ? b.get("type").getAsInt() : 0);
            call.json(200, ok());
        });
        s.handle(API + "/sms/send/ticket", call -> {
            String mobile = tickets.get(field(body(call), "ticket"));
            if (mobile == null) {
                call.error(400, 1028, "ticket invalid");
                return;
            }
            h.sendCode(mobile, 0);
            call.json(200, ok());
        });
        s.handle(API + "/sms/verify", call -> {
            // A check only: the code stays good for the register call that follows it.
            JsonObject b = body(call);
            if (field(b, "verifyCode").equals(codes.get(field(b, "mobile")))) call.json(200, ok());
            else call.error(400, 1005, "验证码错误");
        });
        s.handle(API + "/login/verify", call -> {
            JsonObject b = body(call);
            Map<String, Object> user = h.byAccount(field(b, "username"));
            if (user == null || !String.valueOf(user.get("password")).equals(field(b, "password"))) {
                call.error(400, 1001, "账号或密码错误");
                return;
            }
            // A login by the mobile is from "mobile", by the username from "u51" (the binding it is checked against).
            h.login(call, user, field(b, "ticket"), field(b, "username").equals(user.get("mobile")) ? "mobile" : "u51");
        });
        s.handle(API + "/login-register/verify", call -> {
            JsonObject b = body(call);
            String mobile = field(b, "mobile");
            if (!h.codeOk(call, mobile, field(b, "verifyCode"), field(b, "ticket"))) return;
            h.login(call, h.user(mobile, true), field(b, "ticket"), "mobile");
        });
        s.handle(API + "/login/verify-code/verify", call -> {
            JsonObject b = body(call);
            String mobile = field(b, "mobile");
            if (!h.codeOk(call, mobile, field(b, "verifyCode"), field(b, "ticket"))) return;
            Map<String, Object> user = users.get(mobile);
            if (user == null) {
                call.error(400, 1001, "账号不存在");
                return;
            }
            h.login(call, user, field(b, "ticket"), "mobile");
        });
        s.handle(API + "/authorize/login-register", call -> {
            // The one-tap SDK's token: Base64 of "carrier:" + the SIM's number + ":" + a nonce.
            JsonObject b = body(call);
            String decoded = "";
            try {
                decoded = new String(Base64.getDecoder().decode(field(b, "token")), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException ignored) {
            }
            String[] parts = decoded.split(":");
            if (parts.length != 3 || !"carrier".equals(parts[0]) || parts[1].isEmpty()) {
                call.error(400, 1002, "token invalid");
                return;
            }
            h.login(call, h.user(parts[1], true), field(b, "ticket"), "mobile");
        });
        s.handle(API + "/register/without-pwd/verify", call -> {
            JsonObject b = body(call);
            String mobile = field(b, "mobile");
            // Checked before the code, so the code stays good for the quick login the app offers.
            if (users.containsKey(mobile)) {
                call.error(409, 1009, "该手机号已注册");
                return;
            }
            if (!h.codeOk(call, mobile, field(b, "verifyCode"), field(b, "ticket"))) return;
            Map<String, Object> user = h.user(mobile, true);
            user.put("invitationCode", field(b, "invitationCode"));
            h.login(call, user, field(b, "ticket"), "mobile");
        });
        s.handle(API + "/logout", call -> {
            String token = h.token(call);
            if (token == null) {
                call.error(401, 401, "未登录");
                return;
            }
            tokens.remove(token);
            call.json(200, ok());
        });
        s.handle(API + "/token/refresh", call -> {
            String token = h.token(call);
            if (token == null) {
                call.error(401, 401, "未登录");
                return;
            }
            String mobile = tokens.remove(token);
            String fresh = h.newToken(mobile);
            Map<String, Object> answer = ok();
            answer.put("token", fresh);
            answer.put("tokenExpiredTime", 7200);
            call.json(200, answer);
        });
        s.handle(API + "/token/refresh-ack", call -> call.json(200, ok()));
        s.handle(API + "/token/valid", call -> {
            if (h.token(call) == null) call.error(401, 401, "token invalid");
            else call.json(200, ok());
        });
        s.handle(API + "/user/info", call -> {
            Map<String, Object> user = h.caller(call);
            if (user == null) call.error(401, 401, "未登录");
            else call.json(200, h.answer(user, h.token(call)));
        });
        s.handle(API + "/user/bind/info", call -> {
            Map<String, Object> user = h.caller(call);
            if (user == null) call.error(401, 401, "未登录");
            else call.json(200, new ArrayList<>(binds(user).values()));
        });
        s.handle(API + "/pwd/", call -> {
            JsonObject b = body(call);
            Map<String, Object> user = b.has("mobile") ? users.get(field(b, "mobile"))
                    : tickets.containsKey(field(b, "ticket")) ? users.get(tickets.get(field(b, "ticket"))) : h.caller(call);
            if (user == null) {
                call.error(400, 1001, "账号不存在");
                return;
            }
            // The offline reset (the older forgot-password form) takes the SMS code sent to the mobile.
            boolean offline = call.path.endsWith("/reset/verify/offline");
            if (offline && !h.codeOk(call, field(b, "mobile"), field(b, "verifyCode"))) return;
            // The others take a risk ticket whose steps are all passed (the online reset sends no SMS code).
            if ((!offline || b.has("ticket")) && !h.passed(field(b, "ticket"))) {
                call.error(400, 1028, "ticket invalid");
                return;
            }
            user.put("password", field(b, "newPassword"));
            Map<String, Object> answer = ok();
            answer.put("token", h.newToken(h.key(user)));
            answer.put("tokenExpiredTime", 7200);
            call.json(200, answer);
        });
        s.handle(API + "/risk/list/", call -> {
            String offline = tickets.get(call.params.getOrDefault("ticket", "")); // /offline: the ticket's user
            call.json(200, h.risk(offline != null ? offline : h.key(h.caller(call)), 0));
        });
        s.handle(API + "/risk/env/offline", call -> {
            // By user id (the first query userId, the username typed; the common parameters add the
            // session's, empty here): that user's ticket, with its mobile if it has one.
            String id = call.exchange.getRequestURI().getQuery().replaceAll("^(.*?&)??userId=([^&]*).*$", "$2");
            Map<String, Object> user = h.byAccount(id);
            call.json(200, h.risk(user == null ? field(body(call), "mobile") : h.key(user), 0));
        });
        s.handle(API + "/risk/check/", call -> {
            JsonObject b = body(call);
            String ticket = field(b, "ticket");
            String mobile = tickets.get(ticket);
            Map<String, Object> user = mobile == null ? null : users.get(mobile);
            if (user == null) {
                call.error(400, 1028, "ticket invalid");
                return;
            }
            String kind = call.path.substring(call.path.lastIndexOf('/') + 1);
            boolean passed;
            if (kind.equals("mobile")) passed = field(b, "verifyCode").equals(codes.get(mobile));
            else if (kind.equals("pwd")) passed = field(b, "password").equals(String.valueOf(user.get("password")));
            else if (kind.equals("idcard")) passed = field(b, "identityCard").equals(String.valueOf(user.get("identityCard")));
            else if (kind.equals("bankcard")) passed = field(b, "bankCard").equals(String.valueOf(user.get("bankCard")));
            else passed = field(b, kind.equals("face") ? "faceReco" : "livingResult").equals("0");
            List<Integer> left = h.left.getOrDefault(ticket, new ArrayList<>());
            if (passed) left.remove(Integer.valueOf(List.of("pwd", "mobile", "idcard", "face", "living").indexOf(kind) + 1));
            if (passed && left.isEmpty()) verified.add(ticket);
            if (!passed) {
                call.error(400, 1029, Map.of("mobile", "验证码错误", "pwd", "密码错误", "idcard", "身份证号错误",
                        "bankcard", "银行卡号错误").getOrDefault(kind, "人脸识别未通过"));
                return;
            }
            Map<String, Object> answer = ok();
            answer.put("ticket", ticket);
            answer.put("resultCode", 0);
            call.json(200, answer);
        });
        for (String channel : new String[]{"qq", "sina", "weixin"}) {
            s.handle(API + "/sns/" + channel + "/login/verify", call -> {
                JsonObject b = body(call);
                String account = channel + ":" + field(b, channel.equals("weixin") ? "code" : "accessToken");
                Map<String, Object> user = h.bySns(account);
                String mobile = field(b, "bindMobile");
                if (user == null && !mobile.isEmpty()) {
                    // The bind-mobile screen's login: a good SMS code binds the account to the
                    // mobile's user, created as /login-register/verify does.
                    if (!h.codeOk(call, mobile, field(b, "verifyCode"))) return;
                    user = h.user(mobile, true);
                    binds(user).put(channel, bind(channel, account));
                }
                if (user == null) {
                    call.error(400, 1135, "请先绑定手机号");
                    return;
                }
                h.login(call, user, field(b, "ticket"), channel);
            });
            s.handle(API + "/sns/" + channel + "/bind", call -> {
                JsonObject b = body(call);
                Map<String, Object> user = h.caller(call);
                if (user == null) {
                    call.error(401, 401, "未登录");
                    return;
                }
                String value = field(b, channel.equals("weixin") ? "code" : "accessToken");
                Map<String, Object> other = h.bySns(channel + ":" + value);
                // Moving it from another user: confirmed (bindOperation 1), then a username for this one.
                if (other != null && other != user && !"1".equals(field(b, "bindOperation"))) {
                    call.error(400, 1139, "该账号已绑定其他用户");
                    return;
                }
                if (other != null && other != user && !user.containsKey("username") && field(b, "username").isEmpty()) {
                    call.error(400, 1140, "请先为本账号设置51账号");
                    return;
                }
                if (other != null) binds(other).remove(channel);
                if (!field(b, "username").isEmpty()) user.put("username", field(b, "username"));
                binds(user).put(channel, bind(channel, channel + ":" + value));
                call.json(200, h.tokenAnswer(user, h.token(call)));
            });
            s.handle(API + "/sns/" + channel + "/unbind", call -> {
                Map<String, Object> user = h.caller(call);
                if (user == null || binds(user).remove(channel) == null) call.error(400, 1001, "未绑定");
                else call.json(200, ok());
            });
        }
        s.handle(API + "/username/bind", call -> {
            JsonObject b = body(call);
            Map<String, Object> user = h.caller(call);
            Map<String, Object> account = h.byAccount(field(b, "username"));
            if (user == null || account == null || !String.valueOf(account.get("password")).equals(field(b, "password"))) {
                call.error(400, 1140, "51账号或密码错误");
                return;
            }
            binds(user).put("u51", bind("u51", field(b, "username")));
            call.json(200, h.tokenAnswer(user, h.token(call)));
        });
        s.handle("/oauth2/get_token_info", call -> {
            String appKey = weibo.get(call.params.getOrDefault("access_token", ""));
            if (appKey == null) {
                call.error(400, 21327, "expired_token");
                return;
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("appkey", appKey);
            answer.put("expire_in", 3600);
            call.json(200, answer);
        });
    }

    final Map<String, Map<String, Object>> users;
    final Map<String, String> codes;
    final List<Map<String, Object>> sent;
    final Map<String, String> tokens;
    final Map<String, String> tickets;
    final Set<String> verified;
    final Set<String> riskMobiles;
    String lastToken;
    /** Risk ticket → the verifyCodes (1 pwd, 2 mobile, 3 idcard, 4 face, 5 living) not yet passed. */
    final Map<String, List<Integer>> left = new ConcurrentHashMap<>();

    LoginHandlers(Map<String, Map<String, Object>> users, Map<String, String> codes, List<Map<String, Object>> sent,
                  Map<String, String> tokens, Map<String, String> tickets, Set<String> verified, Set<String> riskMobiles) {
        this.users = users;
        this.codes = codes;
        this.sent = sent;
        this.tokens = tokens;
        this.tickets = tickets;
        this.verified = verified;
        this.riskMobiles = riskMobiles;
    }

    void sendCode(String mobile, int type) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        codes.put(mobile, code);
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("mobile", mobile);
        record.put("type", type);
        record.put("code", code);
        sent.add(record);
    }

    /**
     * The retry after a risk check sends the first code again (used up by then) with the ticket:
     * a ticket verified for this mobile stands for the code.
     */
    boolean codeOk(StandInServer.Call call, String mobile, String code, String ticket) throws java.io.IOException {
        return verified.contains(ticket) && mobile.equals(tickets.get(ticket)) || codeOk(call, mobile, code);
    }

    /** A risk ticket with no step left (one issued with none counts, as the app's risk host treats it). */
    boolean passed(String ticket) {
        return left.getOrDefault(ticket, List.of(0)).isEmpty();
    }

    /** A code is used up once it matches; otherwise answers 400/1005. */
    boolean codeOk(StandInServer.Call call, String mobile, String code) throws java.io.IOException {
        if (!code.isEmpty() && code.equals(codes.get(mobile))) {
            codes.remove(mobile);
            return true;
        }
        call.error(400, 1005, "验证码错误");
        return false;
    }

    Map<String, Object> user(String mobile, boolean create) {
        if (!create) return users.get(mobile);
        return users.computeIfAbsent(mobile, m -> {
            Map<String, Object> user = new ConcurrentHashMap<>();
            user.put("userId", UUID.randomUUID().toString());
            user.put("mobile", m);
            user.put("binds", new ConcurrentHashMap<String, Object>(Map.of("mobile", bind("mobile", m))));
            return user;
        });
    }

    /** The user's key in "users" (its mobile, or "u51:" + username once it has none); "" for none. */
    String key(Map<String, Object> user) {
        for (Map.Entry<String, Map<String, Object>> entry : users.entrySet()) {
            if (entry.getValue() == user) return entry.getKey();
        }
        return "";
    }

    Map<String, Object> byAccount(String account) {
        for (Map<String, Object> user : users.values()) {
            if (account.equals(user.get("mobile")) || account.equals(user.get("username"))) return user;
        }
        return null;
    }

    Map<String, Object> bySns(String account) {
        for (Map<String, Object> user : users.values()) {
            for (Object bind : binds(user).values()) {
                if (account.equals(((Map<?, ?>) bind).get("accountValue"))) return user;
            }
        }
        return null;
    }

    /** A risk-listed mobile logs in only with a verified ticket; else 1027 with a new ticket. */
    void login(StandInServer.Call call, Map<String, Object> user, String ticket, String from) throws java.io.IOException {
        String mobile = key(user); // a user without a mobile logs in by username
        if (riskMobiles.contains(mobile) && !verified.contains(ticket)) {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("errors", List.of(Map.of("code", 1027, "message", "需要安全验证")));
            error.put("extInfos", Map.of("riskResponse", risk(mobile, 1)));
            call.json(400, error);
            return;
        }
        user.put("from", from);
        call.json(200, answer(user, newToken(mobile)));
    }

    /** A new ticket for the user under key (see key()), with the user's mobile for the SMS step. */
    Map<String, Object> risk(String key, int resultCode) {
        String ticket = UUID.randomUUID().toString();
        tickets.put(ticket, key);
        Map<String, Object> owner = users.get(key);
        Map<String, Object> risk = ok();
        risk.put("attributes", java.util.Collections.singletonMap("mobile", owner == null ? null : owner.get("mobile")));
        risk.put("ticket", ticket);
        risk.put("resultCode", resultCode == 0 && riskMobiles.contains(key) ? 2 : resultCode); // 2: steps are due
        risk.put("verifyCodes", riskMobiles.contains(key) ? List.of(2) : List.of());
        left.put(ticket, new CopyOnWriteArrayList<>((List<Integer>) risk.get("verifyCodes")));
        return risk;
    }

    String newToken(String mobile) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, mobile);
        lastToken = token;
        return token;
    }

    String token(StandInServer.Call call) {
        String token = call.header("token");
        if (token == null) token = call.params.get("token");
        if (token == null) token = lastToken;
        return token != null && tokens.containsKey(token) ? token : null;
    }

    Map<String, Object> caller(StandInServer.Call call) {
        String token = token(call);
        return token == null ? null : users.get(tokens.get(token));
    }

    /** The login answer: user.model.UserInfo with app.user.UserInfo's JSON names. */
    Map<String, Object> answer(Map<String, Object> user, String token) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("UserId", user.get("userId"));
        info.put("UserName", user.getOrDefault("username", user.get("mobile")));
        info.put("Mobile", user.get("mobile"));
        info.put("Token", token);
        info.put("expiredTime", 7200);
        info.put("From", user.get("from"));
        Map<String, Object> from = (Map<String, Object>) binds(user).get(user.get("from")); // an SNS login: its account
        info.put("OutId", from == null ? null : from.get("accountValue"));
        info.put("autoPwd", user.containsKey("password") ? 0 : 1);
        info.put("invitationCode", user.get("invitationCode"));
        String[][] names = {{"qq", "qqBindInfo"}, {"sina", "sinaBindInfo"}, {"weixin", "weChatBindInfo"}, {"u51", "u51BindInfo"}};
        for (String[] name : names) {
            Object bind = binds(user).get(name[0]);
            if (bind != null) info.put(name[1], bind);
        }
        Map<String, Object> answer = ok();
        answer.put("userInfo", info);
        return answer;
    }

    Map<String, Object> tokenAnswer(Map<String, Object> user, String token) {
        Map<String, Object> answer = ok();
        answer.put("token", token);
        answer.put("tokenExpiredTime", 7200);
        return answer;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> binds(Map<String, Object> user) {
        return (Map<String, Object>) user.get("binds");
    }

    static Map<String, Object> bind(String channel, String value) {
        Map<String, Object> bind = new LinkedHashMap<>();
        bind.put("accountName", channel);
        bind.put("accountValue", value);
        bind.put("isBind", true);
        return bind;
    }

    static Map<String, Object> ok() {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        return answer;
    }

    static JsonObject body(StandInServer.Call call) {
        String text = call.text();
        return text == null || text.isEmpty() || !text.trim().startsWith("{") ? new JsonObject() : call.json(JsonObject.class);
    }

    /** A body field, decrypted when the app encrypted it; "" when absent. */
    static String field(JsonObject body, String name) {
        if (!body.has(name) || body.get(name).isJsonNull()) return "";
        String value = body.get(name).getAsString();
        if (value.startsWith("_")) {
            String plain = DeviceHandlers.decryptField(value);
            if (plain != null) return plain;
        }
        return value;
    }
}
