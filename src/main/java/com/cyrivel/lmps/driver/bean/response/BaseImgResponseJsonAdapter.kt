/*
 * Reads and writes BaseImgResponse, mapping JSON key code to fileCode and file_url to imageUrl.
 * Both fields are optional: a missing key or an explicit null yields null, and unrecognized keys
 * are skipped. Writing always emits both names in the same order.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BaseImgResponseJsonAdapter(moshi: Moshi): JsonAdapter<BaseImgResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "file_url")
    /**
     * One nullable string adapter is shared by both fields because they have the same type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "fileCode")


    override fun toString() = "GeneratedJsonAdapter(BaseImgResponse)"

    override fun fromJson(reader: JsonReader): BaseImgResponse {
        reader.beginObject()
        var fileCode: String? = null
        var imageUrl: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                0 -> fileCode = nullableStringAdapter.fromJson(reader)
                1 -> imageUrl = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // No key is required, so {} produces an instance with both fields null.
        return BaseImgResponse(
            fileCode = fileCode,
            imageUrl = imageUrl
        )
    }

    override fun toJson(writer: JsonWriter, value: BaseImgResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableStringAdapter.toJson(writer, value.fileCode)
        writer.name("file_url")
        nullableStringAdapter.toJson(writer, value.imageUrl)
        writer.endObject()
    }
}
