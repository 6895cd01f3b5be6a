/*
 * Reads and writes RespTrefuelToken as a JSON object with two required, non-null string keys.
 * fromJson collects each value by its index in the options table and skips unknown keys. It builds
 * the object only after the closing brace, so an absent key throws a missing-property error and an
 * explicit null throws an unexpected-null error. toJson writes both keys in a fixed order.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * 为{@link RespTrefuelToken}专属json解析器，自动生成
 */
class RespTrefuelTokenJsonAdapter(moshi: Moshi) : JsonAdapter<RespTrefuelToken>() {
    /**
     * Index 0 is refuel_token and index 1 is refuel_token_base64_image, matching the when branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("refuel_token",
        "refuel_token_base64_image")

    /**
     * This single String adapter is reused for both fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "refuelToken")

    override fun toString(): String = "GeneratedJsonAdapter(RespTrefuelToken)"

    override fun fromJson(reader: JsonReader): RespTrefuelToken {
        var refuelToken: String? = null
        var refuelTokenBase64Image: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> refuelToken = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "refuelToken", "refuel_token", reader)
                1 -> refuelTokenBase64Image = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "refuelTokenBase64Image", "refuel_token_base64_image", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If both keys are missing, the error names refuel_token, because it is checked first.
        return RespTrefuelToken(
            refuelToken = refuelToken ?: throw Util.missingProperty("refuelToken",
                "refuel_token", reader),
            refuelTokenBase64Image = refuelTokenBase64Image ?: throw Util.missingProperty(
                "refuelTokenBase64Image", "refuel_token_base64_image", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RespTrefuelToken?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("refuel_token")
        this.stringAdapter.toJson(writer, value.refuelToken)
        writer.name("refuel_token_base64_image")
        this.stringAdapter.toJson(writer, value.refuelTokenBase64Image)
        writer.endObject()
    }
}
