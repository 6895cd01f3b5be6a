/*
 * Converts GasCard objects to and from JSON objects with Moshi. fromJson walks the object's keys
 * and matches each one against the 32 names in options. It decodes each value with the sub-adapter
 * for that property's type and clears one bit of a 32-bit mask. After the object closes, it calls
 * GasCard's default-argument constructor through reflection and passes the mask, so properties
 * absent from the JSON take their declared defaults. toJson writes the same 32 names in the same
 * order from the object's properties. Sub-adapters are fetched once from Moshi when this adapter
 * is built, and the reflected constructor is looked up on the first decode and kept in
 * constructorRef.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import java.lang.reflect.Constructor
import java.util.Date

/**
 * Every sub-adapter is requested from moshi while this object is built, so the Moshi instance must
 * already be able to supply Date and ThemeStyleBean adapters at that point or construction throws.
 */
class GasCardJsonAdapter(moshi: Moshi) : JsonAdapter<GasCard>() {

    /**
     * A name's position in this list is three things at once: the index selectName returns, the
     * when branch that handles it and the mask bit that branch clears. The list also follows the
     * constructor's parameter order, so inserting or reordering a name without shifting all of
     * these breaks decoding. Exactly 32 names use every bit of the one Int mask, leaving no spare
     * bit in mask0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("gc_sid",
        "gc_card_no", "t_front_plate", "gc_prov_code", "gc_prov_name",
        "gct_type_code", "gct_type_name", "gc_status_name", "description", "tips_url",
        "balance", "e_company_gas_card_count", "pending_gas_card_trade_count",
        "show_apply", "show_apply_again",
        "show_confirm", "show_recharge", "show_recharge_details", "show_loss", "show_attach",
        "show_recharge_point", "show_receive", "show_view", "show_withdraw", "show_delete", "show_gas_stations",
        "gc_pay_status_name", "gca_amount", "gca_point_amount", "next_rebate_range_tip", "gca_last_sync_time",
        "theme_style")
    /**
     * Non-null Long adapter, used only for gc_sid; the last argument is the property name Moshi
     * uses when it reports errors from this adapter.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet<Annotation>(), "id")
    /**
     * Shared by the ten nullable String properties; a JSON null here yields null with no error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet<Annotation>(), "number")
    /**
     * Used only for gc_status_name; branch 7 turns a JSON null into an exception, so statusName
     * never receives null from the JSON.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "statusName")
    /**
     * javaObjectType requests the boxed Integer so null can be carried; shared by the five
     * nullable Int properties.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet<Annotation>(), "balance")
    /**
     * Shared by the 13 flags at indices 13 to 25; each of those branches rejects a JSON null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet<Annotation>(), "showApply")
    /**
     * Moshi has no built-in Date adapter, so this lookup relies on one registered with the Moshi
     * instance, and that adapter decides the date format in both directions.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet<Annotation>(), "syncTime")
    private val nullableThemeStyleBeanAdapter: JsonAdapter<ThemeStyleBean?> = moshi.adapter(ThemeStyleBean::class.java, emptySet<Annotation>(), "themeStyle")

    @Volatile
    private var constructorRef: Constructor<GasCard>? = null

    override fun toString(): String = "GeneratedJsonAdapter(GasCard)"

    /**
     * Reads one JSON object and returns a new GasCard. Any property missing from the JSON keeps
     * its bit set in mask0, so the constructor applies its default instead of the placeholder held
     * here. A JSON null for a non-null property throws through Util.unexpectedNull.
     */
    override fun fromJson(reader: JsonReader): GasCard {
        // These starting values are only placeholders: while a property's bit stays set, the
        // constructor ignores the value passed for it.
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
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matching options entry, or -1 for a key not in
            // the list.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is consumed together with its whole value, nested or not, so
                    // the reader lands on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for gc_sid throws, but a missing gc_sid does not, because its
                    // bit then leaves it to the default. Example: mask0 starts at -1 with all 32
                    // bits set, and ANDing with 0xfffffffe clears only bit 0. If a key repeats, it
                    // is read again and the later value wins; clearing the same bit twice changes
                    // nothing.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "gc_sid", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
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
                    // Unlike the nullable strings around it, statusName goes through the non-null
                    // adapter and throws on a JSON null.
                    statusName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusName", "gc_status_name", reader)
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
                    // Flags 13 to 25 all follow this pattern: a JSON null throws, and a missing
                    // key leaves the constructor default.
                    showApply = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showApply", "show_apply", reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    isCanReapply = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCanReapply", "show_apply_again", reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    isCanConfirmReceived = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCanConfirmReceived", "show_confirm", reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    isCanRecharge = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCanRecharge", "show_recharge", reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    isCanReadDetail = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCanReadDetail", "show_recharge_details", reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    isCanReportLoss = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCanReportLoss", "show_loss", reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    isCanReissueCard = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCanReissueCard", "show_attach", reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    isCanRechargePoint = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCanRechargePoint", "show_recharge_point", reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    showReceive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showReceive", "show_receive", reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    showView = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showView", "show_view", reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                23 -> {
                    showWithdraw = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showWithdraw", "show_withdraw", reader)
                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 -> {
                    showDelete = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showDelete", "show_delete", reader)
                    mask0 = mask0 and 0xfeffffff.toInt()
                }
                25 -> {
                    showGasStations = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showGasStations", "show_gas_stations", reader)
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
                    // 0x7fffffff already fits in an Int, so no toInt() is needed; once all 32 keys
                    // have been seen, mask0 is 0 and no defaults apply.
                    mask0 = mask0 and 0x7fffffff
                }
            }
        }
        // endObject consumes the closing brace before construction, so the caller's reader is
        // positioned after this object even if the constructor later throws.
        reader.endObject()
        // Looks up the constructor that takes the 32 properties followed by an Int bit mask and a
        // DefaultConstructorMarker. Those last two parameters are how Kotlin's default-argument
        // constructor learns which defaults to apply. Long and Boolean resolve to primitive types
        // here, while Int uses javaObjectType to match the nullable Int parameters. Any mismatch
        // in type or order makes getDeclaredConstructor throw NoSuchMethodException.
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
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Arguments follow the parameter list above; mask0 fills the Int slot and the trailing
        // null fills the marker slot. Example: if the JSON held only gc_sid and gc_status_name,
        // bits 0 and 7 are cleared, giving mask0 = 0xffffff7e, and every other property takes its
        // default. An exception thrown by GasCard's constructor arrives wrapped in
        // InvocationTargetException.
        return localConstructor.newInstance(id, number, plateNumber,
            provinceCode, province, typeCode, typeName, statusName, description, tipsUrl,
            balance, companyCardCount, tradeCount, showApply, isCanReapply,
            isCanConfirmReceived, isCanRecharge, isCanReadDetail, isCanReportLoss, isCanReissueCard, isCanRechargePoint,
            showReceive, showView, showWithdraw, showDelete, showGasStations, gcPayStatusName,
            totalBalance, totalPoint, nextRebateRangeTip,
            syncTime, themeStyle, mask0, null)
    }

    /**
     * Writes all 32 properties under their JSON names in the options order, so output from this
     * method can be read back by fromJson.
     */
    override fun toJson(writer: JsonWriter, value: GasCard?) {
        if (value == null) {
            // A null GasCard is refused rather than written as JSON null; nullSafe() wraps this
            // adapter for nullable values.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gc_sid")
        longAdapter.toJson(writer, value.id)
        writer.name("gc_card_no")
        // Nullable properties are handed to the writer even when null; whether their names then
        // appear in the output depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.number)
        writer.name("t_front_plate")
        nullableStringAdapter.toJson(writer, value.plateNumber)
        writer.name("gc_prov_code")
        nullableStringAdapter.toJson(writer, value.provinceCode)
        writer.name("gc_prov_name")
        nullableStringAdapter.toJson(writer, value.province)
        writer.name("gct_type_code")
        nullableStringAdapter.toJson(writer, value.typeCode)
        writer.name("gct_type_name")
        nullableStringAdapter.toJson(writer, value.typeName)
        writer.name("gc_status_name")
        // statusName goes through the non-null adapter, matching the read side, which never stores
        // null for it.
        stringAdapter.toJson(writer, value.statusName)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("tips_url")
        nullableStringAdapter.toJson(writer, value.tipsUrl)
        writer.name("balance")
        nullableIntAdapter.toJson(writer, value.balance)
        writer.name("e_company_gas_card_count")
        nullableIntAdapter.toJson(writer, value.companyCardCount)
        writer.name("pending_gas_card_trade_count")
        nullableIntAdapter.toJson(writer, value.tradeCount)
        writer.name("show_apply")
        booleanAdapter.toJson(writer, value.showApply)
        writer.name("show_apply_again")
        booleanAdapter.toJson(writer, value.isCanReapply)
        writer.name("show_confirm")
        booleanAdapter.toJson(writer, value.isCanConfirmReceived)
        writer.name("show_recharge")
        booleanAdapter.toJson(writer, value.isCanRecharge)
        writer.name("show_recharge_details")
        booleanAdapter.toJson(writer, value.isCanReadDetail)
        writer.name("show_loss")
        booleanAdapter.toJson(writer, value.isCanReportLoss)
        writer.name("show_attach")
        booleanAdapter.toJson(writer, value.isCanReissueCard)
        writer.name("show_recharge_point")
        booleanAdapter.toJson(writer, value.isCanRechargePoint)
        writer.name("show_receive")
        booleanAdapter.toJson(writer, value.showReceive)
        writer.name("show_view")
        booleanAdapter.toJson(writer, value.showView)
        writer.name("show_withdraw")
        booleanAdapter.toJson(writer, value.showWithdraw)
        writer.name("show_delete")
        booleanAdapter.toJson(writer, value.showDelete)
        writer.name("show_gas_stations")
        booleanAdapter.toJson(writer, value.showGasStations)
        writer.name("gc_pay_status_name")
        nullableStringAdapter.toJson(writer, value.gcPayStatusName)
        writer.name("gca_amount")
        nullableIntAdapter.toJson(writer, value.totalBalance)
        writer.name("gca_point_amount")
        nullableIntAdapter.toJson(writer, value.totalPoint)
        writer.name("next_rebate_range_tip")
        nullableStringAdapter.toJson(writer, value.nextRebateRangeTip)
        writer.name("gca_last_sync_time")
        nullableDateAdapter.toJson(writer, value.syncTime)
        writer.name("theme_style")
        // A null themeStyle is written as null, while a present one is written as a nested object
        // by ThemeStyleBean's adapter.
        nullableThemeStyleBeanAdapter.toJson(writer, value.themeStyle)
        writer.endObject()
    }
}
