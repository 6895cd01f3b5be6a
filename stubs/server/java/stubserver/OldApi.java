package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.StubServer.Api;
import stubserver.StubServer.Call;

import static stubserver.Store.b;
import static stubserver.Store.l;
import static stubserver.Store.of;
import static stubserver.Store.s;
import static stubserver.StubServer.fail;

/**
 * Stand-in for the backend of the app's older Java version: its requests (task/protocol's BaseRequest
 * {id, session_id, params, user_agent {device_type, ...}}, posted to task/HttpContants' paths) answered as
 * its Pro* classes read them, a BaseResponse {id, code, msg, data} with code 200, or 101 for a session_id
 * that isn't valid. The state is the main version's (Store): the same drivers, sessions, trucks, cards,
 * orders, messages and fleets, shown in the older version's shapes. Other files add their old routes
 * through route and open.
 */
final class OldApi {
    private OldApi() {
    }

    /** The older version's envelope: a session_id, or a user_agent with a device_type (the main one carries a token and neither). */
    static boolean isOld(JsonObject req) {
        return req.has("session_id") || req.has("user_agent") && req.get("user_agent").isJsonObject()
                && req.getAsJsonObject("user_agent").has("device_type");
    }

    /** An old endpoint for a signed-in driver: without a valid session_id the call is refused with 101. */
    static void route(StubServer s, String path, Api api) {
        s.oldRoutes.put(path.toLowerCase(), c -> {
            c.me();
            return api.run(c);
        });
    }

    /** An old endpoint that answers without a session too. */
    static void open(StubServer s, String path, Api api) {
        s.oldRoutes.put(path.toLowerCase(), api);
    }

    static void register(StubServer s) {
        // Accounts: registering, signing in (the session_id is a session of the main version's), passwords
        open(s, "Driver/Verification/checkaccount", c ->
                status(c.db.find("drivers", "u_account", UserApi.phone(c.need("account", "请输入手机号"))) == null ? 1 : 0));
        open(s, "Driver/Verification/sentcode", c -> {
            String phone = UserApi.phone(c.need("phone", "请输入手机号"));
            String type = c.need("type", "验证码类型错误");
            boolean known = c.db.find("drivers", "u_account", phone) != null;
            if ("1".equals(type) == known) throw fail(known ? "该手机号已注册" : "该手机号尚未注册");
            UserApi.sendSms(c, phone, type);
            return c.ok("验证码已发送", status(1));
        });
        open(s, "Driver/User/signin", c -> {
            String phone = UserApi.phone(c.need("phone", "请输入手机号"));
            if (c.db.find("drivers", "u_account", phone) != null) throw fail("该手机号已注册");
            UserApi.checkSms(c, phone, "1", c.need("code", "请输入验证码"));
            String invite = c.str("invite_code");
            JsonObject d = UserApi.newDriver(c.db, phone, UserApi.password(c.need("pwd", "请输入密码")), null,
                    invite == null || invite.isEmpty() ? null : UserApi.inviter(c.db, invite));
            return c.ok("注册成功", signIn(c, d));
        });
        open(s, "Driver/User/loginbycode", c -> {
            String phone = UserApi.phone(c.need("phone", "请输入手机号"));
            UserApi.checkSms(c, phone, "3", c.need("code", "请输入验证码"));
            return c.ok("登录成功", signIn(c, c.db.must("drivers", "u_account", phone, "该手机号尚未注册")));
        });
        open(s, "Driver/User/logout", c -> {
            if (c.token != null) c.srv.sessions.remove(c.token);
            return c.ok("已退出登录", status(1));
        });
        route(s, "Driver/Driver/getinfo", c -> of("user_info", userInfo(c, c.me()), "certificates", certificates(c, c.me())));
        open(s, "Driver/User/modifypassword", c -> {
            String phone = UserApi.phone(c.need("account", "请输入手机号"));
            UserApi.checkSms(c, phone, "2", c.need("code", "请输入验证码"));
            JsonObject d = c.db.must("drivers", "u_account", phone, "该手机号尚未注册");
            d.addProperty("_password", UserApi.password(c.need("password", "请输入新密码")));
            c.srv.sessions.values().removeIf(id -> id == l(d, "u_sid"));
            return c.ok("密码已重置，请重新登录", status(1));
        });
        route(s, "Driver/User/modifypasswordbypassword", c -> {
            JsonObject d = c.me();
            if (!String.valueOf(c.str("old_password")).equals(s(d, "_password"))) throw fail("原密码错误");
            d.addProperty("_password", UserApi.password(c.need("new_password", "请输入新密码")));
            c.srv.sessions.values().removeIf(id -> id == l(d, "u_sid"));
            return c.ok("密码修改成功，请重新登录", status(1));
        });
        route(s, "Driver/Account/getchangepwdcode", c -> {
            UserApi.sendSms(c, s(c.me(), "u_account"), "20");
            return c.ok("验证码已发送", status(1));
        });
        route(s, "Driver/Account/changepwd", c -> {
            JsonObject d = c.me();
            UserApi.checkSms(c, s(d, "u_account"), "20", c.need("code", "请输入验证码"));
            d.addProperty("_pay_password", WalletApi.payPassword(c.str("password")));
            return c.ok("支付密码已重置", status(1));
        });
    }

    static JsonObject status(int status) {
        return of("status", status);
    }

    /** A new session for the driver, as ProRegister.Data {session_id, user_info}. */
    static JsonObject signIn(Call c, JsonObject d) {
        return of("session_id", s(UserApi.signIn(c, d), "token"), "user_info", userInfo(c, d));
    }

    /** The driver as the older version's UserInfo. */
    static JsonObject userInfo(Call c, JsonObject d) {
        JsonObject u = UserApi.user(c.srv, d);
        long id = l(d, "u_sid");
        JsonObject fleet = c.db.find("fleets", "tf_sid", l(d, "du_belong_fleet_id"));
        String auth = s(UserApi.auth(d), "driver");
        return of("u_sid", String.valueOf(id), "u_account", s(d, "u_account"), "u_name", s(u, "u_name"), "u_img", s(u, "avatar"),
                "du_card_no", s(u, "du_card_no"), "du_belong_fleet_id", fleet == null ? null : s(fleet, "tf_sid"),
                "du_belong_fleet_name", fleet == null ? null : s(fleet, "tf_name"), "u_is_disable", b(d, "_cancelled") ? "1" : "0",
                "du_authed", "passed".equals(auth) ? 1 : 0, "du_isauth", "none".equals(auth) ? 0 : 1,
                "du_fleet_isadmin", c.db.find("fleets", "tf_driver_id", id) != null ? 1 : 0,
                "du_truck_count", c.db.where("trucks", t -> l(t, "_owner") == id).size(), "u_sex", Store.i(d, "_sex"),
                "user_data_perfect", s(u, "u_name") != null && s(u, "du_card_no") != null ? 1 : 0);
    }

    /** The driver's identity papers as the older version's Certificate {dc_code, dc_name, dc_img}, numbered in template order. */
    static JsonArray certificates(Call c, JsonObject d) {
        JsonArray out = new JsonArray();
        JsonArray certs = UserApi.realName(c, d, "user").getAsJsonArray("certificate");
        certs.addAll(UserApi.realName(c, d, "driver").getAsJsonArray("certificate"));
        for (JsonElement e : certs) {
            JsonObject cert = e.getAsJsonObject();
            String img = s(cert, "dc_img");
            out.add(of("dc_code", out.size() + 1, "dc_name", s(cert, "ct_name"), "dc_img", img == null ? null : c.srv.imageHost() + "/" + img));
        }
        return out;
    }
}
