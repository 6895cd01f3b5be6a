/*
 * Reads and writes ReqIsEGasCard as an object with the single key is_e_gas_card. While reading, a
 * bit mask records whether that key was seen. The object is then built through Kotlin's synthetic
 * default-argument constructor, which is found by reflection and cached. As a result, an absent
 * key yields the class default instead of the local's starting value.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReqIsEGasCardJsonAdapter(moshi: Moshi) : JsonAdapter<ReqIsEGasCard>() {

    private val options: JsonReader.Options =
            JsonReader.Options.of("is_e_gas_card")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(), "isEGasCard")

    @Volatile
    private var constructorRef: Constructor<ReqIsEGasCard>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "ReqIsEGasCard" + ")"

    override fun fromJson(reader: JsonReader): ReqIsEGasCard {
        var isEGasCard: Int = 0
        // All bits set means every defaultable parameter starts out as "use the default".
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isEGasCard = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isEGasCard", "is_e_gas_card", reader)
                    // Clearing bit 0 marks the first parameter as supplied: mask0 goes from -1 to
                    // -2, so the constructor takes the value read rather than its default.
                    mask0 = mask0 and (0x00000001).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constructor looked up here takes (int value, int mask, marker). Concurrent first
        // calls may each look it up and store an equivalent reference.
        val localConstructor: Constructor<ReqIsEGasCard> = this.constructorRef ?:
                ReqIsEGasCard::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        return localConstructor.newInstance(
                isEGasCard,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: ReqIsEGasCard?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_e_gas_card")
        intAdapter.toJson(writer, value.isEGasCard)
        writer.endObject()
    }
}
