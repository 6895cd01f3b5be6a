/*
 * Reads and writes Type as a JSON object with the keys name, code and confirm_msg. fromJson
 * collects the fields into locals while scanning and then requires that name appeared. code and
 * confirm_msg stay null when they are absent or null. toJson writes the three keys in a fixed
 * order and throws for a null Type.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TypeJsonAdapter(moshi: Moshi) : JsonAdapter<Type>() {

    private val options = JsonReader.Options.of("name", "code", "confirm_msg")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")
    /**
     * javaObjectType selects the boxed Integer class, which lets this adapter yield null for
     * typeCode instead of requiring a primitive int.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "typeCode")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "confirmMsg")

    override fun fromJson(reader: JsonReader): Type {
        var _name: String? = null
        var _typeCode: Int? = null
        var _confirmMsg: String? = null
        reader.beginObject()
        @Suppress("LoopToCallChain")
        while (reader.hasNext()) {
            // Unrecognised keys select -1 and are skipped along with their values. For duplicate
            // keys, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for name throws here. A name that never appears is caught
                // only after the loop ends.
                0 -> _name = stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> _typeCode = nullableIntAdapter.fromJson(reader)
                2 -> _confirmMsg = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return Type(_name ?: throw Util.missingProperty("name", "name", reader), _typeCode, _confirmMsg)
    }

    override fun toJson(writer: JsonWriter, value: Type?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("code")
        nullableIntAdapter.toJson(writer, value.typeCode)
        writer.name("confirm_msg")
        nullableStringAdapter.toJson(writer, value.confirmMsg)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(Type)"
}
