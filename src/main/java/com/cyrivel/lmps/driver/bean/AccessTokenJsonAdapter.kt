/*
 * Reads and writes AccessToken as a JSON object with snake_case keys using Moshi. Reading matches
 * each key against a fixed options table, keeps the last value seen for repeated keys, and skips
 * unknown keys. It rejects an access_token that is null or missing, while the other two fields
 * stay null when absent.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AccessTokenJsonAdapter(moshi: Moshi) : JsonAdapter<AccessToken>() {

    /**
     * The order of names here sets the indices 0, 1 and 2 that fromJson switches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("access_token", "expire_time", "refresh_token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "accessToken")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "expireTime")

    override fun toString(): String = "GeneratedJsonAdapter(AccessToken)"

    override fun fromJson(reader: JsonReader): AccessToken {
        reader.beginObject()
        var accessToken: String? = null
        var expireTime: String? = null
        var refreshToken: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for access_token fails immediately instead of being
                // stored.
                0 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken", "access_token", reader)
                1 -> expireTime = nullableStringAdapter.fromJson(reader)
                2 -> refreshToken = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it and its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If access_token never appeared, building the object fails here with a missing-property
        // error.
        return AccessToken(
                accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token", reader),
                expireTime = expireTime,
                refreshToken = refreshToken
        )
    }

    override fun toJson(writer: JsonWriter, value: AccessToken?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All three names are written in the same order as the options table, using the same
        // adapters that fromJson uses.
        writer.name("access_token")
        stringAdapter.toJson(writer, value.accessToken)
        writer.name("expire_time")
        nullableStringAdapter.toJson(writer, value.expireTime)
        writer.name("refresh_token")
        nullableStringAdapter.toJson(writer, value.refreshToken)
        writer.endObject()
    }
}
