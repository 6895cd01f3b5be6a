/*
 * Converts a RemindData.Remind to and from a JSON object with Moshi, mapping six snake_case keys
 * to its constructor parameters. fromJson reads the object once, matches each key by its index in
 * options, holds the value in a nullable local, and builds Remind only after endObject. toJson
 * writes all six keys in a fixed order. body, btn_text and title_image must be non-null strings,
 * while is_need_auth, link and image may be null or absent. The field adapters are looked up from
 * the Moshi instance once, at construction, and reused for every call.
 */
package com.cyrivel.lmps.driver.bean

import com.cyrivel.lmps.driver.bean.RemindData.Remind
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RemindData_RemindJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Remind>() {

    /**
     * The position of each name here is the index selectName returns in fromJson, so reordering
     * these names means changing the when branches to match.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("body", "btn_text", "is_need_auth", "link", "title_image", "image")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "body")
    /**
     * Int::class.javaObjectType requests the boxed Integer adapter, so a JSON null comes back as
     * null rather than being read as a primitive int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = 
            moshi.adapter(Int::class.javaObjectType, emptySet(), "_isNeedAuth")
    private val nullableStringAdapter: JsonAdapter<String?> = 
            moshi.adapter(String::class.java, emptySet(), "link")

    override fun toString(): String = "GeneratedJsonAdapter(RemindData.Remind)"

    override fun fromJson(reader: JsonReader): Remind {
        var body: String? = null
        var btnText: String? = null
        var _isNeedAuth: Int? = null
        var link: String? = null
        var titleImage: String? = null
        var image: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a null value fails here at once, and the error names
                // both the Kotlin property and the JSON key.
                0 -> body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body",
                        reader)
                1 -> btnText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("btnText",
                        "btn_text", reader)
                // A null or absent is_need_auth leaves _isNeedAuth null, and it is passed to
                // Remind unchanged.
                2 -> _isNeedAuth = nullableIntAdapter.fromJson(reader)
                3 -> link = nullableStringAdapter.fromJson(reader)
                4 -> titleImage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("titleImage",
                        "title_image", reader)
                5 -> image = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including nested objects or arrays, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only after the whole object is read; for example,
        // {"body":"x","title_image":"y"} fails on btnText. If a key repeats, the last value wins.
        return Remind(
                body = body ?: throw Util.missingProperty("body", "body", reader),
                btnText = btnText ?: throw Util.missingProperty("btnText", "btn_text", reader),
                _isNeedAuth = _isNeedAuth,
                link = link,
                titleImage = titleImage ?: throw Util.missingProperty("titleImage", "title_image",
                        reader),
                image = image
        )
    }

    override fun toJson(writer: JsonWriter, value: Remind?) {
        // A null Remind is rejected; callers that need null output must wrap the adapter with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("body")
        stringAdapter.toJson(writer, value.body)
        writer.name("btn_text")
        stringAdapter.toJson(writer, value.btnText)
        writer.name("is_need_auth")
        nullableIntAdapter.toJson(writer, value._isNeedAuth)
        writer.name("link")
        nullableStringAdapter.toJson(writer, value.link)
        writer.name("title_image")
        stringAdapter.toJson(writer, value.titleImage)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value.image)
        writer.endObject()
    }
}
