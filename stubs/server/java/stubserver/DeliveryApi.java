/*
 * Registers the driver app's goods, logistics-company, offer, delivery-order, evaluation and
 * usual-route endpoints on a StubServer, answering from JSON collections in the Store. Accepting a
 * pending offer creates a wait_load order. Loading, or agreeing in confirmload, moves it to
 * processing and sends a six-digit unload code to the consignee. Unloading with that code leads,
 * via next, to receipt_and_delegated while a receipt or agency fund is due, otherwise to evaluate.
 * Evaluating sets complete, and cancelling closes a wait_ order. Each step appends to _logs, and
 * orderView merges goods and order fields and derives status text and show_ flags from _state.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Call;

import static stubserver.Store.b;
import static stubserver.Store.i;
import static stubserver.Store.l;
import static stubserver.Store.of;
import static stubserver.Store.put;
import static stubserver.Store.s;
import static stubserver.StubServer.fail;

/** Goods, logistics companies, offers, delivery orders (load, unload, receipt, agency fund), evaluations, usual routes. */
final class DeliveryApi {
    private DeliveryApi() {
    }

    static final Map<String, String> STATUS = Map.of("wait_load", "待装货", "wait_confirm_load", "待确认装货",
            "processing", "运输中", "receipt_and_delegated", "待回单/代收", "evaluate", "待评价", "complete", "已完成", "closed", "已取消");

    static void register(StubServer s) {
        // Goods
        s.open("Market/Goods/getalllist", c -> {
            JsonObject slot = null;
            for (JsonElement e : c.db.obj("config").getAsJsonArray("slot_list"))
                if (Store.eq(e.getAsJsonObject().get("sl_code"), c.str("mglt_time_slot"))) slot = e.getAsJsonObject();
            JsonObject sl = slot;
            List<JsonObject> out = openGoods(c, g -> inArea(s(g, "_start"), c.str("mg_area_code_start"))
                    && inArea(s(g, "_end"), c.str("mg_area_code_end"))
                    && (empty(c.str("tt_code")) || c.str("tt_code").equals(s(g, "_tt_code")))
                    && (empty(c.str("tl_code")) || c.str("tl_code").equals(s(g, "_tl_code")))
                    && loadsAt(g, c.str("mglt_date"), sl));
            return c.page(out);
        });
        s.open("Market/Goods/getbacklist", c -> c.page(backGoods(c, c.db.must("goods", "mg_sid", c.lng("mg_sid"), "货源不存在"))));
        s.open("Market/Goods/getnearbylist", c -> {
            double lat = num(c.str("lat")), lng = num(c.str("lng"));
            List<JsonObject> out = openGoods(c, g -> true);
            out.sort(Comparator.comparingDouble(g -> distance(lat, lng, num(s(site(g), "mgg_area_code_start_baidu_lat")), num(s(site(g), "mgg_area_code_start_baidu_lng")))));
            return c.page(out);
        });
        s.route("Market/Goods/getrecommendlist", c -> {
            List<JsonObject> routes = c.db.where("often_routes", r -> l(r, "_owner") == c.myId());
            return c.page(openGoods(c, g -> routes.isEmpty() || routes.stream().anyMatch(r ->
                    inArea(s(g, "_start"), s(r, "or_code_start")) && inArea(s(g, "_end"), s(r, "or_code_end")))));
        });
        s.open("Market/Goods/getinfo", c -> {
            // The detail says whether return-trip goods exist (the app then offers them).
            JsonObject g = c.db.must("goods", "mg_sid", c.lng("mg_sid"), "货源不存在").deepCopy();
            g.addProperty("mg_back_sign", !backGoods(c, g).isEmpty());
            return of("goods", g);
        });
        s.open("Logistics/MarketGoods/getlist", c -> c.page(openGoods(c, g -> l(g, "lc_sid") == c.lng("lc_sid"))));

        // Logistics companies
        s.open("Logistics/Logistics/getrelatedinfo", c -> companyInfo(c, company(c, c.lng("lc_sid"))));
        s.route("Logistics/OftenContact/getlist", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : c.db.where("often_contacts", f -> l(f, "_owner") == c.myId()))
                out.add(companyInfo(c, company(c, l(f, "lc_sid"))));
            return c.all(out);
        });
        s.route("Logistics/OftenContact/create", c -> {
            JsonObject lc = company(c, c.lng("lc_sid"));
            if (favorite(c, l(lc, "lc_sid")) != null) throw fail("已收藏该物流商");
            c.db.add("often_contacts", of("oc_sid", c.db.nextId("often_contacts", "oc_sid"), "lc_sid", l(lc, "lc_sid"), "_owner", c.myId()));
            return c.ok("收藏成功", null);
        });
        s.route("Logistics/OftenContact/remove", c -> {
            JsonObject f = favorite(c, l(company(c, c.lng("lc_sid")), "lc_sid"));
            if (f == null) throw fail("尚未收藏该物流商");
            c.db.remove("often_contacts", f);
            return c.ok("已取消收藏", null);
        });
        s.open("Logistics/Evaluate/getinfo", c -> of("evaluate", companyEvaluation(c, l(company(c, c.lng("lc_sid")), "lc_sid"))));
        s.open("Logistics/Evaluate/getlisttologistics", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : evaluations(c, e -> l(e, "lc_sid") == c.lng("lc_sid") && "driver".equals(s(e, "_from")))) {
                JsonObject d = c.db.find("drivers", "u_sid", l(e, "_driver"));
                String name = d == null ? null : s(UserApi.user(c.srv, d), "u_name");
                String phone = d == null ? "00000000000" : s(d, "u_account");
                out.add(of("de_sid", l(e, "de_sid"), "u_account", phone.substring(0, 3) + "****" + phone.substring(7),
                        "u_name", name == null || name.isEmpty() ? "司机" : name.charAt(0) + "师傅", "de_level", i(e, "de_level"),
                        "de_content", s(e, "de_content"), "de_create_time", s(e, "de_create_time")));
            }
            return c.page(out);
        });

        // Offers waiting for the driver
        s.route("Market/Offer/getlist", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : c.db.where("offers", o -> l(o, "_driver") == c.myId() && !b(o, "_deleted"))) out.add(offer(c, o));
            out.sort(Comparator.comparingLong(o -> -l(o, "mo_sid")));
            return c.page(out);
        });
        s.route("Market/Offer/getinfo", c -> of("offer", offer(c, myOffer(c))));
        s.route("Market/Offer/accept", c -> {
            JsonObject o = myOffer(c);
            if (!"pending".equals(s(o, "_state"))) throw fail("该订单已处理");
            if (!UserApi.passed(c.me(), "driver")) throw fail("请先完成车主认证后再接单");
            JsonObject order = c.db.add("delivery_orders", of("do_sid", c.db.nextId("delivery_orders", "do_sid"), "do_uuid", "DO" + StubServer.digits(12),
                    "create_time", Store.now(), "do_freight", i(o, "mo_expected_cost"), "_mg_sid", l(o, "_mg_sid"), "_driver", c.myId(),
                    "_state", "wait_load", "_progress", 100, "_logs", new JsonArray()));
            log(order, "delivery", "接单成功", "司机已接单，请按时到达装货地");
            o.addProperty("_state", "accepted");
            return c.ok("接单成功", of("order", orderView(c, order)));
        });
        s.route("Market/Offer/reject", c -> {
            JsonObject o = myOffer(c);
            if (!"pending".equals(s(o, "_state"))) throw fail("该订单已处理");
            o.addProperty("_state", "rejected");
            return c.ok("已拒绝该订单", null);
        });
        s.route("Market/Offer/delete", c -> {
            JsonObject o = myOffer(c);
            if ("pending".equals(s(o, "_state"))) throw fail("待接单的订单不能删除");
            o.addProperty("_deleted", true);
            return c.ok("删除成功", null);
        });

        // Delivery orders
        s.route("Delivery/Order/getlist", c -> {
            String type = c.str("type") == null ? "all" : c.str("type");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : c.db.where("delivery_orders", o -> l(o, "_driver") == c.myId() && !b(o, "_deleted"))) {
                String st = s(o, "_state");
                boolean in = switch (type) {
                    case "wait_load" -> st.startsWith("wait_");
                    case "processing" -> st.equals("processing");
                    case "receipt_and_delegated" -> st.equals("receipt_and_delegated");
                    case "evaluate_status" -> st.equals("evaluate");
                    default -> true;
                };
                if (in) out.add(orderView(c, o));
            }
            out.sort(Comparator.comparingLong(o -> -l(o, "do_sid")));
            return c.page(out);
        });
        s.route("Delivery/Order/getinfo", c -> of("delivery", orderView(c, myOrder(c))));
        s.route("Delivery/Order/load", c -> {
            JsonObject o = myOrder(c, "wait_load", "当前订单不能装货");
            int count = c.num("dl_goods_count");
            if (count <= 0) throw fail("装货数量必须大于0");
            loaded(c, o, count, "司机已装货" + count + "件");
            return c.ok("装货成功", null);
        });
        s.route("Delivery/Order/getloadinfo", c -> of("load", of("dl_goods_count", i(myOrder(c), "_load_count"))));
        s.route("Delivery/Order/confirmload", c -> {
            JsonObject o = myOrder(c, "wait_confirm_load", "当前订单不需要确认装货");
            if (c.bool("is_agree")) {
                loaded(c, o, i(o, "_load_count"), "司机确认装货" + i(o, "_load_count") + "件，与登记一致");
                return c.ok("确认装货成功", null);
            }
            o.addProperty("_state", "wait_load");
            log(o, "delivery", "装货数量有异议", "司机反馈装货数量与登记的" + i(o, "_load_count") + "件不一致");
            return c.ok("已反馈物流商，请重新确认装货数量", null);
        });
        s.route("Delivery/Order/unload", c -> {
            JsonObject o = myOrder(c, "processing", "当前订单不能卸货");
            if (!c.need("code", "请输入收货验证码").equals(s(o, "_unload_code"))) throw fail("收货验证码错误");
            put(o, "_progress", 400, "do_finish_time", Store.now());
            log(o, "delivery", "已签收", "收货人已验证签收");
            next(c, o);
            return c.ok("卸货成功", null);
        });
        s.route("Delivery/Order/cancel", c -> {
            JsonObject o = myOrder(c);
            if (!s(o, "_state").startsWith("wait_")) throw fail("已装货的订单不能取消");
            String reason = c.str("icr_name");
            for (JsonElement e : c.db.obj("personal_config").getAsJsonArray("delivery_cancel_reason_list"))
                if (Store.eq(e.getAsJsonObject().get("icr_code"), c.str("icr_code")) && empty(reason)) reason = s(e.getAsJsonObject(), "icr_name");
            if (empty(reason)) throw fail("请选择取消原因");
            put(o, "_state", "closed", "_cancel_reason", reason);
            log(o, "delivery", "订单已取消", "取消原因：" + reason);
            return c.ok("订单已取消", null);
        });
        s.route("Delivery/Order/delete", c -> {
            JsonObject o = myOrder(c);
            if (!List.of("complete", "closed").contains(s(o, "_state"))) throw fail("进行中的订单不能删除");
            o.addProperty("_deleted", true);
            return c.ok("删除成功", null);
        });
        s.route("Delivery/Log/getlist", c -> {
            JsonObject o = myOrder(c);
            boolean receipt = "receipt_and_delegated".equals(c.str("type"));
            JsonArray logs = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("_logs"))
                if (!receipt || !"delivery".equals(s(e.getAsJsonObject(), "_kind"))) logs.add(e);
            JsonObject v = orderView(c, o);
            return of("process", of("show_pay", b(o, "_show_pay"), "show_receipt_or_delegated", b(v, "has_receipt") || b(v, "has_delegated"),
                    "current_proess", i(o, "_progress")), "list", logs);
        });
        s.route("Delivery/Receipt/report", c -> {
            JsonObject o = myOrder(c, "receipt_and_delegated", "当前订单不需要上传回单");
            if (!b(orderView(c, o), "has_receipt") || o.has("_receipt")) throw fail("回单已上传");
            JsonArray imgs = c.p.has("dr_imgs") && c.p.get("dr_imgs").isJsonArray() ? c.p.getAsJsonArray("dr_imgs") : new JsonArray();
            // Photos come with the express way (the express bill); a receipt the driver takes back needs none.
            if (imgs.size() == 0 && c.num("dr_way") == 2) throw fail("请上传回单照片");
            JsonArray kept = new JsonArray();
            for (JsonElement e : imgs) {
                String path = s(e.getAsJsonObject(), "img_path");
                if (path == null || !c.srv.files.containsKey(path)) throw fail("回单照片上传失败，请重新上传");
                kept.add(of("img_name", orEmpty(s(e.getAsJsonObject(), "img_name")), "img_path", path));
            }
            String detail = kept.size() == 0 ? "回单" : "回单照片" + kept.size() + "张";
            if (c.num("dr_way") == 2) {
                String no = c.need("dr_express_no", "请填写快递单号");
                JsonObject exp = null;
                for (JsonElement e : c.db.obj("config").getAsJsonArray("express_list"))
                    if (Store.eq(e.getAsJsonObject().get("ie_identity"), c.str("ie_identity"))) exp = e.getAsJsonObject();
                if (exp == null) throw fail("请选择快递公司");
                detail += "，已通过" + s(exp, "ie_name") + "寄出（单号" + no + "）";
            } else {
                detail += "，司机自行送回";
            }
            o.add("_receipt", c.p.deepCopy());
            o.addProperty("_progress", 500);
            JsonObject entry = log(o, "receipt", "回单已上传", detail);
            entry.add("imgs", kept);
            next(c, o);
            return c.ok("回单上传成功", null);
        });
        s.route("Delivery/Delegated/getinfo", c -> {
            JsonObject o = myOrder(c), v = orderView(c, o);
            if (!b(v, "has_delegated")) throw fail("该订单无代收货款");
            // 100 to collect (the order's fee), 200 collected (the cash registered), 300 settled once the order is past its receipt.
            int progress = i(o, "_delegated") < 200 ? 100 : List.of("evaluate", "complete").contains(s(o, "_state")) ? 300 : 200;
            return of("delegated", of("current_proess", progress, "dd_actual_fee", progress == 100 ? i(v, "do_delegated_fee") : i(o, "_actual_fee")));
        });
        s.route("Delivery/Delegated/setofflineback", c -> {
            JsonObject o = myOrder(c, "receipt_and_delegated", "当前订单不能登记代收货款");
            if (!b(orderView(c, o), "has_delegated") || i(o, "_delegated") >= 200) throw fail("代收货款已登记");
            int fee = c.num("dd_actual_fee");
            if (fee <= 0) throw fail("请输入实收金额");
            put(o, "_delegated", 200, "_actual_fee", fee);
            log(o, "receipt", "代收货款已收款", String.format("司机线下收款%.2f元", fee / 100.0));
            next(c, o);
            return c.ok("收款登记成功", null);
        });
        // The consignee pays through WeChat Pay: billing, so the QR code leads to a payment that stays unpaid.
        s.route("Delivery/Delegated/getwechatpayqrcode", c -> {
            JsonObject o = orderView(c, myOrder(c));
            if (!b(o, "has_delegated")) throw fail("该订单无代收货款");
            return of("order", of("lc_name", s(o, "lc_name"), "do_delegated_fee", i(o, "do_delegated_fee"),
                    "code_url", "weixin://wxpay/bizpayurl?pr=" + StubServer.randomToken(6)));
        });

        // Evaluations
        s.route("Delivery/Evaluate/create", c -> {
            JsonObject o = myOrder(c, "evaluate", "当前订单不能评价");
            int level = c.num("de_level");
            if (level != 10 && level != 20 && level != 30) throw fail("请选择评价等级");
            JsonObject e = of("de_sid", c.db.nextId("evaluations", "de_sid"), "do_sid", l(o, "do_sid"), "lc_sid", l(orderView(c, o), "lc_sid"),
                    "_driver", c.myId(), "_from", "driver", "de_level", level, "de_content", orEmpty(c.str("de_content")),
                    "de_create_time", Store.now(), "de_punctuality_star", star(c, "de_punctuality_star"),
                    "de_attitude_star", star(c, "de_attitude_star"), "de_maintained_star", star(c, "de_maintained_star"),
                    "de_standard_star", star(c, "de_standard_star"));
            c.db.add("evaluations", e);
            o.addProperty("_state", "complete");
            log(o, "delivery", "已评价", "司机已评价物流商");
            return c.ok("评价成功", of("evaluate", evaluation(c, e)));
        });
        s.route("Delivery/Evaluate/getinfo", c -> {
            JsonObject e = c.db.must("evaluations", "de_sid", c.lng("de_sid"), "评价不存在");
            if (l(e, "_driver") != c.myId()) throw fail("评价不存在");
            return of("evaluate", evaluation(c, e));
        });
        s.route("Delivery/Evaluate/getreceivelist", c -> c.page(evaluations(c, e -> l(e, "_driver") == c.myId() && "logistics".equals(s(e, "_from")))));
        s.route("Delivery/Evaluate/getsendlist", c -> c.page(evaluations(c, e -> l(e, "_driver") == c.myId() && "driver".equals(s(e, "_from")))));
        s.route("Driver/Evaluate/getinfo", c -> {
            List<JsonObject> got = evaluations(c, e -> l(e, "_driver") == c.myId() && "logistics".equals(s(e, "_from")));
            int done = c.db.where("delivery_orders", o -> l(o, "_driver") == c.myId() && "complete".equals(s(o, "_state"))).size();
            int[] stars = stars(got);
            return of("evaluate", of("dre_valid_delivery_num", done, "dre_level_good_count", count(got, 30),
                    "dre_level_middle_count", count(got, 20), "dre_level_poor_count", count(got, 10),
                    "dre_punctuality_star", stars[0], "dre_attitude_star", stars[1], "dre_maintained_star", stars[2],
                    "dre_standard_star", stars[3], "dre_score", stars[4]));
        });

        // Usual routes
        s.route("Misc/OftenRoute/getlist", c -> c.all(c.db.where("often_routes", r -> l(r, "_owner") == c.myId())));
        s.route("Misc/OftenRoute/create", c -> {
            String from = c.need("or_code_start", "请选择出发地"), to = c.need("or_code_end", "请选择目的地");
            String fromName = areaName(c.db, from), toName = areaName(c.db, to);
            if (fromName == null || toName == null) throw fail("地区不存在");
            List<JsonObject> mine = c.db.where("often_routes", r -> l(r, "_owner") == c.myId());
            if (mine.stream().anyMatch(r -> from.equals(s(r, "or_code_start")) && to.equals(s(r, "or_code_end"))))
                throw fail("该路线已存在");
            if (mine.size() >= 5) throw fail("最多添加5条常用路线");
            JsonObject r = c.db.add("often_routes", of("or_sid", c.db.nextId("often_routes", "or_sid"), "or_code_start", from,
                    "or_code_end", to, "or_name_start", fromName, "or_name_end", toName, "_owner", c.myId()));
            return c.ok("添加成功", of("often_route", r));
        });
        s.route("Misc/OftenRoute/remove", c -> {
            JsonObject r = c.db.must("often_routes", "or_sid", c.lng("or_sid"), "路线不存在");
            if (l(r, "_owner") != c.myId()) throw fail("路线不存在");
            c.db.remove("often_routes", r);
            return c.ok("删除成功", null);
        });
    }

    // Goods

    /** Open goods leaving from the city where this goods arrives. */
    static List<JsonObject> backGoods(Call c, JsonObject g) {
        String end = s(g, "_end");
        return openGoods(c, x -> l(x, "mg_sid") != l(g, "mg_sid") && end != null && s(x, "_start") != null
                && s(x, "_start").substring(0, 4).equals(end.substring(0, 4)));
    }

    static List<JsonObject> openGoods(Call c, java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> out = c.db.where("goods", g -> !"closed".equals(s(g, "_state")) && test.test(g));
        out.sort(Comparator.comparing(g -> String.valueOf(s(g, "create_time")), Comparator.reverseOrder()));
        return out;
    }

    /** Whether an area code lies in the area asked for (a province or city code covers its districts). */
    static boolean inArea(String code, String wanted) {
        if (empty(wanted)) return true;
        if (code == null) return false;
        String prefix = wanted.endsWith("0000") ? wanted.substring(0, 2) : wanted.endsWith("00") ? wanted.substring(0, 4) : wanted;
        return code.startsWith(prefix);
    }

    static boolean loadsAt(JsonObject g, String date, JsonObject slot) {
        if (empty(date) && slot == null) return true;
        for (JsonElement e : g.getAsJsonArray("load_time_list")) {
            String t = s(e.getAsJsonObject(), "mglt_start_time");
            int hour = Integer.parseInt(t.substring(11, 13));
            if ((empty(date) || t.startsWith(date)) && (slot == null || hour >= i(slot, "start_hour") && hour < i(slot, "end_hour")))
                return true;
        }
        return false;
    }

    static JsonObject site(JsonObject g) {
        return g.getAsJsonObject("gps");
    }

    static double num(String v) {
        try {
            return Double.parseDouble(v);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lng2 - lng1) * r / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b));
    }

    static String areaName(Store db, String code) {
        for (JsonElement e : db.root.getAsJsonArray("areas")) {
            JsonArray a = e.getAsJsonArray();
            if (a.get(1).getAsString().equals(code)) {
                String parent = a.get(2).getAsString();
                String up = parent.equals("0") ? null : areaName(db, parent);
                return up == null ? a.get(0).getAsString() : up + a.get(0).getAsString();
            }
        }
        return null;
    }

    // Companies and evaluations

    static JsonObject company(Call c, long id) {
        return c.db.must("logistics", "lc_sid", id, "物流商不存在");
    }

    static JsonObject favorite(Call c, long lcSid) {
        for (JsonObject f : c.db.where("often_contacts", f -> l(f, "_owner") == c.myId())) if (l(f, "lc_sid") == lcSid) return f;
        return null;
    }

    static JsonObject companyInfo(Call c, JsonObject lc) {
        JsonObject f = c.driver == null ? null : favorite(c, l(lc, "lc_sid"));
        return of("logistics", lc, "often_contact", of("oc_sid", f == null ? 0 : l(f, "oc_sid"), "oc_is_favorited", f != null),
                "evaluate", companyEvaluation(c, l(lc, "lc_sid")));
    }

    static JsonObject companyEvaluation(Call c, long lcSid) {
        List<JsonObject> got = evaluations(c, e -> l(e, "lc_sid") == lcSid && "driver".equals(s(e, "_from")));
        List<JsonObject> orders = c.db.where("delivery_orders", o -> l(orderView(c, o), "lc_sid") == lcSid);
        int valid = (int) orders.stream().filter(o -> "complete".equals(s(o, "_state"))).count() + i(c.db.find("logistics", "lc_sid", lcSid), "_past_orders");
        int invalid = (int) orders.stream().filter(o -> "closed".equals(s(o, "_state"))).count();
        int[] stars = stars(got);
        return of("lce_valid_delivery_num", valid, "lce_delivery_num", valid + invalid, "lce_invalid_delivery_num", invalid,
                "lce_score", stars[4], "lce_level_good_count", count(got, 30), "lce_level_middle_count", count(got, 20),
                "lce_level_poor_count", count(got, 10), "lce_punctuality_star", stars[0], "lce_attitude_star", stars[1],
                "lce_maintained_star", stars[2], "lce_standard_star", stars[3]);
    }

    static List<JsonObject> evaluations(Call c, java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : c.db.where("evaluations", test)) out.add(evaluation(c, e));
        out.sort(Comparator.comparingLong(e -> -l(e, "de_sid")));
        return out;
    }

    static JsonObject evaluation(Call c, JsonObject e) {
        JsonObject out = e.deepCopy();
        JsonObject lc = c.db.find("logistics", "lc_sid", l(e, "lc_sid"));
        put(out, "lc_name", lc == null ? "" : s(lc, "lc_name"), "is_evaluate_from_driver", "driver".equals(s(e, "_from")));
        return out;
    }

    static int count(List<JsonObject> evaluations, int level) {
        return (int) evaluations.stream().filter(e -> i(e, "de_level") == level).count();
    }

    /** Average stars on the app's 0-100 scale (ratings arrive as doubled stars, 0-10): four kinds and their mean. */
    static int[] stars(List<JsonObject> evaluations) {
        String[] keys = {"de_punctuality_star", "de_attitude_star", "de_maintained_star", "de_standard_star"};
        int[] out = new int[5];
        if (evaluations.isEmpty()) return out;
        for (int k = 0; k < 4; k++) {
            int sum = 0;
            for (JsonObject e : evaluations) sum += i(e, keys[k]);
            out[k] = Math.round(sum * 10f / evaluations.size());
            out[4] += out[k];
        }
        out[4] /= 4;
        return out;
    }

    static int star(Call c, String key) {
        int v = c.num(key);
        if (v < 0 || v > 10) throw fail("评分无效");
        return v;
    }

    // Offers and orders

    static JsonObject myOffer(Call c) {
        JsonObject o = c.db.must("offers", "mo_sid", c.lng("mo_sid"), "订单不存在");
        if (l(o, "_driver") != c.myId() || b(o, "_deleted")) throw fail("订单不存在");
        return o;
    }

    /** The offer as the app's WaitAcceptOrder: the goods it is for, the freight offered and what the driver may do. */
    static JsonObject offer(Call c, JsonObject o) {
        JsonObject g = c.db.find("goods", "mg_sid", l(o, "_mg_sid"));
        JsonObject out = g.deepCopy();
        for (String k : o.keySet()) out.add(k, o.get(k));
        String st = s(o, "_state");
        put(out, "lc_name", s(c.db.find("logistics", "lc_sid", l(g, "lc_sid")), "lc_name"),
                "mo_loading_datetime", s(g.getAsJsonArray("load_time_list").get(0).getAsJsonObject(), "mglt_start_time"),
                "mo_status_name", Map.of("pending", "待接单", "accepted", "已接单", "rejected", "已拒绝", "expired", "已失效").get(st),
                "show_accept", "pending".equals(st), "show_reject", "pending".equals(st), "show_delete", !"pending".equals(st));
        return out;
    }

    static JsonObject myOrder(Call c) {
        JsonObject o = c.db.must("delivery_orders", "do_sid", c.lng("do_sid"), "配送单不存在");
        if (l(o, "_driver") != c.myId() || b(o, "_deleted")) throw fail("配送单不存在");
        return o;
    }

    static JsonObject myOrder(Call c, String state, String msg) {
        JsonObject o = myOrder(c);
        if (!state.equals(s(o, "_state"))) throw fail(msg);
        return o;
    }

    /** The order as the app's DeliveryOrder, with the buttons its state allows. */
    static JsonObject orderView(Call c, JsonObject o) {
        JsonObject g = c.db.find("goods", "mg_sid", l(o, "_mg_sid"));
        JsonObject out = new JsonObject();
        for (String k : new String[]{"ipt_name", "gps", "has_receipt", "has_delegated", "lc_sid"}) out.add(k, g.get(k));
        for (String k : g.keySet()) if (k.startsWith("mg_")) out.add("do_" + k.substring(3), g.get(k));
        out.add("do_area_distance", g.get("mg_distance"));
        out.add("do_loading_datetime", g.getAsJsonArray("load_time_list").get(0).getAsJsonObject().get("mglt_start_time"));
        out.addProperty("lc_name", s(c.db.find("logistics", "lc_sid", l(g, "lc_sid")), "lc_name"));
        for (String k : o.keySet()) out.add(k, o.get(k));
        String st = s(o, "_state");
        boolean receiptDue = b(out, "has_receipt") && !o.has("_receipt");
        boolean fundDue = b(out, "has_delegated") && i(o, "_delegated") < 200;
        out.addProperty("do_status_name", STATUS.get(st));
        out.addProperty("do_status_desc", switch (st) {
            case "wait_load" -> "请按时到达装货地装货";
            case "wait_confirm_load" -> "物流商已登记装货" + i(o, "_load_count") + "件，请确认";
            case "processing" -> "运输中，到达后请向收货人索取收货验证码";
            case "receipt_and_delegated" -> receiptDue && fundDue ? "请上传回单并登记代收货款" : receiptDue ? "请上传回单" : "请登记代收货款";
            case "evaluate" -> "订单已完成，请评价物流商";
            case "closed" -> "取消原因：" + s(o, "_cancel_reason");
            default -> "订单已完成";
        });
        put(out, "show_cancel", st.startsWith("wait_"), "show_load", st.equals("wait_load"), "show_confirm_load", st.equals("wait_confirm_load"),
                "show_unload", st.equals("processing"), "show_progress", !st.startsWith("wait_") && !st.equals("closed"),
                "show_receipt", st.equals("receipt_and_delegated") && receiptDue,
                "show_delegated", b(out, "has_delegated") && !st.startsWith("wait_") && !st.equals("closed") && !st.equals("processing"),
                "show_evaluate", st.equals("evaluate"), "show_delete", st.equals("complete") || st.equals("closed"),
                "is_complete", st.equals("complete"), "is_close", st.equals("closed"), "show_finish_time", o.has("do_finish_time"),
                "show_actual_loading_time", o.has("actual_loading_time"));
        return out;
    }

    static void loaded(Call c, JsonObject o, int count, String detail) {
        put(o, "_state", "processing", "_load_count", count, "_progress", 300, "actual_loading_time", Store.now());
        String code = StubServer.digits(6);
        o.addProperty("_unload_code", code);
        log(o, "delivery", "已装货", detail);
        UserApi.deliver(c.db, s(orderView(c, o), "do_consignee_phone"), code, "unload, order " + l(o, "do_sid"));
    }

    /** After unloading: receipt and agency fund first where the order has them, then the evaluation. */
    static void next(Call c, JsonObject o) {
        JsonObject v = orderView(c, o);
        boolean receiptDue = b(v, "has_receipt") && !o.has("_receipt");
        boolean fundDue = b(v, "has_delegated") && i(o, "_delegated") < 200;
        o.addProperty("_state", receiptDue || fundDue ? "receipt_and_delegated" : "evaluate");
    }

    static JsonObject log(JsonObject o, String kind, String title, String message) {
        JsonObject entry = of("dl_title", title, "dl_message", message, "create_time", Store.now(), "_kind", kind);
        o.getAsJsonArray("_logs").add(entry);
        return entry;
    }

    static boolean empty(String v) {
        return v == null || v.isEmpty() || v.equals("-1");
    }

    static String orEmpty(String v) {
        return v == null ? "" : v;
    }
}
