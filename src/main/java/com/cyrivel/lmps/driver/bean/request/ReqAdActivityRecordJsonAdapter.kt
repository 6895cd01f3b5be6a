package com.cyrivel.lmps.driver.bean.request

import b.n.a.JsonAdapter
import b.n.a.JsonReader
import b.n.a.JsonWriter
import b.n.a.Moshi
import b.n.a.j0.Util

class ReqAdActivityRecordJsonAdapter(moshi: Moshi) : JsonAdapter<ReqAdActivityRecord>() {
    override fun toString(): String = "GeneratedJsonAdapter(ReqAdActivityRecord)"

    private val options: JsonReader.Options = JsonReader.Options.of("a_uuid")

    /**
     * Non-null adapter because uuid is a non-null String, unlike the nullable adapters used
     * elsewhere.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, kotlin.collections.emptySet(), "uuid")

    override fun fromJson(reader: JsonReader): ReqAdActivityRecord {
        var uuid: String? = null
        
        reader.b()
        while (reader.w()) {
            when (reader.S(options)) {
                0 -> {
                    uuid = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a_uuid fails here, apart from the missing-key case
                    // checked below.
                    if (uuid == null) {
                        throw Util.unexpectedNull("uuid", "a_uuid", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.U()
                    reader.V()
                }
            }
        }
        reader.m()
        // Checked after the loop, so a_uuid may appear anywhere in the object; absence throws
        // rather than building a record.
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
        writer.b()
        writer.y("a_uuid")
        stringAdapter.toJson(writer,
                value.uuid)
        writer.t()
    }
}
