/*
 * Converts AdPage values to and from JSON objects whose keys url, is_link and location map to
 * imageUrl, isLink and pageIdentity. fromJson matches each key against the options table, stores
 * the value in a local variable, and builds the AdPage only after the object is closed. toJson
 * writes the same three keys in the same order. Both directions use the nested adapters, which are
 * created once from the Moshi instance when the adapter is constructed.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * AdPage 的 JSON 适配器
 */
class AdPageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdPage>() {
    /**
     * The position of each name sets the index that selectName returns, so 0 is url, 1 is is_link
     * and 2 is location in the when branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("url", "is_link", "location")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "imageUrl")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isLink")

    override fun fromJson(reader: JsonReader): AdPage {
        var imageUrl: String? = null
        var isLink: Boolean? = null
        var pageIdentity: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options, so unknown keys and their values
            // are skipped instead of failing the read.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> imageUrl = nullableStringAdapter.fromJson(reader)
                // An explicit null for is_link throws here; a missing is_link is reported after
                // the loop. url and location accept null or absence and stay null.
                1 -> isLink =
                    booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isLink",
                        "is_link", reader
                    )
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                2 -> pageIdentity = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return AdPage(
            imageUrl = imageUrl,
            isLink = isLink ?: throw Util.missingProperty("isLink", "is_link", reader),
            pageIdentity = pageIdentity
        )
    }

    override fun toJson(writer: JsonWriter, value: AdPage?) {
        // A null value throws instead of writing JSON null; a nullSafe() wrapper handles null
        // before this method is reached.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.imageUrl)
        writer.name("is_link")
        booleanAdapter.toJson(writer, value.isLink)
        writer.name("location")
        nullableStringAdapter.toJson(writer, value.pageIdentity)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AdPage)"
}
