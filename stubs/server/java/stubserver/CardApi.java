/*
 * Serves the app's gas card, gas station, refuel order, transfer and ETC card requests from an
 * in-memory store: register binds each path to a handler that reads parameters from the Call,
 * finds or changes JsonObject rows in c.db in place, and throws fail with a message to reject a
 * request. A card's life is the "_state" string, shown through CARD_STATUS; fees, recharges and
 * mixed payments become WalletApi orders. Amounts are whole cents, so 10000 is the 100 yuan
 * recharge minimum. myCards, myRefuel and myEtc skip rows the caller does not own or has deleted,
 * so those requests fail as if the row did not exist.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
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

/** Gas cards (physical, electronic, company), gas stations, refuel orders and refunds, card transfers, ETC cards. */
final class CardApi {
    private CardApi() {
    }

    /** The type codes the app reads (RespCardInfo): a driver's own e-card, and a company card (also electronic). */
    static final String E_CARD = "500";
    static final Map<String, String> CARD_STATUS = Map.of("unpaid", "待支付", "reviewing", "审核中", "rejected", "审核未通过",
            "withdrawn", "已撤回", "mailing", "待领取", "active", "正常", "lost", "已挂失", "reissuing", "补卡中");

    static void register(StubServer s) {
        // Applying for a card, and the e-card owner check
        s.route("GasCard/GasCard/getprovlist", c -> c.all(c.db.where("open_areas", a -> a.has("oa_address"))));
        s.route("GasCard/GasCard/getopenareagascardlist", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : c.db.where("gas_card_types", t -> Store.eq(t.get("oa_code"), c.str("oa_code")))) {
                JsonObject v = t.deepCopy();
                boolean real = UserApi.passed(c.me(), "name");
                v.addProperty("allow_apply", real && b(t, "allow_apply"));
                if (!real) v.addProperty("forbid_apply_reason", "请先完成实名认证");
                if (b(t, "need_fill_apply_data")) v.addProperty("need_fill_message", "申请" + s(t, "gct_group_name") + "需补充申请人身份证和车辆行驶证资料");
                out.add(v);
            }
            return c.all(out);
        });
        s.route("GasCard/GasCard/getapplyinfo", c -> of("apply_info", applyInfo(c, c.num("is_e_gas_card") == 1)));
        s.route("GasCard/GcOwnerAuth/getinfo", c -> {
            JsonObject d = c.me();
            JsonObject info = d.has("_gc_owner") ? d.getAsJsonObject("_gc_owner").deepCopy() : applyInfo(c, true);
            info.addProperty("skip_write_apply_info", UserApi.passed(d, "gc_owner"));
            return info;
        });
        s.route("GasCard/GcOwnerAuth/apply", c -> {
            JsonObject d = c.me();
            if (UserApi.passed(d, "gc_owner")) throw fail("您已完成油卡车主认证");
            d.add("_gc_owner", applicant(c, c.objParam("apply_data")));
            UserApi.auth(d).addProperty("gc_owner", "authing");
            return c.ok("认证资料已提交，请等待审核", null);
        });
        s.route("GasCard/Authentication/apply", c -> {
            c.me().add("_gc_applicant", applicant(c, c.objParam("apply_data")));
            return c.ok("申请资料已保存", null);
        });
        s.route("GasCard/GasCard/apply", c -> {
            JsonObject d = c.me();
            String typeCode = c.need("gct_type_code", "请选择油卡类型");
            boolean eCard = E_CARD.equals(typeCode);
            JsonObject type = null;
            for (JsonObject t : c.db.list("gas_card_types"))
                if (typeCode.equals(s(t, "gct_type_code")) && (eCard || Store.eq(t.get("oa_code"), c.str("gc_prov_code")))) type = t;
            if (type == null || !b(type, "allow_apply")) throw fail("该地区暂不支持申请此类油卡");
            if (!UserApi.passed(d, "name")) throw fail("请先完成实名认证");
            if (eCard && myCards(c).stream().anyMatch(g -> E_CARD.equals(s(g, "gct_type_code")))) throw fail("您已有电子油卡");
            JsonObject apply = applicant(c, c.objParam("apply_data"));
            JsonObject express = c.objParam("express_data");
            if (!eCard && i(express, "get_way") == 1 && (s(express, "receive_name") == null || s(express, "receive_phone") == null || s(express, "receive_address") == null))
                throw fail("请填写收货信息");
            long id = c.db.nextId("gas_cards", "gc_sid");
            JsonObject area = c.db.find("open_areas", "oa_code", s(type, "oa_code"));
            JsonObject card = c.db.add("gas_cards", of("gc_sid", id, "gc_card_no", null, "gc_prov_code", s(type, "oa_code"),
                    "gc_prov_name", area == null ? null : s(area, "oa_name"), "gct_type_code", typeCode, "gct_type_name", s(type, "gct_group_name"),
                    "_owner", c.myId(), "_product", s(type, "_product"), "_balance", 0, "_points", 0, "_apply", apply, "_express", express,
                    "_uuid", "GC" + StubServer.digits(12), "_fee", i(type, "_fee")));
            card.addProperty("t_front_plate", s(apply.getAsJsonObject("truck"), "t_front_plate"));
            if (eCard) {
                put(card, "gc_card_no", "9" + StubServer.digits(15), "_state", UserApi.passed(d, "gc_owner") ? "active" : "reviewing");
                return c.ok("电子油卡申请成功", of("order", of("gc_sid", id, "gc_uuid", s(card, "_uuid"), "gc_origin_amount", 0)));
            }
            card.addProperty("_state", "unpaid");
            WalletApi.payOrder(c, s(card, "_uuid"), "gas", i(type, "_fee"), "油卡工本费", card);
            return c.ok("申请已提交，请支付工本费", of("order", of("gc_sid", id, "gc_uuid", s(card, "_uuid"), "gc_origin_amount", i(type, "_fee"))));
        });
        s.route("GasCard/GasCard/againapply", c -> {
            JsonObject card = myCard(c, c.lng("gc_sid"));
            if (!List.of("rejected", "withdrawn").contains(s(card, "_state"))) throw fail("当前状态不能重新申请");
            card.add("_apply", applicant(c, c.objParam("apply_data")));
            card.addProperty("_state", WalletApi.isPaid(c, s(card, "_uuid")) ? "reviewing" : "unpaid");
            return c.ok("重新申请已提交", null);
        });
        s.route("GasCard/GasCard/getapplyinfobygcsid", c -> {
            JsonObject card = myCard(c, c.lng("gc_sid"));
            JsonObject info = card.has("_apply") ? card.getAsJsonObject("_apply").deepCopy() : applyInfo(c, false);
            put(info, "gc_prov_code", s(card, "gc_prov_code"), "gct_type_code", s(card, "gct_type_code"));
            return info;
        });
        s.route("GasCard/GasCard/withdrawapply", c -> {
            JsonObject card = myCard(c, c.lng("gc_sid"));
            if (!List.of("unpaid", "reviewing").contains(s(card, "_state"))) throw fail("当前状态不能撤回申请");
            card.addProperty("_state", "withdrawn");
            return c.ok("申请已撤回", null);
        });
        s.route("GasCard/GasCard/delete", c -> {
            JsonObject card = myCard(c, c.lng("gc_sid"));
            if (!List.of("rejected", "withdrawn", "lost").contains(s(card, "_state"))) throw fail("当前状态不能删除");
            card.addProperty("_deleted", true);
            return c.ok("删除成功", null);
        });
        s.route("GasCard/GasCard/confirmreceive", c -> {
            JsonObject card = myCard(c, c.lng("gc_sid"));
            if (!"mailing".equals(s(card, "_state"))) throw fail("当前状态不能确认领卡");
            if (!String.valueOf(c.str("gc_card_no")).equals(s(card, "gc_card_no"))) throw fail("卡号与发放的油卡不一致");
            card.addProperty("_state", "active");
            return c.ok("确认领卡成功", null);
        });
        s.route("GasCard/GasCard/closenextrebatetip", c -> {
            myCard(c, c.lng("gc_sid")).remove("next_rebate_range_tip");
            return c.ok("成功", null);
        });

        // Cards
        s.route("GasCard/GasCard/getlist", c -> {
            List<JsonObject> out = new ArrayList<>();
            boolean withE = !c.has("is_with_e_gas_card") || c.num("is_with_e_gas_card") == 1;
            if (withE && mayApplyECard(c)) out.add(eCardOffer(c));
            for (JsonObject card : myCards(c)) if (withE || !E_CARD.equals(s(card, "gct_type_code"))) out.add(cardView(c, card));
            return c.page(out);
        });
        s.route("GasCard/GasCard/getcardinfo", c -> {
            JsonObject card = cardByNo(c, c.need("gc_card_no", "请选择油卡"));
            boolean e = isElectronic(card);
            return of("balance", of("gca_amount", i(card, "_balance"), "gca_provisions_amount", i(card, "_provisions"),
                    "gca_usable_amount", i(card, "_balance") - i(card, "_provisions"), "gca_last_sync_time", Store.now()),
                    "point_balance", of("point_amount", i(card, "_points"), "provisions_point_amount", 0,
                            "usable_point_amount", i(card, "_points"), "last_sync_time", Store.now()),
                    "gc_card_no", s(card, "gc_card_no"), "gc_is_e_gas_card", e, "gc_sid", l(card, "gc_sid"),
                    "name", cardName(c, card), "gct_type_code", s(card, "gct_type_code"), "gct_type_name", orEmpty(s(card, "gct_type_name")));
        });
        s.route("GasCard/EGasCard/getcompanycards", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject card : myCards(c)) {
                if (!b(card, "_company")) continue;
                JsonObject p = product(c, s(card, "_product"));
                out.add(of("balance", i(card, "_balance"), "gc_card_no", s(card, "gc_card_no"), "name", cardName(c, card),
                        "product_uuid", s(card, "_product"), "product", of("enabled_gas_station_count", stations(c, p).size(),
                                "name", s(p, "name"), "area_full_name", s(p, "area_full_name")),
                        "show_pay", true, "show_pay_detail", true, "show_transfer", b(card, "_transferable")));
            }
            return c.all(out);
        });
        s.route("GasCard/EGasCard/getegascards", c -> {
            JsonObject st = station(c, c.need("gas_station_uuid", "请选择加油站"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject card : myCards(c))
                if (isElectronic(card) && "active".equals(s(card, "_state")) && usableAt(c, card, st)
                        && (!b(card, "_company") || !c.has("with_e_gas_card_company") || c.bool("with_e_gas_card_company")))
                    out.add(of("gc_card_no", s(card, "gc_card_no"), "name", cardName(c, card), "status_name", CARD_STATUS.get("active"),
                            "type_code", s(card, "gct_type_code"), "balance", i(card, "_balance")));
            return c.all(out);
        });
        s.route("GasCard/EGasCard/getbalancechanges", c -> {
            String no = s(cardByNo(c, c.need("gc_card_no", "请选择油卡")), "gc_card_no");
            List<JsonObject> out = c.db.where("card_ledger", e -> no.equals(s(e, "gc_card_no")));
            Store.desc(out, "trade_time");
            return c.page(out);
        });

        // Loss and reissue
        s.route("GasCard/Loss/getlossinfo", c -> {
            JsonObject card = myCard(c, c.lng("gc_sid"));
            return of("loss", of("tips", "挂失后卡号" + s(card, "gc_card_no") + "将停止使用，余额在补卡后转入新卡。挂失需到营业网点或拨打客服电话确认。"));
        });
        s.route("GasCard/Loss/apply", c -> {
            JsonObject card = myCard(c, c.lng("gc_sid"));
            if (!"active".equals(s(card, "_state")) || isElectronic(card)) throw fail("当前状态不能挂失");
            card.addProperty("_state", "lost");
            return c.ok("挂失成功", null);
        });
        s.route("GasCard/Loss/getattachinfo", c -> {
            JsonObject card = myCard(c, c.lng("gc_sid"));
            JsonObject area = c.db.find("open_areas", "oa_code", s(card, "gc_prov_code"));
            JsonObject ex = card.has("_express") ? card.getAsJsonObject("_express") : new JsonObject();
            return of("attach", of("tips", "补卡需支付工本费，新卡寄出或到网点领取后原卡余额将转入新卡", "oa_address", s(area, "oa_address"),
                    "oa_fixed_phone", s(area, "oa_fixed_phone"), "oa_work_time", s(area, "oa_work_time"),
                    "gc_receive_name", s(ex, "receive_name"), "gc_receive_phone", s(ex, "receive_phone"),
                    "gc_receive_address", s(ex, "receive_address"), "gcl_fee", i(c.db.obj("fees"), "gas_card_reissue")));
        });
        s.route("GasCard/Loss/attach", c -> {
            JsonObject card = myCard(c, c.lng("gc_sid"));
            if (!"lost".equals(s(card, "_state"))) throw fail("请先挂失");
            express(c);
            int fee = i(c.db.obj("fees"), "gas_card_reissue");
            String uuid = "GCL" + StubServer.digits(12);
            card.addProperty("_state", "reissuing");
            WalletApi.payOrder(c, uuid, "gas", fee, "油卡补卡工本费", card);
            return c.ok("补卡申请已提交，请支付工本费", of("order", of("gcl_uuid", uuid, "gcl_fee", fee)));
        });

        // Recharging a card: the order is paid through the cashier, so it stays unpaid here.
        s.route("GasCard/Order/beforecreatecheck", c -> {
            // Also asked for a fleet member's card the captain recharges (RechargeActivity's fleet mode).
            JsonObject card = SocialApi.rechargeableCard(c, c.lng("gc_sid"));
            JsonObject area = c.db.find("open_areas", "oa_code", c.has("gc_prov_code") ? c.str("gc_prov_code") : s(card, "gc_prov_code"));
            boolean able = area != null && b(area, "_recharge_able");
            return of("config", of("oagcc_recharge_able", able, "oagcc_recharge_notice", able ? null : "该地区油卡充值服务维护中，请稍后再试"));
        });
        s.route("GasCard/Order/getPreviewInfo", c -> {
            SocialApi.rechargeableCard(c, c.lng("gc_sid"));
            int amount = c.num("recharge_amount");
            JsonObject rule = rebateRule(c, amount);
            int rebate = rule == null ? 0 : amount * i(rule, "permille") / 1000;
            return of("order", of("real_recharge_amount_sum", amount + rebate, "rebate_amount", rebate,
                    "rebate_message", rule == null ? "本次充值无返利" : String.format("充值满%d元返%.1f%%", i(rule, "min") / 100, i(rule, "permille") / 10.0),
                    "rebate_mode_name", "充值返利", "recharge_tip", "充值到账后需到加油站圈存"));
        });
        s.route("GasCard/Order/create", c -> {
            JsonObject card = myCard(c, c.lng("gc_sid"));
            return of("order", rechargeOrder(c, card, c.num("gco_amount"), "油卡充值"));
        });
        s.route("GasCard/Order/getlist", c -> {
            long sid = l(myCard(c, c.lng("gc_sid")), "gc_sid");
            List<JsonObject> out = c.db.where("gas_card_recharges", r -> l(r, "gc_sid") == sid);
            Store.desc(out, "gco_pay_time");
            return c.page(out);
        });

        // Gas stations
        s.open("GasCard/GasStation/getlist", c -> {
            double lat = DeliveryApi.num(c.str("latitude")), lng = DeliveryApi.num(c.str("longitude"));
            JsonObject product = c.has("product_uuid") ? product(c, c.str("product_uuid")) : null;
            JsonObject card = c.has("gc_sid") && c.lng("gc_sid") > 0 ? myCard(c, c.lng("gc_sid")) : null;
            JsonObject range = null;
            for (JsonElement e : c.db.obj("config").getAsJsonArray("gas_station_range_types"))
                if (c.has("range_type") && Store.eq(e.getAsJsonObject().get("code"), c.num("range_type"))) range = e.getAsJsonObject();
            JsonObject r = range;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject st : product != null ? stations(c, product) : c.db.list("stations")) {
                JsonObject v = stationView(st, lat, lng);
                if (c.has("oil_type") && !hasOil(st, c.num("oil_type"))) continue;
                if (c.has("supplier_type") && c.num("supplier_type") > 0 && !String.valueOf(c.num("supplier_type")).equals(s(st, "supplier_type"))) continue;
                if (c.has("allow_e_card") && c.bool("allow_e_card") && !b(st, "is_allow_e_card")) continue;
                if (!DeliveryApi.empty(c.str("name")) && !s(st, "name").contains(c.str("name"))) continue;
                if (!DeliveryApi.inArea(s(st, "_area"), c.str("area_code"))) continue;
                if (card != null && !usableAt(c, card, st)) continue;
                if (r != null && (lat != 0 || lng != 0) && i(v, "distance") > i(r, "code") * 1000) continue;
                out.add(v);
            }
            if (c.num("sort_type") == 2) out.sort(Comparator.comparingInt(CardApi::lowestPrice));
            else out.sort(Comparator.comparingInt(v -> i(v, "distance")));
            JsonObject page = c.page(out);
            page.add("search_conditions", of("supplier_types", c.db.obj("config").get("supplier_types")));
            return page;
        });
        s.open("GasCard/GasStation/getstation", c -> of("station", stationView(station(c, c.need("gas_station_uuid", "请选择加油站")),
                DeliveryApi.num(c.str("latitude")), DeliveryApi.num(c.str("longitude")))));
        s.open("GasCard/GasStation/confirmlist", c -> {
            JsonObject chosen = station(c, c.need("gas_station_uuid", "请选择加油站"));
            double lat = DeliveryApi.num(c.str("latitude")), lng = DeliveryApi.num(c.str("longitude"));
            List<JsonObject> near = new ArrayList<>();
            near.add(stationView(chosen, lat, lng));
            for (JsonObject st : c.db.list("stations")) {
                JsonObject v = stationView(st, lat, lng);
                if (st != chosen && b(st, "is_allow_e_card") && i(v, "distance") <= 3000) near.add(v);
            }
            return of("stations", Store.pubAll(near));
        });

        // Refuelling with an e-card
        s.route("GasCard/EGasCardOrder/getcommonlyusedtruck", c -> {
            List<String> plates = new ArrayList<>();
            for (JsonObject t : c.db.where("trucks", t -> l(t, "_owner") == c.myId())) plates.add(s(t, "t_front_plate"));
            for (JsonObject o : c.db.where("refuel_orders", o -> l(o, "_owner") == c.myId()))
                if (s(o, "truck_plate_number") != null && !plates.contains(s(o, "truck_plate_number"))) plates.add(s(o, "truck_plate_number"));
            return of("list", plates);
        });
        s.route("GasCard/EGasCardOrder/getpayamount", c -> {
            JsonObject o = price(c);
            return of("amount", i(o, "amount"), "discount_amount", i(o, "discount_amount"), "pay_amount", i(o, "pay_amount"),
                    "coupon_adjustment_amount", i(o, "coupon_adjustment_amount"));
        });
        s.route("GasCard/EGasCardOrder/create", c -> {
            if (!c.db.where("refuel_orders", o -> l(o, "_owner") == c.myId() && "unpaid".equals(s(o, "_state"))).isEmpty())
                throw new Fail(461, "您有未支付的加油订单，请先支付或取消");
            JsonObject o = price(c);
            if (b(c.db.obj("personal_config").getAsJsonObject("configs"), "REFUEL_ORDER_NEED_BIND_TRUCK_PLATE_NUMBER")
                    && DeliveryApi.empty(c.str("truck_plate_number"))) throw fail("请选择车牌号");
            put(o, "refuel_uuid", "RF" + StubServer.digits(14), "truck_plate_number", c.str("truck_plate_number"), "create_time", Store.now(),
                    "_owner", c.myId(), "_state", "unpaid");
            c.db.add("refuel_orders", o);
            return c.ok("下单成功", of("order", canPay(o)));
        });
        s.route("GasCard/EGasCardOrder/getcanpayrefuelorder", c -> {
            List<JsonObject> open = c.db.where("refuel_orders", o -> l(o, "_owner") == c.myId() && "unpaid".equals(s(o, "_state")));
            return of("order", open.isEmpty() ? null : canPay(open.get(0)));
        });
        s.route("GasCard/EGasCardOrder/pay", c -> {
            JsonObject o = myRefuel(c);
            if (!"unpaid".equals(s(o, "_state"))) throw fail("订单状态已变更");
            JsonObject card = cardByNo(c, s(o, "gc_card_no"));
            if (i(card, "_balance") - i(card, "_provisions") < i(o, "pay_amount")) throw fail("卡内余额不足，请使用组合支付");
            ledger(c, card, -i(o, "pay_amount"), "加油消费", s(station(c, s(o, "gas_station_uuid")), "name") + " " + s(o, "oil_type_name"));
            put(o, "_state", "paid", "pay_time", Store.now());
            for (String u : String.valueOf(s(o, "_coupons")).split(",")) {
                JsonObject cp = c.db.find("coupons", "c_uuid", u);
                if (cp != null) cp.addProperty("_status", 99);
            }
            return c.ok("支付成功", of("order", canPay(o)));
        });
        // The part of the price the card can't cover is paid through WeChat Pay: a billing order that stays unpaid.
        s.route("GasCard/EGasCardOrder/createmixpayorder", c -> {
            JsonObject o = myRefuel(c);
            if (!"unpaid".equals(s(o, "_state"))) throw fail("订单状态已变更");
            JsonObject card = cardByNo(c, s(o, "gc_card_no"));
            int rest = i(o, "pay_amount") - (i(card, "_balance") - i(card, "_provisions"));
            if (rest <= 0) throw fail("卡内余额充足，无需组合支付");
            String uuid = "MIX" + StubServer.digits(12);
            WalletApi.payOrder(c, uuid, "e_gas_card_refuel", rest, "加油订单组合支付", o);
            return of("order", of("gc_sid", l(card, "gc_sid"), "gc_card_no", s(card, "gc_card_no"), "gco_amount", rest, "gco_uuid", uuid));
        });
        s.route("GasCard/EGasCardOrder/cancel", c -> {
            JsonObject o = myRefuel(c);
            if (!"unpaid".equals(s(o, "_state"))) throw fail("订单已支付，不能取消");
            put(o, "_state", "canceled", "cancel_time", Store.now());
            return c.ok("订单已取消", null);
        });
        s.route("GasCard/EGasCardOrder/getrefuelorderinfo", c -> of("order", refuelDetail(c, myRefuel(c))));
        s.route("GasCard/EGasCardOrder/getrefuelorderchanneltoken", c -> {
            JsonObject o = myRefuel(c);
            if (!"paid".equals(s(o, "_state"))) throw fail("订单未支付");
            String token = s(o, "_channel_token") != null ? s(o, "_channel_token") : StubServer.digits(12);
            o.addProperty("_channel_token", token);
            return of("refuel_channel_token", token, "channel_token_base64_image", qr(token));
        });
        s.route("GasCard/EGasCardOrder/getrefueltoken", c -> {
            JsonObject card = cardByNo(c, c.need("gc_card_no", "请选择油卡"));
            if (!"active".equals(s(card, "_state"))) throw fail("油卡状态异常");
            String token = StubServer.digits(18);
            card.addProperty("_refuel_token", token);
            return of("refuel_token", token, "refuel_token_base64_image", qr(token));
        });
        s.route("GasCard/EGasCardOrder/getlist", c -> {
            String no = s(cardByNo(c, c.need("gc_card_no", "请选择油卡")), "gc_card_no");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : c.db.where("refuel_orders", o -> no.equals(s(o, "gc_card_no")))) {
                JsonObject v = refuelDetail(c, o);
                put(v, "e_card_uuid", no, "gas_station_name", s(v.getAsJsonObject("gas_station"), "name"),
                        "gas_station_uuid", s(o, "gas_station_uuid"));
                out.add(v);
            }
            Store.desc(out, "create_time");
            return c.page(out);
        });
        s.route("GasCard/EGasCardOrder/applyrefund", c -> {
            JsonObject o = myRefuel(c);
            if (!"paid".equals(s(o, "_state"))) throw fail("该订单不能申请退款");
            String reason = c.need("reason", "请选择退款原因");
            JsonObject type = null;
            for (JsonElement e : c.db.obj("personal_config").getAsJsonArray("e_card_order_refuel_refund_types"))
                if (Store.eq(e.getAsJsonObject().get("code"), c.num("type"))) type = e.getAsJsonObject();
            if (type == null) throw fail("请选择退款类型");
            o.addProperty("_state", "refunding");
            c.db.add("refunds", of("refund_uuid", "RD" + StubServer.digits(14), "refuel_uuid", s(o, "refuel_uuid"), "gc_card_no", s(o, "gc_card_no"),
                    "gas_station_uuid", s(o, "gas_station_uuid"), "gas_station_name", s(station(c, s(o, "gas_station_uuid")), "name"),
                    "amount", i(o, "pay_amount"), "reason", reason, "description", orEmpty(c.str("description")), "type_name", s(type, "name"),
                    "is_auditing", true, "is_rejected", false, "is_succeed", false, "status_name", "审核中", "create_time", Store.now(), "_owner", c.myId()));
            return c.ok("退款申请已提交", null);
        });
        s.route("GasCard/EGasCardOrder/getrefundlist", c -> {
            String no = s(cardByNo(c, c.need("gc_card_no", "请选择油卡")), "gc_card_no");
            List<JsonObject> out = c.db.where("refunds", r -> no.equals(s(r, "gc_card_no")));
            Store.desc(out, "create_time");
            return c.page(out);
        });

        // Transfers between drivers' e-cards
        s.route("GasCard/GasCardTrade/transfer", c -> {
            JsonObject d = c.me();
            JsonObject card = cardByNo(c, c.need("gct_payer_card_no", "请选择转出油卡"));
            if (!isElectronic(card) || !"active".equals(s(card, "_state")) || b(card, "_company") && !b(card, "_transferable"))
                throw fail("该油卡不支持转账");
            int amount = c.num("gct_amount");
            if (amount <= 0) throw fail("请输入转账金额");
            WalletApi.checkPayPassword(c, c.str("password"));
            String phone = UserApi.phone(c.need("gct_payee_phone", "请输入收款人手机号"));
            JsonObject payee = c.db.find("drivers", "u_account", phone);
            if (payee == null) throw fail("收款人未注册");
            if (l(payee, "u_sid") == c.myId()) throw fail("不能转账给自己");
            String name = s(UserApi.user(c.srv, payee), "u_name");
            if (!DeliveryApi.empty(c.str("gct_payee_name")) && !c.str("gct_payee_name").equals(name)) throw fail("收款人姓名与手机号不匹配");
            if (i(card, "_balance") - i(card, "_provisions") < amount) throw fail("卡内余额不足");
            ledger(c, card, -amount, "转出", "转给" + phone);
            JsonObject t = c.db.add("trades", of("trade_uuid", "TR" + StubServer.digits(14), "gct_amount", amount, "gct_payee_phone", phone,
                    "gct_payer_phone", s(d, "u_account"), "gct_payer_card_no", s(card, "gc_card_no"), "gct_trade_time", Store.now(),
                    "_product", s(card, "_product"), "_payer", c.myId(), "_payee", l(payee, "u_sid"), "_state", "pending"));
            return c.ok("转账成功，等待对方领取", trade(c, t));
        });
        s.route("GasCard/GasCardTrade/gettrades", c -> {
            boolean done = c.num("status") == 2;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : c.db.where("trades", t -> l(t, "_payee") == c.myId() && "received".equals(s(t, "_state")) == done)) out.add(trade(c, t));
            return c.page(out);
        });
        s.route("GasCard/GasCardTrade/receive", c -> {
            JsonObject t = c.db.must("trades", "trade_uuid", c.need("trade_uuid", "转账不存在"), "转账不存在");
            if (l(t, "_payee") != c.myId()) throw fail("转账不存在");
            if (!"pending".equals(s(t, "_state"))) throw fail("该转账已领取");
            JsonObject into = null;
            for (JsonObject card : myCards(c))
                if (isElectronic(card) && !b(card, "_company") && "active".equals(s(card, "_state"))) into = card;
            if (into == null) throw fail("请先申请电子油卡");
            ledger(c, into, i(t, "gct_amount"), "转入", "来自" + s(t, "gct_payer_phone"));
            t.addProperty("_state", "received");
            return c.ok("领取成功", null);
        });
        s.route("GasCard/GasCardTrade/gettrade", c -> {
            JsonObject t = c.db.must("trades", "trade_uuid", c.need("trade_uuid", "转账不存在"), "转账不存在");
            if (l(t, "_payer") != c.myId() && l(t, "_payee") != c.myId()) throw fail("转账不存在");
            JsonObject out = t.deepCopy();
            put(out, "gct_status_name", tradeStatus(t), "share_title", "您有一笔油卡转账待领取",
                    "share_message", String.format("%s向您转账%.2f元，请尽快领取", s(t, "gct_payer_phone"), i(t, "gct_amount") / 100.0),
                    "share_url", c.srv.baseUrl() + "h5/trade?uuid=" + s(t, "trade_uuid"), "share_image", c.srv.imageHost() + "/share/trade.png");
            return out;
        });
        s.route("GasCard/GasCardTrade/gethistory", c -> {
            String no = s(cardByNo(c, c.need("gct_payer_card_no", "请选择油卡")), "gc_card_no");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : c.db.where("trades", t -> no.equals(s(t, "gct_payer_card_no")))) {
                JsonObject v = t.deepCopy();
                v.addProperty("gct_status_name", tradeStatus(t));
                out.add(v);
            }
            Store.desc(out, "gct_trade_time");
            return c.page(out);
        });

        // ETC cards
        s.route("Etc/Etc/getlist", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : c.db.where("trucks", t -> l(t, "_owner") == c.myId())) {
                List<JsonObject> cards = c.db.where("etc_cards", e -> l(e, "t_sid") == l(t, "t_sid") && !b(e, "_deleted"));
                if (cards.isEmpty()) out.add(of("ec_sid", 0, "ec_name", etcName(t), "t_sid", l(t, "t_sid"), "t_front_plate", s(t, "t_front_plate"),
                        "ec_status_name", "未办理", "show_apply", true));
                for (JsonObject e : cards) out.add(etcView(e, t));
            }
            return c.all(out);
        });
        s.route("Etc/Etc/apply", c -> {
            JsonObject t = c.db.must("trucks", "t_sid", c.lng("t_sid"), "请选择车辆");
            if (l(t, "_owner") != c.myId()) throw fail("请选择车辆");
            if (!c.db.where("etc_cards", e -> l(e, "t_sid") == l(t, "t_sid") && !b(e, "_deleted")).isEmpty()) throw fail("该车辆已办理ETC卡");
            express(c);
            int amount = c.num("ec_amount");
            int fee = i(c.db.obj("fees"), "etc_open");
            if (amount < 0) throw fail("预存金额无效");
            long id = c.db.nextId("etc_cards", "ec_sid");
            String uuid = "EC" + StubServer.digits(12);
            JsonObject card = c.db.add("etc_cards", of("ec_sid", id, "ec_name", etcName(t), "ec_no", null, "t_sid", l(t, "t_sid"),
                    "_owner", c.myId(), "_state", "unpaid", "_uuid", uuid, "_express", c.p.deepCopy()));
            WalletApi.payOrder(c, uuid, "etc", fee + amount, "ETC卡办理", card);
            return c.ok("申请已提交，请支付", of("order", of("ec_sid", id, "ec_o_uuid", uuid, "ec_amount", fee + amount)));
        });
        s.route("Etc/Etc/applyagain", c -> {
            JsonObject e = myEtc(c);
            if (!"rejected".equals(s(e, "_state"))) throw fail("当前状态不能重新申请");
            e.addProperty("_state", WalletApi.isPaid(c, s(e, "_uuid")) ? "reviewing" : "unpaid");
            return c.ok("重新申请已提交", null);
        });
        s.route("Etc/Etc/confirmreceive", c -> {
            JsonObject e = myEtc(c);
            if (!"mailing".equals(s(e, "_state"))) throw fail("当前状态不能确认领卡");
            if (!String.valueOf(c.str("ec_no")).equals(s(e, "ec_no"))) throw fail("卡号与发放的ETC卡不一致");
            e.addProperty("_state", "active");
            return c.ok("确认领卡成功", null);
        });
        s.route("Etc/Loss/apply", c -> {
            JsonObject e = myEtc(c);
            if (!"active".equals(s(e, "_state"))) throw fail("当前状态不能挂失");
            e.addProperty("_state", "lost");
            return c.ok("挂失成功", null);
        });
        s.route("Etc/Loss/getattachinfo", c -> {
            JsonObject e = myEtc(c);
            JsonObject d = c.me();
            JsonObject area = c.db.find("open_areas", "oa_code", s(d, "oa_code"));
            JsonObject ex = e.has("_express") ? e.getAsJsonObject("_express") : new JsonObject();
            return of("attach", of("tips", "补办ETC卡需支付工本费", "oa_address", s(area, "oa_address"), "oa_fixed_phone", s(area, "oa_fixed_phone"),
                    "oa_work_time", s(area, "oa_work_time"), "ec_receive_name", s(ex, "receive_name"), "ec_receive_phone", s(ex, "receive_phone"),
                    "ec_receive_address", s(ex, "receive_address"), "ecl_fee", i(c.db.obj("fees"), "etc_reissue")));
        });
        s.route("Etc/Loss/attach", c -> {
            JsonObject e = myEtc(c);
            if (!"lost".equals(s(e, "_state"))) throw fail("请先挂失");
            express(c);
            int fee = i(c.db.obj("fees"), "etc_reissue");
            String uuid = "ECL" + StubServer.digits(12);
            e.addProperty("_state", "reissuing");
            WalletApi.payOrder(c, uuid, "etc", fee, "ETC卡补办工本费", e);
            return c.ok("补卡申请已提交，请支付", of("order", of("o_uuid", uuid, "o_amount", fee)));
        });
        s.route("Etc/Order/create", c -> {
            JsonObject e = myEtc(c);
            return of("order", etcRecharge(c, e, c.num("ecr_amount")));
        });
        s.route("Etc/Order/getlist", c -> {
            long sid = l(myEtc(c), "ec_sid");
            List<JsonObject> out = c.db.where("etc_recharges", r -> l(r, "ec_sid") == sid);
            Store.desc(out, "create_time");
            return c.page(out);
        });
    }

    // Cards

    static List<JsonObject> myCards(Call c) {
        return c.db.where("gas_cards", g -> l(g, "_owner") == c.myId() && !b(g, "_deleted"));
    }

    /** A certified card owner without an e-card may apply for one. */
    static boolean mayApplyECard(Call c) {
        return UserApi.passed(c.me(), "gc_owner") && myCards(c).stream().noneMatch(g -> E_CARD.equals(s(g, "gct_type_code")));
    }

    /** The row that offers the e-card in the card list: no number yet, so the app shows its description. */
    static JsonObject eCardOffer(Call c) {
        JsonObject type = c.db.find("gas_card_types", "gct_type_code", E_CARD);
        return of("gc_sid", 0, "gc_card_no", "", "gct_type_code", E_CARD, "gct_type_name", s(type, "gct_group_name"), "gc_status_name", "未申请",
                "description", "申请后可在合作加油站扫码加油", "show_apply", true, "theme_style", type.get("_theme"));
    }

    static JsonObject myCard(Call c, long sid) {
        for (JsonObject g : myCards(c)) if (l(g, "gc_sid") == sid) return g;
        throw fail("油卡不存在");
    }

    static JsonObject cardByNo(Call c, String no) {
        for (JsonObject g : myCards(c)) if (no.equals(s(g, "gc_card_no"))) return g;
        throw fail("油卡不存在");
    }

    static boolean isElectronic(JsonObject card) {
        return E_CARD.equals(s(card, "gct_type_code")) || b(card, "_company");
    }

    static String cardName(Call c, JsonObject card) {
        JsonObject p = product(c, s(card, "_product"));
        return p != null ? s(p, "name") : orEmpty(s(card, "gct_type_name"));
    }

    /** E-cards work at the stations of their product, physical cards at the stations of their supplier. */
    static boolean usableAt(Call c, JsonObject card, JsonObject st) {
        if (isElectronic(card)) return st.getAsJsonArray("_products").contains(Store.json(s(card, "_product")));
        for (JsonObject t : c.db.list("gas_card_types"))
            if (Store.eq(t.get("gct_type_code"), s(card, "gct_type_code"))) return Store.eq(st.get("supplier_type"), s(t, "_supplier"));
        return false;
    }

    static JsonObject product(Call c, String uuid) {
        return uuid == null ? null : c.db.find("products", "product_uuid", uuid);
    }

    static List<JsonObject> stations(Call c, JsonObject product) {
        return product == null ? List.of() : c.db.where("stations", st -> st.getAsJsonArray("_products").contains(Store.json(s(product, "product_uuid"))));
    }

    static JsonObject station(Call c, String uuid) {
        return c.db.must("stations", "gas_station_uuid", uuid, "加油站不存在");
    }

    /** The card as the app's GasCard, with the actions its state allows. */
    static JsonObject cardView(Call c, JsonObject card) {
        JsonObject v = card.deepCopy();
        String st = s(card, "_state");
        boolean e = isElectronic(card);
        JsonObject type = null;
        for (JsonObject t : c.db.list("gas_card_types")) if (Store.eq(t.get("gct_type_code"), s(card, "gct_type_code"))) type = t;
        put(v, "gc_status_name", CARD_STATUS.get(st), "balance", i(card, "_balance"), "gca_amount", i(card, "_balance"),
                "gca_point_amount", i(card, "_points"), "gca_last_sync_time", Store.now(),
                "gc_pay_status_name", "unpaid".equals(st) || "reissuing".equals(st) ? "待支付" : null,
                "show_withdraw", List.of("unpaid", "reviewing").contains(st), "show_apply", false,
                "show_apply_again", List.of("rejected", "withdrawn").contains(st),
                "show_delete", List.of("rejected", "withdrawn", "lost").contains(st), "show_confirm", "mailing".equals(st),
                "show_recharge", "active".equals(st) && !e, "show_recharge_details", "active".equals(st) && !b(card, "_company"), "show_recharge_point", false,
                "show_loss", "active".equals(st) && !e, "show_attach", "lost".equals(st), "show_view", "active".equals(st) && E_CARD.equals(s(card, "gct_type_code")),
                "show_gas_stations", "active".equals(st));
        int pending = c.db.where("trades", t -> l(t, "_payee") == c.myId() && "pending".equals(s(t, "_state"))).size();
        boolean own = E_CARD.equals(s(card, "gct_type_code"));
        put(v, "show_receive", own && pending > 0, "pending_gas_card_trade_count", own ? pending : 0,
                "e_company_gas_card_count", own ? (int) myCards(c).stream().filter(g -> b(g, "_company")).count() : 0,
                "description", e ? "可在合作加油站扫码加油" : "可在" + orEmpty(s(card, "gc_prov_name")) + "加油站使用",
                "tips_url", c.srv.baseUrl() + "h5/gas_card_help");
        if (type != null && type.has("_theme")) v.add("theme_style", type.get("_theme"));
        return v;
    }

    /** AuthInfo to fill a card application: the driver's real name, certificates and first truck. */
    static JsonObject applyInfo(Call c, boolean eCard) {
        JsonObject d = c.me();
        List<JsonObject> trucks = c.db.where("trucks", t -> l(t, "_owner") == c.myId());
        JsonObject saved = d.has("_gc_applicant") ? d.getAsJsonObject("_gc_applicant") : null;
        JsonObject info = of("skip_write_apply_info", UserApi.passed(d, "driver") && !trucks.isEmpty(),
                "user", saved != null ? saved.get("user") : UserApi.realName(c, d, "user"),
                "truck", saved != null ? saved.get("truck") : UserApi.authTruck(c, trucks.isEmpty() ? null : trucks.get(0)));
        if (eCard) info.addProperty("gct_type_code", E_CARD);
        info.addProperty("gc_prov_code", s(d, "oa_code") == null ? null : s(d, "oa_code").substring(0, 2) + "0000");
        return info;
    }

    /** Checks a card applicant (the name and ID card of the real-name check, a truck plate) and returns it as stored. */
    static JsonObject applicant(Call c, JsonObject data) {
        JsonObject d = c.me();
        JsonObject u = UserApi.userInfo(c, data, "user");
        JsonObject real = d.has("_real") ? d.getAsJsonObject("_real") : null;
        if (real != null && UserApi.passed(d, "name") && !s(u, "u_name").equals(s(real, "u_name")))
            throw fail("申请人姓名与实名认证信息不一致");
        JsonObject truck = data.has("truck") && data.get("truck").isJsonObject() ? data.getAsJsonObject("truck").deepCopy() : new JsonObject();
        String plate = s(truck, "t_front_plate");
        if (plate == null || !plate.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}")) throw fail("请填写正确的车牌号");
        return of("user", u, "truck", truck);
    }

    static void express(Call c) {
        if (c.num("get_way") == 1 && (DeliveryApi.empty(c.str("receive_name")) || DeliveryApi.empty(c.str("receive_phone")) || DeliveryApi.empty(c.str("receive_address"))))
            throw fail("请填写收货信息");
    }

    static JsonObject rebateRule(Call c, int amount) {
        JsonObject best = null;
        for (JsonObject r : c.db.list("rebate_rules")) if (amount >= i(r, "min") && (best == null || i(r, "min") > i(best, "min"))) best = r;
        return best;
    }

    static JsonObject rechargeOrder(Call c, JsonObject card, int amount, String subject) {
        if (!"active".equals(s(card, "_state")) || isElectronic(card)) throw fail("该油卡当前不能充值");
        if (amount < 10000) throw fail("充值金额不能少于100元");
        String uuid = "GCO" + StubServer.digits(12);
        WalletApi.payOrder(c, uuid, "gas", amount, subject, card);
        return of("gc_sid", l(card, "gc_sid"), "gc_card_no", s(card, "gc_card_no"), "gco_amount", amount, "gco_uuid", uuid);
    }

    /** Adds amount (cents, negative to take) to a card's balance and records it in the card's ledger. */
    static void ledger(Call c, JsonObject card, int amount, String title, String description) {
        int balance = i(card, "_balance") + amount;
        card.addProperty("_balance", balance);
        c.db.add("card_ledger", of("gc_card_no", s(card, "gc_card_no"), "title", title, "amount", Math.abs(amount), "is_add", amount > 0,
                "icon_url", c.srv.imageHost() + "/icon/" + (amount > 0 ? "in" : "out") + ".png", "description", description,
                "trade_time", Store.now(), "balance", balance));
    }

    // Stations and refuel orders

    static JsonObject stationView(JsonObject st, double lat, double lng) {
        JsonObject v = st.deepCopy();
        boolean located = lat != 0 || lng != 0;
        v.addProperty("distance", located ? (int) DeliveryApi.distance(lat, lng, DeliveryApi.num(s(st, "latitude")), DeliveryApi.num(s(st, "longitude"))) : 0);
        return v;
    }

    static boolean hasOil(JsonObject st, int type) {
        for (JsonElement e : st.getAsJsonArray("oil_guns")) if (i(e.getAsJsonObject(), "oil_type") == type) return true;
        return false;
    }

    static int lowestPrice(JsonObject st) {
        int low = Integer.MAX_VALUE;
        for (JsonElement e : st.getAsJsonArray("oil_prices")) low = Math.min(low, i(e.getAsJsonObject(), "oil_discount_price"));
        return low;
    }

    /** A refuel order priced from the request: card, station, gun, amount (cents) and coupons. */
    static JsonObject price(Call c) {
        JsonObject card = cardByNo(c, c.need("gc_card_no", "请选择油卡"));
        JsonObject st = station(c, c.need("gas_station_uuid", "请选择加油站"));
        if (!isElectronic(card) || !"active".equals(s(card, "_state")) || !usableAt(c, card, st))
            throw fail("该油卡不能在此加油站使用");
        if (b(st, "is_suspended") || !b(st, "can_refuel")) throw fail(orEmpty(s(st, "can_not_refuel_reason")).isEmpty() ? "该加油站暂停服务" : s(st, "can_not_refuel_reason"));
        JsonObject gun = null;
        for (JsonElement e : st.getAsJsonArray("oil_guns"))
            if (c.has("oil_gun_no") && i(e.getAsJsonObject(), "oil_gun_no") == c.num("oil_gun_no")
                    || !c.has("oil_gun_no") && c.has("oil_type") && i(e.getAsJsonObject(), "oil_type") == c.num("oil_type")) gun = e.getAsJsonObject();
        if (gun == null) throw fail("请选择油枪");
        JsonObject p = null;
        for (JsonElement e : st.getAsJsonArray("oil_prices")) if (i(e.getAsJsonObject(), "oil_type") == i(gun, "oil_type")) p = e.getAsJsonObject();
        if (p == null) throw fail("该油品暂无价格");
        int amount = c.num("amount");
        if (amount < 100) throw fail("加油金额不能少于1元");
        int discount = Math.round((float) amount * (i(p, "oil_price") - i(p, "oil_discount_price")) / i(p, "oil_price"));
        int coupon = 0;
        List<String> used = new ArrayList<>();
        if (!DeliveryApi.empty(c.str("coupon_uuids")))
            for (String u : c.str("coupon_uuids").split(",")) {
                JsonObject cp = c.db.find("coupons", "c_uuid", u.trim());
                if (cp == null || l(cp, "_owner") != c.myId() || i(cp, "_status") != 2) throw fail("优惠券不可用");
                String why = WalletApi.couponUnusable(c, cp, amount, st);
                if (why != null) throw fail(why);
                coupon += i(cp, "_discount");
                used.add(u.trim());
            }
        JsonObject employee = st.has("employees") && st.getAsJsonArray("employees").size() > 0 ? st.getAsJsonArray("employees").get(0).getAsJsonObject() : of("employee_uuid", "", "name", "");
        return of("gc_card_no", s(card, "gc_card_no"), "gas_station_uuid", s(st, "gas_station_uuid"), "oil_gun_no", i(gun, "oil_gun_no"),
                "oil_type", i(gun, "oil_type"), "oil_type_name", s(gun, "oil_type_name"), "amount", amount, "base_amount", amount,
                "discount_amount", discount, "coupon_adjustment_amount", coupon, "pay_amount", Math.max(0, amount - discount - coupon),
                "oil_base_price", i(p, "oil_base_price"), "oil_price", i(p, "oil_price"), "oil_discount_price", i(p, "oil_discount_price"),
                "oil_volume", amount * 100 / i(p, "oil_price"), "discount_message", s(p, "discount_message"), "_coupons", String.join(",", used),
                "employee", of("employee_uuid", s(employee, "employee_uuid"), "name", s(employee, "name")));
    }

    static JsonObject myRefuel(Call c) {
        JsonObject o = c.db.must("refuel_orders", "refuel_uuid", c.need("refuel_uuid", "订单不存在"), "订单不存在");
        if (l(o, "_owner") != c.myId()) throw fail("订单不存在");
        return o;
    }

    static String refuelStatus(JsonObject o) {
        return Map.of("unpaid", "待支付", "paid", "已支付", "canceled", "已取消", "refunding", "退款中", "refunded", "已退款").get(s(o, "_state"));
    }

    static JsonObject canPay(JsonObject o) {
        return of("amount", i(o, "amount"), "gc_card_no", s(o, "gc_card_no"), "pay_amount", i(o, "pay_amount"),
                "refuel_uuid", s(o, "refuel_uuid"), "status_name", refuelStatus(o), "must_pay", "unpaid".equals(s(o, "_state")));
    }

    static JsonObject refuelDetail(Call c, JsonObject o) {
        JsonObject v = o.deepCopy();
        String st = s(o, "_state");
        JsonObject station = station(c, s(o, "gas_station_uuid"));
        v.add("gas_station", of("gas_station_uuid", s(station, "gas_station_uuid"), "name", s(station, "name")));
        v.addProperty("status_name", refuelStatus(o));
        v.addProperty("description", switch (st) {
            case "unpaid" -> "请在加油前完成支付";
            case "paid" -> "支付成功，请向加油员出示加油码";
            case "canceled" -> "订单已取消";
            default -> "退款申请处理中";
        });
        put(v, "can_pay", "unpaid".equals(st), "can_cancel", "unpaid".equals(st), "can_refund", "paid".equals(st), "is_succeed", "paid".equals(st),
                "is_canceled", "canceled".equals(st), "should_refresh", false, "can_show_channel_token", "paid".equals(st),
                "is_pay_confirming", false);
        JsonArray refunds = new JsonArray();
        for (JsonObject r : c.db.where("refunds", r -> Store.eq(r.get("refuel_uuid"), s(o, "refuel_uuid")))) refunds.add(Store.pub(r));
        v.add("refund_orders", refunds);
        return v;
    }

    static String qr(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++)
                for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return "data:image/png;base64," + Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // Transfers

    static String tradeStatus(JsonObject t) {
        return "received".equals(s(t, "_state")) ? "已领取" : "待领取";
    }

    static JsonObject trade(Call c, JsonObject t) {
        JsonObject payer = c.db.find("drivers", "u_sid", l(t, "_payer"));
        JsonObject p = product(c, s(t, "_product"));
        String name = payer == null ? "" : s(UserApi.user(c.srv, payer), "u_name");
        return of("trade_uuid", s(t, "trade_uuid"), "amount", i(t, "gct_amount"), "can_pay", "pending".equals(s(t, "_state")),
                "payer_name", name == null ? s(payer, "u_account") : name, "status_name", tradeStatus(t),
                "payer_product", p == null ? null : of("enabled_gas_station_count", stations(c, p).size(), "name", s(p, "name"),
                        "product_uuid", s(p, "product_uuid"), "area_full_name", s(p, "area_full_name")));
    }

    // ETC

    static JsonObject myEtc(Call c) {
        JsonObject e = c.db.must("etc_cards", "ec_sid", c.lng("ec_sid"), "ETC卡不存在");
        if (l(e, "_owner") != c.myId() || b(e, "_deleted")) throw fail("ETC卡不存在");
        return e;
    }

    /** The ETC card of the truck's home province, named after its plate: 苏A12345 gets the 苏通卡. */
    static String etcName(JsonObject truck) {
        return s(truck, "t_front_plate").charAt(0) + "通卡";
    }

    static JsonObject etcView(JsonObject e, JsonObject truck) {
        JsonObject v = e.deepCopy();
        String st = s(e, "_state");
        put(v, "t_front_plate", s(truck, "t_front_plate"), "ec_status_name", CARD_STATUS.get(st), "show_apply", false,
                "show_apply_again", "rejected".equals(st), "show_confirm", "mailing".equals(st), "show_recharge", "active".equals(st),
                "show_recharge_details", "active".equals(st), "show_loss", "active".equals(st), "show_attach", "lost".equals(st));
        return v;
    }

    static JsonObject etcRecharge(Call c, JsonObject e, int amount) {
        if (!"active".equals(s(e, "_state"))) throw fail("该ETC卡当前不能充值");
        if (amount < 10000) throw fail("充值金额不能少于100元");
        String uuid = "ECR" + StubServer.digits(12);
        WalletApi.payOrder(c, uuid, "etc", amount, "ETC卡充值", e);
        return of("ec_sid", l(e, "ec_sid"), "ecr_amount", amount, "ecr_o_uuid", uuid, "ec_no", s(e, "ec_no"));
    }

    static String orEmpty(String v) {
        return v == null ? "" : v;
    }
}
