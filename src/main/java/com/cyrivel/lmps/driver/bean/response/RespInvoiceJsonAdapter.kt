/*
 * Converts RespInvoice values to and from JSON objects whose keys are snake_case, using Moshi.
 * When reading, fromJson matches each key against the options table by index, hands the value to
 * the adapter for its type, and keeps it in a local nullable variable. Once the object is closed,
 * it builds RespInvoice and throws if any required key never appeared. When writing, toJson emits
 * all nineteen keys in one fixed order. ie_district_name is the only key that may be null or
 * absent; every other key must be present and non-null.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class RespInvoiceJsonAdapter(moshi: Moshi) : JsonAdapter<RespInvoice>() {
    /**
     * The position of each name here is the index selectName returns, and the branches 0..18 in
     * fromJson depend on that order. For example, "ia_uuid" is at position 8 and lands in branch
     * 8. Inserting or reordering a name shifts every index after it, so the branches must be
     * renumbered to match.
     */
    private val options = JsonReader.Options.of(
            "ia_amount",
            "ia_apply_status_name",
            "ia_apply_time",
            "ia_express_charge",
            "ia_taxpayer_id_no",
            "ia_title_name",
            "ia_title_type_name",
            "ia_type_name",
            "ia_uuid",
            "ie_address",
            "ie_district_name",
            "ie_city_name",
            "ie_contact_name",
            "ie_contact_phone",
            "ie_express_name",
            "ie_express_no",
            "ie_prov_name",
            "is_express_paid",
            "relation_uuid")

    /**
     * Each adapter serves every field of its Kotlin type; intAdapter, for example, handles both
     * ia_amount and ia_express_charge. The string argument only names a property for Moshi's
     * diagnostics.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "iaAmount")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "iaApplyStatusName")
    private val dateAdapter = moshi.adapter<Date>(Date::class.java, emptySet(), "iaApplyTime")
    /**
     * Same String type as stringAdapter, but this one is used where a result of null is allowed;
     * only ie_district_name uses it.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "ieDistrictName")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isExpressPaid")

    override fun toString() = "GeneratedJsonAdapter(RespInvoice)"

    /**
     * Reads keys in any order and ignores keys it does not know. If the same key appears twice,
     * the later value overwrites the earlier one because each branch just reassigns its local.
     */
    override fun fromJson(reader: JsonReader): RespInvoice {
        // Every local starts as null so that, after the loop, null means the key never appeared.
        var iaAmount: Int? = null
        var iaApplyStatusName: String? = null
        var iaApplyTime: Date? = null
        var iaExpressCharge: Int? = null
        var iaTaxpayerIdNo: String? = null
        var iaTitleName: String? = null
        var iaTitleTypeName: String? = null
        var iaTypeName: String? = null
        var iaUuid: String? = null
        var ieAddress: String? = null
        var ieDistrictName: String? = null
        var ieCityName: String? = null
        var ieContactName: String? = null
        var ieContactPhone: String? = null
        var ieExpressName: String? = null
        var ieExpressNo: String? = null
        var ieProvName: String? = null
        var isExpressPaid: Boolean? = null
        var relationUuid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the name is not in the
            // table.
            when (reader.selectName(options)) {
                // A JSON null for a required key fails at once with unexpectedNull, which names
                // both the Kotlin property and the JSON key, instead of waiting for the
                // missing-key check.
                0 -> iaAmount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iaAmount", "ia_amount", reader)
                1 -> iaApplyStatusName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iaApplyStatusName", "ia_apply_status_name", reader)
                2 -> iaApplyTime = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iaApplyTime", "ia_apply_time", reader)
                3 -> iaExpressCharge = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iaExpressCharge", "ia_express_charge", reader)
                4 -> iaTaxpayerIdNo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iaTaxpayerIdNo", "ia_taxpayer_id_no", reader)
                5 -> iaTitleName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iaTitleName", "ia_title_name", reader)
                6 -> iaTitleTypeName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iaTitleTypeName", "ia_title_type_name", reader)
                7 -> iaTypeName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iaTypeName", "ia_type_name", reader)
                8 -> iaUuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iaUuid", "ia_uuid", reader)
                9 -> ieAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ieAddress", "ie_address", reader)
                // A JSON null is stored as is, and a missing key leaves the initial null, so both
                // cases give a null district.
                10 -> ieDistrictName = nullableStringAdapter.fromJson(reader)
                11 -> ieCityName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ieCityName", "ie_city_name", reader)
                12 -> ieContactName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ieContactName", "ie_contact_name", reader)
                13 -> ieContactPhone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ieContactPhone", "ie_contact_phone", reader)
                14 -> ieExpressName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ieExpressName", "ie_express_name", reader)
                15 -> ieExpressNo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ieExpressNo", "ie_express_no", reader)
                16 -> ieProvName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ieProvName", "ie_prov_name", reader)
                17 -> isExpressPaid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isExpressPaid", "is_express_paid", reader)
                18 -> relationUuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("relationUuid", "relation_uuid", reader)
                -1 -> {
                    // The unknown name and its whole value, including any nested object or array,
                    // are consumed so that the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Must follow the loop so the reader leaves this object before the result is built.
        reader.endObject()
        // The missing-key checks run in constructor argument order, so only the first absent key
        // in this order is reported. For example, an object lacking both ia_amount and ia_uuid
        // fails on ia_amount.
        return RespInvoice(
                iaAmount ?: throw Util.missingProperty("iaAmount", "ia_amount", reader),
                iaApplyStatusName ?: throw Util.missingProperty("iaApplyStatusName", "ia_apply_status_name", reader),
                iaApplyTime ?: throw Util.missingProperty("iaApplyTime", "ia_apply_time", reader),
                iaExpressCharge ?: throw Util.missingProperty("iaExpressCharge", "ia_express_charge", reader),
                iaTaxpayerIdNo ?: throw Util.missingProperty("iaTaxpayerIdNo", "ia_taxpayer_id_no", reader),
                iaTitleName ?: throw Util.missingProperty("iaTitleName", "ia_title_name", reader),
                iaTitleTypeName ?: throw Util.missingProperty("iaTitleTypeName", "ia_title_type_name", reader),
                iaTypeName ?: throw Util.missingProperty("iaTypeName", "ia_type_name", reader),
                iaUuid ?: throw Util.missingProperty("iaUuid", "ia_uuid", reader),
                ieAddress ?: throw Util.missingProperty("ieAddress", "ie_address", reader),
                ieDistrictName,
                ieCityName ?: throw Util.missingProperty("ieCityName", "ie_city_name", reader),
                ieContactName ?: throw Util.missingProperty("ieContactName", "ie_contact_name", reader),
                ieContactPhone ?: throw Util.missingProperty("ieContactPhone", "ie_contact_phone", reader),
                ieExpressName ?: throw Util.missingProperty("ieExpressName", "ie_express_name", reader),
                ieExpressNo ?: throw Util.missingProperty("ieExpressNo", "ie_express_no", reader),
                ieProvName ?: throw Util.missingProperty("ieProvName", "ie_prov_name", reader),
                isExpressPaid ?: throw Util.missingProperty("isExpressPaid", "is_express_paid", reader),
                relationUuid ?: throw Util.missingProperty("relationUuid", "relation_uuid", reader))
    }

    /**
     * A null value is rejected rather than written as JSON null; callers that need nulls use
     * nullSafe() on this adapter.
     */
    override fun toJson(writer: JsonWriter, value: RespInvoice?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options table, each name immediately followed
        // by its value through the matching type adapter.
        writer.beginObject()
        writer.name("ia_amount")
        intAdapter.toJson(writer, value.iaAmount)
        writer.name("ia_apply_status_name")
        stringAdapter.toJson(writer, value.iaApplyStatusName)
        writer.name("ia_apply_time")
        dateAdapter.toJson(writer, value.iaApplyTime)
        writer.name("ia_express_charge")
        intAdapter.toJson(writer, value.iaExpressCharge)
        writer.name("ia_taxpayer_id_no")
        stringAdapter.toJson(writer, value.iaTaxpayerIdNo)
        writer.name("ia_title_name")
        stringAdapter.toJson(writer, value.iaTitleName)
        writer.name("ia_title_type_name")
        stringAdapter.toJson(writer, value.iaTitleTypeName)
        writer.name("ia_type_name")
        stringAdapter.toJson(writer, value.iaTypeName)
        writer.name("ia_uuid")
        stringAdapter.toJson(writer, value.iaUuid)
        writer.name("ie_address")
        stringAdapter.toJson(writer, value.ieAddress)
        writer.name("ie_district_name")
        // The nullable adapter passes a null district through to the writer instead of throwing.
        nullableStringAdapter.toJson(writer, value.ieDistrictName)
        writer.name("ie_city_name")
        stringAdapter.toJson(writer, value.ieCityName)
        writer.name("ie_contact_name")
        stringAdapter.toJson(writer, value.ieContactName)
        writer.name("ie_contact_phone")
        stringAdapter.toJson(writer, value.ieContactPhone)
        writer.name("ie_express_name")
        stringAdapter.toJson(writer, value.ieExpressName)
        writer.name("ie_express_no")
        stringAdapter.toJson(writer, value.ieExpressNo)
        writer.name("ie_prov_name")
        stringAdapter.toJson(writer, value.ieProvName)
        writer.name("is_express_paid")
        booleanAdapter.toJson(writer, value.isExpressPaid)
        writer.name("relation_uuid")
        stringAdapter.toJson(writer, value.relationUuid)
        writer.endObject()
    }
}
