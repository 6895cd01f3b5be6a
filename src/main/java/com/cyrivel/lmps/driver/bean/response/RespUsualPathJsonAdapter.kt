/*
 * Moshi adapter for RespUsualPath that maps the JSON key often_route to the required usualPath
 * property, using a UsualPath adapter obtained from Moshi. Reading skips any other key together
 * with its value, and writing emits only often_route.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.cyrivel.lmps.driver.bean.UsualPath

class RespUsualPathJsonAdapter(moshi: Moshi) : JsonAdapter<RespUsualPath>() {
    private val options: JsonReader.Options = JsonReader.Options.of("often_route")
    private val usualPathAdapter: JsonAdapter<UsualPath> = moshi.adapter(UsualPath::class.java, emptySet(), "usualPath")

    override fun toString(): String = "GeneratedJsonAdapter(RespUsualPath)"


    override fun fromJson(reader: JsonReader): RespUsualPath {
        var usualPath: UsualPath? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for often_route fails at once with unexpectedNull, which
                // names both the Kotlin property and the JSON key.
                0 -> usualPath = usualPathAdapter.fromJson(reader) ?: throw Util.unexpectedNull("usualPath", "often_route", reader)
                // Name not among the options
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If often_route never appeared, usualPath is still null at this point and missingProperty
        // throws instead, so both a null key and an absent key reject the response.
        return RespUsualPath(
            usualPath = usualPath ?: throw Util.missingProperty("usualPath", "often_route", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RespUsualPath?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("often_route")
        usualPathAdapter.toJson(writer, value.usualPath)
        writer.endObject()
    }
}
