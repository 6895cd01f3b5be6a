/*
 * Reads and writes ReqAdActivityRecord as a JSON object with a required a_uuid string. The uuid is
 * checked at two points: an explicit JSON null fails while the value is read, and a missing key
 * fails after the object closes. Unknown keys are skipped. Writing always emits a_uuid from the
 * non-null property.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReqAdActivityRecordJsonAdapter(moshi: Moshi) : JsonAdapter<ReqAdActivityRecord>() {
    override fun toString(): String = "GeneratedJsonAdapter(ReqAdActivityRecord)"

    private val options: JsonReader.Options = JsonReader.Options.of("a_uuid")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, kotlin.collections.emptySet(), "uuid")

    override fun fromJson(reader: JsonReader): ReqAdActivityRecord {
        var uuid: String? = null
        
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    uuid = stringAdapter.fromJson(reader)
                    // For {"a_uuid":null} the string adapter returns null, and this throws
                    // unexpectedNull naming both uuid and a_uuid.
                    if (uuid == null) {
                        throw Util.unexpectedNull("uuid", "a_uuid", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // uuid can still be null here only when a_uuid never appeared, as in {} or {"other":1}.
        if (uuid == null) {
            throw Util.missingProperty("uuid", "a_uuid", reader)
        }
        return ReqAdActivityRecord(
                uuid = uuid
        )
    }

    override fun toJson(writer: JsonWriter, value: ReqAdActivityRecord?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("a_uuid")
        stringAdapter.toJson(writer,
                value.uuid)
        writer.endObject()
    }
}
