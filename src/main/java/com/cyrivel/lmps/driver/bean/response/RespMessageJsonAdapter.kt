/*
 * Converts RespMessage to and from a JSON object whose only key, "info", holds a Message. The
 * nested value is handed to the Message adapter resolved from the supplied Moshi instance.
 * fromJson keeps the last "info" value it sees and skips all other keys, then builds the result.
 * toJson writes the same one-key shape back.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.cyrivel.lmps.driver.bean.Message

/**
 * @see RespMessage
 */
class RespMessageJsonAdapter(moshi: Moshi) : JsonAdapter<RespMessage>() {
    private val options: Options = Options.of("info")

    private val messageAdapter: JsonAdapter<Message> = moshi.adapter(Message::class.java,
            emptySet(), "message")

    override fun fromJson(reader: JsonReader): RespMessage {
        var message: Message? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "info" and -1 for any other key without consuming that key,
            // which is why skipName must run before skipValue.
            when (reader.selectName(options)) {
                0 -> message = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                        "info", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without "info" reaches this point with message still null and fails with a
        // missing-property error.
        return RespMessage(
                message ?: throw Util.missingProperty("message", "info", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RespMessage?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("info")
        messageAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RespMessage)"
    }
}
