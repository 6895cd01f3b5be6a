/*
 * Reads and writes WechatShare.ShareObj as a JSON object with Moshi. Every field is nullable, so
 * fromJson does not fail on a missing key: a field that is absent from the input or set to null
 * stays null in the result. Unknown keys are skipped, and toJson writes the five names in a fixed
 * order.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WechatShare_ShareObjJsonAdapter(moshi: Moshi) : JsonAdapter<WechatShare.ShareObj>() {
    private val options: JsonReader.Options = JsonReader.Options.of("image", "path", "user_name", "webpageurl", "withShareTicket")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "image")
    /**
     * javaObjectType asks Moshi for the boxed Boolean adapter, which accepts null, rather than the
     * primitive one.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "withShareTicket")
    override fun toString(): String = "GeneratedJsonAdapter(WechatShare.ShareObj)"
    override fun fromJson(reader: JsonReader): WechatShare.ShareObj {
        var image: String? = null
        var path: String? = null
        var userName: String? = null
        var webpageurl: String? = null
        var withShareTicket: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the name in options, so 0 is "image" and 4 is
            // "withShareTicket", or -1 for any other name.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> image = nullableStringAdapter.fromJson(reader)
                1 -> path = nullableStringAdapter.fromJson(reader)
                2 -> userName = nullableStringAdapter.fromJson(reader)
                3 -> webpageurl = nullableStringAdapter.fromJson(reader)
                4 -> withShareTicket = nullableBooleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return WechatShare.ShareObj(image, path, userName, webpageurl, withShareTicket)
    }

    override fun toJson(writer: JsonWriter, value: WechatShare.ShareObj?) {
        // A null ShareObj is refused here, so a caller that may pass null has to wrap the adapter
        // with nullSafe(), as the message says.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("image")
        nullableStringAdapter.toJson(writer, value.image)
        writer.name("path")
        nullableStringAdapter.toJson(writer, value.path)
        writer.name("user_name")
        nullableStringAdapter.toJson(writer, value.userName)
        writer.name("webpageurl")
        nullableStringAdapter.toJson(writer, value.webpageurl)
        writer.name("withShareTicket")
        nullableBooleanAdapter.toJson(writer, value.withShareTicket)
        writer.endObject()
    }
}
