/*
 * Reads and writes ReqGcardNo as JSON, with a required gc_card_no and an optional, nullable
 * truck_plate_number. fromJson records in mask0 whether truck_plate_number appeared. It then
 * builds the object through a cached defaults constructor, so an absent key gets the Kotlin
 * default. toJson writes both fields through the same adapters that read them.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReqGcardNoJsonAdapter(moshi: Moshi) : JsonAdapter<ReqGcardNo>() {
    @Volatile
    private var constructorRef: Constructor<ReqGcardNo>? = null
    private val options = JsonReader.Options.of("gc_card_no", "truck_plate_number")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "cardNo")
    /**
     * This is the same String adapter request as for cardNo, but a null result from it is accepted
     * rather than rejected, because the plate property is nullable.
     */
    private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "truckPlateNumber")

    override fun toString() = "GeneratedJsonAdapter(ReqGcardNo)"

    override fun fromJson(reader: JsonReader): ReqGcardNo {
        var cardNo: String? = null
        var truckPlateNumber: String? = null
        // Each set bit marks a parameter that takes its default value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> cardNo = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cardNo", "gc_card_no", reader)
                1 -> {
                    truckPlateNumber = nullableStringAdapter.fromJson(reader)
                    // 0xfffffffd clears bit 1 (value 2) even when the value read is null, so an
                    // explicit JSON null replaces the default instead of being replaced by it.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The parameter list is cardNo, truckPlateNumber, the Int mask, then the marker type; the
        // constructor is cached after the first lookup.
        val localConstructor: Constructor<ReqGcardNo> = this.constructorRef
                ?: ReqGcardNo::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // When the key was absent, bit 1 is still set, so the constructor ignores the null passed
        // here and applies the declared default.
        return localConstructor.newInstance(
                cardNo ?: throw Util.missingProperty("cardNo", "gc_card_no", reader),
                truckPlateNumber,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: ReqGcardNo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gc_card_no")
        stringAdapter.toJson(writer, value.cardNo)
        writer.name("truck_plate_number")
        nullableStringAdapter.toJson(writer, value.truckPlateNumber)
        writer.endObject()
    }
}
