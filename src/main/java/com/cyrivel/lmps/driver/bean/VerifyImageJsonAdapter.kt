/*
 * Maps VerifyImage to and from a JSON object with base64_image and token keys. Both keys are
 * required and have no defaults, so no mask or reflective constructor is needed and the primary
 * constructor is called directly.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VerifyImageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VerifyImage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("base64_image",
            "token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "base64Image")

    override fun toString(): String {
        return "GeneratedJsonAdapter(VerifyImage)"
    }

    override fun fromJson(reader: JsonReader): VerifyImage {
        var base64Image: String? = null
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped; unlike the mask-based adapters, no continue is needed
            // because nothing follows the when inside the loop.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> base64Image = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("base64Image", "base64_image", reader)
                1 -> token = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("token", "token", reader)
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and raises a missing-property error,
        // whereas a key present with JSON null has already failed inside the loop.
        return VerifyImage(
                base64Image = base64Image ?:
                        throw Util.missingProperty("base64Image", "base64_image", reader),
                token = token ?: throw Util.missingProperty("token", "token", reader)
        )
    }

    /**
     * Refuses a null value; otherwise writes both strings under their keys in a fixed order.
     */
    override fun toJson(writer: JsonWriter, value: VerifyImage?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("base64_image")
        stringAdapter.toJson(writer, value.base64Image)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.endObject()
    }
}
