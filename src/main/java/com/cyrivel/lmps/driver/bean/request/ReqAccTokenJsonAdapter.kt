/*
 * Turns a ReqAccToken into a JSON object with one key, client_id, and reads such an object back.
 * Reading matches names against a one-entry options table, keeps the client_id value and discards
 * every other pair, then builds the object after the closing brace. An absent or null client_id
 * leaves clientId null.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ReqAccTokenJsonAdapter(moshi: Moshi) : JsonAdapter<ReqAccToken>() {
    override fun toString(): String = "GeneratedJsonAdapter(ReqAccToken)"

    private val options: JsonReader.Options = JsonReader.Options.of("client_id")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, kotlin.collections.emptySet(), "clientId")

    override fun fromJson(reader: JsonReader): ReqAccToken {
        var clientId: String? = null
        
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for client_id and -1 for any other name. The -1 branch must skip
            // both the name and its value, or hasNext would stay true and the loop would never
            // advance.
            when (reader.selectName(options)) {
                0 -> clientId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ReqAccToken(
                clientId = clientId
        )
    }

    override fun toJson(writer: JsonWriter, value: ReqAccToken?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("client_id")
        nullableStringAdapter.toJson(writer,
                value.clientId)
        writer.endObject()
    }
}
