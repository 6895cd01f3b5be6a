/*
 * Reads and writes UsualPath as a JSON object keyed or_sid, or_code_start, or_code_end,
 * or_name_start and or_name_end. fromJson records which keys were present in a bit mask and hands
 * it to UsualPath's defaults-aware constructor, which is cached after the first reflective lookup.
 * toJson writes all five properties in the same key order.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UsualPathJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UsualPath>() {
    /**
     * Index order here fixes which when branch and which mask bit each key uses.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("or_sid",
            "or_code_start", "or_code_end", "or_name_start", "or_name_end")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
            emptySet(), "id")

    /**
     * One non-null String adapter serves all four string properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "departureCode")

    @Volatile
    private var constructorRef: Constructor<UsualPath>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(UsualPath)"
    }

    override fun fromJson(reader: JsonReader): UsualPath {
        var id: Long = 0L
        var departureCode: String? = null
        var destinationCode: String? = null
        var departureArea: String? = null
        var destinationArea: String? = null
        // Bit n stays set while options key n is unseen; the constructor then uses that property's
        // declared default, 0L for id and an empty string for the others.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "or_sid",
                            reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    // Every key here is non-nullable: a JSON null, unlike an absent key, throws
                    // instead of falling back to the empty-string default.
                    departureCode = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("departureCode", "or_code_start", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    destinationCode = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("destinationCode", "or_code_end", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    departureArea = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("departureArea", "or_name_start", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    destinationArea = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("destinationArea", "or_name_end", reader)
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // Lookup mask-appropriate constructor or create new one
        val localConstructor: Constructor<UsualPath> = this.constructorRef ?:
        UsualPath::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                String::class.java, String::class.java, String::class.java,
                String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // Call constructor
        return localConstructor.newInstance(
                id,
                departureCode,
                destinationCode,
                departureArea,
                destinationArea,
                mask,
                /*DefaultConstructorMarker*/ null
        )
    }

    /**
     * A null UsualPath is refused; callers wrap the adapter with nullSafe() to allow one.
     */
    override fun toJson(writer: JsonWriter, value: UsualPath?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("or_sid")
        longAdapter.toJson(writer, value.id)
        writer.name("or_code_start")
        stringAdapter.toJson(writer, value.departureCode)
        writer.name("or_code_end")
        stringAdapter.toJson(writer, value.destinationCode)
        writer.name("or_name_start")
        stringAdapter.toJson(writer, value.departureArea)
        writer.name("or_name_end")
        stringAdapter.toJson(writer, value.destinationArea)
        writer.endObject()
    }
}
