/*
 * Maps ReqVersion to and from a JSON object that holds one integer under version_code. The int
 * conversion goes to an adapter taken from the Moshi instance. Reading and writing use the same
 * key, so a written value reads back equal.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** ADAPTER: moshi **/
class ReqVersionJsonAdapter(moshi: Moshi) : JsonAdapter<ReqVersion>() {
    private val options: JsonReader.Options = JsonReader.Options.of("version_code")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "versionCode")
    override fun toString(): String = "GeneratedJsonAdapter(ReqVersion)"
    override fun fromJson(reader: JsonReader): ReqVersion {
        var versionCode: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options: 0 for version_code, or -1 for any other
            // key. For -1, both the name and the value are skipped. If version_code appears twice,
            // the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> versionCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("versionCode", "version_code", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ReqVersion(
            versionCode = versionCode ?: throw Util.missingProperty("versionCode", "version_code", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ReqVersion?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version_code")
        intAdapter.toJson(writer, value.versionCode)
        writer.endObject()
    }
}
