/*
 * Maps legacy request paths onto the Store-backed handlers in c.srv.routes. register fills
 * s.oldRoutes, keyed by the lower-cased path, with lambdas of two kinds: some hand the request to
 * a main route through run, which rebuilds the Call with main and keeps the same token; others
 * read and change c.db directly. Handlers added through route call c.me() before their body, while
 * those added through open skip that call. The helpers after register reshape Store records
 * (orders, goods, trucks, cards, evaluations, messages) into the legacy field names and convert
 * Store times with time and epoch. They also turn 1-based positional codes from the request back
 * into template codes by index.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stubserver.StubServer.Api;
import stubserver.StubServer.Call;

import static stubserver.Store.b;
import static stubserver.Store.l;
import static stubserver.Store.of;
import static stubserver.Store.put;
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
        // The profile (ProDriverSetInfo): name, ID number and papers go to the checks not passed yet, kept as the main version's applies
        // keep them (the name and ID number are the profile's own while checked); the avatar is set as its updateavatar sets it
        route(s, "Driver/Driver/modifydata", c -> {
            JsonObject d = c.me();
            JsonObject user = of("u_name", c.str("u_name"), "du_card_no", c.str("du_card_no"), "certificate", papersIn(c));
            JsonObject driver = UserApi.passed(d, "driver") ? null : UserApi.userInfo(c, of("user", user), "driver");
            if (!UserApi.passed(d, "name")) {
                run(c, "Account/Authentication/apply", "apply_data", of("user", user));
                put(d, "u_name", s(d.getAsJsonObject("_real"), "u_name"), "du_card_no", s(d.getAsJsonObject("_real"), "du_card_no"));
            }
            if (driver != null) {
                d.add("_driver_certificate", driver.get("certificate"));
                UserApi.auth(d).addProperty("driver", "authing");
            }
            String img = c.str("u_img");
            if (img != null && !img.isEmpty() && !img.equals(s(d, "_avatar"))) run(c, "Driver/Driver/updateavatar", "avatar", img);
            return c.ok("提交成功", status(1));
        });
        // Invitations (the main version's): the driver's invite code and link, the drivers they invited, the rebates from each
        route(s, "Driver/UserInvite/getqrstring", c -> {
            JsonObject v = ((JsonObject) run(c, "Driver/Invite/invite")).getAsJsonObject("invite");
            return of("invite_code", s(v, "invite_code"), "qr_string", s(v, "link"), "invite_string", s(v, "invite_string"),
                    "share_string", s(v, "invite_title"));
        });
        route(s, "Driver/UserInvite/getlist", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : c.db.where("drivers", d -> l(d, "_invited_by") == c.myId())) {
                long total = 0;
                for (JsonObject r : c.db.where("rebates", r -> l(r, "_owner") == c.myId() && l(r, "_from") == l(d, "u_sid"))) total += l(r, "gcr_rebate_amount");
                out.add(of("u_sid", l(d, "u_sid"), "u_account", s(d, "u_account"), "u_name", UserApi.orEmpty(s(UserApi.user(c.srv, d), "u_name")),
                        "u_status", UserApi.result(s(UserApi.auth(d), "driver")).get("status_name"), "ui_total_rebate", total, "create_time", time(s(d, "_created"))));
            }
            return c.page(out);
        });
        route(s, "Driver/UserInvite/getrebatelist", c -> {
            JsonObject page = (JsonObject) run(c, "Driver/Invite/getrebatelist", "u_sid", c.lng("u_sid"), "page", c.num("page"), "limit", c.num("limit"));
            JsonObject from = c.db.find("drivers", "u_sid", c.lng("u_sid"));
            JsonArray out = new JsonArray();
            for (JsonElement e : page.getAsJsonArray("list")) {
                JsonObject r = e.getAsJsonObject();
                JsonObject g = c.db.find("gas_cards", "gc_sid", l(c.db.find("rebates", "gcr_sid", l(r, "gcr_sid")), "_gc_sid"));
                out.add(of("gcr_sid", s(r, "gcr_sid"), "gcr_u_sid", s(from, "u_sid"), "gcr_u_name", UserApi.orEmpty(s(UserApi.user(c.srv, from), "u_name")),
                        "gcr_u_account", s(from, "u_account"), "gcr_rebate_amount", l(r, "gcr_rebate_amount"), "gcr_rebate_time", epoch(s(r, "gcr_rebate_time")),
                        "gc_sid", s(g, "gc_sid"), "gc_card_no", s(g, "gc_card_no"), "gc_oil_com_code", s(g, "gct_type_code"), "gc_oil_com_name", s(g, "gct_type_name")));
            }
            page.add("list", out);
            return page;
        });
        open(s, "Driver/User/modifypassword", c -> {
            run(c, "Driver/User/modifypasswordbycode", "phone", c.str("account"), "code", c.str("code"), "pwd", c.str("password"));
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

        // The area pickers: counties of a city, towns of a county
        open(s, "Initial/Area/getchildbycode", c -> of("areas", areas(c, c.need("code", "请选择地区"))));

        // Waybills (the main version's delivery orders): lists, detail, loading, unloading, cancelling
        route(s, "Delivery/Plan/getmyplan", c -> of("list", plans(c, o -> !List.of("complete", "closed").contains(s(o, "_state")))));
        route(s, "Delivery/Plan/getplanlist", c -> {
            int status = c.num("status");
            return c.page(plans(c, o -> planStatus(s(o, "_state")) == status));
        });
        route(s, "Delivery/Plan/gettodaylist", c -> c.page(plans(c, o -> s(o, "create_time").startsWith(Store.now().substring(0, 10)))));
        route(s, "Delivery/Plan/getmycancellist", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : myOrders(c, o -> "closed".equals(s(o, "_state")))) {
                JsonObject p = plan(c, o);
                JsonObject dp = p.getAsJsonObject("delivery_plan");
                JsonArray imgs = new JsonArray();
                if (o.has("_cancel_imgs")) for (JsonElement e : o.getAsJsonArray("_cancel_imgs")) imgs.add(of("dimg_path", s(e.getAsJsonObject(), "img_path")));
                p.add("cancel_info", of("dp_sid", s(o, "do_sid"), "dc_driver_name", s(c.me(), "u_name"), "dc_driver_phone", s(c.me(), "u_account"),
                        "dc_t_sid", s(dp, "t_sid"), "dc_t_front_plate", s(dp, "t_front_plate"),
                        "dc_name", s(o, "_cancel_reason"), "dc_discription", UserApi.orEmpty(s(o, "_cancel_text")), "dc_img", imgs));
                out.add(p);
            }
            return c.page(out);
        });
        route(s, "Delivery/Info/getdeliveryinfobydisid", c -> of("delivery_info",
                info(c, c.lng("di_sid") < 0 ? offered(c, -c.lng("di_sid")) : DeliveryApi.myOrder(main(c, "do_sid", c.lng("di_sid"))))));
        route(s, "Delivery/Info/loadingverify", c -> {
            run(c, "Delivery/Order/confirmload", "do_sid", c.lng("di_sid"), "is_agree", c.num("status") == 1);
            read(c, c.lng("p_sid"));
            return status(1);
        });
        route(s, "Delivery/Info/unloadingverify", c -> {
            run(c, "Delivery/Order/unload", "do_sid", c.lng("di_sid"), "code", c.str("di_captcha"));
            return status(1);
        });
        route(s, "Delivery/Plan/cancelplan", c -> {
            run(c, "Delivery/Order/cancel", "do_sid", c.lng("dp_sid"), "icr_code", c.str("ict_code"), "icr_name", c.str("ict_name"));
            put(DeliveryApi.myOrder(main(c, "do_sid", c.lng("dp_sid"))), "_cancel_text", c.str("discription"),
                    "_cancel_imgs", c.p.has("imgs") && c.p.get("imgs").isJsonArray() ? c.p.get("imgs") : new JsonArray());
            return status(1);
        });
        // Offers to the driver (the market's recommendations) and taking one
        route(s, "Delivery/Market/getrecommendlist", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : c.db.where("offers", o -> l(o, "_driver") == c.myId() && !b(o, "_deleted"))) out.add(offer(c, o));
            return c.page(out);
        });
        route(s, "Delivery/Market/replyrecommend", c -> {
            run(c, c.num("mr_status") == 2 ? "Market/Offer/accept" : "Market/Offer/reject", "mo_sid", c.lng("mr_sid"));
            return status(1);
        });
        // Config, help
        open(s, "Initial/Config/getconfig", OldApi::config);
        open(s, "Initial/Faq/getlist", c -> {
            List<JsonObject> out = new ArrayList<>();
            JsonObject pages = c.db.obj("pages");
            for (String name : pages.keySet())
                out.add(of("f_sid", name, "f_title", s(pages.getAsJsonObject(name), "title"), "f_url", UserApi.absolute(c.srv, "h5/" + name)));
            return of("list", out);
        });
        open(s, "Initial/Faq/getdetailbysid", c -> {
            String name = c.need("f_sid", "问题不存在");
            JsonObject page = c.db.obj("pages").getAsJsonObject(name);
            if (page == null) throw fail("问题不存在");
            return of("faq_info", of("f_sid", name, "f_title", s(page, "title"), "f_content", s(page, "body")));
        });

        // Trucks: the driver's own, and those of their fleet that they are bound to
        route(s, "Driver/Truck/getmytruck", c -> of("trucks", trucks(c, c.db.where("trucks", t -> l(t, "_owner") == c.myId() || drivers(t).contains(c.myId())))));
        route(s, "Driver/TruckFleet/gettrucklist", c -> {
            List<Long> captains = new ArrayList<>();
            for (JsonObject m : c.db.where("fleet_members", m -> l(m, "u_sid") == c.myId()))
                captains.add(l(c.db.find("fleets", "tf_sid", l(m, "tf_sid")), "tf_driver_id"));
            return of("trucks", trucks(c, c.db.where("trucks", t -> captains.contains(l(t, "_owner")) && !drivers(t).contains(c.myId()))));
        });
        route(s, "Driver/Truck/bindtruck", c -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : c.p.getAsJsonArray("t_sids")) mine.add(c.db.must("trucks", "t_sid", l(e.getAsJsonObject(), "t_sid"), "车辆不存在"));
            for (JsonObject t : mine) {
                if (!t.has("_drivers")) t.add("_drivers", new JsonArray());
                t.getAsJsonArray("_drivers").add(c.myId());
            }
            return c.ok("绑定成功", status(1));
        });
        route(s, "Driver/Truck/getinfobytsid", c -> {
            JsonObject t = myTruck(c);
            JsonArray certs = new JsonArray();
            int code = 0;
            for (JsonElement e : UserApi.truck(c, t).getAsJsonArray("certificate")) {
                JsonObject cert = e.getAsJsonObject();
                code++;
                if (s(cert, "tc_img") != null) certs.add(of("tc_code", code, "tc_name", s(cert, "ct_name"), "tc_img", s(cert, "tc_img")));
            }
            return of("status", 1, "truck", truck(c, t), "truck_certificates", certs);
        });
        route(s, "Driver/Truck/setdefault", c -> {
            JsonObject t = myTruck(c);
            for (JsonObject x : c.db.list("trucks")) if (l(x, "_owner") == c.myId()) x.remove("_default");
            t.addProperty("_default", true);
            return c.ok("已设为默认车辆", status(1));
        });
        route(s, "Driver/Truck/removetruck", c -> {
            JsonObject t = myTruck(c);
            if (l(t, "_owner") != c.myId()) t.getAsJsonArray("_drivers").remove(new JsonPrimitive(c.myId()));
            else c.db.remove("trucks", t);
            return c.ok("车辆已删除", status(1));
        });
        route(s, "Driver/Truck/addtruck", c -> of("t_sid", s(UserApi.saveTruck(c, c.me(), truckIn(c)), "t_sid")));
        route(s, "Driver/Truck/modifytruck", c -> {
            JsonObject t = myTruck(c);
            if (l(t, "_owner") != c.myId()) throw fail("车队车辆不能修改");
            JsonObject in = truckIn(c);
            if (!s(t, "t_front_plate").equals(s(in, "t_front_plate"))) throw fail("车牌号不能修改");
            return of("t_sid", s(UserApi.saveTruck(c, c.me(), in), "t_sid"));
        });
        // A truck's back-haul (where it goes back empty, from when, at what rebate): kept on the truck
        route(s, "Driver/TruckBackhaul/setbackhaul", c -> {
            JsonObject t = myTruck(c);
            if (!b(t, "_verified")) throw fail("车辆未审核");
            c.need("ts_start_address", "请选择出发地");
            c.need("ts_desti_city_code", "请选择目的地");
            JsonObject back = c.p.deepCopy();
            back.remove("t_sid");
            t.add("_backhaul", put(back, "ts_begin_time", java.time.Instant.ofEpochSecond(c.lng("ts_begin_time")).atOffset(java.time.ZoneOffset.ofHours(8)).format(Store.TIME)));
            return status(1);
        });
        route(s, "Driver/Driver/getauditaddress", c -> {
            JsonObject area = c.db.find("open_areas", "oa_code", s(c.me(), "oa_code"));
            if (area == null) area = c.db.list("open_areas").get(0);
            return of("address_info", of("address", s(area, "oa_address"), "phone", s(area, "oa_fixed_phone"), "work_time", s(area, "oa_work_time")));
        });

        // Gas cards (the physical ones) and ETC cards
        route(s, "Driver/GasCard/getlist", c -> {
            List<JsonObject> out = new ArrayList<>();
            List<String> plates = new ArrayList<>();
            for (JsonObject g : CardApi.myCards(c))
                if (!CardApi.isElectronic(g)) {
                    out.add(gasCard(c, g));
                    plates.add(s(g, "t_front_plate"));
                }
            JsonObject type = gasCardType(c);
            for (JsonObject t : c.db.where("trucks", t -> l(t, "_owner") == c.myId()))
                if (!plates.contains(s(t, "t_front_plate")))
                    out.add(put(unopened(c, t, "gc"), "gc_oil_com_code", s(type, "gct_type_code"), "gc_oil_com_name", s(type, "gct_group_name"),
                            "gc_prov_name", s(type, "oa_name"), "gc_city_name", ""));
            return of("list", out);
        });
        route(s, "Driver/GasCard/reconciliation", c -> {
            JsonObject g = CardApi.myCard(c, c.lng("gc_sid"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : Store.desc(c.db.where("gas_card_recharges", r -> l(r, "gc_sid") == l(g, "gc_sid")), "gco_pay_time"))
                out.add(of("gc_sid", s(g, "gc_sid"), "gc_card_no", s(g, "gc_card_no"), "gco_sid", s(r, "gco_sid"), "gco_uuid", s(r, "gco_uuid"),
                        "gco_create_time", epoch(s(r, "gco_pay_time")), "gco_amount", l(r, "gco_amount"), "gco_pay_amount", l(r, "gco_amount"),
                        "gco_recharge_status_name", s(r, "gco_recharge_status_name"), "gco_recharge_time", time(s(r, "gco_pay_time")), "gco_reason", s(r, "gco_reason")));
            return c.page(out);
        });
        route(s, "Driver/GasCard/createorder", c -> of("gco_info", CardApi.rechargeOrder(c, CardApi.myCard(c, c.lng("gc_sid")), c.num("amount") * 100, "油卡充值")));
        route(s, "Driver/Etc/getlist", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : c.db.where("etc_cards", e -> l(e, "_owner") == c.myId() && !b(e, "_deleted"))) out.add(etcCard(c, e));
            for (JsonObject t : c.db.where("trucks", t -> l(t, "_owner") == c.myId()))
                if (c.db.where("etc_cards", e -> l(e, "t_sid") == l(t, "t_sid") && !b(e, "_deleted")).isEmpty()) out.add(unopened(c, t, "ec"));
            return of("list", out);
        });
        route(s, "Driver/Etc/reconciliation", c -> {
            JsonObject e = CardApi.myEtc(main(c, "ec_sid", c.lng("ec_sid")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : Store.desc(c.db.where("etc_recharges", r -> l(r, "ec_sid") == l(e, "ec_sid")), "create_time"))
                out.add(of("ec_sid", s(e, "ec_sid"), "ec_no", s(e, "ec_no"), "ecr_sid", s(r, "ecr_sid"), "ecr_create_time", epoch(s(r, "create_time")),
                        "ecr_amount", l(r, "ecr_amount"), "ecr_status_name", s(r, "ecr_status_name"), "ecr_finish_time", time(s(r, "create_time"))));
            return c.page(out);
        });
        route(s, "Driver/Etc/recharge", c -> of("eco_info", CardApi.etcRecharge(c, CardApi.myEtc(main(c, "ec_sid", c.lng("ec_sid"))), c.num("amount") * 100)));
        // Applying for a card for a truck: the main version's application (a mailed card goes to the driver's name and phone), its fee
        // (and an ETC card's pre-store, in yuan) an order for the cashier; an ETC application may bring its papers
        route(s, "Driver/GasCard/apply", c -> {
            JsonObject d = c.me();
            JsonObject info = CardApi.applyInfo(c, false);
            info.add("truck", UserApi.authTruck(c, myTruck(c)));
            JsonObject order = ((JsonObject) run(c, "GasCard/GasCard/apply", "gct_type_code", s(gasCardType(c), "gct_type_code"), "gc_prov_code", s(info, "gc_prov_code"),
                    "apply_data", info, "express_data", of("get_way", c.num("get_way"), "receive_name", s(UserApi.user(c.srv, d), "u_name"),
                            "receive_phone", s(d, "u_account"), "receive_address", c.str("receive_address")))).getAsJsonObject("order");
            return c.ok("申请已提交，请支付工本费", of("gc_info", applied(c, CardApi.myCard(c, l(order, "gc_sid")), "gc")));
        });
        route(s, "Driver/Etc/getetccertificatelist", c -> of("list", etcPapers(c)));
        route(s, "Driver/Etc/apply", c -> {
            JsonArray papers = new JsonArray();
            if (c.has("certificate"))
                for (JsonObject p : etcPapers(c)) {
                    JsonObject paper = of("ct_code", s(p, "_ct_code"), "ct_name", s(p, "ct_name"), "img", null);
                    for (JsonElement e : c.p.getAsJsonArray("certificate"))
                        if (l(e.getAsJsonObject(), "ecc_code") == l(p, "ct_code")) paper.add("img", e.getAsJsonObject().get("ecc_img"));
                    UserApi.checkImage(c, paper, "img");
                    papers.add(paper);
                }
            JsonObject d = c.me();
            JsonObject order = ((JsonObject) run(c, "Etc/Etc/apply", "t_sid", c.lng("t_sid"), "ec_amount", c.num("amount") * 100, "get_way", c.num("get_way"),
                    "receive_name", s(UserApi.user(c.srv, d), "u_name"), "receive_phone", s(d, "u_account"), "receive_address", c.str("receive_address"))).getAsJsonObject("order");
            if (papers.size() > 0) c.db.find("etc_cards", "ec_sid", l(order, "ec_sid")).add("_certificate", papers);
            return c.ok("申请已提交，请支付", of("status", 1, "ec_info", of("ec_sid", s(order, "ec_sid"), "ec_o_uuid", s(order, "ec_o_uuid"), "ec_amount", l(order, "ec_amount"))));
        });
        // A card applied for: its order and the way to get it; applying again after a refusal
        route(s, "Driver/GasCard/getcardinfo", c -> of("gc_info", applied(c, CardApi.myCard(c, c.lng("gc_sid")), "gc")));
        route(s, "Driver/GasCard/setgetway", c -> of("gc_info", applied(c, CardApi.myCard(c, c.lng("gc_sid")), "gc")));
        route(s, "Driver/Etc/getcardinfo", c -> of("ec_info", applied(c, CardApi.myEtc(main(c, "ec_sid", c.lng("ec_sid"))), "ec")));
        route(s, "Driver/Etc/setgetway", c -> of("ec_info", applied(c, CardApi.myEtc(main(c, "ec_sid", c.lng("ec_sid"))), "ec")));
        route(s, "Driver/Etc/applyagain", c -> {
            run(c, "Etc/Etc/applyagain", "ec_sid", c.lng("ec_sid"));
            return of("ec_info", applied(c, CardApi.myEtc(main(c, "ec_sid", c.lng("ec_sid"))), "ec"));
        });
        // Receiving a mailed card, and reporting a card lost (its reissue fee is an order for the cashier)
        route(s, "Driver/Message/getinfobygcsid", c -> of("push_info", mailed(c, CardApi.myCard(c, c.lng("gc_sid")), "gc_card_no")));
        route(s, "Driver/Message/getinfobyecsid", c -> of("push_info", mailed(c, CardApi.myEtc(main(c, "ec_sid", c.lng("ec_sid"))), "ec_no")));
        route(s, "Driver/GasCard/auditbysid", c -> {
            run(c, "GasCard/GasCard/confirmreceive", "gc_sid", c.lng("gc_sid"), "gc_card_no", c.str("gc_card_no"));
            read(c, c.lng("p_sid"));
            return status(1);
        });
        route(s, "Driver/Etc/auditbysid", c -> {
            run(c, "Etc/Etc/confirmreceive", "ec_sid", c.lng("ec_sid"), "ec_no", c.str("ec_no"));
            read(c, c.lng("p_sid"));
            return status(1);
        });
        route(s, "Driver/GasCard/setloss", c -> {
            run(c, "GasCard/Loss/apply", "gc_sid", c.lng("gc_sid"));
            return of("gcl_info", loss(c, CardApi.myCard(c, c.lng("gc_sid")), "gcl", "gas_card_reissue"));
        });
        route(s, "Driver/GasCard/getcardlossinfo", c -> of("gcl_info", loss(c, CardApi.myCard(c, c.lng("gc_sid")), "gcl", null)));
        route(s, "Driver/GasCard/setgascardlossgetway", c -> of("gcl_info", loss(c, CardApi.myCard(c, c.lng("gcl_sid")), "gcl", null)));
        route(s, "Driver/Etc/setloss", c -> {
            run(c, "Etc/Loss/apply", "ec_sid", c.lng("ec_sid"));
            return of("ecl_info", loss(c, CardApi.myEtc(main(c, "ec_sid", c.lng("ec_sid"))), "ecl", "etc_reissue"));
        });
        route(s, "Driver/Etc/getcardlossinfo", c -> of("ecl_info", loss(c, CardApi.myEtc(main(c, "ec_sid", c.lng("ec_sid"))), "ecl", null)));
        route(s, "Driver/Etc/setetccardlossgetway", c -> of("ecl_info", loss(c, CardApi.myEtc(main(c, "ec_sid", c.lng("ecl_sid"))), "ecl", null)));
        // Where ETC cards are topped up: the logistics companies' addresses
        route(s, "Driver/Etc/getXlbLcList", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject lc : c.db.list("logistics"))
                out.add(of("lc_sid", s(lc, "lc_sid"), "lc_name", s(lc, "lc_name"), "lc_address", s(lc, "lc_address_full"), "lc_contact_phone", s(lc, "lc_fixed_phone")));
            return of("list", out);
        });
        // Payments: the cashier's, so they stay unpaid
        StubServer.Api wechat = c -> {
            JsonObject w = ((JsonObject) run(c, "Pay/WeChat/pay", "uuid", c.str("uuid"), "wechat_app_id", c.str("wechat_app_id"))).getAsJsonObject("wechat");
            w.add("Package", w.remove("package"));
            return of("wechat", w);
        };
        route(s, "Pay/Pay56/payforwechat", wechat);
        route(s, "Pay/Pay56/etcpayforwechat", wechat);
        StubServer.Api cash = c -> {
            run(c, "Pay/Account/pay", "uuid", c.str("uuid"), "password", c.str("password"));
            return c.ok("支付请求已提交，请查询支付结果", status(0));
        };
        route(s, "Pay/Pay56/payforcash", cash);
        route(s, "Pay/Pay56/etcpayforcash", cash);

        // Fleets
        route(s, "Driver/TruckFleet/getmyfleetlist", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : c.db.list("fleets"))
                if (l(f, "tf_driver_id") == c.myId() || SocialApi.isMember(c, f, c.myId())) {
                    JsonObject cap = SocialApi.captain(c, f);
                    JsonObject m = c.db.where("fleet_members", x -> l(x, "tf_sid") == l(f, "tf_sid") && l(x, "u_sid") == c.myId()).stream().findFirst().orElse(null);
                    out.add(of("tf_sid", l(f, "tf_sid"), "tf_name", s(f, "tf_name"), "tf_driver_id", s(cap, "u_sid"), "tf_driver_phone", s(cap, "u_account"),
                            "tf_driver_name", s(UserApi.user(c.srv, cap), "u_name"), "tfi_u_type", m == null ? "1" : "2", "tfi_reply_time", time(s(m, "tfi_reply_time"))));
                }
            out.sort(Comparator.comparing(f -> !"1".equals(s(f, "tfi_u_type"))));
            return of("list", out);
        });
        route(s, "Driver/TruckFleet/getinvitecount", c -> of("count", invites(c).size()));
        route(s, "Driver/TruckFleet/getinvitelist", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : Store.desc(c.db.where("fleet_invites", v -> l(v, "u_sid") == c.myId()), "create_time")) out.add(invite(c, v));
            return c.page(out);
        });
        route(s, "Driver/TruckFleet/replyinvite", c -> {
            run(c, "TruckFleet/TruckFleet/replyinvite", "tfi_sid", c.lng("tfi_sid"), "reply_status", c.num("reply_status"));
            return status(1);
        });
        route(s, "Driver/TruckFleet/quittruckfleet", c -> {
            run(c, "TruckFleet/TruckFleet/quit", "tf_sid", c.lng("tf_sid"));
            return status(1);
        });
        route(s, "Driver/TruckFleet/gettruckfleetmemberlist", c -> {
            JsonObject f = SocialApi.myFleet(c, c.lng("tf_sid"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : c.db.where("fleet_members", m -> l(m, "tf_sid") == l(f, "tf_sid"))) {
                JsonObject d = c.db.find("drivers", "u_sid", l(m, "u_sid"));
                out.add(of("tf_sid", l(f, "tf_sid"), "tfi_u_sid", l(d, "u_sid"), "tfi_u_name", s(UserApi.user(c.srv, d), "u_name"),
                        "tfi_u_account", s(d, "u_account"), "tfi_reply_time", time(s(m, "tfi_reply_time"))));
            }
            return of("list", out);
        });
        route(s, "Driver/TruckFleet/removemember", c -> {
            run(c, "TruckFleet/Member/remove", "tf_sid", c.lng("tf_sid"), "u_sid", c.lng("u_sid"));
            return status(1);
        });
        route(s, "Driver/Driver/getdriverinfobyaccount", c -> {
            JsonObject d = c.db.find("drivers", "u_account", c.need("u_account", "请输入司机手机号"));
            if (d == null || l(d, "u_sid") == c.myId()) throw fail("未找到该司机");
            String auth = s(UserApi.auth(d), "driver");
            return of("driver_info", of("u_sid", l(d, "u_sid"), "u_account", s(d, "u_account"), "u_name", s(UserApi.user(c.srv, d), "u_name"),
                    "du_isauth", "passed".equals(auth) ? "1" : "0", "du_isauth_name", UserApi.result(auth).get("status_name")));
        });
        // invitedriver: with a driver, the captain invites them; without, the driver's pending invitations
        route(s, "Driver/TruckFleet/invitedriver", c -> {
            if (!c.has("u_sid")) {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject v : invites(c)) out.add(invite(c, v));
                return of("list", out);
            }
            run(c, "TruckFleet/Member/invite", "u_sid", c.lng("u_sid"));
            return status(1);
        });
        route(s, "Driver/TruckFleet/createmytruckfleet", c -> {
            JsonObject d = c.me();
            if (c.db.find("fleets", "tf_driver_id", c.myId()) != null) throw fail("您已创建车队");
            long id = c.db.nextId("fleets", "tf_sid");
            c.db.add("fleets", of("tf_sid", id, "tf_name", c.need("tf_name", "请输入车队名称"), "tf_driver_id", c.myId()));
            d.addProperty("du_belong_fleet_id", id);
            return c.ok("车队创建成功", of("tf_sid", id));
        });
        route(s, "Driver/GasCard/rechargegascardlist", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : c.db.where("gas_cards", g -> l(g, "_owner") == memberId(c) && !b(g, "_deleted") && !CardApi.isElectronic(g)))
                out.add(rechargeable(gasCard(c, g), "gc", s(g, "_state")));
            return of("list", out);
        });
        route(s, "Driver/Etc/rechargeetccardlist", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : c.db.where("etc_cards", e -> l(e, "_owner") == memberId(c) && !b(e, "_deleted"))) {
                JsonObject v = rechargeable(etcCard(c, e), "ec", s(e, "_state"));
                out.add(put(v, "t_sid", s(v, "t_sid")));
            }
            return of("list", out);
        });
        route(s, "Driver/TruckFleet/rechargelist", c -> {
            JsonObject f = SocialApi.myFleet(c, c.lng("tf_sid"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : Store.desc(c.db.where("fleet_recharges", r -> l(r, "_tf_sid") == l(f, "tf_sid") && l(r, "_u_sid") == c.lng("u_sid")), "_time"))
                out.add(of("tfr_sid", l(r, "tfr_sid"), "tfr_obj_type", l(r, "tfr_obj_type"), "tfr_obj_no", s(r, "tfr_obj_no"), "tfr_reason", s(r, "tfr_reason"),
                        "tfr_pay_time", time(s(r, "tfr_pay_time")), "tfr_pay_time_text", time(s(r, "tfr_pay_time")), "tfr_amount", l(r, "tfr_amount"),
                        "tfr_pay_status", "待支付".equals(s(r, "tfr_recharge_status")) ? 0 : 1, "tfr_pay_status_name", s(r, "tfr_recharge_status")));
            return c.page(out);
        });
        route(s, "Driver/TruckFleet/createorderforgascard", c -> run(c, "TruckFleet/Recharge/createforgascard", "tf_sid", c.lng("tf_sid"),
                "gc_sid", c.lng("gc_sid"), "amount", c.num("amount") * 100, "recharge_type", 1));
        route(s, "Driver/TruckFleet/createorderforetccard", c -> run(c, "TruckFleet/Recharge/createforetc", "tf_sid", c.lng("tf_sid"),
                "ec_sid", c.lng("ec_sid"), "amount", c.num("amount") * 100));

        // Wallet
        route(s, "Driver/Account/getinfo", c -> {
            JsonObject a = WalletApi.account(c.me());
            put(a, "mnb_status", b(a, "need_activation") ? 0 : 1, "recharge_valid", b(a, "allow_recharge") ? 1 : 0);
            return of("account_info", a);
        });
        route(s, "Driver/Account/getbilllist", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject bl : Store.desc(c.db.where("bills", bl -> l(bl, "_owner") == c.myId()), "mnbh_time"))
                out.add(of("mnbh_typel", s(bl, "mnbp_type_name_short"), "mnbp_reason", s(bl, "mnbp_reason"), "mnbh_amount", l(bl, "mnbh_amount"),
                        "mnbh_status_name", s(bl, "mnbh_status_name"), "mnbh_time", epoch(s(bl, "mnbh_time")), "is_income", b(bl, "mnbh_is_income")));
            return c.page(out);
        });
        // The freight of the driver's delivered orders: the part put onto a gas card (recharges naming the order) and the rest in cash (settled by a wallet bill naming it)
        route(s, "Driver/Reconciliation/getdeliveryreconciliationlist", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : myOrders(c, o -> List.of(3, 4).contains(planStatus(s(o, "_state"))))) {
                String no = s(o, "do_uuid");
                List<JsonObject> bills = c.db.where("bills", bl -> l(bl, "_owner") == c.myId() && b(bl, "mnbh_is_income") && String.valueOf(s(bl, "mnbp_reason")).contains(no));
                List<JsonObject> gas = c.db.where("gas_card_recharges", r -> l(r, "_owner") == c.myId() && String.valueOf(s(r, "gco_reason")).contains(no));
                long onCard = 0;
                for (JsonObject r : gas) onCard += l(r, "gco_amount");
                out.add(of("delivery_plan_info", plan(c, o).get("delivery_plan"), "cash_info", part(l(o, "do_freight") - onCard, bills, "mnbh_status_name"),
                        "gas_card_info", part(onCard, gas, "gco_recharge_status_name")));
            }
            return c.page(out);
        });
        route(s, "Driver/Account/activeandsetpassword", c -> {
            run(c, "Account/Account/activation", "password", c.str("password"));
            return c.ok("钱包激活成功", status(1));
        });
        route(s, "Driver/Account/createrechargeorder", c ->
                of("mnbo_info", ((JsonObject) run(c, "Account/Order/recharge", "mnbo_amount", c.num("amount") * 100)).get("order")));
        route(s, "Initial/Bank/getbankbycardno", c -> {
            String no = c.need("card_no", "请输入银行卡号").replace(" ", "");
            JsonObject bank = WalletApi.bank(c, no);
            return of("bank_info", of("bb_bank_name", s(bank, "bt_name"), "bt_identity", s(bank, "bt_identity"), "bb_card_length", no.length()));
        });
        route(s, "Driver/Account/getWithdrawCode", c -> {
            UserApi.sendSms(c, s(c.me(), "u_account"), "22");
            return c.ok("验证码已发送", status(1));
        });
        route(s, "Driver/Account/withdraw", c -> {
            JsonObject d = c.me();
            int amount = (int) Math.round(number(c.str("amount")) * 100);
            if (amount < 100) throw fail("提现金额不能少于1元");
            UserApi.checkSms(c, s(d, "u_account"), "22", c.need("code", "请输入验证码"));
            String no = c.need("bc_card_code", "请输入银行卡号").replace(" ", "");
            JsonObject bank = WalletApi.bank(c, no);
            if (amount > WalletApi.available(d)) throw fail("可提现余额不足");
            d.addProperty("_frozen", Store.i(d, "_frozen") + amount);
            WalletApi.bill(c, false, amount, "提现", "提现至" + s(bank, "bt_name") + "(" + WalletApi.tail(no) + ")", "处理中");
            return c.ok("提现申请已提交", status(1));
        });

        // Evaluations: the driver's of logistics companies (for their orders), and the companies' of the driver by level
        route(s, "Delivery/Evaluate/gettolclist", c -> c.page(evaluations(c, "driver", 0)));
        route(s, "Delivery/Evaluate/getmyevalutelist", c -> c.page(evaluations(c, "logistics", c.num("type"))));
        route(s, "Delivery/Evaluate/getinfobydesid", OldApi::evaluation);
        route(s, "Delivery/Evaluate/getlogisticsevaluatedetail", OldApi::evaluation);
        route(s, "Delivery/Evaluate/setevaluatetolc", c -> {
            int level = c.num("de_level");
            run(c, "Delivery/Evaluate/create", "do_sid", c.lng("dp_sid"), "de_level", level >= 1 && level <= 3 ? 40 - 10 * level : 0, "de_content", c.str("de_content"),
                    "de_punctuality_star", c.num("de_punctuality_star") * 2, "de_attitude_star", c.num("de_attitude_star") * 2,
                    "de_maintained_star", c.num("de_maintained_star") * 2, "de_standard_star", c.num("de_standard_star") * 2);
            return c.ok("评价成功", status(1));
        });

        // Messages
        route(s, "Driver/Message/getlist", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : Store.desc(c.db.where("push_messages", m -> l(m, "_owner") == c.myId()), "create_time")) out.add(message(c, m));
            return c.page(out);
        });
    }

    /** The sub-areas of code (areas of data.json down to districts, then their towns) as the older version's AreaInfo. */
    static JsonArray areas(Call c, String code) {
        JsonArray out = new JsonArray();
        for (String set : new String[]{"areas", "towns"})
            for (JsonElement e : c.db.root.getAsJsonArray(set)) {
                JsonArray a = e.getAsJsonArray();
                if (a.get(2).getAsString().equals(code))
                    out.add(of("a_code", a.get(1).getAsInt(), "a_name", a.get(0).getAsString(), "a_parent_code", a.get(2).getAsInt(),
                            "a_level", code.endsWith("00") ? 3 : 4));
            }
        return out;
    }

    /** The older version's config (ProAllConfig.Data) from the store's: its type, length and certificate codes are numbers. */
    static JsonObject config(Call c) {
        JsonObject cfg = c.db.obj("config");
        JsonArray types = new JsonArray();
        java.util.TreeMap<Double, JsonObject> lengths = new java.util.TreeMap<>();
        for (JsonElement e : cfg.getAsJsonArray("truck_type_list")) {
            types.add(of("tt_code", types.size() + 1, "tt_name", s(e.getAsJsonObject(), "tt_name")));
            for (JsonElement le : e.getAsJsonObject().getAsJsonArray("tl_list")) {
                JsonObject tl = le.getAsJsonObject();
                lengths.put(number(s(tl, "tl_name")), of("tl_length", s(tl, "tl_name").replace("米", ""),
                        "load", List.of(of("tl_code", (int) number(s(tl, "tl_code")), "tl_load", s(tl, "tl_load")))));
            }
        }
        JsonObject newest = null;
        for (JsonObject v : c.db.list("versions")) if (newest == null || l(v, "version_code") > l(newest, "version_code")) newest = v;
        JsonArray reasons = new JsonArray();
        for (JsonElement e : c.db.obj("personal_config").getAsJsonArray("delivery_cancel_reason_list"))
            reasons.add(of("ict_code", s(e.getAsJsonObject(), "icr_code"), "ict_name", s(e.getAsJsonObject(), "icr_name"), "ict_type", "1"));
        JsonArray driver = new JsonArray();
        for (String set : new String[]{"user", "driver"})
            for (JsonElement e : c.db.obj("certificate_templates").getAsJsonArray(set)) driver.add(of("ct_code", driver.size() + 1, "ct_name", s(e.getAsJsonObject(), "ct_name")));
        long rebate = 0;
        for (JsonObject r : c.db.list("rebate_rules")) rebate = Math.max(rebate, l(r, "permille"));
        JsonArray truck = new JsonArray();
        for (JsonElement e : c.db.obj("certificate_templates").getAsJsonArray("truck"))
            if (!b(e.getAsJsonObject(), "ct_is_supplement")) truck.add(of("ct_code", truck.size() + 1, "ct_name", s(e.getAsJsonObject(), "ct_name")));
        return of("truck_type", types, "truck_length", new ArrayList<>(lengths.values()), "certificates_type", of("truck", truck, "driver", driver),
                "complain_type", reasons, "bank_list", cfg.get("bank_list"), "truck_color", cfg.get("truck_color_list"),
                "android_updata", of("versions", l(newest, "version_code"), "download", UserApi.absolute(c.srv, s(newest, "download_url")),
                        "is_force", b(newest, "_force") ? 1 : 0, "message", s(newest, "message")),
                "display_value", of("service_hotline", s(c.db.obj("personal_config").getAsJsonObject("constant"), "service_hotline"),
                        "gc_rebate_point", new java.math.BigDecimal(rebate).movePointLeft(1).stripTrailingZeros().toPlainString(),
                        "gc_loss_day", s(c.db.obj("personal_config").getAsJsonObject("constant"), "card_reissue_days")),
                "host", of("img", c.srv.imageHost()));
    }

    /** The notice of a mailed card (gas or ETC, by its number's key) as the older version's push_info; p_raw_status 0 while not received. */
    static JsonObject mailed(Call c, JsonObject card, String noKey) {
        boolean etc = noKey.equals("ec_no");
        JsonObject m = c.db.where("push_messages", x -> l(x, "_owner") == c.myId() && (etc ? "etc_card_check" : "gas_card_check").equals(s(x, "type"))
                && l(x, "p_reason_id") == l(card, etc ? "ec_sid" : "gc_sid")).stream().findFirst().orElse(null);
        JsonObject truck = card.has("t_sid") ? c.db.find("trucks", "t_sid", l(card, "t_sid")) : card;
        return of("p_sid", m == null ? "0" : s(m, "p_sid"), "p_title", "卡片已寄出", "p_content", m == null ? null : s(m, "p_content"),
                "p_raw_status", "mailing".equals(s(card, "_state")) ? "0" : "1",
                "p_raw_content", of("gc_sid", s(card, etc ? "ec_sid" : "gc_sid"), "card_no", s(card, noKey), "truck_plate", s(truck, "t_front_plate")));
    }

    /**
     * A card applied for as the older version's gc_info/ec_info (prefix gc or ec): its order (uuid, amount, paid or not) and the
     * way to get it, which is taken from the request when it has one.
     */
    static JsonObject applied(Call c, JsonObject card, String prefix) {
        if (!card.has("_express")) card.add("_express", new JsonObject());
        JsonObject ex = card.getAsJsonObject("_express");
        if (c.has("get_way")) put(ex, "get_way", c.num("get_way"), "receive_address", c.str("receive_address"));
        JsonObject order = c.db.find("pay_orders", "uuid", s(card, "_uuid"));
        return of(prefix + "_sid", l(card, prefix + "_sid"), prefix + "_uuid", s(card, "_uuid"), prefix + "_o_uuid", s(card, "_uuid"),
                prefix + "_origin_amount", Store.i(order, "amount"), prefix + "_amount", Store.i(order, "amount"),
                prefix + "_pay_status", WalletApi.isPaid(c, s(card, "_uuid")) ? "1" : "0", prefix + "_get_way", Store.i(ex, "get_way"),
                prefix + "_receive_name", s(ex, "receive_name"), prefix + "_receive_phone", s(ex, "receive_phone"),
                prefix + "_receive_address", s(ex, "receive_address"));
    }

    /**
     * A lost card's reissue as the older version's gcl_info/ecl_info (prefix gcl or ecl): reporting it (fee: the fees key) makes
     * the order of the reissue fee; the way to get the new card is taken from the request when it has one.
     */
    static JsonObject loss(Call c, JsonObject card, String prefix, String fee) {
        if (!List.of("lost", "reissuing").contains(s(card, "_state"))) throw fail("该卡未挂失");
        if (fee != null) {
            String uuid = prefix.toUpperCase() + StubServer.digits(12);
            WalletApi.payOrder(c, uuid, "gcl".equals(prefix) ? "gas" : "etc", Store.i(c.db.obj("fees"), fee), "补卡工本费", card);
            card.add("_loss", of("uuid", uuid, "fee", Store.i(c.db.obj("fees"), fee)));
        }
        if (!card.has("_loss")) card.add("_loss", new JsonObject());
        JsonObject loss = card.getAsJsonObject("_loss");
        if (c.has("get_way")) put(loss, "get_way", c.num("get_way"), "receive_address", c.str("receive_address"));
        String sid = prefix.equals("gcl") ? "gc_sid" : "ec_sid";
        return of(prefix + "_sid", l(card, sid), prefix + "_uuid", s(loss, "uuid"), prefix + "_o_uuid", s(loss, "uuid"), prefix + "_fee", l(loss, "fee"),
                prefix + "_fee_status", WalletApi.isPaid(c, s(loss, "uuid")) ? "1" : "0", prefix + "_get_way", l(loss, "get_way"),
                prefix + "_receive_address", s(loss, "receive_address"));
    }

    /** The ids of the fleet drivers a truck is bound to (besides its owner). */
    static List<Long> drivers(JsonObject t) {
        List<Long> out = new ArrayList<>();
        if (t.has("_drivers")) for (JsonElement e : t.getAsJsonArray("_drivers")) out.add(e.getAsLong());
        return out;
    }

    /** The truck t_sid of the request, the driver's own or one they are bound to. */
    static JsonObject myTruck(Call c) {
        JsonObject t = c.db.must("trucks", "t_sid", c.lng("t_sid"), "车辆不存在");
        if (l(t, "_owner") != c.myId() && !drivers(t).contains(c.myId())) throw fail("车辆不存在");
        return t;
    }

    static List<JsonObject> trucks(Call c, List<JsonObject> trucks) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : trucks) out.add(truck(c, t));
        return out;
    }

    /**
     * A truck as the older version's TruckInfo: type by its number in the config, length by its metres' code (L96: 96), load in kg
     * by its length's tonnes in the config, oil type 1 diesel (unless given), photo the one sent as t_img (else the truck_photo certificate's).
     */
    static JsonObject truck(Call c, JsonObject t) {
        int type = 0;
        double load = 0;
        JsonArray types = c.db.obj("config").getAsJsonArray("truck_type_list");
        for (int k = 0; k < types.size(); k++) if (Store.eq(types.get(k).getAsJsonObject().get("tt_code"), s(t, "t_type_code"))) type = k + 1;
        for (JsonElement e : types)
            for (JsonElement le : e.getAsJsonObject().getAsJsonArray("tl_list"))
                if (Store.eq(le.getAsJsonObject().get("tl_code"), s(t, "t_length_code"))) load = number(s(le.getAsJsonObject(), "tl_load"));
        long owner = l(t, "_owner");
        boolean busy = !c.db.where("delivery_orders", o -> l(o, "_driver") == owner && "processing".equals(s(o, "_state"))).isEmpty();
        return of("t_sid", l(t, "t_sid"), "u_is_owner", owner == c.myId() ? 1 : 0, "t_type_code", type, "t_type", s(t, "t_type"),
                "t_isaudit", b(t, "_verified") ? 1 : 0, "t_length_code", (int) number(s(t, "t_length_code")), "t_length_name", s(t, "t_length_name"),
                "t_front_plate", s(t, "t_front_plate"), "t_color_code", s(t, "t_color_code"), "t_oil_type", t.has("t_oil_type") ? Store.i(t, "t_oil_type") : 1,
                "t_oil_volume", "", "t_load", (int) Math.round(load * 1000), "t_img", DeliveryApi.empty(s(t, "t_img")) ? SocialApi.imageCode(c.srv, "truck", s(t, "t_sid")) : s(t, "t_img"),
                "t_is_default", b(t, "_default") ? 1 : 0, "ts_status_code", busy ? 2 : 1, "ts_status_name", busy ? "运输中" : "空闲",
                "ts_delivery_num", c.db.where("delivery_orders", o -> l(o, "_driver") == owner && "complete".equals(s(o, "_state"))).size());
    }

    /** An added or changed truck of the older version's request, as UserApi.saveTruck takes it, with its photo t_img beside the certificates. */
    static JsonObject truckIn(Call c) {
        JsonArray types = c.db.obj("config").getAsJsonArray("truck_type_list");
        int type = c.num("t_type_code");
        JsonArray certs = new JsonArray();
        JsonArray templates = c.db.obj("certificate_templates").getAsJsonArray("truck");
        if (c.p.has("truck_certificates"))
            for (JsonElement e : c.p.getAsJsonArray("truck_certificates")) {
                int code = Store.i(e.getAsJsonObject(), "tc_code");
                if (code >= 1 && code <= templates.size())
                    certs.add(of("ct_code", s(templates.get(code - 1).getAsJsonObject(), "ct_code"), "tc_img", s(e.getAsJsonObject(), "tc_img")));
            }
        return of("t_front_plate", c.str("t_front_plate"), "t_type_code", type >= 1 && type <= types.size() ? s(types.get(type - 1).getAsJsonObject(), "tt_code") : null,
                "t_length_code", "L" + c.str("t_length_code"), "t_color_code", c.str("t_color_code"), "t_own_type", 1, "t_oil_type", c.num("t_oil_type"),
                "certificate", certs, "t_img", c.str("t_img"));
    }

    /** A physical gas card as the older version's CardList: gc_status 10 issued (gc_isaudit 0 until received), 50 lost, 0 otherwise. */
    static JsonObject gasCard(Call c, JsonObject g) {
        String st = s(g, "_state");
        JsonObject truck = c.db.find("trucks", "t_front_plate", s(g, "t_front_plate"));
        JsonObject owner = c.db.find("drivers", "u_sid", l(g, "_owner"));
        long total = 0;
        for (JsonObject r : c.db.where("gas_card_recharges", r -> l(r, "gc_sid") == l(g, "gc_sid"))) total += l(r, "gco_amount");
        return of("gc_sid", l(g, "gc_sid"), "gc_status", switch (st) {
                    case "active", "mailing" -> 10;
                    case "lost", "reissuing" -> 50;
                    default -> 0;
                }, "gc_isaudit", "mailing".equals(st) ? 0 : 1, "t_sid", l(truck, "t_sid"), "t_front_plate", s(g, "t_front_plate"),
                "t_isaudit", b(truck, "_verified") ? 1 : 0, "gc_card_no", s(g, "gc_card_no"), "gc_oil_com_code", s(g, "gct_type_code"),
                "gc_oil_com_name", s(g, "gct_type_name"), "gc_uuid", s(g, "_uuid"), "gcl_fee_status", "lost".equals(st) ? 0 : 1,
                "gc_prov_name", s(g, "gc_prov_name"), "gc_city_name", "", "gc_pay_status", "unpaid".equals(st) ? 0 : 1,
                "gc_status_name", CardApi.CARD_STATUS.get(st), "gc_total_recharge", String.valueOf(total / 100), "u_sid", l(owner, "u_sid"),
                "u_name", s(UserApi.user(c.srv, owner), "u_name"), "u_account", s(owner, "u_account"));
    }

    /** An ETC card as the older version's EtcList: ec_status -1 rejected, 1 applied (ec_pay_status 0 until paid), 3 issued (ec_isaudit 0 until received), 4 lost. */
    static JsonObject etcCard(Call c, JsonObject e) {
        String st = s(e, "_state");
        JsonObject truck = c.db.find("trucks", "t_sid", l(e, "t_sid"));
        JsonObject owner = c.db.find("drivers", "u_sid", l(e, "_owner"));
        return of("ec_sid", l(e, "ec_sid"), "ec_no", s(e, "ec_no"), "ec_status", switch (st) {
                    case "rejected", "withdrawn" -> -1;
                    case "unpaid", "reviewing" -> 1;
                    case "mailing", "active" -> 3;
                    default -> 4;
                }, "ec_pay_status", "unpaid".equals(st) ? 0 : 1, "ec_isaudit", "mailing".equals(st) ? 0 : 1, "ecl_fee_status", "lost".equals(st) ? 0 : 1,
                "ec_status_name", CardApi.CARD_STATUS.get(st), "t_sid", l(e, "t_sid"), "t_front_plate", s(truck, "t_front_plate"),
                "t_isaudit", b(truck, "_verified") ? 1 : 0, "ec_o_uuid", s(e, "_uuid"), "u_sid", s(owner, "u_sid"), "u_account", s(owner, "u_account"),
                "u_name", s(UserApi.user(c.srv, owner), "u_name"));
    }

    /** A truck of the driver's without a card (prefix gc or ec) as the older version's card lists offer opening one: status -99. */
    static JsonObject unopened(Call c, JsonObject t, String prefix) {
        JsonObject d = c.me();
        return of(prefix + "_sid", 0, prefix + "_status", -99, prefix + "_status_name", "未办理", "t_sid", l(t, "t_sid"), "t_front_plate", s(t, "t_front_plate"),
                "t_isaudit", b(t, "_verified") ? 1 : 0, "u_sid", l(d, "u_sid"), "u_name", s(UserApi.user(c.srv, d), "u_name"), "u_account", s(d, "u_account"));
    }

    /** The gas card the older version opens (it offers one kind): the default one of the driver's province, or null. */
    static JsonObject gasCardType(Call c) {
        String prov = s(CardApi.applyInfo(c, false), "gc_prov_code");
        for (JsonObject t : c.db.list("gas_card_types")) if (b(t, "is_default") && Store.eq(t.get("oa_code"), prov)) return t;
        return null;
    }

    /** The papers of an ETC application (its owner's ID card and the truck's papers, no supplements), numbered as the older version's codes. */
    static List<JsonObject> etcPapers(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (String set : new String[]{"user", "truck"})
            for (JsonElement e : c.db.obj("certificate_templates").getAsJsonArray(set))
                if (!b(e.getAsJsonObject(), "ct_is_supplement"))
                    out.add(of("ct_code", out.size() + 1, "ct_name", s(e.getAsJsonObject(), "ct_name"), "_ct_code", s(e.getAsJsonObject(), "ct_code")));
        return out;
    }

    /** A member's card v (prefix gc or ec) as the older version's recharge lists show it: codes as text, and whether it takes a recharge. */
    static JsonObject rechargeable(JsonObject v, String prefix, String state) {
        boolean active = "active".equals(state);
        return put(v, prefix + "_status", String.valueOf(l(v, prefix + "_status")), prefix + "_isaudit", String.valueOf(l(v, prefix + "_isaudit")),
                "charge_valid", active ? 1 : 0, "invalid_reason", active ? "" : s(v, prefix + "_status_name"));
    }

    /** The member u_sid of the request, of the fleet the driver leads. */
    static long memberId(Call c) {
        return l(SocialApi.member(c, c.lng("u_sid")), "u_sid");
    }

    static List<JsonObject> invites(Call c) {
        return Store.desc(c.db.where("fleet_invites", v -> l(v, "u_sid") == c.myId() && "pending".equals(s(v, "_state"))), "create_time");
    }

    /** An invitation to a fleet as the older version shows it (tfi_status 0 waiting, 1 accepted, 2 declined). */
    static JsonObject invite(Call c, JsonObject v) {
        JsonObject f = c.db.find("fleets", "tf_sid", l(v, "tf_sid"));
        JsonObject cap = SocialApi.captain(c, f);
        return of("tfi_sid", l(v, "tfi_sid"), "tf_sid", s(f, "tf_sid"), "tf_name", s(f, "tf_name"), "create_time", time(s(v, "create_time")),
                "tf_driver_id", s(cap, "u_sid"), "tf_driver_name", s(UserApi.user(c.srv, cap), "u_name"), "tf_driver_phone", s(cap, "u_account"),
                "tfi_reply_time", time(s(v, "tfi_reply_time")), "tfi_status", List.of("pending", "accepted", "rejected").indexOf(s(v, "_state")));
    }

    /**
     * Evaluations as the older version's EvaluateInfo {delivery_plan, evaluate_list}: the driver's of companies ("driver"), with each
     * order to evaluate as one not written yet (de_sid minus its order), or the companies' of the driver ("logistics") of a level
     * (type 1 good, 2 middling, 3 poor, 0 all).
     */
    static List<JsonObject> evaluations(Call c, String from, int type) {
        List<JsonObject> out = new ArrayList<>();
        if (from.equals("driver"))
            for (JsonObject o : myOrders(c, o -> "evaluate".equals(s(o, "_state"))))
                out.add(of("delivery_plan", plan(c, o).get("delivery_plan"), "evaluate_list", List.of(evaluationView(c, null, o))));
        for (JsonObject e : Store.desc(c.db.where("evaluations", e -> l(e, "_driver") == c.myId() && from.equals(s(e, "_from"))
                && (type == 0 || l(e, "de_level") == 40 - 10 * type)), "de_create_time")) {
            JsonObject o = c.db.find("delivery_orders", "do_sid", l(e, "do_sid"));
            out.add(of("delivery_plan", o == null ? of("dp_no", "", "dp_deal_time", time(s(e, "de_create_time"))) : plan(c, o).get("delivery_plan"),
                    "evaluate_list", List.of(evaluationView(c, e, o))));
        }
        return out;
    }

    /** One evaluation as the older version's EvaluateList (e null: the driver's of order o, not written yet): level 1 good to 3 poor, stars out of 5. */
    static JsonObject evaluationView(Call c, JsonObject e, JsonObject o) {
        JsonObject g = o == null ? null : c.db.find("goods", "mg_sid", l(o, "_mg_sid"));
        JsonObject lc = c.db.find("logistics", "lc_sid", e != null ? l(e, "lc_sid") : l(g, "lc_sid"));
        String me = s(UserApi.user(c.srv, c.me()), "u_name");
        boolean byDriver = e == null || "driver".equals(s(e, "_from"));
        JsonObject v = of("de_sid", e == null ? -l(o, "do_sid") : l(e, "de_sid"), "dp_sid", o == null ? null : s(o, "do_sid"),
                "de_from_id", byDriver ? String.valueOf(c.myId()) : s(lc, "lc_sid"), "de_from_name", byDriver ? me : s(lc, "lc_name"),
                "de_to_id", byDriver ? s(lc, "lc_sid") : String.valueOf(c.myId()), "de_to_name", byDriver ? s(lc, "lc_name") : me,
                "de_level", e == null ? 0 : (40 - l(e, "de_level")) / 10, "de_type", byDriver ? "1" : "2", "de_title_name", s(lc, "lc_name"),
                "de_content", e == null ? "" : s(e, "de_content"), "lc_address_full", s(lc, "lc_address_full"));
        for (String k : new String[]{"de_standard_star", "de_attitude_star", "de_punctuality_star", "de_maintained_star"})
            v.addProperty(k, e == null ? null : String.valueOf(l(e, k) / 2));
        return v;
    }

    /** One evaluation by its de_sid (minus an order's: the one still to write) with its company, as ProGetEvaluate.Data. */
    static JsonObject evaluation(Call c) {
        long sid = c.lng("de_sid");
        JsonObject e = sid > 0 ? c.db.must("evaluations", "de_sid", sid, "评价不存在") : null;
        if (e != null && l(e, "_driver") != c.myId()) throw fail("评价不存在");
        JsonObject o = e == null ? DeliveryApi.myOrder(main(c, "do_sid", -sid)) : c.db.find("delivery_orders", "do_sid", l(e, "do_sid"));
        JsonObject v = evaluationView(c, e, o);
        JsonObject lc = c.db.find("logistics", "lc_sid", "1".equals(s(v, "de_type")) ? l(v, "de_to_id") : l(v, "de_from_id"));
        List<JsonObject> got = c.db.where("evaluations", x -> l(x, "lc_sid") == l(lc, "lc_sid") && "driver".equals(s(x, "_from")));
        for (String k : new String[]{"de_standard_star", "de_attitude_star", "de_punctuality_star", "de_maintained_star"}) v.addProperty(k, Store.i(e, k) / 2);
        return of("lc_info", of("lc_name", s(lc, "lc_name"), "lc_address_full", s(lc, "lc_address_full"), "lc_contact_phone", s(lc, "lc_fixed_phone"),
                "lce_score", DeliveryApi.stars(got)[4] / 20f, "delivery_num", Store.i(lc, "_past_orders")), "evaluate_list", v);
    }

    /** The main version's endpoint at path, run for the driver of c with params: the old path does the same work. */
    static Object run(Call c, String path, Object... params) {
        return c.srv.routes.get(path.toLowerCase()).run(main(c, params));
    }

    /** A call of the driver of c with other params, for the main version's helpers. */
    static Call main(Call c, Object... params) {
        return new Call(c.srv, of(params), c.token);
    }

    /** An RFC 3339 time of the store as the older version shows times, "yyyy-MM-dd HH:mm:ss". */
    static String time(String t) {
        return t == null || t.length() < 19 ? t : t.substring(0, 19).replace('T', ' ');
    }

    /** An RFC 3339 time of the store as the seconds since 1970 that some of the older version's lists take. */
    static String epoch(String t) {
        return t == null ? "" : String.valueOf(java.time.OffsetDateTime.parse(t, Store.TIME).toEpochSecond());
    }

    /** The leading number of a text such as "8吨" or "9.6米" (0 without one). */
    static double number(String text) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d+(\\.\\d+)?").matcher(String.valueOf(text));
        return m.find() ? Double.parseDouble(m.group()) : 0;
    }

    /** The names of the province, city and district of an area code (areas of data.json). */
    static String[] areaNames(Call c, String code) {
        String[] names = {"", "", ""};
        for (int level = 2; level >= 0 && code != null; level--) {
            JsonArray area = null;
            for (JsonElement e : c.db.root.getAsJsonArray("areas")) if (e.getAsJsonArray().get(1).getAsString().equals(code)) area = e.getAsJsonArray();
            if (area == null) break;
            names[level] = area.get(0).getAsString();
            code = area.get(2).getAsString();
        }
        return names;
    }

    /** The old status of a delivery order's state: 1 to load, 2 on the way, 3 to evaluate, 4 done, 9 cancelled. */
    static int planStatus(String state) {
        return switch (state) {
            case "wait_load", "wait_confirm_load" -> 1;
            case "processing" -> 2;
            case "receipt_and_delegated", "evaluate" -> 3;
            case "complete" -> 4;
            default -> 9;
        };
    }

    /** The state of a stop of the order as the older version's di_status: 10/15 to load, 30 on the way, 50 done, 90 cancelled. */
    static int stopStatus(String state) {
        return switch (state) {
            case "wait_load" -> 10;
            case "wait_confirm_load" -> 15;
            case "processing" -> 30;
            case "closed" -> 90;
            default -> 50;
        };
    }

    static List<JsonObject> myOrders(Call c, Predicate<JsonObject> test) {
        List<JsonObject> out = c.db.where("delivery_orders", o -> l(o, "_driver") == c.myId() && !b(o, "_deleted") && test.test(o));
        out.sort(Comparator.comparingLong(o -> -l(o, "do_sid")));
        return out;
    }

    static List<JsonObject> plans(Call c, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : myOrders(c, test)) out.add(plan(c, o));
        return out;
    }

    /** A delivery order as the older version's Delivery {delivery_plan, delivery_info [{load_info, unload_info}]}: one stop each way. */
    static JsonObject plan(Call c, JsonObject o) {
        JsonObject d = c.me();
        String st = s(o, "_state");
        List<JsonObject> trucks = c.db.where("trucks", t -> l(t, "_owner") == l(d, "u_sid"));
        JsonObject plan = of("dp_sid", l(o, "do_sid"), "dp_no", s(o, "do_uuid"), "u_sid", l(d, "u_sid"), "u_account", s(d, "u_account"),
                "u_name", s(UserApi.user(c.srv, d), "u_name"), "t_sid", trucks.isEmpty() ? null : s(trucks.get(0), "t_sid"),
                "t_front_plate", trucks.isEmpty() ? null : s(trucks.get(0), "t_front_plate"), "dp_status", planStatus(st),
                "dp_status_name", DeliveryApi.STATUS.get(st), "dp_deal_time", time(s(o, "create_time")), "dp_fee_actual", String.valueOf(l(o, "do_freight")));
        return of("delivery_plan", plan, "delivery_info", List.of(stops(c, c.db.find("goods", "mg_sid", l(o, "_mg_sid")), l(o, "do_sid"), stopStatus(st))));
    }

    /** The goods' two stops as {load_info, unload_info}, each with the di_sid given (the order's, or minus the offer's). */
    static JsonObject stops(Call c, JsonObject g, long sid, int status) {
        JsonObject gps = g.getAsJsonObject("gps");
        JsonObject lc = c.db.find("logistics", "lc_sid", l(g, "lc_sid"));
        JsonObject load = of("di_sid", sid, "dp_sid", sid, "di_status", status, "di_lc_sid", s(g, "lc_sid"), "di_lc_name", s(lc, "lc_name"),
                "di_title_name", s(lc, "lc_name"), "di_g_number", 1, "memo", s(g, "mg_memo"));
        JsonObject unload = of("di_sid", sid, "dp_sid", sid, "di_status", status, "di_title_name", s(g, "mg_consignee_name"), "di_g_number", 1);
        String[][] sides = {{"load", "_start", "shipper", "start"}, {"unload", "_end", "consignee", "end"}};
        for (String[] side : sides) {
            JsonObject stop = side[0].equals("load") ? load : unload;
            String[] names = areaNames(c, s(g, side[1]));
            String detail = s(g, "mg_area_detail_" + side[3]);
            String pre = "di_" + side[0] + "_";
            put(stop, pre + "contact_name", s(g, "mg_" + side[2] + "_name"), pre + "mobile_phone", s(g, "mg_" + side[2] + "_phone"),
                    pre + "prov_name", names[0], pre + "city_name", names[1], pre + "district_name", names[2], pre + "street_name", "",
                    pre + "district_code", s(g, side[1]), pre + "address", detail != null && detail.contains(names[2]) ? detail.substring(detail.indexOf(names[2]) + names[2].length()) : detail,
                    pre + "bd_lng", s(gps, "mgg_area_code_" + side[3] + "_baidu_lng"), pre + "bd_lat", s(gps, "mgg_area_code_" + side[3] + "_baidu_lat"),
                    pre + "time", side[0].equals("load") ? time(s(g.getAsJsonArray("load_time_list").get(0).getAsJsonObject(), "mglt_start_time")) : "");
        }
        unload.addProperty("di_load_status_name", status == 50 ? "已卸货" : "待卸货");
        load.addProperty("di_load_status_name", status >= 30 && status != 90 ? "已装货" : "待装货");
        return of("load_info", load, "unload_info", unload);
    }

    /** A delivery order as the older version's DeliveryInfo (the detail of a stop). */
    static JsonObject info(Call c, JsonObject o) {
        JsonObject g = c.db.find("goods", "mg_sid", l(o, "_mg_sid"));
        JsonObject stops = stops(c, g, l(o, "do_sid"), stopStatus(s(o, "_state")));
        JsonObject out = stops.getAsJsonObject("load_info");
        JsonObject unload = stops.getAsJsonObject("unload_info");
        for (String k : unload.keySet()) if (k.startsWith("di_unload_")) out.add(k, unload.get(k));
        put(out, "di_unload_status_name", s(unload, "di_load_status_name"), "di_g_name", s(g, "mg_name"), "di_g_weight", (int) (number(s(g, "mg_weight")) * 1000),
                "di_g_volume", (int) (number(s(g, "mg_volume")) * 1000), "di_g_number", String.valueOf(Store.i(o, "_load_count")), "di_g_package_name", s(g, "ipt_name"),
                "di_lo_order_no", s(o, "do_uuid"), "di_proof_count", b(g, "has_receipt") ? "1" : "0", "di_delegated_fee", 0,
                "di_unload_time", o.has("do_finish_time") ? time(s(o, "do_finish_time")) : "");
        return out;
    }

    /** An offer to the driver as the older version's CDelivery with its market_recommend (mr_status 1 waiting, 2 taken, 3 declined). */
    static JsonObject offer(Call c, JsonObject o) {
        JsonObject g = c.db.find("goods", "mg_sid", l(o, "_mg_sid"));
        String st = s(o, "_state");
        JsonObject plan = of("dp_sid", l(o, "mo_sid"), "dp_no", "MO" + l(o, "mo_sid"), "dp_tl", number(s(g, "tl_name")) * 100, "dp_tt", s(g, "tt_name"),
                "dp_status", "pending".equals(st) ? 0 : 1, "dp_g_weight", (int) (number(s(g, "mg_weight")) * 1000),
                "dp_g_volume", (int) (number(s(g, "mg_volume")) * 1000), "dp_meters", l(g.getAsJsonObject("gps"), "mgg_distance"),
                "dp_fee_actual", l(o, "mo_expected_cost"), "dp_g_num", "1");
        return of("delivery_plan", plan, "delivery_info", List.of(stops(c, g, -l(o, "mo_sid"), 10)),
                "market_recommend", of("mr_sid", l(o, "mo_sid"), "dp_sid", l(o, "mo_sid"),
                        "mr_status", Map.of("pending", 1, "accepted", 2, "rejected", 3).getOrDefault(st, 4)));
    }

    /** The driver's offer mo_sid as a delivery order not taken yet (do_sid minus the offer's), for the detail of its stops. */
    static JsonObject offered(Call c, long moSid) {
        JsonObject o = DeliveryApi.myOffer(main(c, "mo_sid", moSid));
        return of("do_sid", -moSid, "do_uuid", "MO" + moSid, "_mg_sid", l(o, "_mg_sid"), "_state", "wait_load");
    }

    /**
     * A push message as the older version's MessageInfo: a load to confirm (bizType 4) carries its order, a mailed gas card (3) or
     * ETC card (15) its card, handled (p_raw_status 1) once received, a fleet invitation (21) its invitation, answered (p_type 1)
     * once replied to; others are text.
     */
    static JsonObject message(Call c, JsonObject m) {
        JsonObject raw = of("pushID", l(m, "p_sid"), "content", s(m, "p_content"), "time", time(s(m, "create_time")), "bizType", 0);
        boolean handled = b(m, "p_raw_status");
        int type = 0;
        if ("delivery_confirm_load".equals(s(m, "type"))) {
            JsonObject o = c.db.find("delivery_orders", "do_sid", l(m, "p_reason_id"));
            JsonObject g = o == null ? null : c.db.find("goods", "mg_sid", l(o, "_mg_sid"));
            put(raw, "bizType", 4, "content_4", of("di_sid", l(m, "p_reason_id"), "di_g_name", s(g, "mg_name"),
                    "di_load_num_actual", String.valueOf(Store.i(o, "_load_count"))));
        } else if ("gas_card_check".equals(s(m, "type"))) {
            JsonObject g = c.db.find("gas_cards", "gc_sid", l(m, "p_reason_id"));
            put(raw, "bizType", 3, "content_3", of("gc_sid", l(g, "gc_sid"), "truck_plate", s(g, "t_front_plate"), "card_no", s(g, "gc_card_no")));
            handled = !"mailing".equals(s(g, "_state"));
        } else if ("etc_card_check".equals(s(m, "type"))) {
            JsonObject e = c.db.find("etc_cards", "ec_sid", l(m, "p_reason_id"));
            put(raw, "bizType", 15, "content_15", of("ec_sid", l(e, "ec_sid"), "truck_plate", s(c.db.find("trucks", "t_sid", l(e, "t_sid")), "t_front_plate"),
                    "ec_no", s(e, "ec_no")));
            handled = !"mailing".equals(s(e, "_state"));
        } else if ("truck_fleet_invite".equals(s(m, "type"))) {
            JsonObject v = c.db.find("fleet_invites", "tfi_sid", l(m, "p_reason_id"));
            put(raw, "bizType", 21, "content_21", invite(c, v));
            type = "pending".equals(s(v, "_state")) ? 0 : 1;
        }
        return of("p_sid", l(m, "p_sid"), "p_title", s(m, "p_title"), "p_content", s(m, "p_content"), "p_time", time(s(m, "create_time")),
                "p_raw_status", handled ? 1 : 0, "p_type", type, "p_raw_content", raw);
    }

    /** Marks the driver's push message p_sid as handled. */
    static void read(Call c, long pSid) {
        JsonObject m = c.db.find("push_messages", "p_sid", pSid);
        if (m != null && l(m, "_owner") == c.myId()) m.addProperty("p_raw_status", true);
    }

    static JsonObject status(int status) {
        return of("status", status);
    }

    /** A part of an order's freight as the older version's reconciliation shows it: its amount, settled by the payments (their last one's status key) or not. */
    static JsonObject part(long amount, List<JsonObject> paid, String status) {
        return of("ioc_real_amount", amount, "ioc_issuccess", paid.isEmpty() ? "0" : "1", "ioc_issuccess_name", paid.isEmpty() ? "未结算" : s(paid.get(paid.size() - 1), status));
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
        return of("u_sid", String.valueOf(id), "u_account", s(d, "u_account"), "u_name", UserApi.orEmpty(s(u, "u_name")), "u_img", s(d, "_avatar"),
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
            out.add(of("dc_code", out.size() + 1, "dc_name", s(cert, "ct_name"), "dc_img", img));
        }
        return out;
    }

    /** The papers of the older version's profile (dc_code numbered as certificates numbers them) as the main version's {ct_code, dc_img}. */
    static JsonArray papersIn(Call c) {
        JsonArray templates = c.db.obj("certificate_templates").getAsJsonArray("user").deepCopy();
        templates.addAll(c.db.obj("certificate_templates").getAsJsonArray("driver"));
        JsonArray out = new JsonArray();
        if (c.has("certificates"))
            for (JsonElement e : c.p.getAsJsonArray("certificates")) {
                int code = Store.i(e.getAsJsonObject(), "dc_code");
                if (code >= 1 && code <= templates.size())
                    out.add(of("ct_code", s(templates.get(code - 1).getAsJsonObject(), "ct_code"), "dc_img", s(e.getAsJsonObject(), "dc_img")));
            }
        return out;
    }
}
