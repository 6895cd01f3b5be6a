/*
 * Converts RespTransferRecord to and from a JSON object with snake_case keys. fromJson matches
 * each key against a fixed options table by index and passes the value to a per-type adapter that
 * Moshi supplies when this adapter is constructed. It builds the record only after the whole
 * object has been read. toJson writes all five fields in a fixed order through the same adapters.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

/**
 * ```
 * @Json(name = "gct_amount") val gctAmount: Int,
 * @Json(name = "gct_payee_phone") val gctPayeePhone: String,
 * @Json(name = "gct_status_name") val gctStatusName: String,
 * @Json(name = "gct_trade_time") val gctTradeTime: Date,
 * @Json(name = "trade_uuid") val tradeUuid: String
 * ```
 *
 * @see {@link RespTransferRecord}
 */
class RespTransferRecordJsonAdapter(moshi: Moshi) : JsonAdapter<RespTransferRecord>() {
    /**
     * The index order here must match the when branches in fromJson, from 0 for gct_amount to 4
     * for trade_uuid; reordering the names without the branches would put values into the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("gct_amount",
        "gct_payee_phone", "gct_status_name", "gct_trade_time", "trade_uuid")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
        "gctAmount")

    /**
     * One String adapter handles the phone, status name and UUID fields; the last argument only
     * names the field in Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "gctPayeePhone")

    /**
     * The accepted date format is whatever Date adapter the given Moshi instance provides.
     */
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter<Date>(Date::class.java,
        emptySet(), "gctTradeTime")

    override fun toString(): String = "GeneratedJsonAdapter(RespTransferRecord)"

    override fun fromJson(reader: JsonReader): RespTransferRecord {
        // Each local stays null until its key is read, so a field missing from the JSON is
        // detected after the loop; if a key appears twice, the later value overwrites the earlier
        // one.
        var gctAmount: Int? = null
        var gctPayeePhone: String? = null
        var gctStatusName: String? = null
        var gctTradeTime: Date? = null
        var tradeUuid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null for a key that is present throws here, before the
                // missing-property checks below run.
                0 -> gctAmount = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "gctAmount", "gct_amount", reader)
                1 -> gctPayeePhone = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "gctPayeePhone", "gct_payee_phone", reader)
                2 -> gctStatusName = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "gctStatusName", "gct_status_name", reader)
                3 -> gctTradeTime = this.dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "gctTradeTime", "gct_trade_time", reader)
                4 -> tradeUuid = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "tradeUuid", "trade_uuid", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields are checked in declaration order, so if several are missing the error names
        // gct_amount first.
        return RespTransferRecord(
            gctAmount = gctAmount ?: throw Util.missingProperty("gctAmount",
                "gct_amount", reader),
            gctPayeePhone = gctPayeePhone ?: throw Util.missingProperty("gctPayeePhone",
                "gct_payee_phone", reader),
            gctStatusName = gctStatusName ?: throw Util.missingProperty("gctStatusName",
                "gct_status_name", reader),
            gctTradeTime = gctTradeTime ?: throw Util.missingProperty("gctTradeTime",
                "gct_trade_time", reader),
            tradeUuid = tradeUuid ?: throw Util.missingProperty("tradeUuid", "trade_uuid",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RespTransferRecord?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output always lists the five keys in this order, whatever order the input had.
        writer.beginObject()
        writer.name("gct_amount")
        this.intAdapter.toJson(writer, value.gctAmount)
        writer.name("gct_payee_phone")
        this.stringAdapter.toJson(writer, value.gctPayeePhone)
        writer.name("gct_status_name")
        this.stringAdapter.toJson(writer, value.gctStatusName)
        writer.name("gct_trade_time")
        this.dateAdapter.toJson(writer, value.gctTradeTime)
        writer.name("trade_uuid")
        this.stringAdapter.toJson(writer, value.tradeUuid)
        writer.endObject()
    }
}
