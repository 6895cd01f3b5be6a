/*
 * Maps a JSON object to RespAdBody and back, with ad_code required and items optional. fromJson
 * reads the keys in any order into nullable locals, skips unknown keys, then checks ad_code before
 * constructing the object. toJson writes both keys in a fixed order.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RespAdBodyJsonAdapter(moshi: Moshi) : JsonAdapter<RespAdBody>() {

    /**
     * Positions in this list are the indices matched by the when branches in fromJson: 0 is
     * ad_code and 1 is items.
     */
    private val options = JsonReader.Options.of("ad_code", "items")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet<Annotation>(), "code")

    /**
     * Declared with a nullable list type so that a JSON null for items is accepted and returned as
     * null.
     */
    private val nullableListOfAdItemAdapter = moshi
            .adapter<List<RespAdBody.AdItem>?>(
                    Types.newParameterizedType(List::class.java, RespAdBody.AdItem::class.java),
                    emptySet<Annotation>(), "items")

    override fun toString(): String {
        return "GeneratedJsonAdapter(RespAdBody)"
    }

    override fun fromJson(reader: JsonReader): RespAdBody {
        reader.beginObject()

        var code: kotlin.String? = null
        var items: kotlin.collections.List<RespAdBody.AdItem>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "ad_code", reader)
                // No null check here: a missing items key and "items": null both leave items null.
                1 -> items = nullableListOfAdItemAdapter.fromJson(reader)
            }
        }

        reader.endObject()
        // Only code is enforced, so {"items": []} fails with missingProperty for ad_code, while
        // {"ad_code": "x"} succeeds with items null.
        return RespAdBody(
                code = code ?: throw Util.missingProperty("code", "ad_code", reader),
                items = items
        )
    }

    override fun toJson(writer: JsonWriter, value: RespAdBody?) {
        // A null RespAdBody is rejected, though a null items list inside a non-null value is still
        // handed to the nullable adapter.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ad_code")
        stringAdapter.toJson(writer, value.code)
        writer.name("items")
        nullableListOfAdItemAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}
