/*
 * Reads and writes ReqNearbyGoodsList as a JSON object keyed page, lat, lng and limit. fromJson
 * scans the keys in any order, stores each recognised value in a local and skips the rest. It then
 * requires page, lat and lng to construct the object, and applies limit afterwards because limit
 * is not a constructor parameter. toJson always emits all four keys in the same order. The
 * adapters are created once per instance from the supplied Moshi.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [ReqNearbyGoodsList].
 */
class ReqNearbyGoodsListJsonAdapter(moshi: Moshi) : JsonAdapter<ReqNearbyGoodsList>() {
    /**
     * Positions in this list are the indexes matched by the when branches, so the names and the
     * branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("page", "lat", "lng", "limit")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "page")
    /**
     * A single non-null String adapter reads both coordinates, so a null lat or lng is rejected
     * rather than stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "latitude")

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"ReqNearbyGoodsList"})"
    }

    override fun fromJson(reader: JsonReader): ReqNearbyGoodsList? {
        reader.beginObject()
        var page: Int? = null
        var latitude: String? = null
        var longitude: String? = null
        var limit: Int? = null
        while (reader.hasNext()) {
            // selectName returns -1 for any key that is not in options.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val pageValue = intAdapter.fromJson(reader)
                    if (pageValue != null) {
                        page = pageValue
                    } else {
                        throw Util.unexpectedNull("page", "page", reader)
                    }
                }
                1 -> {
                    val latitudeValue = stringAdapter.fromJson(reader)
                    if (latitudeValue != null) {
                        latitude = latitudeValue
                    } else {
                        throw Util.unexpectedNull("latitude", "lat", reader)
                    }
                }
                2 -> {
                    val longitudeValue = stringAdapter.fromJson(reader)
                    if (longitudeValue != null) {
                        longitude = longitudeValue
                    } else {
                        throw Util.unexpectedNull("longitude", "lng", reader)
                    }
                }
                3 -> {
                    val limitValue = intAdapter.fromJson(reader)
                    if (limitValue != null) {
                        limit = limitValue
                    } else {
                        throw Util.unexpectedNull("limit", "limit", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Missing required keys throw only after the object has been fully consumed; for example,
        // {"page":1,"lat":"1.0"} fails on lng.
        return ReqNearbyGoodsList(
                page = page ?: throw Util.missingProperty("page", "page", reader),
                latitude = latitude ?: throw Util.missingProperty("latitude", "lat", reader),
                longitude = longitude ?: throw Util.missingProperty("longitude", "lng", reader))
                .apply {
                    // When limit was absent, the value set during construction stays.
                    this.limit = limit ?: this.limit
                }
    }

    override fun toJson(writer: JsonWriter, value: ReqNearbyGoodsList?) {
        if (value == null) {
            // Null values are refused here, so callers that need null support must wrap this
            // adapter first.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("page")
        intAdapter.toJson(writer, value.page)
        writer.name("lat")
        stringAdapter.toJson(writer, value.latitude)
        writer.name("lng")
        stringAdapter.toJson(writer, value.longitude)
        writer.name("limit")
        intAdapter.toJson(writer, value.limit)
        writer.endObject()
    }
}
