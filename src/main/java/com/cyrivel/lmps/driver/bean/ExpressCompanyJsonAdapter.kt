/*
 * Reads and writes ExpressCompany as a JSON object with the keys ie_identity and ie_name. fromJson
 * collects both strings in any order and skips unknown keys. Absent keys are checked only after
 * the object is closed, and then the constructor is called directly. toJson writes both keys in a
 * fixed order through one shared String adapter.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ExpressCompanyJsonAdapter(moshi: Moshi) : JsonAdapter<ExpressCompany>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ie_identity",
        "ie_name"
    )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "identity")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ExpressCompany)"
    }

    override fun fromJson(reader: JsonReader): ExpressCompany {
        reader.beginObject()
        var identity: String? = null
        var name: String? = null
        while (reader.hasNext()) {
            // The index from selectName follows the options order: 0 is ie_identity, 1 is ie_name,
            // and -1 is any other key.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null throws at once, and a repeated key replaces the earlier value.
                0 -> identity = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "identity", "ie_identity",
                    reader
                )
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name", "ie_name",
                    reader
                )
            }
        }
        reader.endObject()
        // Missing keys are checked in property order, so an object lacking both keys reports only
        // identity.
        if (identity == null) {
            throw Util.missingProperty("identity", "ie_identity", reader)
        }
        if (name == null) {
            throw Util.missingProperty("name", "ie_name", reader)
        }
        return ExpressCompany(
            identity,
            name
        )
    }

    override fun toJson(writer: JsonWriter, value: ExpressCompany?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ie_identity")
        stringAdapter.toJson(writer, value.identity)
        writer.name("ie_name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
