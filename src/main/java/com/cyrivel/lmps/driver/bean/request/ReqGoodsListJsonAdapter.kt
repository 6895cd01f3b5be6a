/*
 * Converts ReqGoodsList to and from JSON with Moshi. fromJson builds the object from page alone,
 * its only constructor parameter. It then assigns each optional property whose key appeared, and
 * finally limit. Presence flags, not values, decide which properties are assigned, so a JSON null
 * and an absent key give different results. toJson writes all eight keys in the options order.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReqGoodsListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReqGoodsList>() {
    /**
     * Index order here must match the when branches in fromJson; it differs from the order in
     * which the properties are declared.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("page", "mglt_date",
        "mg_area_code_start", "mg_area_code_end", "mglt_time_slot", "tl_code", "tt_code", "limit")
    /**
     * Shared by page and limit, for which a JSON null is rejected.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "page")
    /**
     * One nullable String adapter serves all six optional date and code fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "date")

    override fun toString(): String = "GeneratedJsonAdapter(ReqGoodsList)"

    override fun fromJson(reader: JsonReader): ReqGoodsList {
        var page: Int? = null
        var date: String? = null
        var departureAreaCode: String? = null
        var destinationCode: String? = null
        var timeSlot: String? = null
        var truckLengthCode: String? = null
        var truckTypeCode: String? = null
        var limit: Int? = null
        // Each flag records that its key was present, even with a null value. For example,
        // {"page":1,"mglt_date":null} sets dateSet, so date is assigned null, while an absent key
        // leaves the property at its initializer.
        var dateSet = false
        var departureAreaCodeSet = false
        var destinationCodeSet = false
        var timeSlotSet = false
        var truckLengthCodeSet = false
        var truckTypeCodeSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> page = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("page", "page", reader)
                1 -> {
                    date = nullableStringAdapter.fromJson(reader)
                    dateSet = true
                }
                2 -> {
                    departureAreaCode = nullableStringAdapter.fromJson(reader)
                    departureAreaCodeSet = true
                }
                3 -> {
                    destinationCode = nullableStringAdapter.fromJson(reader)
                    destinationCodeSet = true
                }
                4 -> {
                    timeSlot = nullableStringAdapter.fromJson(reader)
                    timeSlotSet = true
                }
                5 -> {
                    truckLengthCode = nullableStringAdapter.fromJson(reader)
                    truckLengthCodeSet = true
                }
                6 -> {
                    truckTypeCode = nullableStringAdapter.fromJson(reader)
                    truckTypeCodeSet = true
                }
                7 -> limit = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("limit", "limit", reader)
                -1 -> {
                    // Keys outside options are skipped together with their whole value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing page fails here, after the whole object has been read, with an error naming
        // the page key.
        val result = ReqGoodsList(
            page = page ?: throw Util.missingProperty("page", "page", reader)
        )
        // Assignments run only for flagged keys, after construction, because these fields are
        // properties outside the constructor.
        if (dateSet) {
            result.date = date
        }
        if (departureAreaCodeSet) {
            result.departureAreaCode = departureAreaCode
        }
        if (destinationCodeSet) {
            result.destinationCode = destinationCode
        }
        if (timeSlotSet) {
            result.timeSlot = timeSlot
        }
        if (truckLengthCodeSet) {
            result.truckLengthCode = truckLengthCode
        }
        if (truckTypeCodeSet) {
            result.truckTypeCode = truckTypeCode
        }
        // Without a limit key the object keeps whatever limit it already holds.
        result.limit = limit ?: result.limit
        return result
    }

    /**
     * A null value throws. Otherwise null fields are passed to nullValue, which a Moshi JsonWriter
     * drops with their names unless serializeNulls is enabled.
     */
    override fun toJson(writer: JsonWriter, value: ReqGoodsList?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("page")
        intAdapter.toJson(writer, value.page)
        writer.name("mglt_date")
        nullableStringAdapter.toJson(writer, value.date)
        writer.name("mg_area_code_start")
        nullableStringAdapter.toJson(writer, value.departureAreaCode)
        writer.name("mg_area_code_end")
        nullableStringAdapter.toJson(writer, value.destinationCode)
        writer.name("mglt_time_slot")
        nullableStringAdapter.toJson(writer, value.timeSlot)
        writer.name("tl_code")
        nullableStringAdapter.toJson(writer, value.truckLengthCode)
        writer.name("tt_code")
        nullableStringAdapter.toJson(writer, value.truckTypeCode)
        writer.name("limit")
        intAdapter.toJson(writer, value.limit)
        writer.endObject()
    }
}
