package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.Call;

import static stubserver.Store.b;
import static stubserver.Store.i;
import static stubserver.Store.l;
import static stubserver.Store.of;
import static stubserver.Store.put;
import static stubserver.Store.s;
import static stubserver.StubServer.fail;

/** Messages, notices and reminders, adverts and activities, invitations and rebates, the fleet (miroro), trucks. */
final class SocialApi {
    private SocialApi() {
    }

    static void register(StubServer s) {
        // Messages
        s.route("Misc/Push/getlist", c -> c.page(Store.desc(c.db.where("push_messages", m -> l(m, "_owner") == c.myId()), "create_time")));
        s.open("Misc/Notice/getlist", c -> c.page(Store.desc(c.db.list("notices"), "create_time")));
        s.route("Misc/Push/getinfo", c -> of("info", myMessage(c)));
        s.route("Misc/Push/sethadread", c -> {
            myMessage(c).addProperty("p_raw_status", true);
            return c.ok("成功", null);
        });
        s.route("Misc/Notice/getremind", c -> {
            JsonObject d = c.me();
            JsonArray seen = d.has("_reminds_seen") ? d.getAsJsonArray("_reminds_seen") : new JsonArray();
            d.add("_reminds_seen", seen);
            for (JsonObject r : c.db.where("reminds", r -> Store.eq(r.get("_flag"), c.str("flag"))))
                if (!seen.contains(Store.json(s(r, "_id")))) {
                    seen.add(s(r, "_id"));
                    // The app loads the pop-up's pictures as they come: full addresses on the image host.
                    JsonObject v = r.deepCopy();
                    for (String k : new String[]{"image", "title_image"})
                        if (s(v, k) != null) v.addProperty(k, c.srv.imageHost() + "/" + s(v, k));
                    return of("remind", v);
                }
            return of("remind", null);
        });

        // Adverts and activities
        s.open("Operation/Ad/getadlistbycodes", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (String code : c.need("ad_codes", "广告位不能为空").split(",")) {
                JsonArray items = new JsonArray();
                for (JsonObject ad : c.db.where("ads", a -> code.trim().equals(s(a, "_code"))))
                    if (!ad.has("_os") || s(ad, "_os").equals(c.str("device_os"))) {
                        // Web links are full addresses (the app opens only http(s) and lmfx links); images stay relative to the image host.
                        JsonObject v = ad.deepCopy();
                        if (s(v, "link") != null && !s(v, "link").contains("://")) v.addProperty("link", UserApi.absolute(c.srv, s(v, "link")));
                        items.add(Store.pub(v));
                    }
                out.add(of("ad_code", code.trim(), "items", items));
            }
            return c.all(out);
        });
        s.open("Operation/Activity/getactivity", c -> {
            JsonObject a = c.db.must("activities", "a_uuid", c.need("a_uuid", "活动不存在"), "活动不存在");
            if (s(a, "_end") != null && s(a, "_end").compareTo(Store.now()) < 0) throw fail("活动已结束");
            JsonObject v = a.deepCopy();
            v.addProperty("share_url", UserApi.absolute(c.srv, s(a, "share_url")));
            if (c.driver != null && b(a, "_personal")) {
                put(v, "is_show_message", true, "activity_message", "您的邀请码：" + s(c.driver, "u_invite_code"));
            }
            return v;
        });

        // Invitations and rebates
        s.route("Driver/Invite/invite", c -> {
            JsonObject d = c.me();
            String code = s(d, "u_invite_code");
            return of("invite", of("invite_title", "邀请好友注册，加油返现", "link", c.srv.baseUrl() + "h5/register?invite_code=" + code,
                    "invite_code", code, "invite_string", "我在用司机端接货加油，注册填我的邀请码" + code + "一起领返利"));
        });
        s.route("Driver/Invite/getinvitelist", c -> {
            String key = c.str("u_keyword");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : c.db.where("drivers", d -> l(d, "_invited_by") == c.myId())) {
                JsonObject u = UserApi.user(c.srv, d);
                if (!DeliveryApi.empty(key) && !s(d, "u_account").contains(key) && !String.valueOf(s(u, "u_name")).contains(key)) continue;
                List<JsonObject> rec = c.db.where("gas_card_recharges", r -> l(r, "_owner") == l(d, "u_sid"));
                Store.desc(rec, "gco_pay_time");
                int total = rec.stream().mapToInt(r -> i(r, "gco_amount")).sum();
                out.add(of("user", u, "evaluate", driverEvaluation(c, l(d, "u_sid")),
                        "gas_card_recharge", of("dd_gc_total_recharge", total, "dd_gc_recent_recharge_time", rec.isEmpty() ? null : s(rec.get(0), "gco_pay_time"),
                                "dd_gc_recent_recharge_amount", rec.isEmpty() ? 0 : i(rec.get(0), "gco_amount"))));
            }
            return c.page(out);
        });
        s.route("Driver/Invite/getrebatelist", c -> {
            JsonObject invitee = c.db.must("drivers", "u_sid", c.lng("u_sid"), "司机不存在");
            if (l(invitee, "_invited_by") != c.myId()) throw fail("该司机不是您邀请的");
            return c.page(Store.desc(c.db.where("rebates", r -> l(r, "_owner") == c.myId() && l(r, "_from") == l(invitee, "u_sid")), "gcr_rebate_time"));
        });
        s.route("Driver/Invite/getallrebates", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : rebates(c)) {
                // order_pay_status is the app's filter code (InviteRebateActivity): 99 paid, 0 unpaid.
                if (c.has("order_pay_status") && (b(r.getAsJsonObject("order"), "pay_status_is_paid") ? 99 : 0) != c.num("order_pay_status")) continue;
                JsonObject v = r.deepCopy();
                JsonObject from = c.db.find("drivers", "u_sid", l(r, "_from"));
                String name = from == null ? null : s(UserApi.user(c.srv, from), "u_name");
                v.addProperty("gcr_u_name", name != null ? name : from == null ? "" : s(from, "u_account"));
                out.add(v);
            }
            return c.page(out);
        });
        s.route("Driver/Invite/getrebatestats", c -> {
            List<JsonObject> got = rebates(c);
            return of("rebate_amount", got.stream().mapToInt(r -> i(r, "gcr_rebate_amount")).sum(), "count", got.size());
        });

        // The fleet: the captain's members and invitations, and the fleets a driver joined
        s.route("TruckFleet/Member/getlist", c -> {
            JsonObject fleet = myFleet(c, c.lng("tf_sid"));
            String key = c.str("keyword");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : c.db.where("fleet_members", m -> l(m, "tf_sid") == l(fleet, "tf_sid"))) {
                JsonObject d = c.db.find("drivers", "u_sid", l(m, "u_sid"));
                JsonObject u = UserApi.user(c.srv, d);
                JsonArray trucks = UserApi.trucks(c, l(d, "u_sid"));
                if (!DeliveryApi.empty(key) && !s(d, "u_account").contains(key) && !String.valueOf(s(u, "u_name")).contains(key) && !trucks.toString().contains(key))
                    continue;
                out.add(of("user", u, "truck", trucks, "gas_card", memberCards(c, l(d, "u_sid"))));
            }
            return c.page(out);
        });
        s.route("TruckFleet/Member/getdetail", c -> {
            JsonObject m = member(c, c.lng("u_sid"));
            JsonArray list = new JsonArray();
            for (JsonObject t : c.db.where("trucks", t -> l(t, "_owner") == l(m, "u_sid"))) {
                JsonArray etc = new JsonArray();
                for (JsonObject e : c.db.where("etc_cards", e -> l(e, "t_sid") == l(t, "t_sid") && "active".equals(s(e, "_state"))))
                    etc.add(CardApi.etcView(e, t));
                list.add(of("t_sid", l(t, "t_sid"), "t_front_plate", s(t, "t_front_plate"), "t_type", s(t, "t_type"),
                        "t_length_name", s(t, "t_length_name"), "gas_card", memberCards(c, l(m, "u_sid")), "etc_card", etc));
            }
            return of("evaluate", driverEvaluation(c, l(m, "u_sid")), "list", list);
        });
        s.route("TruckFleet/Driver/getinfobyaccount", c -> {
            JsonObject d = c.db.find("drivers", "u_account", c.need("u_account", "请输入司机手机号"));
            if (d == null || l(d, "u_sid") == c.myId()) return c.ok("未找到该司机", of("user", null, "truck", new JsonArray()));
            return of("user", UserApi.user(c.srv, d), "truck", UserApi.trucks(c, l(d, "u_sid")));
        });
        s.route("TruckFleet/Member/invite", c -> {
            JsonObject fleet = myFleet(c, l(c.me(), "du_belong_fleet_id"));
            JsonObject d = c.db.must("drivers", "u_sid", c.lng("u_sid"), "司机不存在");
            if (l(d, "u_sid") == c.myId()) throw fail("不能邀请自己");
            if (isMember(c, fleet, l(d, "u_sid"))) throw fail("该司机已是车队成员");
            if (!c.db.where("fleet_invites", v -> l(v, "tf_sid") == l(fleet, "tf_sid") && l(v, "u_sid") == l(d, "u_sid") && "pending".equals(s(v, "_state"))).isEmpty())
                throw fail("已邀请该司机，请等待对方回复");
            JsonObject v = c.db.add("fleet_invites", of("tfi_sid", c.db.nextId("fleet_invites", "tfi_sid"), "tf_sid", l(fleet, "tf_sid"), "u_sid", l(d, "u_sid"),
                    "create_time", Store.now(), "_state", "pending"));
            c.db.add("push_messages", of("p_sid", c.db.nextId("push_messages", "p_sid"), "create_time", Store.now(), "p_title", "车队邀请",
                    "p_content", orEmpty(s(UserApi.user(c.srv, c.me()), "u_name")) + "邀请您加入" + s(fleet, "tf_name"), "p_raw_status", false,
                    "p_reason_id", l(v, "tfi_sid"), "type", "truck_fleet_invite", "_owner", l(d, "u_sid")));
            return c.ok("邀请已发送", null);
        });
        s.route("TruckFleet/Member/remove", c -> {
            JsonObject fleet = myFleet(c, c.lng("tf_sid"));
            JsonObject m = null;
            for (JsonObject x : c.db.where("fleet_members", x -> l(x, "tf_sid") == l(fleet, "tf_sid") && l(x, "u_sid") == c.lng("u_sid"))) m = x;
            if (m == null) throw fail("该司机不是车队成员");
            c.db.remove("fleet_members", m);
            return c.ok("已移出车队", null);
        });
        s.route("TruckFleet/TruckFleet/getinvitelist", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : Store.desc(c.db.where("fleet_invites", v -> l(v, "u_sid") == c.myId()), "create_time")) {
                JsonObject fleet = c.db.find("fleets", "tf_sid", l(v, "tf_sid"));
                JsonObject cap = captain(c, fleet);
                String st = s(v, "_state");
                out.add(of("tfi_sid", l(v, "tfi_sid"), "tf_driver_id", l(cap, "u_sid"), "tf_driver_phone", s(cap, "u_account"),
                        "tf_driver_name", orEmpty(s(UserApi.user(c.srv, cap), "u_name")), "tfi_status_text",
                        "pending".equals(st) ? "待处理" : "accepted".equals(st) ? "已同意" : "已拒绝", "tfi_reply_time", s(v, "tfi_reply_time"),
                        "show_accept", "pending".equals(st), "show_reject", "pending".equals(st), "evaluate", driverEvaluation(c, l(cap, "u_sid"))));
            }
            return c.page(out);
        });
        s.route("TruckFleet/TruckFleet/replyinvite", c -> {
            JsonObject v = c.db.must("fleet_invites", "tfi_sid", c.lng("tfi_sid"), "邀请不存在");
            if (l(v, "u_sid") != c.myId()) throw fail("邀请不存在");
            if (!"pending".equals(s(v, "_state"))) throw fail("该邀请已处理");
            boolean accept = c.num("reply_status") == 1;
            if (!accept && c.num("reply_status") != 2) throw fail("请选择同意或拒绝");
            put(v, "_state", accept ? "accepted" : "rejected", "tfi_reply_time", Store.now());
            if (accept) c.db.add("fleet_members", of("tf_sid", l(v, "tf_sid"), "u_sid", c.myId(), "tfi_reply_time", Store.now()));
            return c.ok(accept ? "已加入车队" : "已拒绝邀请", null);
        });
        s.route("TruckFleet/TruckFleet/joinedlist", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : c.db.where("fleet_members", m -> l(m, "u_sid") == c.myId())) {
                JsonObject fleet = c.db.find("fleets", "tf_sid", l(m, "tf_sid"));
                JsonObject cap = captain(c, fleet);
                out.add(of("tf_sid", l(fleet, "tf_sid"), "tf_name", s(fleet, "tf_name"), "tf_driver_id", l(cap, "u_sid"),
                        "tf_driver_phone", s(cap, "u_account"), "tf_driver_name", orEmpty(s(UserApi.user(c.srv, cap), "u_name")),
                        "tfi_reply_time", s(m, "tfi_reply_time")));
            }
            return c.all(out);
        });
        s.route("TruckFleet/TruckFleet/quit", c -> {
            JsonObject m = null;
            for (JsonObject x : c.db.where("fleet_members", x -> l(x, "u_sid") == c.myId() && l(x, "tf_sid") == c.lng("tf_sid"))) m = x;
            if (m == null) throw fail("您不在该车队");
            c.db.remove("fleet_members", m);
            return c.ok("已退出车队", null);
        });
        // The captain recharges a member's card: a recharge order for the cashier, so it stays unpaid.
        s.route("TruckFleet/Recharge/createforgascard", c -> {
            JsonObject fleet = myFleet(c, c.lng("tf_sid"));
            JsonObject card = c.db.must("gas_cards", "gc_sid", c.lng("gc_sid"), "油卡不存在");
            if (!isMember(c, fleet, l(card, "_owner"))) throw fail("只能为车队成员充值");
            if (!"active".equals(s(card, "_state")) || CardApi.isElectronic(card)) throw fail("该油卡当前不能充值");
            int amount = c.num("amount");
            if (amount < 10000) throw fail("充值金额不能少于100元");
            String uuid = "TFR" + StubServer.digits(12);
            WalletApi.payOrder(c, uuid, "gas", amount, "车队成员油卡充值", card);
            record(c, fleet, card, 1, s(card, "gc_card_no"), uuid, amount, c.num("recharge_type"));
            return c.ok("充值订单已创建", of("gco_info", of("gc_sid", l(card, "gc_sid"), "gc_card_no", s(card, "gc_card_no"), "gco_amount", amount, "gco_uuid", uuid)));
        });
        s.route("TruckFleet/Recharge/createforetc", c -> {
            JsonObject fleet = myFleet(c, c.lng("tf_sid"));
            JsonObject card = c.db.must("etc_cards", "ec_sid", c.lng("ec_sid"), "ETC卡不存在");
            if (!isMember(c, fleet, l(card, "_owner"))) throw fail("只能为车队成员充值");
            if (!"active".equals(s(card, "_state"))) throw fail("该ETC卡当前不能充值");
            int amount = c.num("amount");
            if (amount < 10000) throw fail("充值金额不能少于100元");
            String uuid = "TFE" + StubServer.digits(12);
            WalletApi.payOrder(c, uuid, "etc", amount, "车队成员ETC充值", card);
            record(c, fleet, card, 2, s(card, "ec_no"), uuid, amount, 1);
            return c.ok("充值订单已创建", of("eco_info", of("ec_sid", l(card, "ec_sid"), "ecr_amount", amount, "ecr_o_uuid", uuid, "ec_no", s(card, "ec_no"))));
        });
        s.route("TruckFleet/Recharge/getlist", c -> {
            JsonObject fleet = myFleet(c, c.lng("tf_sid"));
            return c.page(Store.desc(c.db.where("fleet_recharges", r -> l(r, "_tf_sid") == l(fleet, "tf_sid") && l(r, "_u_sid") == c.lng("u_sid")), "_time"));
        });

        // Trucks
        s.route("Truck/Truck/getlist", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement t : UserApi.trucks(c, c.myId())) out.add(of("truck", t));
            return c.all(out);
        });
        s.route("Truck/Truck/getinfo", c -> {
            JsonObject t = c.db.must("trucks", "t_sid", c.lng("t_sid"), "车辆不存在");
            if (l(t, "_owner") != c.myId() && !isMember(c, c.db.find("fleets", "tf_sid", l(c.me(), "du_belong_fleet_id")), l(t, "_owner")))
                throw fail("车辆不存在");
            return of("truck", UserApi.truck(c, t));
        });
    }

    /** The stored image code behind /Misc/Image/{user,truck,logistics}?id=..., or null. */
    static String imageCode(StubServer srv, String kind, String id) {
        if (id == null) return null;
        long n;
        try {
            n = Long.parseLong(id);
        } catch (NumberFormatException e) {
            return null;
        }
        switch (kind) {
            case "user":
                return s(srv.db.find("drivers", "u_sid", n), "_avatar");
            case "logistics":
                return s(srv.db.find("logistics", "lc_sid", n), "_logo");
            case "truck":
                JsonObject t = srv.db.find("trucks", "t_sid", n);
                if (t == null || !t.has("certificate")) return null;
                for (JsonElement e : t.getAsJsonArray("certificate"))
                    if ("truck_photo".equals(s(e.getAsJsonObject(), "ct_code"))) return s(e.getAsJsonObject(), "tc_img");
                return null;
            default:
                return null;
        }
    }

    static JsonObject myMessage(Call c) {
        JsonObject m = c.db.must("push_messages", "p_sid", c.lng("p_sid"), "消息不存在");
        if (l(m, "_owner") != c.myId()) throw fail("消息不存在");
        return m;
    }

    static List<JsonObject> rebates(Call c) {
        String month = c.str("month");
        return Store.desc(c.db.where("rebates", r -> l(r, "_owner") == c.myId() && (DeliveryApi.empty(month) || s(r, "gcr_rebate_time").startsWith(month))),
                "gcr_rebate_time");
    }

    /** DriverEvaluation: completed deliveries and the score logistics companies gave (0-250: 50 points a star). */
    static JsonObject driverEvaluation(Call c, long driver) {
        List<JsonObject> got = c.db.where("evaluations", e -> l(e, "_driver") == driver && "logistics".equals(s(e, "_from")));
        int done = c.db.where("delivery_orders", o -> l(o, "_driver") == driver && "complete".equals(s(o, "_state"))).size();
        return of("dre_delivery_num", done, "dre_score", DeliveryApi.stars(got)[4] * 5 / 2);
    }

    static JsonObject myFleet(Call c, long tfSid) {
        JsonObject fleet = c.db.find("fleets", "tf_sid", tfSid);
        if (fleet == null || l(fleet, "tf_driver_id") != c.myId()) throw fail("您不是该车队的队长");
        return fleet;
    }

    static JsonObject captain(Call c, JsonObject fleet) {
        return c.db.find("drivers", "u_sid", l(fleet, "tf_driver_id"));
    }

    static boolean isMember(Call c, JsonObject fleet, long uSid) {
        return fleet != null && !c.db.where("fleet_members", m -> l(m, "tf_sid") == l(fleet, "tf_sid") && l(m, "u_sid") == uSid).isEmpty();
    }

    static JsonObject member(Call c, long uSid) {
        JsonObject fleet = myFleet(c, l(c.me(), "du_belong_fleet_id"));
        if (!isMember(c, fleet, uSid)) throw fail("该司机不是车队成员");
        return c.db.find("drivers", "u_sid", uSid);
    }

    /** A gas card the driver may recharge: their own, or (as the captain) a card of a member of their fleet. */
    static JsonObject rechargeableCard(Call c, long gcSid) {
        JsonObject card = c.db.find("gas_cards", "gc_sid", gcSid);
        JsonObject fleet = c.db.find("fleets", "tf_sid", l(c.me(), "du_belong_fleet_id"));
        if (card != null && fleet != null && l(fleet, "tf_driver_id") == c.myId() && isMember(c, fleet, l(card, "_owner"))) return card;
        return CardApi.myCard(c, gcSid);
    }

    static JsonArray memberCards(Call c, long uSid) {
        JsonArray out = new JsonArray();
        for (JsonObject g : c.db.where("gas_cards", g -> l(g, "_owner") == uSid && !b(g, "_deleted") && "active".equals(s(g, "_state")) && !CardApi.isElectronic(g)))
            out.add(CardApi.cardView(c, g));
        return out;
    }

    static void record(Call c, JsonObject fleet, JsonObject card, int type, String no, String uuid, int amount, int rechargeType) {
        // tfr_pay_time: the app dates every record by it (RechargeRecord.getDate); an order not paid yet is dated when it was made.
        c.db.add("fleet_recharges", of("tfr_sid", c.db.nextId("fleet_recharges", "tfr_sid"), "tfr_amount", amount, "tfr_pay_time", Store.now(),
                "tfr_reason", type == 1 ? "油卡充值" : "ETC充值", "tfr_obj_no", no, "tfr_obj_type", type, "tfr_uuid", uuid,
                "tfr_recharge_status", "待支付", "tfr_recharge_type", rechargeType, "_tf_sid", l(fleet, "tf_sid"), "_u_sid", l(card, "_owner"),
                "_time", Store.now()));
    }

    static String orEmpty(String v) {
        return v == null ? "" : v;
    }
}
