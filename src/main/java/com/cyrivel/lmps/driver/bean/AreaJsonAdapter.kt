/*
 * Converts Area to and from JSON with Moshi, using the property names as keys. fromJson accepts
 * keys in any order and reads name, code and parentCode through a non-null string adapter and
 * spell through a nullable one. toJson writes all four keys in declaration order.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AreaJsonAdapter(moshi: Moshi) : JsonAdapter<Area>() {
    /**
     * selectName maps these keys to indexes 0 to 3, which the branches below use.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "code",
            "parentCode", "spell")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "spell")

    override fun fromJson(reader: JsonReader): Area {
        var name: String? = null
        var code: String? = null
        var parentCode: String? = null
        var spell: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for name, code or parentCode throws, unlike a missing key.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                        "code", reader)
                2 -> parentCode = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("parentCode", "parentCode",
                                reader)
                3 -> spell = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing non-null keys become empty strings, matching the constructor defaults; for
        // example {"name":"A"} yields empty code and parentCode and a null spell.
        return Area(name ?: "", code ?: "", parentCode ?: "", spell)
    }

    override fun toJson(writer: JsonWriter, value: Area?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("parentCode")
        stringAdapter.toJson(writer, value.parentCode)
        writer.name("spell")
        nullableStringAdapter.toJson(writer, value.spell)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Area)"
}
