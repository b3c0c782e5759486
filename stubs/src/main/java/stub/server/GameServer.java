package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stand-in for the game server of the game SDK (com.dorlenex.hygamexsdk): register, login, user info,
 * coins, missions, ad slots, event reports, withdrawal page info, withdrawing and its log, binding WeChat.
 * Devices, passports, session keys, coins and withdrawals are kept in memory. Replies use the SDK's
 * envelope {error_code, error_msg, data}: 0 ok, -1 refused, -2 unknown session key, -3 unknown passport.
 * Also stands in for WeChat's OAuth code exchange (a sign-in service): sns/oauth2/access_token turns a
 * code into an openid, and a bound user's head picture (headimg/<openid>: one solid square) is served
 * from there too. Settings: hygamex.server.url and hygamex.wechat.url.
 */
public class GameServer implements HttpHandler {

    /** ad slots of the app, by the names it asks for */
    private static final String[][] ADSLOTS = {{"开屏", "7270477"}, {"横幅", "7270478"}, {"视频", "7270479"}};
    private static final int MISSION_REWARD = 100;
    private static final int COINS_PER_YUAN = 10000;

    private static final class User {
        int uid;
        JSONObject device;
        String openid = "";
        long coin;
        final Map<Integer, Integer> events = new HashMap<>();
        final Set<Integer> missions = new HashSet<>();
        final JSONArray withdrawals = new JSONArray();
    }

    private final Map<String, User> passports = new HashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Set<String> usedCodes = new HashSet<>();

    /** Serves the game server and the WeChat stand-in on one loopback port. */
    public static void start() {
        StubServers.serve("hygamex.server.url", "/", new GameServer());
        System.setProperty("hygamex.wechat.url", System.getProperty("hygamex.server.url"));
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/headimg/")) {
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                BufferedImage square = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                java.util.Arrays.fill(((DataBufferInt) square.getRaster().getDataBuffer()).getData(), 0x3F51B5);
                ImageIO.write(square, "png", png);
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, png.size());
                try (OutputStream out = exchange.getResponseBody()) {
                    png.writeTo(out);
                }
                return;
            }
            if (path.equals("/sns/oauth2/access_token")) {
                body = accessToken(query(exchange.getRequestURI().getRawQuery())).toString();
            } else {
                String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JSONObject reply = reply(path, text.isEmpty() ? new JSONObject() : new JSONObject(text));
                if (reply == null) {
                    status = 404;
                    body = "{\"error\":\"not found\"}";
                } else {
                    body = reply.toString();
                }
            }
        } catch (Exception e) {
            status = 500;
            body = "{\"error\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject reply(String path, JSONObject req) throws JSONException {
        switch (path) {
            case "/register": {
                if (req.optString("appid").isEmpty()) {
                    return error(-1, "appid不能为空");
                }
                User user = new User();
                user.uid = 10001 + passports.size();
                user.device = new JSONObject().put("imei", req.optString("imei")).put("oaid", req.optString("oaid"))
                        .put("mac", req.optString("mac")).put("androidid", req.optString("androidid"));
                String passport = UUID.randomUUID().toString().replace("-", "");
                passports.put(passport, user);
                return ok(new JSONObject().put("passport", passport));
            }
            case "/login": {
                User user = passports.get(req.optString("passport"));
                if (user == null) {
                    return error(-3, "未注册");
                }
                String sessionkey = UUID.randomUUID().toString().replace("-", "");
                sessions.put(sessionkey, user);
                return ok(new JSONObject().put("sessionkey", sessionkey));
            }
            case "/api/report": {
                User user = passports.get(req.optString("passport"));
                int type = req.optInt("event_type");
                if (user == null) {
                    return error(-3, "未注册");
                }
                if (type < 1 || type > 3) {
                    return error(-1, "事件类型错误");
                }
                user.events.merge(type, 1, Integer::sum);
                return ok(new JSONObject().put("event_type", type).put("count", user.events.get(type)));
            }
            case "/api/basicinfo":
            case "/api/readcoin":
            case "/api/savecoin":
            case "/api/finishMission":
            case "/api/adslot":
            case "/api/withdrawpage":
            case "/api/withdraw":
            case "/api/withdrawlog":
            case "/api/bindwechat": {
                User user = sessions.get(req.optString("sessionkey"));
                return user == null ? error(-2, "登录已失效，请重新登录") : session(path, req, user);
            }
            default:
                return null;
        }
    }

    private JSONObject session(String path, JSONObject req, User user) throws JSONException {
        switch (path) {
            case "/api/basicinfo":
                return ok(new JSONObject().put("uid", user.uid).put("openid", user.openid)
                        .put("username", (user.openid.isEmpty() ? "游客" : "微信用户") + user.uid)
                        // as WeChat gives it: without the scheme
                        .put("head_img", user.openid.isEmpty() ? "" : System.getProperty("hygamex.wechat.url").replaceFirst("^[a-z]+:", "") + "headimg/" + user.openid));
            case "/api/readcoin":
                return ok(new JSONObject().put("coin", user.coin));
            case "/api/savecoin": {
                long add;
                try {
                    add = Long.parseLong(req.optString("coin").trim());
                } catch (NumberFormatException e) {
                    add = 0;
                }
                if (add <= 0) {
                    return error(-1, "金币数量错误");
                }
                user.coin += add;
                return ok(new JSONObject().put("coin", user.coin).put("add", add));
            }
            case "/api/finishMission": {
                int mission = req.optInt("mission_id");
                if (mission <= 0 || !user.missions.add(mission)) {
                    return error(-1, mission <= 0 ? "任务不存在" : "任务已完成");
                }
                user.coin += MISSION_REWARD;
                return ok(new JSONObject().put("mission_id", mission).put("reward", MISSION_REWARD).put("coin", user.coin));
            }
            case "/api/adslot": {
                JSONArray slots = new JSONArray();
                for (String[] slot : ADSLOTS) {
                    slots.put(new JSONObject().put("adslot_name", slot[0]).put("adslotid", slot[1]));
                }
                return ok(slots);
            }
            case "/api/withdrawpage":
                return ok(new JSONObject().put("coin", user.coin).put("money", (double) user.coin / COINS_PER_YUAN)
                        .put("openid", user.openid).put("need_upload_userinfo", req.optBoolean("need_upload_userinfo")));
            case "/api/withdraw": {
                double amount = req.optDouble("amount", 0);
                long cost = Math.round(amount * COINS_PER_YUAN);
                if (user.openid.isEmpty()) {
                    return error(-1, "请先绑定微信");
                }
                if (cost <= 0 || cost > user.coin) {
                    return error(-1, cost <= 0 ? "提现金额错误" : "余额不足");
                }
                user.coin -= cost;
                user.withdrawals.put(new JSONObject().put("user_id", user.uid).put("openid", user.openid)
                        .put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                        .put("status", 1).put("amount", amount).put("wechat_resp", "SUCCESS"));
                return ok(new JSONObject().put("coin", user.coin).put("amount", amount));
            }
            case "/api/withdrawlog":
                return ok(user.withdrawals);
            default: { // /api/bindwechat
                String openid = req.optString("openid");
                if (openid.isEmpty()) {
                    return error(-1, "openid不能为空");
                }
                for (User other : passports.values()) {
                    if (openid.equals(other.openid)) {
                        return error(-1, other == user ? "已绑定微信" : "该微信已绑定其他账号");
                    }
                }
                if (!user.openid.isEmpty()) {
                    return error(-1, "已绑定微信");
                }
                user.openid = openid;
                return ok(new JSONObject().put("openid", openid).put("sessionkey", req.optString("sessionkey")));
            }
        }
    }

    /** WeChat's code exchange: each code once; the openid follows from the app id and the code. */
    private JSONObject accessToken(Map<String, String> q) throws JSONException {
        String appid = q.getOrDefault("appid", "");
        String code = q.getOrDefault("code", "");
        if (appid.isEmpty() || q.getOrDefault("secret", "").isEmpty()) {
            return new JSONObject().put("errcode", 40013).put("errmsg", "invalid appid");
        }
        if (code.isEmpty()) {
            return new JSONObject().put("errcode", 40029).put("errmsg", "invalid code");
        }
        if (!usedCodes.add(code)) {
            return new JSONObject().put("errcode", 40163).put("errmsg", "code been used");
        }
        return new JSONObject().put("access_token", UUID.randomUUID().toString()).put("expires_in", 7200)
                .put("openid", "o" + Integer.toHexString((appid + "|" + code).hashCode())).put("scope", "snsapi_userinfo");
    }

    private static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("error_code", 0).put("error_msg", "ok").put("data", data);
    }

    private static JSONObject error(int code, String msg) throws JSONException {
        return new JSONObject().put("error_code", code).put("error_msg", msg);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }
}
