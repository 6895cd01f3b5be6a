/*
 * Converts GasCardApplyArea to and from a JSON object, matching the five oa_* keys by their
 * position in a prebuilt options table. fromJson reads each value into a nullable local while
 * scanning keys in any order, then builds the object. A key that never appears becomes an empty
 * string, but a key that is present with a JSON null is rejected. toJson always writes all five
 * keys in one fixed order, and a single shared string adapter handles every field.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GasCardApplyAreaJsonAdapter(moshi: Moshi) : JsonAdapter<GasCardApplyArea>() {

    /**
     * The order of these names sets the indexes that selectName returns, and the when branches in
     * fromJson depend on it, so reordering one without the other swaps fields.
     */
    private val options = JsonReader.Options.of("oa_code", "oa_name", "oa_address", "oa_fixed_phone", "oa_work_time")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf<Annotation>(), "code")

    override fun fromJson(reader: JsonReader): GasCardApplyArea {
        reader.beginObject()
        var code: String? = null
        var name: String? = null
        var address: String? = null
        var telephone: String? = null
        var workTime: String? = null
        // Example: {"oa_code":"A1","x":1} sets only code, and the constructor call then turns the
        // other four into empty strings; if a key repeats, its last value wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once with a JsonDataException that names both the
                // property and the JSON key.
                0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "oa_code", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "oa_name", reader)
                2 -> address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address", "oa_address", reader)
                3 -> telephone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("telephone", "oa_fixed_phone", reader)
                4 -> workTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("workTime", "oa_work_time", reader)
                -1 -> {
                    // An unknown key yields -1 without consuming the name, so both the name and
                    // its value must be skipped to keep the reader in step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GasCardApplyArea(
            code = code ?: "",
            name = name ?: "",
            address = address ?: "",
            telephone = telephone ?: "",
            workTime = workTime ?: ""
        )
    }

    override fun toJson(writer: JsonWriter, value: GasCardApplyArea?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("oa_code")
        stringAdapter.toJson(writer, value.code)
        writer.name("oa_name")
        stringAdapter.toJson(writer, value.name)
        writer.name("oa_address")
        stringAdapter.toJson(writer, value.address)
        writer.name("oa_fixed_phone")
        stringAdapter.toJson(writer, value.telephone)
        writer.name("oa_work_time")
        stringAdapter.toJson(writer, value.workTime)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(GasCardApplyArea)"
    }
}
