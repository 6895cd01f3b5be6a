/*
 * Maps between WaitAcceptOrder objects and JSON objects whose keys use the server's names, such as
 * "mo_sid" for id and "gps" for deliverySite. The key table, the adapters for each value type and
 * the branches of fromJson are tied together by position. Each key's index in options picks the
 * when branch that fills a local variable. fromJson collects every value it meets in any order,
 * then builds the object and throws if any of the 14 required fields was never seen. toJson writes
 * all 32 keys back in one fixed order.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

/**
 * Generated JSON adapter for [WaitAcceptOrder].
 *
 * @see WaitAcceptOrder
 */
class WaitAcceptOrderJsonAdapter(
        moshi: Moshi
) : JsonAdapter<WaitAcceptOrder>() {
    /**
     * selectName returns the position of a key in this list, so entry 0 ("mo_sid") reaches branch
     * 0 and entry 31 ("gps") reaches branch 31; inserting or reordering a key here without
     * renumbering the when branches would send values into the wrong fields.
     */
    private val options = JsonReader.Options.of("mo_sid",
            "mo_status_name",
            "lc_sid",
            "lc_name",
            "mg_area_detail_start",
            "mg_area_detail_end",
            "mg_distance",
            "mo_expected_cost",
            "mg_name",
            "mg_weight",
            "mg_volume",
            "show_reject",
            "show_accept",
            "show_delete",
            "mg_shipper_name",
            "mg_shipper_phone",
            "mg_consignee_name",
            "mg_consignee_phone",
            "has_receipt",
            "mg_receipt_consignee_address",
            "mg_receipt_count",
            "mg_receipt_type_name",
            "mg_receipt_consignee_name",
            "mg_receipt_consignee_phone",
            "has_delegated",
            "mg_delegated_fee",
            "mg_pay_type_name",
            "mo_loading_datetime",
            "ipt_name",
            "mg_memo",
            "mg_description",
            "gps")

    /**
     * Shared by mo_sid and lc_sid; the last argument only names a property for Moshi's lookup, and
     * the same adapter serves both fields.
     */
    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "id")

    /**
     * Non-null adapter used for the seven required text fields; a JSON null still comes back as
     * null, which fromJson turns into an exception.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "status")

    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "freight")

    /**
     * Reads and writes the three required show_ flags.
     */
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isCanReject")

    /**
     * Serves the optional text fields, where a JSON null is kept as null rather than rejected.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "consignor")

    /**
     * javaObjectType asks for the boxed java.lang.Boolean, so a JSON null can be held;
     * Boolean::class.java would be the primitive type, which cannot.
     */
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "isNeedReceipt")

    /**
     * Boxed Integer for the same reason, so mg_receipt_count and mg_delegated_fee may be null.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "receiptCount")

    /**
     * Looked up from the Moshi instance at construction, so that instance's Date adapter alone
     * decides the text format of mo_loading_datetime in both directions.
     */
    private val nullableDateAdapter = moshi.adapter<Date?>(Date::class.java, emptySet(), "loadGoodsTime")

    /**
     * Handles the nested object under the "gps" key.
     */
    private val nullableGoodsDeliverySiteAdapter = moshi.adapter<GoodsDeliverySite?>(GoodsDeliverySite::class.java, emptySet(), "deliverySite")

    override fun toString(): String = "GeneratedJsonAdapter(WaitAcceptOrder)"

    /**
     * Reads one JSON object: values are parsed into nullable locals as their keys appear, and the
     * WaitAcceptOrder is built only after the closing brace.
     */
    override fun fromJson(reader: JsonReader): WaitAcceptOrder {
        reader.beginObject()
        // Null in these locals means the key has not been read yet; if a key repeats, the later
        // value overwrites the earlier one.
        var id: Long? = null
        var status: String? = null
        var companyId: Long? = null
        var companyName: String? = null
        var departureArea: String? = null
        var destination: String? = null
        var distance: String? = null
        var freight: Int? = null
        var goodsName: String? = null
        var goodsWeight: String? = null
        var goodsVolume: String? = null
        var isCanReject: Boolean? = null
        var isCanAccept: Boolean? = null
        var isCanDelete: Boolean? = null
        var consignor: String? = null
        var consignorPhone: String? = null
        var consignee: String? = null
        var consigneePhone: String? = null
        var isNeedReceipt: Boolean? = null
        var receiptAddress: String? = null
        var receiptCount: Int? = null
        var receiptType: String? = null
        var receiptContactPerson: String? = null
        var receiptContactPhone: String? = null
        var isNeedAgencyFund: Boolean? = null
        var agencyFundAmount: Int? = null
        var payWay: String? = null
        var loadGoodsTime: Date? = null
        var goodsPack: String? = null
        var memo: String? = null
        var customMemo: String? = null
        var deliverySite: GoodsDeliverySite? = null
        // Key order in the input does not matter, because each key is matched by name against
        // options.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values; without skipValue the reader
                    // would try to read that value as the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Required field: {"mo_sid": null} throws at once with an error naming both id
                    // and mo_sid, whereas a missing key is only caught after the loop.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "mo_sid", reader)
                }
                1 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "mo_status_name", reader)
                }
                2 -> {
                    companyId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("companyId", "lc_sid", reader)
                }
                3 -> {
                    companyName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("companyName", "lc_name", reader)
                }
                4 -> {
                    departureArea = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("departureArea",
                            "mg_area_detail_start", reader)
                }
                5 -> {
                    destination = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("destination",
                            "mg_area_detail_end", reader)
                }
                6 -> {
                    distance = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("distance", "mg_distance", reader)
                }
                7 -> {
                    // freight reads a JSON number as Int.
                    freight = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("freight", "mo_expected_cost", reader)
                }
                8 -> {
                    goodsName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goodsName", "mg_name", reader)
                }
                9 -> {
                    goodsWeight = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goodsWeight", "mg_weight", reader)
                }
                10 -> {
                    goodsVolume = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goodsVolume", "mg_volume", reader)
                }
                11 -> {
                    // The three show_ flags are required booleans and follow the same null rule as
                    // the fields above.
                    isCanReject = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCanReject", "show_reject", reader)
                }
                12 -> {
                    isCanAccept = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCanAccept", "show_accept", reader)
                }
                13 -> {
                    isCanDelete = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCanDelete", "show_delete", reader)
                }
                14 -> {
                    // From here on every field is optional: an explicit null and an absent key
                    // both leave the value null, and nothing is thrown.
                    consignor = nullableStringAdapter.fromJson(reader)
                }
                15 -> {
                    consignorPhone = nullableStringAdapter.fromJson(reader)
                }
                16 -> {
                    consignee = nullableStringAdapter.fromJson(reader)
                }
                17 -> {
                    consigneePhone = nullableStringAdapter.fromJson(reader)
                }
                18 -> {
                    isNeedReceipt = nullableBooleanAdapter.fromJson(reader)
                }
                19 -> {
                    receiptAddress = nullableStringAdapter.fromJson(reader)
                }
                20 -> {
                    // The boxed Int adapter lets a JSON null count through as null instead of
                    // failing.
                    receiptCount = nullableIntAdapter.fromJson(reader)
                }
                21 -> {
                    receiptType = nullableStringAdapter.fromJson(reader)
                }
                22 -> {
                    receiptContactPerson = nullableStringAdapter.fromJson(reader)
                }
                23 -> {
                    receiptContactPhone = nullableStringAdapter.fromJson(reader)
                }
                24 -> {
                    isNeedAgencyFund = nullableBooleanAdapter.fromJson(reader)
                }
                25 -> {
                    agencyFundAmount = nullableIntAdapter.fromJson(reader)
                }
                26 -> {
                    payWay = nullableStringAdapter.fromJson(reader)
                }
                27 -> {
                    // Parsed through whichever Date adapter the Moshi instance supplies.
                    loadGoodsTime = nullableDateAdapter.fromJson(reader)
                }
                28 -> {
                    goodsPack = nullableStringAdapter.fromJson(reader)
                }
                29 -> {
                    memo = nullableStringAdapter.fromJson(reader)
                }
                30 -> {
                    customMemo = nullableStringAdapter.fromJson(reader)
                }
                31 -> {
                    // The nested "gps" object is handed whole to its own adapter, which consumes
                    // it up to its closing brace.
                    deliverySite = nullableGoodsDeliverySiteAdapter.fromJson(reader)
                }
            }
        }
        // Closes the object opened by beginObject; it must come after the loop and before
        // construction.
        reader.endObject()
        // Each required local that is still null means its key never appeared; for input lacking
        // only "lc_name", construction throws missingProperty for companyName and lc_name, naming
        // the first absent field in this argument order.
        return WaitAcceptOrder(
                id = id ?: throw Util.missingProperty("id", "mo_sid", reader),
                status = status ?: throw Util.missingProperty("status", "mo_status_name", reader),
                companyId = companyId ?: throw Util.missingProperty("companyId", "lc_sid", reader),
                companyName = companyName ?: throw Util.missingProperty("companyName", "lc_name", reader),
                departureArea = departureArea ?: throw Util.missingProperty("departureArea", "mg_area_detail_start", reader),
                destination = destination ?: throw Util.missingProperty("destination", "mg_area_detail_end", reader),
                distance = distance ?: throw Util.missingProperty("distance", "mg_distance", reader),
                freight = freight ?: throw Util.missingProperty("freight", "mo_expected_cost", reader),
                goodsName = goodsName ?: throw Util.missingProperty("goodsName", "mg_name", reader),
                goodsWeight = goodsWeight ?: throw Util.missingProperty("goodsWeight", "mg_weight", reader),
                goodsVolume = goodsVolume ?: throw Util.missingProperty("goodsVolume", "mg_volume", reader),
                isCanReject = isCanReject ?: throw Util.missingProperty("isCanReject", "show_reject", reader),
                isCanAccept = isCanAccept ?: throw Util.missingProperty("isCanAccept", "show_accept", reader),
                isCanDelete = isCanDelete ?: throw Util.missingProperty("isCanDelete", "show_delete", reader),
                consignor = consignor,
                consignorPhone = consignorPhone,
                consignee = consignee,
                consigneePhone = consigneePhone,
                isNeedReceipt = isNeedReceipt,
                receiptAddress = receiptAddress,
                receiptCount = receiptCount,
                receiptType = receiptType,
                receiptContactPerson = receiptContactPerson,
                receiptContactPhone = receiptContactPhone,
                isNeedAgencyFund = isNeedAgencyFund,
                agencyFundAmount = agencyFundAmount,
                payWay = payWay,
                loadGoodsTime = loadGoodsTime,
                goodsPack = goodsPack,
                memo = memo,
                customMemo = customMemo,
                deliverySite = deliverySite
        )
    }

    /**
     * Writes every field under the same key names fromJson accepts, so a written object can be
     * read back by this adapter.
     */
    override fun toJson(writer: JsonWriter, value: WaitAcceptOrder?) {
        // A null order is refused outright; callers that need null output must wrap the adapter
        // with nullSafe(), as the message says.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in a fixed order that matches the options list, though fromJson does
        // not depend on that order.
        writer.beginObject()
        writer.name("mo_sid")
        // Each name call must come before its value; swapping a pair here would emit a value with
        // no key.
        longAdapter.toJson(writer, value.id)
        writer.name("mo_status_name")
        stringAdapter.toJson(writer, value.status)
        writer.name("lc_sid")
        longAdapter.toJson(writer, value.companyId)
        writer.name("lc_name")
        stringAdapter.toJson(writer, value.companyName)
        writer.name("mg_area_detail_start")
        stringAdapter.toJson(writer, value.departureArea)
        writer.name("mg_area_detail_end")
        stringAdapter.toJson(writer, value.destination)
        writer.name("mg_distance")
        stringAdapter.toJson(writer, value.distance)
        writer.name("mo_expected_cost")
        intAdapter.toJson(writer, value.freight)
        writer.name("mg_name")
        stringAdapter.toJson(writer, value.goodsName)
        writer.name("mg_weight")
        stringAdapter.toJson(writer, value.goodsWeight)
        writer.name("mg_volume")
        stringAdapter.toJson(writer, value.goodsVolume)
        writer.name("show_reject")
        booleanAdapter.toJson(writer, value.isCanReject)
        writer.name("show_accept")
        booleanAdapter.toJson(writer, value.isCanAccept)
        writer.name("show_delete")
        booleanAdapter.toJson(writer, value.isCanDelete)
        writer.name("mg_shipper_name")
        // Optional fields are always written; a null value goes through the nullable adapter as a
        // JSON null unless the writer is set to drop nulls.
        nullableStringAdapter.toJson(writer, value.consignor)
        writer.name("mg_shipper_phone")
        nullableStringAdapter.toJson(writer, value.consignorPhone)
        writer.name("mg_consignee_name")
        nullableStringAdapter.toJson(writer, value.consignee)
        writer.name("mg_consignee_phone")
        nullableStringAdapter.toJson(writer, value.consigneePhone)
        writer.name("has_receipt")
        nullableBooleanAdapter.toJson(writer, value.isNeedReceipt)
        writer.name("mg_receipt_consignee_address")
        nullableStringAdapter.toJson(writer, value.receiptAddress)
        writer.name("mg_receipt_count")
        // Written as a number when set and as null when absent.
        nullableIntAdapter.toJson(writer, value.receiptCount)
        writer.name("mg_receipt_type_name")
        nullableStringAdapter.toJson(writer, value.receiptType)
        writer.name("mg_receipt_consignee_name")
        nullableStringAdapter.toJson(writer, value.receiptContactPerson)
        writer.name("mg_receipt_consignee_phone")
        nullableStringAdapter.toJson(writer, value.receiptContactPhone)
        writer.name("has_delegated")
        nullableBooleanAdapter.toJson(writer, value.isNeedAgencyFund)
        writer.name("mg_delegated_fee")
        nullableIntAdapter.toJson(writer, value.agencyFundAmount)
        writer.name("mg_pay_type_name")
        nullableStringAdapter.toJson(writer, value.payWay)
        writer.name("mo_loading_datetime")
        // Output format comes from the same Date adapter used for reading, so reading and writing
        // stay consistent.
        nullableDateAdapter.toJson(writer, value.loadGoodsTime)
        writer.name("ipt_name")
        nullableStringAdapter.toJson(writer, value.goodsPack)
        writer.name("mg_memo")
        nullableStringAdapter.toJson(writer, value.memo)
        writer.name("mg_description")
        nullableStringAdapter.toJson(writer, value.customMemo)
        writer.name("gps")
        // Delegates the nested delivery site to its own adapter, which writes a full object or
        // null.
        nullableGoodsDeliverySiteAdapter.toJson(writer, value.deliverySite)
        // Closes the object begun at the start of toJson; leaving it out would leave the writer
        // with an unclosed object.
        writer.endObject()
    }
}
