/*
 * Serves the driver app's account endpoints (config, upgrade check, captcha, SMS codes, sign-in by
 * password, code, web registration or WeChat, passwords, avatar, identity checks, the transport
 * agreement and scene checks) by registering handlers on the stub server, and renders the
 * registration and plain web pages. All state lives in the shared Store as JSON: drivers and
 * trucks, plus underscore-prefixed scratch objects for pending captchas, SMS codes keyed
 * "phone|type", registrations, WeChat sign-ins and image or access tokens, while sessions map a
 * token to a driver's u_sid. Flows need their steps in order: a captcha from createverifycode is
 * consumed by sendcode, whose SMS code checkSms consumes once; the web page's register step leaves
 * a token for loginbyreg; loginbywechat leaves a token that loginandbindwechatbyphone and then
 * registerbywechat read. signIn drops the driver's other sessions before issuing a new token, and
 * the password reset removes them too.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;

import static stubserver.Store.b;
import static stubserver.Store.i;
import static stubserver.Store.l;
import static stubserver.Store.of;
import static stubserver.Store.put;
import static stubserver.Store.s;
import static stubserver.StubServer.fail;

/** Config, version, sign-in (password, SMS, WeChat, web registration), passwords, identity checks, pages. */
final class UserApi {
    private UserApi() {
    }

    static final String[] SCENES = {"enter_app", "add_bank_card", "transfer_gas_card_trade", "receive_gas_card_trade",
            "reset_payment_password", "show_e_card_refuel_token", "pre_input_fuel_order", "account_apply_withdraw"};

    static void register(StubServer s) {
        s.open("Misc/Config/getpublicconfig", c -> {
            JsonObject config = c.db.obj("config").deepCopy();
            JsonObject links = config.getAsJsonObject("links");
            for (String k : links.keySet()) links.addProperty(k, absolute(c.srv, s(links, k)));
            links.addProperty("oss_img_upload_url", c.srv.imageHost());
            for (JsonElement a : config.getAsJsonArray("agreements_login")) a.getAsJsonObject().addProperty("url", absolute(c.srv, s(a.getAsJsonObject(), "url")));
            return config;
        });
        s.route("Misc/Config/getprivateconfig", c -> {
            JsonObject pc = c.db.obj("personal_config").deepCopy();
            JsonObject area = c.db.find("open_areas", "oa_code", s(c.me(), "oa_code"));
            JsonObject constant = pc.getAsJsonObject("constant");
            if (area != null) constant.add("open_area", of("oa_address", s(area, "oa_address"),
                    "oa_fixed_phone", s(area, "oa_fixed_phone"), "oa_work_time", s(area, "oa_work_time")));
            return pc;
        });
        s.open("Misc/Config/upgrade", c -> {
            int mine = c.num("version_code");
            JsonObject newest = null;
            boolean force = false;
            for (JsonObject v : c.db.list("versions")) {
                if (newest == null || i(v, "version_code") > i(newest, "version_code")) newest = v;
                if (i(v, "version_code") > mine && b(v, "_force")) force = true;
            }
            if (newest == null) throw fail("暂无版本信息");
            JsonObject up = newest.deepCopy();
            put(up, "is_need_upgrade", i(newest, "version_code") > mine, "is_force_upgrade", force,
                    "download_url", absolute(c.srv, s(newest, "download_url")));
            return of("upgrade", up);
        });
        s.open("Misc/Util/getallarea", c -> of("list", c.db.root.getAsJsonArray("areas")));
        s.open("Misc/Util/getallopenarealist", c -> c.all(c.db.list("open_areas")));

        // Sign-in
        s.open("Misc/Util/createverifycode", c -> {
            String text = captchaText();
            String token = StubServer.randomToken(12);
            c.db.obj("_captcha").addProperty(token, text);
            System.out.println("[captcha] " + token + " " + text);
            return of("base64_image", "data:image/png;base64," + captchaPng(text), "token", token);
        });
        s.open("Driver/User/sendcode", c -> {
            String phone = phone(c.need("phone", "请输入手机号"));
            String type = c.need("type", "验证码类型错误");
            String token = c.str("verify_code_token");
            String expected = token == null ? null : s(c.db.obj("_captcha"), token);
            if (token != null) c.db.obj("_captcha").remove(token);
            if (expected == null || !expected.equalsIgnoreCase(String.valueOf(c.str("verify_code"))))
                throw fail("图形验证码错误，请重新输入");
            JsonObject d = c.db.find("drivers", "u_account", phone);
            if (("3".equals(type) || "2".equals(type)) && d == null) throw fail("该手机号尚未注册");
            if ("20".equals(type) && !phone.equals(s(c.me(), "u_account"))) throw fail("请输入当前账号的手机号");
            sendSms(c, phone, type);
            return c.ok("验证码已发送", null);
        });
        s.open("Driver/User/login", c -> {
            String phone = phone(c.need("phone", "请输入手机号"));
            String pwd = c.need("pwd", "请输入密码");
            JsonObject d = c.db.find("drivers", "u_account", phone);
            if (d == null) throw fail("该手机号尚未注册");
            if (!pwd.equals(s(d, "_password"))) throw fail("手机号或密码错误");
            return c.ok("登录成功", signIn(c, d));
        });
        s.open("Driver/User/loginbycode", c -> {
            String phone = phone(c.need("phone", "请输入手机号"));
            checkSms(c, phone, "3", c.need("code", "请输入验证码"));
            JsonObject d = c.db.find("drivers", "u_account", phone);
            if (d == null) throw fail("该手机号尚未注册");
            return c.ok("登录成功", signIn(c, d));
        });
        s.open("Driver/User/loginbyreg", c -> {
            String phone = phone(c.need("phone", "请输入手机号"));
            String reg = c.need("token", "注册信息已失效，请重新注册");
            JsonObject regs = c.db.obj("_registrations");
            if (!phone.equals(s(regs, reg))) throw fail("注册信息已失效，请重新注册");
            regs.remove(reg);
            return c.ok("注册成功", signIn(c, c.db.must("drivers", "u_account", phone, "该手机号尚未注册")));
        });
        // WeChat sign-in: the code WeChat hands the app names one of WeChat's users (wechat_users of data.json). One bound
        // to a driver (the driver's _wechat) logs in; another gets a token for its sign-in, with which the driver binds a
        // phone: a driver's (loginandbindwechatbyphone) or a new driver's (registerbywechat).
        s.open("Driver/User/loginbywechat", c -> {
            String code = wechatUser(c);
            JsonObject d = c.db.find("drivers", "_wechat", code);
            if (d != null) return c.ok("登录成功", signIn(c, d));
            String token = StubServer.randomToken(16);
            c.db.obj("_wechat_sign_ins").add(token, of("code", code));
            return of("token", token);
        });
        s.open("Driver/User/loginandbindwechatbyphone", c -> {
            JsonObject signIn = wechatSignIn(c);
            String phone = phone(c.need("phone_number", "请输入手机号")), sms = c.need("code", "请输入验证码");
            checkSms(c, phone, "40", sms);
            JsonObject d = c.db.find("drivers", "u_account", phone);
            if (d == null) {
                // A new driver: the verified phone registers with this WeChat user (registerbywechat).
                put(signIn, "phone", phone, "sms", sms);
                return new JsonObject();
            }
            if (b(d, "is_bound_wechat")) throw fail("该手机号已绑定其他微信");
            bindWechat(c, d, s(signIn, "code"));
            return c.ok("登录成功", signIn(c, d));
        });
        s.open("Driver/User/registerbywechat", c -> {
            JsonObject signIn = wechatSignIn(c);
            String phone = s(signIn, "phone"), area = c.str("oa_code");
            if (phone == null || !phone.equals(c.str("phone_number")) || !s(signIn, "sms").equals(c.str("code"))) throw fail("验证码已失效，请重新获取");
            if (c.db.find("drivers", "u_account", phone) != null) throw fail("该手机号已注册");
            if (c.db.find("open_areas", "oa_code", area) == null) throw fail("请选择注册地区");
            JsonObject d = newDriver(c.db, phone, null, area, null);
            bindWechat(c, d, s(signIn, "code"));
            return c.ok("注册成功", signIn(c, d));
        });
        s.route("Driver/User/bindwechat", c -> {
            JsonObject d = c.me();
            String code = wechatUser(c);
            if (b(d, "is_bound_wechat")) throw fail("当前账号已绑定微信");
            if (c.db.find("drivers", "_wechat", code) != null) throw fail("该微信已绑定其他账号");
            bindWechat(c, d, code);
            return c.ok("绑定成功", of("user", user(c.srv, d)));
        });
        s.route("Driver/User/unbindwechat", c -> {
            JsonObject d = c.me();
            if (!b(d, "is_bound_wechat")) throw fail("当前账号未绑定微信");
            d.addProperty("is_bound_wechat", false);
            d.remove("_wechat");
            return c.ok("解绑成功", of("user", user(c.srv, d)));
        });
        s.open("Driver/User/logout", c -> {
            if (c.token != null) c.srv.sessions.remove(c.token);
            return c.ok("已退出登录", null);
        });
        s.open("Driver/User/modifypasswordbycode", c -> {
            String phone = phone(c.need("phone", "请输入手机号"));
            checkSms(c, phone, "2", c.need("code", "请输入验证码"));
            JsonObject d = c.db.must("drivers", "u_account", phone, "该手机号尚未注册");
            d.addProperty("_password", password(c.need("pwd", "请输入新密码")));
            c.srv.sessions.values().removeIf(id -> id == l(d, "u_sid"));
            return c.ok("密码已重置，请重新登录", null);
        });
        s.route("Driver/Driver/modifypassword", c -> {
            JsonObject d = c.me();
            if (!String.valueOf(c.str("old_password")).equals(s(d, "_password"))) throw fail("原密码错误");
            d.addProperty("_password", password(c.need("new_password", "请输入新密码")));
            return c.ok("密码修改成功，请重新登录", null);
        });

        // The driver
        s.route("Driver/Driver/getinfo", c -> of("user", user(c.srv, c.me()), "truck", trucks(c, c.myId())));
        s.route("Driver/Driver/updateavatar", c -> {
            String code = c.has("avatar") ? c.str("avatar") : strings(c.p).isEmpty() ? null : strings(c.p).get(0);
            if (code == null || !c.srv.files.containsKey(code)) throw fail("头像上传失败，请重试");
            c.me().addProperty("_avatar", code);
            return c.ok("头像已更新", null);
        });
        s.route("Driver/Driver/updateacceptoffer", c -> {
            c.me().addProperty("du_accept_offer", c.bool("du_accept_offer"));
            return c.ok(c.bool("du_accept_offer") ? "已开启接单" : "已关闭接单", null);
        });
        s.route("Driver/Driver/updatedevicedata", c -> {
            c.me().add("_push", c.p.deepCopy());
            return c.ok("成功", null);
        });
        s.route("Misc/Oss/getimagetoken", c -> {
            String token = StubServer.randomToken(16);
            c.db.obj("_image_tokens").addProperty(token, c.myId());
            return of("token", token);
        });
        s.route("Misc/OAuth/getaccesstoken", c -> {
            String token = StubServer.randomToken(16);
            c.db.obj("_access_tokens").addProperty(token, c.myId());
            return of("access_token", token, "expire_time", Store.daysFromNow(1), "refresh_token", StubServer.randomToken(16));
        });
        s.route("Misc/Validator/scenevalidate", c -> sceneValidate(c, scene(c.p)));

        // Identity checks: real name (Account), driver and truck (Driver)
        s.route("Driver/Authentication/getauthinfo", c -> {
            JsonObject a = auth(c.me());
            JsonObject gc = result(s(a, "gc_owner"));
            gc.addProperty("status", List.of("none", "authing", "passed", "rejected").indexOf(s(a, "gc_owner")));
            return of("auth_name", result(s(a, "name")), "auth_driver", result(s(a, "driver")),
                    "auth_gc_owner", gc, "auth_truck_fleet", result(s(a, "truck_fleet")));
        });
        s.route("Account/Authentication/getinfo", c -> of("user", realName(c, c.me(), "user")));
        s.route("Account/Authentication/apply", c -> {
            JsonObject d = c.me();
            if ("passed".equals(s(auth(d), "name"))) throw fail("您已通过实名认证");
            JsonObject u = userInfo(c, c.objParam("apply_data"), "user");
            d.add("_real", u);
            auth(d).addProperty("name", "authing");
            return c.ok("实名认证资料已提交，请等待审核", null);
        });
        s.route("Driver/Authentication/getinfo", c -> {
            JsonObject d = c.me();
            JsonObject u = realName(c, d, "driver");
            List<JsonObject> mine = c.db.where("trucks", t -> l(t, "_owner") == l(d, "u_sid"));
            return of("user", u, "truck", authTruck(c, mine.isEmpty() ? null : mine.get(0)));
        });
        s.route("Driver/Authentication/apply", c -> {
            JsonObject d = c.me();
            JsonObject data = c.objParam("apply_data");
            JsonObject u = userInfo(c, data, "driver");
            JsonObject truck = saveTruck(c, d, data.has("truck") && data.get("truck").isJsonObject() ? data.getAsJsonObject("truck") : new JsonObject());
            JsonObject real = d.has("_real") ? d.getAsJsonObject("_real") : new JsonObject();
            if (s(real, "u_name") == null) d.add("_real", of("u_name", s(u, "u_name"), "du_card_no", s(u, "du_card_no"), "certificate", new JsonArray()));
            d.add("_driver_certificate", u.get("certificate"));
            auth(d).addProperty("driver", "authing");
            return c.ok("车主认证资料已提交（车辆" + s(truck, "t_front_plate") + "），请等待审核", null);
        });

        // Logistics transport agreement
        s.route("Misc/Contract/getlogisticstransportagreementsigninfo", c -> {
            JsonObject d = c.me();
            JsonObject real = d.has("_real") ? d.getAsJsonObject("_real") : new JsonObject();
            boolean signed = b(d, "agreement_is_signed");
            return of("u_name", orEmpty(s(real, "u_name")), "u_id_card_no", orEmpty(s(real, "du_card_no")),
                    "can_upd", !signed, "cant_upd_reason", signed ? "您已签署协议" : "",
                    "template_file_url", absolute(c.srv, "h5/transport_agreement"));
        });
        s.route("Misc/Contract/signlogisticstransportagreement", c -> {
            JsonObject d = c.me();
            if (b(d, "agreement_is_signed")) throw fail("您已签署协议");
            List<String> given = strings(c.p);
            String name = c.has("u_name") ? c.str("u_name") : given.isEmpty() ? null : given.get(0);
            String card = c.has("u_id_card_no") ? c.str("u_id_card_no") : given.size() < 2 ? null : given.get(1);
            if (name == null || name.isEmpty() || card == null || card.length() != 18) throw fail("请填写正确的姓名和身份证号");
            JsonObject real = d.has("_real") ? d.getAsJsonObject("_real") : null;
            if (real != null && "passed".equals(s(auth(d), "name"))
                    && (!name.equals(s(real, "u_name")) || !card.equalsIgnoreCase(s(real, "du_card_no"))))
                throw fail("姓名或身份证号与实名认证信息不一致");
            d.addProperty("agreement_is_signed", true);
            return c.ok("协议签署成功", null);
        });
    }

    // Sessions and users

    static JsonObject signIn(Call c, JsonObject d) {
        if (b(d, "_cancelled")) throw fail("该账号已注销");
        long id = l(d, "u_sid");
        c.srv.sessions.values().removeIf(v -> v == id);
        String token = StubServer.randomToken(16);
        c.srv.sessions.put(token, id);
        return of("token", token, "user", user(c.srv, d), "truck", trucks(c, id));
    }

    /** The driver as the app's User. */
    static JsonObject user(StubServer srv, JsonObject d) {
        JsonObject u = (JsonObject) Store.pub(d);
        JsonObject area = srv.db.find("open_areas", "oa_code", s(d, "oa_code"));
        put(u, "oa_name", area == null ? null : s(area, "oa_name"),
                "avatar", s(d, "_avatar") == null ? null : srv.imageHost() + "/" + s(d, "_avatar"));
        JsonObject a = auth(d);
        u.add("auth", of("name", "passed".equals(s(a, "name")), "driver", "passed".equals(s(a, "driver")),
                "truck_fleet", "passed".equals(s(a, "truck_fleet"))));
        JsonObject real = d.has("_real") ? d.getAsJsonObject("_real") : null;
        if (real != null && "passed".equals(s(a, "name"))) {
            put(u, "u_name", s(real, "u_name"), "du_card_no", s(real, "du_card_no"));
        }
        return u;
    }

    static JsonArray trucks(Call c, long owner) {
        JsonArray out = new JsonArray();
        for (JsonObject t : c.db.where("trucks", t -> l(t, "_owner") == owner)) out.add(truck(c, t));
        return out;
    }

    /** A truck as the app's Truck; certificate images as codes under the image host. */
    static JsonObject truck(Call c, JsonObject t) {
        return put((JsonObject) Store.pub(t), "certificate", certificates(c, "truck", t.get("certificate"), "tc_img", !b(t, "_verified")));
    }

    static JsonObject auth(JsonObject d) {
        if (!d.has("_auth")) d.add("_auth", of("name", "none", "driver", "none", "gc_owner", "none", "truck_fleet", "none"));
        return d.getAsJsonObject("_auth");
    }

    static boolean passed(JsonObject d, String kind) {
        return "passed".equals(s(auth(d), kind));
    }

    /** AuthResult for a check in state none, authing, passed or rejected. */
    static JsonObject result(String state) {
        String st = state == null ? "none" : state;
        return of("has_auth", st.equals("passed"), "is_authing", st.equals("authing"), "update_able", !st.equals("authing"),
                "update_unable_reason", st.equals("authing") ? "资料审核中，暂不可修改" : null,
                "status_name", Map.of("none", "未认证", "authing", "审核中", "passed", "已认证", "rejected", "认证未通过").get(st),
                "show_faq", false);
    }

    /** AuthUserInfo: the name and ID card on record with the certificates of a template set. */
    static JsonObject realName(Call c, JsonObject d, String set) {
        JsonObject real = d.has("_real") ? d.getAsJsonObject("_real") : new JsonObject();
        JsonElement certs = "driver".equals(set) ? d.get("_driver_certificate") : real.get("certificate");
        return of("u_name", s(real, "u_name"), "du_card_no", s(real, "du_card_no"),
                "certificate", certificates(c, set, certs, "dc_img", !"passed".equals(s(auth(d), "user".equals(set) ? "name" : "driver"))));
    }

    /** The template's certificates with the images on record; each is {ct_code, ct_name, ct_bg_image, image, allow_modify}. */
    static JsonArray certificates(Call c, String set, JsonElement stored, String imageKey, boolean modifiable) {
        JsonArray out = new JsonArray();
        for (JsonElement e : c.db.obj("certificate_templates").getAsJsonArray(set)) {
            JsonObject t = e.getAsJsonObject();
            JsonObject cert = of("ct_code", s(t, "ct_code"), "ct_name", s(t, "ct_name"),
                    "ct_bg_image", c.srv.imageHost() + "/" + s(t, "ct_bg_image"), imageKey, null, "allow_modify", modifiable);
            if (t.has("ct_is_supplement")) cert.add("ct_is_supplement", t.get("ct_is_supplement"));
            if (stored != null && stored.isJsonArray())
                for (JsonElement se : stored.getAsJsonArray()) {
                    JsonObject sc = se.getAsJsonObject();
                    String code = s(sc, "ct_code") != null ? s(sc, "ct_code") : s(sc, "dc_code") != null ? s(sc, "dc_code") : s(sc, "tc_code");
                    if (s(t, "ct_code").equals(code)) cert.addProperty(imageKey, s(sc, imageKey));
                }
            out.add(cert);
        }
        return out;
    }

    /** Checks an applied AuthUserInfo (name, ID card, the set's certificates uploaded) and returns it as stored. */
    static JsonObject userInfo(Call c, JsonObject applyData, String set) {
        JsonObject u = applyData.has("user") && applyData.get("user").isJsonObject() ? applyData.getAsJsonObject("user") : new JsonObject();
        String name = s(u, "u_name");
        String card = s(u, "du_card_no");
        if (name == null || name.trim().isEmpty()) throw fail("请填写真实姓名");
        if (card == null || !card.trim().matches("\\d{17}[\\dXx]")) throw fail("请填写正确的身份证号");
        JsonArray certs = certificates(c, set, u.get("certificate"), "dc_img", false);
        for (JsonElement e : certs) checkImage(c, e.getAsJsonObject(), "dc_img");
        return of("u_name", name.trim(), "du_card_no", card.trim().toUpperCase(), "certificate", certs);
    }

    static void checkImage(Call c, JsonObject cert, String key) {
        String img = s(cert, key);
        if (img == null || !c.srv.files.containsKey(img) && !img.startsWith("sample/"))
            throw fail("请上传" + s(cert, "ct_name"));
    }

    /** AuthTruckInfo for a truck on record, or an empty one with the truck certificate slots. */
    static JsonObject authTruck(Call c, JsonObject t) {
        JsonObject out = t == null ? new JsonObject() : (JsonObject) Store.pub(t);
        out.add("certificate", certificates(c, "truck", t == null ? null : t.get("certificate"), "tc_img", t == null || !b(t, "_verified")));
        return out;
    }

    /** Adds the applied truck to the driver's trucks, or updates the one with the same plate. */
    static JsonObject saveTruck(Call c, JsonObject d, JsonObject in) {
        String plate = s(in, "t_front_plate");
        if (plate == null || !plate.trim().matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}")) throw fail("请填写正确的车牌号");
        plate = plate.trim();
        JsonObject type = null;
        for (JsonElement e : c.db.obj("config").getAsJsonArray("truck_type_list"))
            if (Store.eq(e.getAsJsonObject().get("tt_code"), s(in, "t_type_code"))) type = e.getAsJsonObject();
        if (type == null) throw fail("请选择车辆类型");
        JsonObject length = null;
        for (JsonElement e : type.getAsJsonArray("tl_list"))
            if (Store.eq(e.getAsJsonObject().get("tl_code"), s(in, "t_length_code"))) length = e.getAsJsonObject();
        if (length == null) throw fail("请选择车长");
        JsonObject color = null;
        for (JsonElement e : c.db.obj("config").getAsJsonArray("truck_color_list"))
            if (Store.eq(e.getAsJsonObject().get("tc_code"), s(in, "t_color_code"))) color = e.getAsJsonObject();
        if (color == null) throw fail("请选择车牌颜色");
        JsonArray certs = certificates(c, "truck", in.get("certificate"), "tc_img", false);
        for (JsonElement e : certs)
            if (!b(e.getAsJsonObject(), "ct_is_supplement")) checkImage(c, e.getAsJsonObject(), "tc_img");
        JsonObject t = c.db.find("trucks", "t_front_plate", plate);
        if (t != null && l(t, "_owner") != l(d, "u_sid")) throw fail("该车辆已被其他司机认证");
        if (t == null) t = c.db.add("trucks", of("t_sid", c.db.nextId("trucks", "t_sid"), "_owner", l(d, "u_sid")));
        for (String k : new String[]{"t_own_type", "t_own_is_agreement", "t_owner_name", "t_owner_card_no", "t_company_name", "t_company_tax_number", "t_oil_type", "t_img"})
            if (in.has(k)) t.add(k, in.get(k));
        put(t, "t_front_plate", plate, "t_type_code", s(type, "tt_code"), "t_type", s(type, "tt_name"), "t_length_code", s(length, "tl_code"),
                "t_length_name", s(length, "tl_name"), "t_color_code", s(color, "tc_code"), "t_color_name", s(color, "tc_name"),
                "t_color_rgb", s(color, "tc_color"));
        t.add("certificate", certs);
        t.addProperty("_verified", false);
        return t;
    }

    static JsonObject sceneValidate(Call c, String scene) {
        JsonObject d = c.me();
        boolean agreementOn = b(c.db.obj("personal_config").getAsJsonObject("configs"), "LOGISTICS_TRANSPORT_AGREEMENT_SWITCH");
        String fail = null;
        String message = null;
        switch (scene == null ? "" : scene) {
            case "enter_app":
                if (agreementOn && !b(d, "agreement_is_signed")) {
                    fail = "sign_logistics_transport_agreement";
                    message = "请先签署物流运输协议";
                }
                break;
            case "add_bank_card":
            case "account_apply_withdraw":
                if (!passed(d, "name")) {
                    fail = "real_name_authentication";
                    message = "请先完成实名认证";
                } else if (s(d, "_pay_password") == null) {
                    fail = "activate_wallet";
                    message = "请先激活钱包";
                }
                break;
            case "reset_payment_password":
                if (s(d, "_pay_password") == null) {
                    fail = "activate_wallet";
                    message = "请先激活钱包，设置支付密码";
                }
                break;
            case "transfer_gas_card_trade":
            case "receive_gas_card_trade":
            case "show_e_card_refuel_token":
            case "pre_input_fuel_order":
                if (!passed(d, "gc_owner")) {
                    fail = "e_gc_owner_authentication";
                    message = "请先完成油卡车主认证";
                } else if (!scene.startsWith("transfer") && CardApi.myCards(c).stream().noneMatch(g -> CardApi.E_CARD.equals(s(g, "gct_type_code"))
                        || b(g, "_company") && !scene.startsWith("receive"))) {
                    // a company card does for refuelling, but a transfer is received into the driver's own e-card
                    fail = "apply_e_gas_card_person";
                    message = "请先申请电子油卡";
                } else if (agreementOn && !b(d, "agreement_is_signed")) {
                    fail = "sign_logistics_transport_agreement";
                    message = "请先签署物流运输协议";
                } else if (scene.contains("trade") && s(d, "_pay_password") == null) {
                    fail = "activate_wallet";
                    message = "请先激活钱包，设置支付密码";
                }
                break;
            default:
                throw fail("未知的校验场景");
        }
        return of("fail_operation", fail, "is_validated", fail == null, "message", message);
    }

    /** The scene of a ReqSceneParam: the first of its string values that names a known scene. */
    static String scene(JsonObject p) {
        for (Map.Entry<String, JsonElement> e : p.entrySet())
            if (e.getValue().isJsonPrimitive() && List.of(SCENES).contains(e.getValue().getAsString())) return e.getValue().getAsString();
        return null;
    }

    /** The string values of a request whose bean is not in the tree (ReqSetAvatar, ReqSignInfo), in order. */
    static List<String> strings(JsonObject p) {
        List<String> out = new java.util.ArrayList<>();
        for (Map.Entry<String, JsonElement> e : p.entrySet())
            if (e.getValue().isJsonPrimitive() && e.getValue().getAsJsonPrimitive().isString()) out.add(e.getValue().getAsString().trim());
        return out;
    }

    // SMS codes and captchas

    static String phone(String phone) {
        if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        return phone;
    }

    static String password(String pwd) {
        if (pwd.length() < 6 || pwd.length() > 20) throw fail("密码长度应为6-20位");
        return pwd;
    }

    /** Issues an SMS code for phone and type; the gateway's delivery is a line on stdout. */
    static String sendSms(Call c, String phone, String type) {
        String code = StubServer.digits(6);
        c.db.obj("_sms").add(phone + "|" + type, of("code", code, "until", System.currentTimeMillis() + 10 * 60_000L));
        return deliver(c.db, phone, code, "type " + type);
    }

    /** What the SMS gateway does: the text goes to the phone (here stdout) and is kept as the phone's last code. */
    static String deliver(Store db, String phone, String code, String note) {
        db.obj("_sms_last").addProperty(phone, code);
        System.out.println("[sms] " + phone + " code " + code + " (" + note + ")");
        return code;
    }

    static void checkSms(Call c, String phone, String type, String code) {
        JsonObject sent = c.db.obj("_sms").getAsJsonObject(phone + "|" + type);
        if (sent == null || l(sent, "until") < System.currentTimeMillis()) throw fail("验证码已失效，请重新获取");
        if (!code.equals(s(sent, "code"))) throw fail("验证码错误");
        c.db.obj("_sms").remove(phone + "|" + type);
    }

    /** The captcha letters and their 5x7 glyphs (seven rows of five bits, in hex), drawn without the font system. */
    static final String LETTERS = "ABCDEFGHJKMNPQRSTUVWXYZ23456789";
    static final String[] GLYPHS = "0E11111F111111 1E11111E11111E 0E11101010110E 1E11111111111E 1F10101E10101F 1F10101E101010 0E11101711110F 1111111F111111 0702020202120C 11121418141211 111B1515111111 11111915131111 1E11111E101010 0E11111115120D 1E11111E141211 0F10100E01011E 1F040404040404 1111111111110E 11111111110A04 1111111515150A 11110A040A1111 11110A04040404 1F01020408101F 0E11010204081F 1F02040201110E 02060A121F0202 1F101E0101110E 0608101E11110E 1F010204080808 0E11110E11110E 0E11110F01020C".split(" ");

    static String captchaText() {
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < 4; k++) sb.append(LETTERS.charAt(StubServer.RANDOM.nextInt(LETTERS.length())));
        return sb.toString();
    }

    /** The captcha as a PNG (base64): each letter scaled four times, in its own dark colour, on a light ground with noise. */
    static String captchaPng(String text) {
        BufferedImage img = new BufferedImage(108, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 108; x++) for (int y = 0; y < 40; y++) img.setRGB(x, y, StubServer.RANDOM.nextInt(12) == 0 ? 0xC8C8C8 : 0xF2F2F2);
        for (int k = 0; k < text.length(); k++) {
            String g = GLYPHS[LETTERS.indexOf(text.charAt(k))];
            int color = StubServer.RANDOM.nextInt(0x70) << 16 | StubServer.RANDOM.nextInt(0x70) << 8 | StubServer.RANDOM.nextInt(0x70);
            int left = 6 + k * 26, top = 4 + StubServer.RANDOM.nextInt(5);
            for (int row = 0; row < 7; row++) {
                int bits = Integer.parseInt(g.substring(row * 2, row * 2 + 2), 16);
                for (int col = 0; col < 5; col++)
                    if ((bits >> (4 - col) & 1) == 1)
                        for (int dx = 0; dx < 4; dx++) for (int dy = 0; dy < 4; dy++) img.setRGB(left + col * 4 + dx, top + row * 4 + dy, color);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** An image token from Misc/Oss/getimagetoken that is still valid for uploads. */
    static boolean useImageToken(StubServer srv, String token) {
        JsonObject tokens = srv.db.obj("_image_tokens");
        return tokens.has(token) && srv.sessions.containsValue(l(tokens, token));
    }

    static String absolute(StubServer srv, String link) {
        return link == null || link.startsWith("http") ? link : srv.baseUrl() + link;
    }

    static String orEmpty(String v) {
        return v == null ? "" : v;
    }

    // The web pages the config links to: the registration form and the plain pages of data.json.

    static String page(StubServer srv, String name, Map<String, String> in) {
        Store db = srv.db;
        if (name.equals("register/code")) {
            String phone = in.getOrDefault("phone", "");
            if (!phone.matches("1\\d{10}")) return html("注册", "<p>请输入正确的手机号</p>");
            if (db.find("drivers", "u_account", phone) != null) return html("注册", "<p>该手机号已注册</p>");
            Call c = new Call(srv, new JsonObject(), null);
            sendSms(c, phone, "40");
            return registerForm("验证码已发送", phone, in.getOrDefault("invite_code", ""));
        }
        if (name.equals("register")) {
            if (!in.containsKey("password")) return registerForm("", in.getOrDefault("phone", ""), in.getOrDefault("invite_code", ""));
            Call c = new Call(srv, new JsonObject(), null);
            String phone = in.getOrDefault("phone", "");
            try {
                phone(phone);
                if (db.find("drivers", "u_account", phone) != null) throw fail("该手机号已注册");
                checkSms(c, phone, "40", in.getOrDefault("code", ""));
                String pwd = password(in.get("password"));
                String area = in.getOrDefault("oa_code", "");
                if (db.find("open_areas", "oa_code", area) == null) throw fail("请选择注册地区");
                newDriver(db, phone, pwd, area, in.containsKey("invite_code") ? inviter(db, in.get("invite_code")) : null);
                String reg = StubServer.randomToken(16);
                db.obj("_registrations").addProperty(reg, phone);
                return html("注册成功", "<p>注册成功</p><script>window.LMPS && LMPS.loginByReg('" + phone + "','" + reg + "');</script>"
                        + "<p id='reg' data-account='" + phone + "' data-token='" + reg + "'></p>");
            } catch (Fail f) {
                return registerForm(f.getMessage(), phone, in.getOrDefault("invite_code", ""));
            }
        }
        JsonObject p = db.obj("pages").getAsJsonObject(name);
        if (p == null) return null;
        String who = "";
        if (in.containsKey("access_token") && db.obj("_access_tokens").has(in.get("access_token"))) {
            JsonObject d = db.find("drivers", "u_sid", l(db.obj("_access_tokens"), in.get("access_token")));
            who = d == null ? "" : "<p>当前账号：" + s(d, "u_account") + "</p>";
        }
        return html(s(p, "title"), who + s(p, "body"));
    }

    /** A new driver (registered on the web page or by WeChat), with no identity checked yet. */
    static JsonObject newDriver(Store db, String phone, String pwd, String area, Long inviter) {
        long id = db.nextId("drivers", "u_sid");
        return db.add("drivers", of("u_sid", id, "u_account", phone, "u_name", null, "oa_code", area,
                "du_accept_offer", true, "u_invite_code", "LM" + (100000 + id), "is_bound_wechat", false,
                "agreement_is_signed", false, "_password", pwd, "_balance", 0, "_invited_by", inviter, "_created", Store.now()));
    }

    /** The WeChat user that the call's code names (see loginbywechat). */
    static String wechatUser(Call c) {
        String code = c.need("code", "微信授权失败，请重试");
        // Unlike WeChat's own sign-in, where the server trades the app's one-time code with WeChat
        // for the user's identity, here the code is only looked up in the fixed wechat_users list
        // and then serves as that identity itself.
        for (JsonElement e : c.db.root.getAsJsonArray("wechat_users")) if (e.getAsString().equals(code)) return code;
        throw fail("微信授权已失效，请重新授权");
    }

    /** The WeChat sign-in that the call's token stands for, from loginbywechat. */
    static JsonObject wechatSignIn(Call c) {
        JsonObject signIn = c.token == null ? null : c.db.obj("_wechat_sign_ins").getAsJsonObject(c.token);
        if (signIn == null) throw fail("微信授权已失效，请重新授权");
        return signIn;
    }

    static void bindWechat(Call c, JsonObject d, String code) {
        put(d, "_wechat", code, "is_bound_wechat", true);
        c.db.obj("_wechat_sign_ins").entrySet().removeIf(e -> code.equals(s(e.getValue().getAsJsonObject(), "code")));
    }

    static Long inviter(Store db, String code) {
        JsonObject d = db.find("drivers", "u_invite_code", code);
        return d == null ? null : l(d, "u_sid");
    }

    static String registerForm(String note, String phone, String invite) {
        return html("司机注册", "<p>" + note + "</p><form method='post' action='register'>"
                + "<input name='phone' value='" + phone.replaceAll("[^0-9]", "") + "' placeholder='手机号'>"
                + "<button formaction='register/code'>获取验证码</button>"
                + "<input name='code' placeholder='短信验证码'><input name='password' type='password' placeholder='密码'>"
                + "<input name='oa_code' placeholder='地区编码'><input name='invite_code' value='" + invite.replaceAll("[^0-9A-Za-z]", "") + "' placeholder='邀请码'>"
                + "<button type='submit'>注册</button></form>");
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }
}
