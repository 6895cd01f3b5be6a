package com.cyrivel.lmps.driver.bean

import b.n.a.b0_2
import b.n.a.f0
import b.n.a.j0.c
import b.n.a.r_2
import b.n.a.w_2
import java.lang.reflect.Constructor
import java.util.Date

/**
 * Reads and writes GasCard by fixed JSON key names. The keys in options and in toJson must be the
 * same, or a card that is written will not read back.
 */
class GasCardJsonAdapter(moshi: f0) : r_2<GasCard>() {

    /**
     * A name's position here is its case index in fromJson and its bit index in mask0. Exactly 32
     * names fill one Int mask, so reordering or adding a name shifts every case and bit after it.
     */
    private val options: w_2.a = w_2.a.a("gc_sid",
        "gc_card_no", "t_front_plate", "gc_prov_code", "gc_prov_name",
        "gct_type_code", "gct_type_name", "gc_status_name", "description", "tips_url",
        "balance", "e_company_gas_card_count", "pending_gas_card_trade_count",
        "show_apply", "show_apply_again",
        "show_confirm", "show_recharge", "show_recharge_details", "show_loss", "show_attach",
        "show_recharge_point", "show_receive", "show_view", "show_withdraw", "show_delete", "show_gas_stations",
        "gc_pay_status_name", "gca_amount", "gca_point_amount", "next_rebate_range_tip", "gca_last_sync_time",
        "theme_style")
    private val longAdapter: r_2<Long> = moshi.d(Long::class.java, emptySet<Annotation>(), "id")
    private val nullableStringAdapter: r_2<String?> = moshi.d(String::class.java, emptySet<Annotation>(), "number")
    private val stringAdapter: r_2<String> = moshi.d(String::class.java, emptySet<Annotation>(), "statusName")
    /**
     * javaObjectType gives a boxed Integer, which can hold a JSON null. The Boolean adapter uses
     * the primitive type, so the flag fields reject null.
     */
    private val nullableIntAdapter: r_2<Int?> = moshi.d(Int::class.javaObjectType, emptySet<Annotation>(), "balance")
    private val booleanAdapter: r_2<Boolean> = moshi.d(Boolean::class.java, emptySet<Annotation>(), "showApply")
    private val nullableDateAdapter: r_2<Date?> = moshi.d(Date::class.java, emptySet<Annotation>(), "syncTime")
    private val nullableThemeStyleBeanAdapter: r_2<ThemeStyleBean?> = moshi.d(ThemeStyleBean::class.java, emptySet<Annotation>(), "themeStyle")

    /**
     * Cached after the first lookup. Volatile makes the stored reference visible to other threads.
     * Racing threads may each do the lookup, which only repeats the same work.
     */
    @Volatile
    private var constructorRef: Constructor<GasCard>? = null

    override fun toString(): String = "GeneratedJsonAdapter(GasCard)"

    override fun fromJson(reader: w_2): GasCard {
        // These are placeholder values. While a property's bit in mask0 stays set, the constructor
        // ignores this argument and uses GasCard's own default.
        var id: Long? = 0L
        var number: String? = null
        var plateNumber: String? = null
        var provinceCode: String? = null
        var province: String? = null
        var typeCode: String? = null
        var typeName: String? = null
        var statusName: String? = null
        var description: String? = null
        var tipsUrl: String? = null
        var balance: Int? = null
        var companyCardCount: Int? = null
        var tradeCount: Int? = null
        var showApply: Boolean? = false
        var isCanReapply: Boolean? = false
        var isCanConfirmReceived: Boolean? = false
        var isCanRecharge: Boolean? = false
        var isCanReadDetail: Boolean? = false
        var isCanReportLoss: Boolean? = false
        var isCanReissueCard: Boolean? = false
        var isCanRechargePoint: Boolean? = false
        var showReceive: Boolean? = false
        var showView: Boolean? = false
        var showWithdraw: Boolean? = false
        var showDelete: Boolean? = false
        var showGasStations: Boolean? = false
        var gcPayStatusName: String? = null
        var totalBalance: Int? = null
        var totalPoint: Int? = null
        var nextRebateRangeTip: String? = null
        var syncTime: Date? = null
        var themeStyle: ThemeStyleBean? = null
        // Bit i is cleared once option i has been read; set bits tell the constructor to use the default value
        var mask0 = -1
        reader.b()
        while (reader.w()) {
            when (reader.S(options)) {
                -1 -> {
                    reader.U()
                    reader.V()
                }
                0 -> {
                    // A JSON null for a non-null property throws, naming both the property and the
                    // JSON key, instead of falling back to the default.
                    id = longAdapter.fromJson(reader) ?: throw c.n("id", "gc_sid", reader)
                    // Clears bit 0. If the key appears twice, the later value overwrites the
                    // earlier one, and the bit is already clear.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // For nullable properties an explicit JSON null still clears the bit, so null
                    // replaces the default.
                    number = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    plateNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    provinceCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    province = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    typeCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    typeName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    statusName = stringAdapter.fromJson(reader) ?: throw c.n("statusName", "gc_status_name", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    tipsUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    balance = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    companyCardCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    tradeCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    showApply = booleanAdapter.fromJson(reader) ?: throw c.n("showApply", "show_apply", reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    isCanReapply = booleanAdapter.fromJson(reader) ?: throw c.n("isCanReapply", "show_apply_again", reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    isCanConfirmReceived = booleanAdapter.fromJson(reader) ?: throw c.n("isCanConfirmReceived", "show_confirm", reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    isCanRecharge = booleanAdapter.fromJson(reader) ?: throw c.n("isCanRecharge", "show_recharge", reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    isCanReadDetail = booleanAdapter.fromJson(reader) ?: throw c.n("isCanReadDetail", "show_recharge_details", reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    isCanReportLoss = booleanAdapter.fromJson(reader) ?: throw c.n("isCanReportLoss", "show_loss", reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    isCanReissueCard = booleanAdapter.fromJson(reader) ?: throw c.n("isCanReissueCard", "show_attach", reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    isCanRechargePoint = booleanAdapter.fromJson(reader) ?: throw c.n("isCanRechargePoint", "show_recharge_point", reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    showReceive = booleanAdapter.fromJson(reader) ?: throw c.n("showReceive", "show_receive", reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    showView = booleanAdapter.fromJson(reader) ?: throw c.n("showView", "show_view", reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                23 -> {
                    showWithdraw = booleanAdapter.fromJson(reader) ?: throw c.n("showWithdraw", "show_withdraw", reader)
                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 -> {
                    showDelete = booleanAdapter.fromJson(reader) ?: throw c.n("showDelete", "show_delete", reader)
                    mask0 = mask0 and 0xfeffffff.toInt()
                }
                25 -> {
                    showGasStations = booleanAdapter.fromJson(reader) ?: throw c.n("showGasStations", "show_gas_stations", reader)
                    mask0 = mask0 and 0xfdffffff.toInt()
                }
                26 -> {
                    gcPayStatusName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfbffffff.toInt()
                }
                27 -> {
                    totalBalance = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xf7ffffff.toInt()
                }
                28 -> {
                    totalPoint = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xefffffff.toInt()
                }
                29 -> {
                    nextRebateRangeTip = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xdfffffff.toInt()
                }
                30 -> {
                    syncTime = nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0xbfffffff.toInt()
                }
                31 -> {
                    themeStyle = nullableThemeStyleBeanAdapter.fromJson(reader)
                    // The bit 31 mask 0x7fffffff fits in an Int. Every other literal above exceeds
                    // Int.MAX_VALUE, so it is a Long and needs toInt().
                    mask0 = mask0 and 0x7fffffff
                }
            }
        }
        // Example: if only gc_sid and gc_status_name were present, bits 0 and 7 are cleared and
        // mask0 is 0xffffff7e at this point.
        reader.m()
        // The parameter types must match GasCard's declared order exactly: boxed Int for the Int?
        // fields, primitive boolean for the flags, then the Int mask and one trailing marker.
        val localConstructor = this.constructorRef ?: GasCard::class.java.getDeclaredConstructor(
            Long::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
            Boolean::class.java, Boolean::class.java, Boolean::class.java,
            Boolean::class.java, Boolean::class.java, Boolean::class.java, Boolean::class.java, Boolean::class.java,
            Boolean::class.java, Boolean::class.java, Boolean::class.java,
            Boolean::class.java, Boolean::class.java,
            String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
            String::class.java,
            Date::class.java, ThemeStyleBean::class.java,
            Int::class.javaPrimitiveType, c.c_3
        ).also { this.constructorRef = it }
        // The argument order must match the types above. mask0 goes in the Int slot and null fills
        // the marker slot.
        return localConstructor.newInstance(id, number, plateNumber,
            provinceCode, province, typeCode, typeName, statusName, description, tipsUrl,
            balance, companyCardCount, tradeCount, showApply, isCanReapply,
            isCanConfirmReceived, isCanRecharge, isCanReadDetail, isCanReportLoss, isCanReissueCard, isCanRechargePoint,
            showReceive, showView, showWithdraw, showDelete, showGasStations, gcPayStatusName,
            totalBalance, totalPoint, nextRebateRangeTip,
            syncTime, themeStyle, mask0, null)
    }

    override fun toJson(writer: b0_2, value: GasCard?) {
        // Only non-null cards can be written; a null value throws.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        // Every property is written with its key, in the same order as options.
        writer.y("gc_sid")
        longAdapter.toJson(writer, value.id)
        writer.y("gc_card_no")
        nullableStringAdapter.toJson(writer, value.number)
        writer.y("t_front_plate")
        nullableStringAdapter.toJson(writer, value.plateNumber)
        writer.y("gc_prov_code")
        nullableStringAdapter.toJson(writer, value.provinceCode)
        writer.y("gc_prov_name")
        nullableStringAdapter.toJson(writer, value.province)
        writer.y("gct_type_code")
        nullableStringAdapter.toJson(writer, value.typeCode)
        writer.y("gct_type_name")
        nullableStringAdapter.toJson(writer, value.typeName)
        writer.y("gc_status_name")
        stringAdapter.toJson(writer, value.statusName)
        writer.y("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.y("tips_url")
        nullableStringAdapter.toJson(writer, value.tipsUrl)
        writer.y("balance")
        nullableIntAdapter.toJson(writer, value.balance)
        writer.y("e_company_gas_card_count")
        nullableIntAdapter.toJson(writer, value.companyCardCount)
        writer.y("pending_gas_card_trade_count")
        nullableIntAdapter.toJson(writer, value.tradeCount)
        writer.y("show_apply")
        booleanAdapter.toJson(writer, value.showApply)
        writer.y("show_apply_again")
        booleanAdapter.toJson(writer, value.isCanReapply)
        writer.y("show_confirm")
        booleanAdapter.toJson(writer, value.isCanConfirmReceived)
        writer.y("show_recharge")
        booleanAdapter.toJson(writer, value.isCanRecharge)
        writer.y("show_recharge_details")
        booleanAdapter.toJson(writer, value.isCanReadDetail)
        writer.y("show_loss")
        booleanAdapter.toJson(writer, value.isCanReportLoss)
        writer.y("show_attach")
        booleanAdapter.toJson(writer, value.isCanReissueCard)
        writer.y("show_recharge_point")
        booleanAdapter.toJson(writer, value.isCanRechargePoint)
        writer.y("show_receive")
        booleanAdapter.toJson(writer, value.showReceive)
        writer.y("show_view")
        booleanAdapter.toJson(writer, value.showView)
        writer.y("show_withdraw")
        booleanAdapter.toJson(writer, value.showWithdraw)
        writer.y("show_delete")
        booleanAdapter.toJson(writer, value.showDelete)
        writer.y("show_gas_stations")
        booleanAdapter.toJson(writer, value.showGasStations)
        writer.y("gc_pay_status_name")
        nullableStringAdapter.toJson(writer, value.gcPayStatusName)
        writer.y("gca_amount")
        nullableIntAdapter.toJson(writer, value.totalBalance)
        writer.y("gca_point_amount")
        nullableIntAdapter.toJson(writer, value.totalPoint)
        writer.y("next_rebate_range_tip")
        nullableStringAdapter.toJson(writer, value.nextRebateRangeTip)
        writer.y("gca_last_sync_time")
        nullableDateAdapter.toJson(writer, value.syncTime)
        writer.y("theme_style")
        nullableThemeStyleBeanAdapter.toJson(writer, value.themeStyle)
        writer.t()
    }
}
