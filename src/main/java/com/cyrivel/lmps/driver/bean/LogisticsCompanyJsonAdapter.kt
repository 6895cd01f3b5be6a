/*
 * Converts LogisticsCompany to and from JSON while letting absent keys fall back to the data class
 * defaults. fromJson records in a bitmask which keys were seen. It then calls Kotlin's
 * defaults-aware constructor, looked up by reflection and cached in constructorRef, passing the
 * values, the mask and a null marker. toJson always writes all five keys, including a null address
 * or telephone.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LogisticsCompanyJsonAdapter(moshi: Moshi) : JsonAdapter<LogisticsCompany>() {

    /**
     * Volatile so that a constructor cached by one thread is seen by others. Two threads may both
     * look it up before either stores it; the later store replaces the earlier one.
     */
    @Volatile
    private var constructorRef: Constructor<LogisticsCompany>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("lc_sid", "lc_name", "lc_address_full",
            "lc_fixed_phone", "lc_is_verified")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Shared by address and telephone, since both are String? and may be null in JSON.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "address")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isAuthed")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("LogisticsCompany").append(')')
    }

    override fun fromJson(reader: JsonReader): LogisticsCompany {
        var id = 0L
        var name: String? = null
        var address: String? = null
        var telephone: String? = null
        var isAuthed = false
        // Each bit still set marks a parameter that keeps its default value
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "lc_sid", reader)
                    // Bit 0 belongs to id; clearing it tells the constructor to use the parsed
                    // value instead of the default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "lc_name", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // An explicit JSON null is accepted here and still clears the bit, so address
                    // ends up null rather than defaulted.
                    address = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    telephone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    isAuthed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAuthed",
                            "lc_is_verified", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The parameter list is the five properties, followed by the Int mask and the marker type,
        // matching Kotlin's constructor for default arguments.
        val localConstructor: Constructor<LogisticsCompany> = this.constructorRef
                ?: LogisticsCompany::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                        String::class.java, String::class.java, String::class.java,
                        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Example: an object with only lc_sid and lc_name leaves mask0 at -4 (bits 2 to 4 set), so
        // address, telephone and isAuthed take their defaults. When lc_name is missing, name is
        // still null here, and its set bit makes the constructor use the default instead.
        return localConstructor.newInstance(
                id,
                name,
                address,
                telephone,
                isAuthed,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: LogisticsCompany?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lc_sid")
        longAdapter.toJson(writer, value.id)
        writer.name("lc_name")
        stringAdapter.toJson(writer, value.name)
        writer.name("lc_address_full")
        nullableStringAdapter.toJson(writer, value.address)
        writer.name("lc_fixed_phone")
        nullableStringAdapter.toJson(writer, value.telephone)
        writer.name("lc_is_verified")
        booleanAdapter.toJson(writer, value.isAuthed)
        writer.endObject()
    }
}
