/*
 * Reads and writes ReqInviteRebateList as a JSON object, mapping keys to constructor arguments
 * through a name table and per-type Moshi adapters. Page, limit and month must be present and
 * non-null; order_pay_status may be absent or null.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReqInviteRebateListJsonAdapter(moshi: Moshi) : JsonAdapter<ReqInviteRebateList>() {
    private val options = JsonReader.Options.of(
            "page",
            "limit",
            "month",
            "order_pay_status"
    )

    /**
     * Shared by page and limit. A null it returns is turned into an unexpectedNull error below.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "page")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "month")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "status")

    override fun fromJson(reader: JsonReader): ReqInviteRebateList {
        reader.beginObject()

        var page: Int? = null
        var limit: Int? = null
        var month: String? = null
        var status: Int? = null
        while (reader.hasNext()) {

            when (reader.selectName(options)) {

                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for any required key throws at once, and the error names both the
                // property and the JSON key.
                0 -> page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)

                1 -> limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "limit", reader)

                2 -> month = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("month", "month", reader)

                // status needs no presence flag, because an absent key and a null value both leave
                // it null.
                3 -> status = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Missing keys are checked only after the whole object is read. If several are missing,
        // page is reported before limit, and limit before month.
        return ReqInviteRebateList(
                page ?: throw Util.missingProperty("page", "page", reader),
                limit ?: throw Util.missingProperty("limit", "limit", reader),
                month ?: throw Util.missingProperty("month", "month", reader),
                status
        )
    }

    /**
     * Writes all four keys in options order. A null value throws unless the adapter is wrapped
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ReqInviteRebateList?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("page")
        intAdapter.toJson(writer, value.page)
        writer.name("limit")
        intAdapter.toJson(writer, value.limit)
        writer.name("month")
        stringAdapter.toJson(writer, value.month)
        writer.name("order_pay_status")
        nullableIntAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ReqInviteRebateList)"
    }
}
