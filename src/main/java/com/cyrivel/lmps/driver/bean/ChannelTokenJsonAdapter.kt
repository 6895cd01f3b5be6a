/*
 * Converts between JSON objects and ChannelToken values using Moshi's streaming reader and writer.
 * fromJson walks the object key by key and matches each name against the options table. It stores
 * each recognized value in a local and skips every other key. Only after the object closes does it
 * check that both values arrived and build the token. toJson writes the same two keys in a fixed
 * order, and one string adapter, fetched once from the Moshi instance, serves both fields.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChannelTokenJsonAdapter(moshi: Moshi) : JsonAdapter<ChannelToken>() {
    /**
     * Option indexes 0 and 1 select the two when branches in fromJson, so the order here must
     * match those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("refuel_channel_token", "channel_token_base64_image")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "refuelChannelToken"
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(ChannelToken)"
    }

    override fun fromJson(reader: JsonReader): ChannelToken {
        reader.beginObject()
        var refuelChannelToken: String? = null
        var channelTokenBase64Image: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    refuelChannelToken = stringAdapter.fromJson(reader)
                    // An explicit JSON null throws at once, while a repeated key simply overwrites
                    // the earlier value.
                    if (refuelChannelToken == null) {
                        throw Util.unexpectedNull(
                            "refuelChannelToken",
                            "refuel_channel_token",
                            reader
                        )
                    }
                }
                1 -> {
                    channelTokenBase64Image = stringAdapter.fromJson(reader)
                    if (channelTokenBase64Image == null) {
                        throw Util.unexpectedNull(
                            "channelTokenBase64Image",
                            "channel_token_base64_image",
                            reader
                        )
                    }
                }
                -1 -> {
                    // A -1 result leaves the name unconsumed, so both the name and its value are
                    // skipped and unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object is reported here, after endObject, as a missing property
        // rather than an unexpected null.
        if (refuelChannelToken == null) {
            throw Util.missingProperty(
                "refuelChannelToken",
                "refuel_channel_token",
                reader
            )
        }
        if (channelTokenBase64Image == null) {
            throw Util.missingProperty(
                "channelTokenBase64Image",
                "channel_token_base64_image",
                reader
            )
        }
        return ChannelToken(refuelChannelToken!!, channelTokenBase64Image!!)
    }

    override fun toJson(writer: JsonWriter, value: ChannelToken?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("refuel_channel_token")
        stringAdapter.toJson(writer, value.refuelChannelToken)
        writer.name("channel_token_base64_image")
        stringAdapter.toJson(writer, value.channelTokenBase64Image)
        writer.endObject()
    }
}
