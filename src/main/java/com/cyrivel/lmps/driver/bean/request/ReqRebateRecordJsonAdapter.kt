/*
 * Converts ReqRebateRecord to and from a JSON object with the keys page, u_sid and limit through
 * Moshi. fromJson collects each known key into a nullable local, skips unknown keys, then builds
 * the object from the two constructor values and sets limit afterwards. toJson writes all three
 * keys in a fixed order. Both delegate adapters come from the Moshi instance passed to the
 * constructor and serve both directions.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReqRebateRecordJsonAdapter(moshi: Moshi) : JsonAdapter<ReqRebateRecord>() {

    /**
     * Index order here is what the when branches in fromJson match: 0 is page, 1 is u_sid and 2 is
     * limit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("page", "u_sid", "limit")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "page")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "driverId")

    override fun fromJson(reader: JsonReader): ReqRebateRecord {
        var page: Int? = null
        var driverId: Long? = null
        var limit: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice keeps its last value, because each branch just overwrites its
            // local, while an explicit JSON null throws through unexpectedNull.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> page = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("page", "page", reader)
                1 -> driverId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("driverId", "u_sid", reader)
                2 -> limit = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("limit", "limit", reader)
            }
        }
        reader.endObject()
        // page and u_sid are required and throw missingProperty when absent, and an absent limit
        // keeps whatever value the constructor already set.
        return ReqRebateRecord(page = page ?: throw Util.missingProperty("page", "page", reader),
                               driverId = driverId ?: throw Util.missingProperty("driverId", "u_sid", reader)).apply {
            this.limit = limit ?: this.limit
        }
    }

    override fun toJson(writer: JsonWriter, value: ReqRebateRecord?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("page")
        intAdapter.toJson(writer, value.page)
        writer.name("u_sid")
        longAdapter.toJson(writer, value.driverId)
        writer.name("limit")
        intAdapter.toJson(writer, value.limit)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${ReqRebateRecord::class.java.simpleName})"
}
