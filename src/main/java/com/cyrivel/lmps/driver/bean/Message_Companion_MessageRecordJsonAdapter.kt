/*
 * Converts between JSON objects and Message.Companion.MessageRecord for Moshi. fromJson matches
 * each key against options, hands its value to a delegate adapter for that type, and records in
 * mask0 which optional keys appeared. It then builds the record through a reflective
 * default-argument constructor, which is cached in constructorRef after the first lookup. toJson
 * writes the ten keys in the same fixed order, using the same delegates.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import java.util.Date

class Message_Companion_MessageRecordJsonAdapter(moshi: Moshi) : JsonAdapter<Message.Companion.MessageRecord>() {

    /**
     * The order of these names sets the indexes that selectName returns, so the branches in
     * fromJson must follow the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("p_sid", "n_sid",
            "create_time", "p_title", "n_title", "p_content", "n_content", "p_raw_status", "p_reason_id", "type")

    /**
     * Keys of the same type share one delegate; the name passed here is the field used to label
     * errors.
     */
    private val nullableLongAdapter = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "p_sid")
    private val dateAdapter = moshi.adapter<Date>(Date::class.java, emptySet(), "create_time")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "p_title")
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "p_raw_status")

    @Volatile
    private var constructorRef: Constructor<Message.Companion.MessageRecord>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(Message.Companion.MessageRecord)"
    }

    override fun fromJson(reader: JsonReader): Message.Companion.MessageRecord {
        reader.beginObject()
        var p_sid: Long? = null
        var n_sid: Long? = null
        var create_time: Date? = null
        var p_title: String? = null
        var n_title: String? = null
        var p_content: String? = null
        var n_content: String? = null
        var p_raw_status: Boolean? = null
        var p_reason_id: Long? = null
        var type: String? = null
        // Starts with every bit set, which means "use the default" for each constructor parameter.
        // Each key read clears the bit at its parameter position. For example, a body with only
        // create_time and p_title leaves 0xfffffff7, so p_title is passed as read and the other
        // optional fields take their defaults.
        var mask0 = -1
        while (reader.hasNext()) when (reader.selectName(options)) {
            -1 -> {
                reader.skipName()
                reader.skipValue()
            }
            0 -> {
                p_sid = nullableLongAdapter.fromJson(reader)
                mask0 = mask0 and 0xfffffffe.toInt()
            }
            1 -> {
                n_sid = nullableLongAdapter.fromJson(reader)
                mask0 = mask0 and 0xfffffffd.toInt()
            }
            // create_time is required: an explicit null throws here, and its bit 2 is never
            // cleared, so the value read is always the one used.
            2 -> create_time = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("create_time", "create_time", reader)
            3 -> {
                p_title = nullableStringAdapter.fromJson(reader)
                mask0 = mask0 and 0xfffffff7.toInt()
            }
            4 -> {
                n_title = nullableStringAdapter.fromJson(reader)
                mask0 = mask0 and 0xffffffef.toInt()
            }
            5 -> {
                p_content = nullableStringAdapter.fromJson(reader)
                mask0 = mask0 and 0xffffffdf.toInt()
            }
            6 -> {
                n_content = nullableStringAdapter.fromJson(reader)
                mask0 = mask0 and 0xffffffbf.toInt()
            }
            7 -> {
                p_raw_status = nullableBooleanAdapter.fromJson(reader)
                mask0 = mask0 and 0xffffff7f.toInt()
            }
            8 -> {
                p_reason_id = nullableLongAdapter.fromJson(reader)
                mask0 = mask0 and 0xfffffeff.toInt()
            }
            9 -> {
                type = nullableStringAdapter.fromJson(reader)
                mask0 = mask0 and 0xfffffdff.toInt()
            }
        }
        reader.endObject()
        // Looks up the synthetic constructor that takes the ten values, then the mask, then a
        // marker. Through it, the defaults declared in MessageRecord fill in any absent keys.
        val localConstructor = constructorRef ?: Message.Companion.MessageRecord::class.java.getDeclaredConstructor(
                Long::class.javaObjectType,
                Long::class.javaObjectType,
                Date::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                Long::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
            constructorRef = this
        }
        // The trailing null fills the marker parameter. A missing create_time throws before any
        // record is built.
        return localConstructor.newInstance(p_sid,
                n_sid,
                create_time ?: throw Util.missingProperty("create_time", "create_time", reader),
                p_title,
                n_title,
                p_content,
                n_content,
                p_raw_status,
                p_reason_id,
                type,
                mask0,
                null)
    }

    override fun toJson(writer: JsonWriter, value_: Message.Companion.MessageRecord?) {
        // A null record is refused; to write null, wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every property is handed to the writer, in the same order as options.
        writer.name("p_sid")
        nullableLongAdapter.toJson(writer, value_.p_sid)
        writer.name("n_sid")
        nullableLongAdapter.toJson(writer, value_.n_sid)
        writer.name("create_time")
        dateAdapter.toJson(writer, value_.create_time)
        writer.name("p_title")
        nullableStringAdapter.toJson(writer, value_.p_title)
        writer.name("n_title")
        nullableStringAdapter.toJson(writer, value_.n_title)
        writer.name("p_content")
        nullableStringAdapter.toJson(writer, value_.p_content)
        writer.name("n_content")
        nullableStringAdapter.toJson(writer, value_.n_content)
        writer.name("p_raw_status")
        nullableBooleanAdapter.toJson(writer, value_.p_raw_status)
        writer.name("p_reason_id")
        nullableLongAdapter.toJson(writer, value_.p_reason_id)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
