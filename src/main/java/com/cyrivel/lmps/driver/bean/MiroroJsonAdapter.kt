/*
 * Converts Miroro to and from a JSON object with six snake_case keys. fromJson reads known keys
 * into locals and clears a bit in mask0 for each key present. It then calls Miroro's defaults
 * constructor, which is found by reflection on first use and cached in constructorRef, passing the
 * values and the mask. toJson writes all six keys in a fixed order.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

/**
 * Builds Miroro through its synthetic defaults constructor, so any key absent from the JSON
 * gets the Kotlin default value for that property.
 */
class MiroroJsonAdapter(moshi: Moshi) : JsonAdapter<Miroro>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("tf_sid", "tf_name", "tf_driver_id", "tf_driver_phone",
            "tf_driver_name", "tfi_reply_time")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableDateAdapter: JsonAdapter<Date> =
        moshi.adapter(Date::class.java, emptySet(), "joinTime")

    @Volatile
    private var constructorRef: Constructor<Miroro>? = null

    override fun fromJson(reader: JsonReader): Miroro {
        // id and captainId start at 0L because the constructor takes them as primitive long, where
        // null cannot be passed; when their keys are absent, the mask tells the constructor to use
        // the declared default instead.
        var id: Long? = 0L
        var name: String? = null
        var captainId: Long? = 0L
        var captainPhone: String? = null
        var captainName: String? = null
        var joinTime: Date? = null
        reader.beginObject()
        // All 32 bits start set, and bit n is cleared when key n of options is read. Example: JSON
        // holding only tf_sid and tf_driver_phone clears bits 0 and 3, giving 0xfffffff6, so name,
        // captainId, captainName and joinTime take their defaults.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "tf_sid",
                        reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "tf_name",
                        reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    captainId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("captainId",
                        "tf_driver_id",
                        reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    captainPhone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("captainPhone",
                        "tf_driver_phone",
                        reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    captainName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("captainName",
                        "tf_driver_name",
                        reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // joinTime accepts null, and reading tfi_reply_time clears bit 5 even then, so
                    // an explicit null overrides the default while an absent key keeps it.
                    joinTime = nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The reflective lookup runs only while constructorRef is null; @Volatile makes the stored
        // constructor visible to other threads, and two threads racing here each find an
        // equivalent constructor.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<Miroro> =
            constructorRef
                ?: Miroro::class.java.getDeclaredConstructor(java.lang.Long.TYPE,
                    String::class.java,
                    java.lang.Long.TYPE,
                    String::class.java,
                    String::class.java,
                    Date::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                }

        // Arguments follow the signature above: the six values, then the mask, then null for the
        // DefaultConstructorMarker slot.
        return localConstructor.newInstance(id,
            name,
            captainId,
            captainPhone,
            captainName,
            joinTime,
            mask0,
            null)
    }

    /**
     * Writes every property whether or not it held its default value.
     */
    override fun toJson(writer: JsonWriter, value: Miroro?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tf_sid")
        longAdapter.toJson(writer, value.id)
        writer.name("tf_name")
        stringAdapter.toJson(writer, value.name)
        writer.name("tf_driver_id")
        longAdapter.toJson(writer, value.captainId)
        writer.name("tf_driver_phone")
        stringAdapter.toJson(writer, value.captainPhone)
        writer.name("tf_driver_name")
        stringAdapter.toJson(writer, value.captainName)
        writer.name("tfi_reply_time")
        nullableDateAdapter.toJson(writer, value.joinTime)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Miroro)"
}
