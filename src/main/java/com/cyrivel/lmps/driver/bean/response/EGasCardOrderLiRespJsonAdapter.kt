/*
 * Converts between JSON objects with snake_case keys and EGasCardOrderLiResp, an E-card order list
 * item, in both directions through Moshi. The constructor asks the Moshi instance for one adapter
 * per value type, and fromJson and toJson share those adapters with the key table in options.
 * Reading gathers each value into a local nullable variable and builds the object only after the
 * whole JSON object is consumed. Writing emits all seventeen keys in one fixed order.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

/**
 * EGasCardOrderLiResp 的 JSON 适配器，E卡订单列表响应
 */
class EGasCardOrderLiRespJsonAdapter(moshi: Moshi) : JsonAdapter<EGasCardOrderLiResp>() {

    // 读取的json字段的名称
    private val options: JsonReader.Options = JsonReader.Options.of("create_time", "refuel_uuid", "e_card_uuid",
            "gas_station_uuid", "gas_station_name", "amount", "pay_amount", "oil_type_name", "oil_price",
            "oil_discount_price", "oil_gun_no", "oil_volume", "status_name", "pay_time", "cancel_time", "is_succeed", "is_canceled")

    // 对应 createTime
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter<Date>(Date::class.java, emptySet(), "createTime")
    // 对应 refuelUUID
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "refuelUUID")
    // 对应 amount
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "amount")
    // 对应 payTime,cancel_time
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter<Date?>(Date::class.java, emptySet(), "payTime")
    // 对应 isSucceed,isCanceled
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isSucceed")


    /**
     * Reads one JSON object whose keys may arrive in any order; a key that appears twice keeps its
     * last value, because each branch simply reassigns its variable.
     */
    override fun fromJson(reader: JsonReader): EGasCardOrderLiResp {
        reader.beginObject()
        // Every local starts as null so that, after the loop, null means the key never appeared;
        // the fifteen required ones are checked when the object is built.
        var createTime: Date? = null
        var refuelUUID: String? = null
        var eCardUUID: String? = null
        var stationUUID: String? = null
        var stationName: String? = null
        var amount: Int? = null
        var payAmount: Int? = null
        var oilTypeName: String? = null
        var oilPrice: Int? = null
        var oilDiscountPrice: Int? = null
        var oilGunNo: Int? = null
        var oilVolume: Int? = null
        var statusName: String? = null
        var payTime: Date? = null
        var cancelTime: Date? = null
        var isSucceed: Boolean? = null
        var isCanceled: Boolean? = null

        while (reader.hasNext()) {
            // selectName returns the position of the key in options, or -1 if it is not listed;
            // for example "oil_gun_no" is the eleventh entry and yields 10, so options and these
            // branches must keep the same order when a key is added.
            when (reader.selectName(options)) {
                // If the value adapter yields null for a JSON null, the elvis throws a data
                // exception naming both the Kotlin property and the JSON key.
                0 -> createTime = dateAdapter.fromJson(reader) ?: throw  Util.unexpectedNull("createTime", "create_time", reader)
                1 -> refuelUUID = stringAdapter.fromJson(reader) ?: throw  Util.unexpectedNull("refuelUUID", "refuel_uuid", reader)
                2 -> eCardUUID = stringAdapter.fromJson(reader) ?: throw  Util.unexpectedNull("eCardUUID", "e_card_uuid", reader)
                3 -> stationUUID = stringAdapter.fromJson(reader) ?: throw  Util.unexpectedNull("stationUUID", "gas_station_uuid", reader)
                4 -> stationName = stringAdapter.fromJson(reader) ?: throw  Util.unexpectedNull("stationName", "gas_station_name", reader)
                5 -> amount = intAdapter.fromJson(reader) ?: throw  Util.unexpectedNull("amount", "amount", reader)
                6 -> payAmount = intAdapter.fromJson(reader) ?: throw  Util.unexpectedNull("payAmount", "pay_amount", reader)
                7 -> oilTypeName = stringAdapter.fromJson(reader) ?: throw  Util.unexpectedNull("oilTypeName", "oil_type_name", reader)
                8 -> oilPrice = intAdapter.fromJson(reader) ?: throw  Util.unexpectedNull("oilPrice", "oil_price", reader)
                9 -> oilDiscountPrice = intAdapter.fromJson(reader) ?: throw  Util.unexpectedNull("oilDiscountPrice", "oil_discount_price", reader)
                10 -> oilGunNo = intAdapter.fromJson(reader) ?: throw  Util.unexpectedNull("oilGunNo", "oil_gun_no", reader)
                11 -> oilVolume = intAdapter.fromJson(reader) ?: throw  Util.unexpectedNull("oilVolume", "oil_volume", reader)
                12 -> statusName = stringAdapter.fromJson(reader) ?: throw  Util.unexpectedNull("statusName", "status_name", reader)
                // pay_time and cancel_time are the only keys read without a null check, so a JSON
                // null or an absent key leaves them null.
                13 -> payTime = nullableDateAdapter.fromJson(reader)
                14 -> cancelTime = nullableDateAdapter.fromJson(reader)
                15 -> isSucceed = booleanAdapter.fromJson(reader) ?: throw  Util.unexpectedNull("isSucceed", "is_succeed", reader)
                16 -> isCanceled = booleanAdapter.fromJson(reader) ?: throw  Util.unexpectedNull("isCanceled", "is_canceled", reader)
                -1 -> {
                    // On a miss, selectName has not consumed the name, so the name and then its
                    // value are skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object is closed before validation, so the reader already sits past it when a
        // missing property is reported.
        reader.endObject()

        // Any required property still null here was absent from the JSON; the first one in
        // argument order is reported, e.g. an object lacking both amount and status_name reports
        // amount.
        return EGasCardOrderLiResp(
                createTime = createTime ?: throw Util.missingProperty("createTime", "create_time", reader),

                refuelUUID = refuelUUID ?: throw Util.missingProperty("refuelUUID", "refuel_uuid", reader),

                eCardUUID = eCardUUID ?: throw Util.missingProperty("eCardUUID", "e_card_uuid", reader),

                stationUUID = stationUUID ?: throw Util.missingProperty("stationUUID", "gas_station_uuid", reader),

                stationName = stationName ?: throw Util.missingProperty("stationName", "gas_station_name", reader),

                amount = amount ?: throw Util.missingProperty("amount", "amount", reader),

                payAmount = payAmount ?: throw Util.missingProperty("payAmount", "pay_amount", reader),

                oilTypeName = oilTypeName ?: throw Util.missingProperty("oilTypeName", "oil_type_name", reader),

                oilPrice = oilPrice ?: throw Util.missingProperty("oilPrice", "oil_price", reader),

                oilDiscountPrice = oilDiscountPrice ?: throw Util.missingProperty("oilDiscountPrice", "oil_discount_price", reader),

                oilGunNo = oilGunNo ?: throw Util.missingProperty("oilGunNo", "oil_gun_no", reader),

                oilVolume = oilVolume ?: throw Util.missingProperty("oilVolume", "oil_volume", reader),

                statusName = statusName ?: throw Util.missingProperty("statusName", "status_name", reader),

                payTime = payTime,

                cancelTime = cancelTime,

                isSucceed = isSucceed ?: throw Util.missingProperty("isSucceed", "is_succeed", reader),

                isCanceled = isCanceled ?: throw Util.missingProperty("isCanceled", "is_canceled", reader)
        )
    }

    /**
     * Writes every property under its JSON key, in the same order as options, with no field left
     * out.
     */
    override fun toJson(writer: JsonWriter, value: EGasCardOrderLiResp?) {
        // 判断空
        if (value == null) {
            // This adapter cannot write a null order itself; callers wrap it with nullSafe to get
            // a JSON null instead.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("create_time")
        dateAdapter.toJson(writer, value.createTime)
        writer.name("refuel_uuid")
        stringAdapter.toJson(writer, value.refuelUUID)
        writer.name("e_card_uuid")
        stringAdapter.toJson(writer, value.eCardUUID)
        writer.name("gas_station_uuid")
        stringAdapter.toJson(writer, value.stationUUID)
        writer.name("gas_station_name")
        stringAdapter.toJson(writer, value.stationName)
        writer.name("amount")
        intAdapter.toJson(writer, value.amount)
        writer.name("pay_amount")
        intAdapter.toJson(writer, value.payAmount)
        writer.name("oil_type_name")
        stringAdapter.toJson(writer, value.oilTypeName)
        writer.name("oil_price")
        intAdapter.toJson(writer, value.oilPrice)
        writer.name("oil_discount_price")
        intAdapter.toJson(writer, value.oilDiscountPrice)
        writer.name("oil_gun_no")
        intAdapter.toJson(writer, value.oilGunNo)
        writer.name("oil_volume")
        intAdapter.toJson(writer, value.oilVolume)
        writer.name("status_name")
        stringAdapter.toJson(writer, value.statusName)
        writer.name("pay_time")
        // payTime and cancelTime may be null, and what is emitted for them is left to
        // nullableDateAdapter and the writer's settings.
        nullableDateAdapter.toJson(writer, value.payTime)
        writer.name("cancel_time")
        nullableDateAdapter.toJson(writer, value.cancelTime)
        writer.name("is_succeed")
        booleanAdapter.toJson(writer, value.isSucceed)
        writer.name("is_canceled")
        booleanAdapter.toJson(writer, value.isCanceled)
        writer.endObject()
    }

    /**
     * Gives a readable name when the adapter shows up in logs or error messages.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(EGasCardOrderLiResp)"
    }
}
