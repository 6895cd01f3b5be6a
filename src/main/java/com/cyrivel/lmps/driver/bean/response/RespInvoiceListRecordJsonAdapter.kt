/*
 * Converts between an invoice list record's JSON object and RespInvoiceListRecord. fromJson reads
 * six snake_case keys into nullable locals and builds the record only after the object is closed.
 * Each key is matched by its position in options and decoded by a per-type adapter that is fetched
 * from Moshi once, at construction; the string adapter serves three keys. A JSON null or an absent
 * key throws, and toJson writes all six keys in a fixed order.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class RespInvoiceListRecordJsonAdapter(moshi: Moshi) : JsonAdapter<RespInvoiceListRecord>() {

    /**
     * selectName returns a key's position in this list, so this order must match the 0 to 5
     * branches in fromJson; inserting or reordering a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ia_amount",
            "ia_apply_status_name",
            "ia_apply_time",
            "ia_uuid",
            "is_express_paid",
            "relation_uuid")

    /**
     * The third argument only names the property in lookup error messages, so one adapter per type
     * can serve several fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            kotlin.collections.emptySet(), "iaAmount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            kotlin.collections.emptySet(), "iaApplyStatusName")

    /**
     * Moshi has no built-in Date adapter, so the Moshi passed in must have one registered, or this
     * lookup throws while the adapter is being built.
     */
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java,
            kotlin.collections.emptySet(), "iaApplyTime")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            kotlin.collections.emptySet(), "isExpressPaid")

    override fun fromJson(reader: JsonReader): RespInvoiceListRecord {
        // A local still null after the loop means its key never appeared; a key given twice keeps
        // the later value.
        var iaAmount: Int? = null
        var iaApplyStatusName: String? = null
        var iaApplyTime: Date? = null
        var iaUuid: String? = null
        var isExpressPaid: Boolean? = null
        var relationUuid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here at once, naming both the Kotlin and the JSON
                // name, before the missing-key checks are reached.
                0 -> iaAmount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("iaAmount", "ia_amount", reader)
                1 -> iaApplyStatusName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("iaApplyStatusName", "ia_apply_status_name",
                                reader)
                2 -> iaApplyTime = dateAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("iaApplyTime", "ia_apply_time", reader)
                3 -> iaUuid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("iaUuid", "ia_uuid", reader)
                4 -> isExpressPaid = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isExpressPaid", "is_express_paid", reader)
                5 -> relationUuid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("relationUuid", "relation_uuid", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value drops an unknown key with its whole
                    // scalar, array or object, so extra fields do not stop parsing.
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before any missing key is reported, so errors surface only
        // once the whole object has been read.
        reader.endObject()
        // For example, {"ia_amount": 100} alone passes the loop, then throws here for
        // iaApplyStatusName, the first absent property checked.
        return RespInvoiceListRecord(
                iaAmount = iaAmount ?: throw Util.missingProperty("iaAmount", "ia_amount", reader),
                iaApplyStatusName = iaApplyStatusName
                        ?: throw Util.missingProperty("iaApplyStatusName", "ia_apply_status_name",
                                reader),
                iaApplyTime = iaApplyTime
                        ?: throw Util.missingProperty("iaApplyTime", "ia_apply_time", reader),
                iaUuid = iaUuid ?: throw Util.missingProperty("iaUuid", "ia_uuid", reader),
                isExpressPaid = isExpressPaid
                        ?: throw Util.missingProperty("isExpressPaid", "is_express_paid", reader),
                relationUuid = relationUuid ?: throw Util.missingProperty("relationUuid",
                        "relation_uuid", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RespInvoiceListRecord?) {
        if (value == null) {
            // Only a non-null record can be written; callers with nullable values must wrap this
            // adapter with nullSafe().
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ia_amount")
        // Keys follow the order of options, and every field is written, so the output always has
        // all six keys.
        intAdapter.toJson(writer, value.iaAmount)
        writer.name("ia_apply_status_name")
        stringAdapter.toJson(writer, value.iaApplyStatusName)
        writer.name("ia_apply_time")
        dateAdapter.toJson(writer, value.iaApplyTime)
        writer.name("ia_uuid")
        stringAdapter.toJson(writer, value.iaUuid)
        writer.name("is_express_paid")
        booleanAdapter.toJson(writer, value.isExpressPaid)
        writer.name("relation_uuid")
        stringAdapter.toJson(writer, value.relationUuid)
        writer.endObject()
    }

    /**
     * Labels this adapter by its record type when it is printed.
     */
    override fun toString() = "GeneratedJsonAdapter(RespInvoiceListRecord)"
}
