/*
 * Maps CollectionInfo to and from a JSON object whose keys oc_sid and oc_is_favorited become id
 * and isFavorite. fromJson reads the keys in any order into nullable locals, skips unknown ones,
 * and builds the object after the closing brace once both are present. toJson writes both keys
 * back in a fixed order. The long and boolean adapters are resolved from Moshi once and shared
 * across calls.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CollectionInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CollectionInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("oc_sid", "oc_is_favorited")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(java.lang.Long.TYPE, emptySet(), "id")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(java.lang.Boolean.TYPE, emptySet(), "isFavorite")

    override fun toString(): String {
        return "GeneratedJsonAdapter(CollectionInfo)"
    }

    override fun fromJson(reader: JsonReader): CollectionInfo {
        reader.beginObject()
        var l: Long? = null
        var bool: Boolean? = null
        while (reader.hasNext()) {
            // Index 0 is oc_sid and index 1 is oc_is_favorited, per the options table. For
            // {"oc_is_favorited":true,"oc_sid":7} the result is CollectionInfo(7, true) despite
            // the key order.
            when (reader.selectName(this.options)) {
                0 -> {
                    l = longAdapter.fromJson(reader)
                    if (l == null) {
                        throw Util.unexpectedNull("id", "oc_sid", reader)
                    }
                }
                1 -> {
                    bool = booleanAdapter.fromJson(reader)
                    if (bool == null) {
                        throw Util.unexpectedNull("isFavorite", "oc_is_favorited", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val closeAcceptOrderTime: CollectionInfo
        // Absent keys throw missingProperty, with id checked first, whereas a JSON null that is
        // present has already thrown unexpectedNull in the loop.
        if (l == null) {
            throw Util.missingProperty("id", "oc_sid", reader)
        } else if (bool == null) {
            throw Util.missingProperty("isFavorite", "oc_is_favorited", reader)
        } else {
            closeAcceptOrderTime = CollectionInfo(l.toLong(), bool)
            return closeAcceptOrderTime
        }
    }

    override fun toJson(writer: JsonWriter, collectionInfo: CollectionInfo?) {
        if (collectionInfo == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("oc_sid")
        // The id and flag are boxed before being handed to the generic adapters.
        longAdapter.toJson(writer, java.lang.Long.valueOf(collectionInfo.id))
        writer.name("oc_is_favorited")
        booleanAdapter.toJson(writer, java.lang.Boolean.valueOf(collectionInfo.isFavorite))
        writer.endObject()
    }
}
