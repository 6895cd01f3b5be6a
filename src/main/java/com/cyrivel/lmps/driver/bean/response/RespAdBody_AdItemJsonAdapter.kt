/*
 * Converts between JSON objects and RespAdBody.AdItem, mapping the JSON keys link, image and
 * is_need_auth onto the link, imageUrl and _isNeedAuth properties. Reading walks the object once,
 * sends each known key to a delegate adapter for its type and skips unknown keys. Writing always
 * emits all three keys in that fixed order. Only image is required: a JSON null or an absent key
 * for it fails the read, while the other two may be null or missing.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RespAdBody_AdItemJsonAdapter(moshi: Moshi) : JsonAdapter<RespAdBody.AdItem>() {
    /**
     * The order of names here sets the indices 0, 1 and 2 that fromJson matches, so reordering
     * them means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("link", "image", "is_need_auth")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "link")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "imageUrl")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "_isNeedAuth")

    override fun toString(): String {
        return "GeneratedJsonAdapter(RespAdBody.AdItem)"
    }

    override fun fromJson(reader: JsonReader): RespAdBody.AdItem {
        reader.beginObject()
        var link: String? = null
        var imageUrl: String? = null
        var _isNeedAuth: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> link = nullableStringAdapter.fromJson(reader)
                // An explicit "image": null throws here, unlike link and is_need_auth, which
                // accept null.
                1 -> imageUrl = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("imageUrl", "image", reader)
                2 -> _isNeedAuth = nullableIntAdapter.fromJson(reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RespAdBody.AdItem(
            link = link,
            imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "image", reader),
            _isNeedAuth = _isNeedAuth
        )
    }

    override fun toJson(writer: JsonWriter, value: RespAdBody.AdItem?) {
        value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("link")
        nullableStringAdapter.toJson(writer, value.link)
        writer.name("image")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.name("is_need_auth")
        nullableIntAdapter.toJson(writer, value._isNeedAuth)
        writer.endObject()
    }
}
