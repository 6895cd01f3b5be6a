/*
 * Registers the wallet, withdrawal, bank-card, cashier, invoice and coupon routes on the stub
 * server, and answers each from stored records whose _owner matches the caller; the wallet pay
 * route below only validates, and no route here debits the balance or sets _paid on an order.
 */
package stubserver;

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

/**
 * Wallet, pay password, bills, withdrawal, bank cards, the cashier (Pay/*), invoices and coupons. The cashier is
 * billing: WeChat Pay, Alipay and bank payments never complete here, so every order it is asked to pay stays unpaid.
 */
final class WalletApi {
    private WalletApi() {
    }

    static void register(StubServer s) {
        s.route("Account/Account/getinfo", c -> of("account", account(c.me())));
        s.route("Account/Account/activation", c -> {
            JsonObject d = c.me();
            if (s(d, "_pay_password") != null) throw fail("钱包已激活");
            d.addProperty("_pay_password", payPassword(c.str("password")));
            return c.ok("钱包激活成功", null);
        });
        s.route("Account/Account/beforemodifypassword", c -> {
            checkPayPassword(c, c.str("old_password"));
            return c.ok("验证成功", null);
        });
        s.route("Account/Account/modifypassword", c -> {
            checkPayPassword(c, c.str("old_password"));
            c.me().addProperty("_pay_password", payPassword(c.str("new_password")));
            return c.ok("支付密码修改成功", null);
        });
        s.route("Account/Account/beforemodifypasswordbycode", c -> {
            JsonObject d = c.me();
            JsonObject real = d.has("_real") ? d.getAsJsonObject("_real") : new JsonObject();
            if (!UserApi.passed(d, "name") || !String.valueOf(c.str("id_card_no")).equalsIgnoreCase(s(real, "du_card_no")))
                throw fail("身份证号与实名认证信息不一致");
            UserApi.checkSms(c, s(d, "u_account"), "20", c.need("code", "请输入验证码"));
            d.addProperty("_pay_reset", true);
            return c.ok("验证成功", null);
        });
        s.route("Account/Account/modifypasswordbycode", c -> {
            JsonObject d = c.me();
            if (!b(d, "_pay_reset")) throw fail("请先验证身份证号和短信验证码");
            d.addProperty("_pay_password", payPassword(c.str("new_password")));
            d.remove("_pay_reset");
            return c.ok("支付密码重置成功", null);
        });
        s.route("Account/Order/getlist", c -> {
            List<JsonObject> out = c.db.where("bills", x -> l(x, "_owner") == c.myId());
            Store.desc(out, "mnbh_time");
            return c.page(out);
        });
        s.route("Account/Order/recharge", c -> {
            c.me();
            int amount = c.num("mnbo_amount");
            if (amount < 100) throw fail("充值金额不能少于1元");
            String uuid = "MN" + StubServer.digits(14);
            payOrder(c, uuid, "wallet", amount, "钱包充值", null);
            return of("order", of("mnbo_amount", amount, "mnbo_uuid", uuid));
        });

        // Withdrawal to a bank card: the bank transfer is billing, so the money waits frozen as "处理中".
        s.route("Account/WithDraw/getapplyinfo", c -> {
            JsonObject d = c.me();
            JsonObject card = null;
            for (JsonObject bc : myBankCards(c)) if (card == null || b(bc, "dbc_is_default")) card = bc;
            String reason = !UserApi.passed(d, "name") ? "请先完成实名认证" : s(d, "_pay_password") == null ? "请先激活钱包" : card == null ? "请先绑定银行卡" : null;
            JsonObject fees = c.db.obj("fees");
            return of("apply_info", of("able_apply", reason == null, "unable_apply_reason", reason, "able_auth_name", UserApi.passed(d, "name")),
                    "bank_card", card == null ? null : bankCard(c, card), "poundage", of("below", i(fees, "withdraw_free_from"), "fee", i(fees, "withdraw_fee")),
                    // amount_limit is what the app lets the driver withdraw now (AccountInfo.amountWithdrawable).
                    "account", of("amount_limit", Math.min(i(fees, "withdraw_limit"), available(d)), "amount_total", available(d), "placeholder", "可提现金额" + yuan(available(d)) + "元"),
                    "tips", of("handle", "提现申请提交后1个工作日内处理", "arrival", "预计1-3个工作日到账"));
        });
        s.route("Account/WithDraw/sendsms", c -> {
            UserApi.sendSms(c, s(c.me(), "u_account"), "22");
            return c.ok("验证码已发送至" + s(c.me(), "u_account"), null);
        });
        s.route("Account/WithDraw/apply", c -> {
            JsonObject d = c.me();
            int amount = c.num("amount");
            JsonObject fees = c.db.obj("fees");
            if (amount < 100) throw fail("提现金额不能少于1元");
            if (amount > i(fees, "withdraw_limit")) throw fail("超过单笔提现限额");
            UserApi.checkSms(c, s(d, "u_account"), "22", c.need("code", "请输入验证码"));
            checkPayPassword(c, c.str("password"));
            JsonObject card = c.db.must("bank_cards", "dbc_sid", c.lng("dbc_sid"), "请选择银行卡");
            if (l(card, "_owner") != c.myId()) throw fail("请选择银行卡");
            int fee = amount < i(fees, "withdraw_free_from") ? i(fees, "withdraw_fee") : 0;
            if (amount + fee > available(d)) throw fail("可提现余额不足");
            d.addProperty("_frozen", i(d, "_frozen") + amount + fee);
            bill(c, false, amount + fee, "提现", "提现至" + s(card, "dbc_name") + "(" + tail(s(card, "dbc_card_code")) + ")", "处理中");
            return c.ok("提现申请已提交", null);
        });

        // Bank cards
        s.route("Account/BankCard/getlist", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject bc : myBankCards(c)) out.add(bankCard(c, bc));
            return c.all(out);
        });
        s.route("Misc/Util/getbankbycardno", c -> of("bank", bank(c, c.need("card_no", "请输入银行卡号"))));
        s.route("Account/BankCard/add", c -> {
            JsonObject d = c.me();
            if (!UserApi.passed(d, "name")) throw fail("请先完成实名认证");
            String no = c.need("dbc_card_code", "请输入银行卡号").replace(" ", "");
            if (!no.matches("\\d{16,19}")) throw fail("请输入正确的银行卡号");
            JsonObject bank = bank(c, no);
            if (c.has("dbc_identity") && !DeliveryApi.empty(c.str("dbc_identity")) && !c.str("dbc_identity").equals(s(bank, "bt_identity")))
                throw fail("银行卡号与所选银行不符");
            if (myBankCards(c).stream().anyMatch(bc -> no.equals(s(bc, "dbc_card_code")))) throw fail("该银行卡已绑定");
            long id = c.db.nextId("bank_cards", "dbc_sid");
            c.db.add("bank_cards", of("dbc_sid", id, "dbc_identity", s(bank, "bt_identity"), "dbc_name", s(bank, "bt_name"),
                    "dbc_card_code", no, "dbc_is_default", myBankCards(c).isEmpty(), "_owner", c.myId()));
            return c.ok("绑定成功", of("bank_card", of("dbc_sid", id)));
        });
        s.route("Account/BankCard/setdefault", c -> {
            JsonObject card = myBankCard(c);
            for (JsonObject bc : myBankCards(c)) bc.addProperty("dbc_is_default", bc == card);
            return c.ok("已设为默认银行卡", null);
        });
        s.route("Account/BankCard/unbind", c -> {
            JsonObject card = myBankCard(c);
            c.db.remove("bank_cards", card);
            List<JsonObject> rest = myBankCards(c);
            if (b(card, "dbc_is_default") && !rest.isEmpty()) rest.get(0).addProperty("dbc_is_default", true);
            return c.ok("解绑成功", null);
        });

        // The cashier
        s.route("Pay/Payment/getpaymenttypes", c -> {
            JsonObject d = c.me();
            String uuid = c.need("order_uuid", "订单不存在");
            JsonObject refuel = c.db.find("refuel_orders", "refuel_uuid", uuid);
            List<JsonObject> types = new ArrayList<>();
            if (refuel != null && l(refuel, "_owner") == c.myId()) {
                JsonObject card = CardApi.cardByNo(c, s(refuel, "gc_card_no"));
                if (i(card, "_balance") - i(card, "_provisions") < i(refuel, "pay_amount"))
                    types.add(of("code", "wechat", "name", "微信支付", "desc", "卡内余额不足部分使用微信支付", "enable", true, "is_default", true));
                return of("payment_types", types);
            }
            JsonObject o = order(c, uuid);
            boolean wallet = s(d, "_pay_password") != null && available(d) >= i(o, "amount") && !"wallet".equals(s(o, "type"));
            types.add(of("code", "wallet", "name", "钱包支付", "desc", s(d, "_pay_password") == null ? "钱包未激活" : "可用余额" + yuan(available(d)) + "元",
                    "enable", wallet, "is_default", wallet));
            types.add(of("code", "wechat", "name", "微信支付", "desc", "推荐使用微信支付", "enable", true, "is_default", !wallet));
            return of("payment_types", types);
        });
        s.route("Pay/WeChat/pay", c -> {
            JsonObject o = order(c, c.need("uuid", "订单不存在"));
            if (b(o, "_paid")) throw fail("订单已支付");
            // WeChat Pay's app payment needs a prepayid issued by WeChat for a real order and a
            // sign computed over these fields with the merchant key; this stub makes up prepayid,
            // noncestr and sign as random tokens and echoes the caller's wechat_app_id, so the
            // WeChat SDK cannot complete a payment with them.
            return of("wechat", of("appid", orEmpty(c.str("wechat_app_id")), "partnerid", "1900000000", "prepayid", "wx" + StubServer.randomToken(14),
                    "package", "Sign=WXPay", "noncestr", StubServer.randomToken(8), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "sign", StubServer.randomToken(16).toUpperCase()));
        });
        s.route("Pay/Account/pay", c -> {
            JsonObject d = c.me();
            JsonObject o = order(c, c.need("uuid", "订单不存在"));
            if (b(o, "_paid")) throw fail("订单已支付");
            if (s(d, "_pay_password") == null) throw fail("请先激活钱包");
            checkPayPassword(c, c.str("password"));
            if (available(d) < i(o, "amount")) throw fail("钱包余额不足");
            // A real wallet payment would take the amount from the balance; this stub only checks
            // the password and the available balance, leaving both the balance and the order's
            // _paid flag unchanged.
            return c.ok("支付请求已提交，请查询支付结果", null);
        });
        s.route("Pay/Payment/checkispaid", c -> {
            String uuid = c.need("order_uuid", "订单不存在");
            JsonObject refuel = c.db.find("refuel_orders", "refuel_uuid", uuid);
            if (refuel != null && l(refuel, "_owner") == c.myId()) return of("is_paid", List.of("paid", "refunding", "refunded").contains(s(refuel, "_state")));
            order(c, uuid);
            return of("is_paid", isPaid(c, uuid));
        });
        s.route("Pay/Payment/signpaysuccess", c -> {
            order(c, c.need("order_uuid", "订单不存在"));
            return c.ok("已记录，支付结果以到账为准", null);
        });
        s.route("Misc/wechat/wechatScheme", c -> {
            c.me();
            String path = c.need("path", "小程序路径不能为空");
            String ticket = StubServer.randomToken(10);
            // WeChat issues mini-program scheme tickets from its own server; this stub makes up a
            // random ticket and appends the raw path unencoded, so the link does not open a real
            // mini program.
            return of("url", "weixin://dl/business/?t=" + ticket, "scheme_url", "weixin://dl/business/?t=" + ticket + "&path=" + path);
        });

        // Invoices
        s.route("Invoice/Invoice/getcanapplylist", c -> c.page(invoiceable(c)));
        s.route("Invoice/Invoice/getexpressconfig", c -> of("iec_cost", expressCost(c, c.need("prov_code", "请选择地区"))));
        s.route("Invoice/Invoice/apply", c -> {
            String rel = c.need("relation_uuid", "请选择开票订单");
            JsonObject src = null;
            for (JsonObject o : invoiceable(c)) if (rel.equals(s(o, "order_uuid"))) src = o;
            if (src == null) throw fail("该订单不能开票");
            JsonObject pc = c.db.obj("personal_config");
            String titleType = typeName(pc, "invoice_title_types", c.num("ia_title_type"));
            String kind = typeName(pc, "invoice_apply_types", c.num("ia_type"));
            if (titleType == null || kind == null) throw fail("请选择发票抬头类型和发票类型");
            String title = c.need("ia_title_name", "请填写发票抬头");
            if (c.num("ia_title_type") == 2 && DeliveryApi.empty(c.str("ia_taxpayer_id_no"))) throw fail("请填写纳税人识别号");
            String code = c.need("ia_address_code", "请选择收件地区");
            String area = DeliveryApi.areaName(c.db, code);
            if (area == null) throw fail("请选择收件地区");
            String uuid = "IA" + StubServer.digits(14);
            c.db.add("invoices", of("ia_uuid", uuid, "relation_uuid", rel, "ia_amount", i(src, "order_amount"), "ia_apply_time", Store.now(),
                    "ia_express_charge", expressCost(c, code.substring(0, 2) + "0000"), "ia_taxpayer_id_no", orEmpty(c.str("ia_taxpayer_id_no")),
                    "ia_title_name", title, "ia_title_type_name", titleType, "ia_type_name", kind,
                    "ie_address", c.need("ia_address", "请填写详细地址"), "ie_prov_name", orEmpty(DeliveryApi.areaName(c.db, code.substring(0, 2) + "0000")),
                    "ie_city_name", code.endsWith("0000") ? "" : orEmpty(areaShort(c, code.substring(0, 4) + "00")),
                    "ie_district_name", code.endsWith("00") ? "" : orEmpty(areaShort(c, code)),
                    "ie_contact_name", c.need("ia_contact_name", "请填写收件人"), "ie_contact_phone", UserApi.phone(c.need("ia_contact_phone", "请填写联系电话")),
                    "ie_express_name", "", "ie_express_no", "", "_owner", c.myId()));
            return c.ok("发票申请已提交", of("ia_uuid", uuid));
        });
        s.route("Invoice/Invoice/createexpressorder", c -> {
            JsonObject inv = invoice(c);
            if (isPaid(c, s(inv, "_exp_uuid"))) throw fail("快递费已支付");
            String uuid = s(inv, "_exp_uuid") != null ? s(inv, "_exp_uuid") : "IAO" + StubServer.digits(12);
            if (s(inv, "_exp_uuid") == null) payOrder(c, uuid, "invoice_exp", i(inv, "ia_express_charge"), "发票快递费", inv);
            inv.addProperty("_exp_uuid", uuid);
            return of("iao_amount", i(inv, "ia_express_charge"), "iao_uuid", uuid);
        });
        s.route("Invoice/Invoice/getlist", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject inv : c.db.where("invoices", x -> l(x, "_owner") == c.myId())) out.add(invoiceView(c, inv));
            Store.desc(out, "ia_apply_time");
            return c.page(out);
        });
        s.route("Invoice/Invoice/getinfo", c -> invoiceView(c, invoice(c)));

        // Coupons
        s.route("Promotion/Coupon/getlist", c -> {
            int status = c.has("c_status") ? c.num("c_status") : 2;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject cp : myCoupons(c)) if (couponStatus(cp) == status) out.add(coupon(cp, null));
            return c.page(out);
        });
        s.route("Promotion/Coupon/getusablelist", c -> {
            JsonObject st = CardApi.station(c, c.need("gas_station_uuid", "请选择加油站"));
            CardApi.cardByNo(c, c.need("gc_card_no", "请选择油卡"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject cp : myCoupons(c)) if (couponStatus(cp) == 2) out.add(coupon(cp, couponUnusable(c, cp, c.num("amount"), st)));
            out.sort(Comparator.comparing(x -> !b((JsonObject) x, "c_available")));
            return c.page(out);
        });
        s.route("Promotion/Coupon/exchange", c -> {
            String code = c.need("exchange_code", "请输入兑换码").toUpperCase();
            JsonObject ex = c.db.find("coupon_codes", "code", code);
            if (ex == null) throw fail("兑换码无效");
            if (b(ex, "_used")) throw fail("兑换码已被使用");
            JsonObject cp = ex.getAsJsonObject("coupon").deepCopy();
            put(cp, "c_uuid", "CP" + StubServer.digits(14), "c_receive_time", Store.now(),
                    "c_to_expire_time", Store.daysFromNow(i(ex, "valid_days")), "_owner", c.myId(), "_status", 2);
            c.db.add("coupons", cp);
            ex.addProperty("_used", true);
            return c.ok("兑换成功", null);
        });
    }

    // Wallet

    static JsonObject account(JsonObject d) {
        return of("mnbb_amount", i(d, "_balance"), "mnbb_frozen_amount", i(d, "_frozen"), "mnbb_available_amount", available(d),
                "need_activation", s(d, "_pay_password") == null, "allow_recharge", true, "allow_withdraw", UserApi.passed(d, "name"),
                "show_invite_rebate_entrance", true, "show_wallet_entrance", true, "pay_by_new_pay", false);
    }

    static int available(JsonObject d) {
        return i(d, "_balance") - i(d, "_frozen");
    }

    static void checkPayPassword(Call c, String password) {
        JsonObject d = c.me();
        if (s(d, "_pay_password") == null) throw fail("请先激活钱包，设置支付密码");
        if (!String.valueOf(password).equals(s(d, "_pay_password"))) throw fail("支付密码错误");
    }

    static String payPassword(String p) {
        if (p == null || !p.matches("\\d{6}")) throw fail("支付密码为6位数字");
        return p;
    }

    static void bill(Call c, boolean income, int amount, String type, String reason, String status) {
        c.db.add("bills", of("mnbh_time", Store.now(), "mnbp_type_name_short", type, "mnbh_is_income", income, "mnbh_amount", amount,
                "mnbp_reason", reason, "mnbh_status_name", status, "_owner", c.myId()));
    }

    static String yuan(int cents) {
        return String.format("%.2f", cents / 100.0);
    }

    static String tail(String no) {
        return no == null || no.length() < 4 ? "" : no.substring(no.length() - 4);
    }

    // Bank cards

    static List<JsonObject> myBankCards(Call c) {
        return c.db.where("bank_cards", bc -> l(bc, "_owner") == c.myId());
    }

    static JsonObject myBankCard(Call c) {
        for (JsonObject bc : myBankCards(c)) if (l(bc, "dbc_sid") == c.lng("dbc_sid")) return bc;
        throw fail("银行卡不存在");
    }

    static JsonObject bankCard(Call c, JsonObject bc) {
        JsonObject v = bc.deepCopy();
        put(v, "display_name", s(bc, "dbc_name") + "(尾号" + tail(s(bc, "dbc_card_code")) + ")", "icon", "bank/" + s(bc, "dbc_identity") + ".png");
        return v;
    }

    static JsonObject bank(Call c, String no) {
        for (JsonObject bin : c.db.list("bank_bins"))
            if (no.startsWith(s(bin, "prefix")))
                for (JsonElement e : c.db.obj("config").getAsJsonArray("bank_list"))
                    if (Store.eq(e.getAsJsonObject().get("bt_identity"), s(bin, "bt_identity"))) return e.getAsJsonObject();
        throw fail("暂不支持该银行卡");
    }

    // Orders to pay

    /** Registers an order for the cashier; target is the record it pays for (or null). */
    static void payOrder(Call c, String uuid, String type, int amount, String subject, JsonObject target) {
        c.db.add("pay_orders", of("uuid", uuid, "type", type, "amount", amount, "subject", subject, "create_time", Store.now(),
                "_owner", c.myId(), "_paid", false));
    }

    static JsonObject order(Call c, String uuid) {
        JsonObject o = c.db.find("pay_orders", "uuid", uuid);
        if (o == null || l(o, "_owner") != c.myId()) throw fail("订单不存在");
        return o;
    }

    static boolean isPaid(Call c, String uuid) {
        JsonObject o = uuid == null ? null : c.db.find("pay_orders", "uuid", uuid);
        return o != null && b(o, "_paid");
    }

    // Invoices

    static List<JsonObject> invoiceable(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : c.db.where("pay_orders", o -> l(o, "_owner") == c.myId() && b(o, "_paid") && b(o, "_invoiceable")))
            if (c.db.find("invoices", "relation_uuid", s(o, "uuid")) == null)
                out.add(of("order_amount", i(o, "amount"), "order_uuid", s(o, "uuid"), "pay_time", s(o, "pay_time")));
        return out;
    }

    static int expressCost(Call c, String provCode) {
        JsonObject costs = c.db.obj("invoice_express_costs");
        return costs.has(provCode) ? i(costs, provCode) : i(costs, "default");
    }

    /** An area's own name ("玄武区"): the app joins province, city and district names (RespInvoice.fullLocal). */
    static String areaShort(Call c, String code) {
        for (JsonElement e : c.db.root.getAsJsonArray("areas"))
            if (e.getAsJsonArray().get(1).getAsString().equals(code)) return e.getAsJsonArray().get(0).getAsString();
        return null;
    }

    static String typeName(JsonObject pc, String list, int code) {
        for (JsonElement e : pc.getAsJsonArray(list)) if (i(e.getAsJsonObject(), "code") == code) return s(e.getAsJsonObject(), "name");
        return null;
    }

    static JsonObject invoice(Call c) {
        JsonObject inv = c.db.must("invoices", "ia_uuid", c.need("ia_uuid", "发票不存在"), "发票不存在");
        if (l(inv, "_owner") != c.myId()) throw fail("发票不存在");
        return inv;
    }

    static JsonObject invoiceView(Call c, JsonObject inv) {
        JsonObject v = inv.deepCopy();
        boolean expPaid = i(inv, "ia_express_charge") == 0 || isPaid(c, s(inv, "_exp_uuid"));
        v.addProperty("is_express_paid", expPaid);
        if (!v.has("ia_apply_status_name")) v.addProperty("ia_apply_status_name", expPaid ? "待开票" : "待支付快递费");
        return v;
    }

    // Coupons

    static List<JsonObject> myCoupons(Call c) {
        return c.db.where("coupons", cp -> l(cp, "_owner") == c.myId());
    }

    static int couponStatus(JsonObject cp) {
        int st = i(cp, "_status");
        return st == 2 && s(cp, "c_to_expire_time").compareTo(Store.now()) < 0 ? 4 : st;
    }

    static JsonObject coupon(JsonObject cp, String unusable) {
        JsonObject v = cp.deepCopy();
        put(v, "c_status_name", Map.of(2, "未使用", 99, "已使用", 4, "已过期").get(couponStatus(cp)),
                "c_available", unusable == null && couponStatus(cp) == 2, "c_unavailable_reason", unusable == null ? "" : unusable,
                "c_used_gas_station_count", cp.has("_stations") ? cp.getAsJsonArray("_stations").size() : 0);
        return v;
    }

    /** Why a coupon can't be used for this amount (cents) at this station, or null when it can. */
    static String couponUnusable(Call c, JsonObject cp, int amount, JsonObject station) {
        if (couponStatus(cp) != 2) return "优惠券已失效";
        if (amount < i(cp, "_full")) return "加油金额未满" + yuan(i(cp, "_full")) + "元";
        // c_used_gas_station_type 1 is every station (the app's Coupon.isUsedAllStation); other types name their stations.
        if (i(cp, "c_used_gas_station_type") != 1 && !cp.getAsJsonArray("_stations").contains(Store.json(s(station, "gas_station_uuid"))))
            return "该加油站不可使用此优惠券";
        return null;
    }

    static String orEmpty(String v) {
        return v == null ? "" : v;
    }
}
