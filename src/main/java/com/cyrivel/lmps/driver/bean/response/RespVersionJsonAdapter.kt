/*
 * Moshi adapter for RespVersion that maps the single JSON key upgrade to the versionInfo property,
 * using a VersionInfo adapter obtained from Moshi. Reading skips any other key together with its
 * value, and writing emits only upgrade.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.cyrivel.lmps.driver.bean.VersionInfo

class RespVersionJsonAdapter(moshi: Moshi) : JsonAdapter<RespVersion>() {
    private val options: JsonReader.Options = JsonReader.Options.of("upgrade")
    private val versionInfoAdapter: JsonAdapter<VersionInfo> =
        moshi.adapter(VersionInfo::class.java, emptySet(), "versionInfo")

    override fun toString(): String = "GeneratedJsonAdapter(RespVersion)"


    override fun fromJson(reader: JsonReader): RespVersion {
        var versionInfo: VersionInfo? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null under upgrade is rejected at once rather than stored, because
                // versionInfo cannot be null.
                0 -> versionInfo = versionInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "versionInfo",
                    "upgrade",
                    reader
                )
                // Name not among the options
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching this point with versionInfo still null means upgrade was absent, as with the
        // input {}, and that throws missingProperty.
        return RespVersion(
            versionInfo = versionInfo ?: throw Util.missingProperty(
                "versionInfo",
                "upgrade",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: RespVersion?) {
        // This adapter cannot write a null RespVersion; reading, in turn, either returns an object
        // or throws.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("upgrade")
        versionInfoAdapter.toJson(writer, value.versionInfo)
        writer.endObject()
    }
}
