/*
 * Reads and writes DeliveryProgressLog JSON with Moshi, mapping dl_title, dl_message, create_time
 * and imgs onto its four properties. Every property is nullable, so an absent key or a JSON null
 * just leaves that field null instead of failing. Unknown keys are skipped. Dates and image lists
 * go through whatever adapters the given Moshi resolves for Date and List<DeliveryImage>.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Date

class DeliveryProgressLogJsonAdapter(moshi: Moshi) : JsonAdapter<DeliveryProgressLog>() {

    private val options = JsonReader.Options.of("dl_title", "dl_message", "create_time", "imgs")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi
            .adapter(String::class.java, emptySet(), "title")

    /**
     * The JSON form of create_time depends entirely on the Date adapter this Moshi instance
     * provides.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi
            .adapter(Date::class.java, emptySet(), "createTime")

    /**
     * Types.newParameterizedType builds List<DeliveryImage> at runtime, because the List class
     * alone would lose the element type and so the DeliveryImage adapter.
     */
    private val nullableListOfDeliveryImageAdapter: JsonAdapter<List<DeliveryImage>?> = moshi
            .adapter(Types.newParameterizedType(List::class.java, DeliveryImage::class.java),
                    emptySet(), "deliveryImages")

    override fun toString(): String = "GeneratedJsonAdapter(DeliveryProgressLog)"

    override fun fromJson(reader: JsonReader): DeliveryProgressLog? {
        var title: String? = null
        var conent: String? = null
        var createTime: Date? = null
        var deliveryImages: List<DeliveryImage>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices 0 to 3 follow the order of names in options.
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    conent = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    createTime = nullableDateAdapter.fromJson(reader)
                }
                3 -> {
                    deliveryImages = nullableListOfDeliveryImageAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any field whose key never appeared stays null.
        return DeliveryProgressLog(
                title = title,
                content = conent,
                createTime = createTime,
                deliveryImages = deliveryImages)
    }

    /**
     * toJson names all four keys even when values are null. Whether a null value's key appears in
     * the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: DeliveryProgressLog?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dl_title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("dl_message")
        nullableStringAdapter.toJson(writer, value.content)
        writer.name("create_time")
        nullableDateAdapter.toJson(writer, value.createTime)
        writer.name("imgs")
        nullableListOfDeliveryImageAdapter.toJson(writer, value.deliveryImages)
        writer.endObject()
    }
}
