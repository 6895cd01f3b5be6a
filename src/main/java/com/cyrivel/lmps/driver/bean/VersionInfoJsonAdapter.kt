/*
 * Converts between JSON objects with snake_case keys and VersionInfo, in both directions. fromJson
 * collects each known key into a nullable local, skips unknown keys, and builds the object only
 * after the whole JSON object is consumed, failing if any of the six keys was null or absent.
 * toJson writes every field back under the same keys.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VersionInfoJsonAdapter(moshi: Moshi) : JsonAdapter<VersionInfo>() {
    /**
     * selectName returns a key's position in this list, and that number is what each branch in
     * fromJson's when matches. The order here and those branch numbers must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("is_need_upgrade", "is_force_upgrade", "version_code", "version_name", "download_url", "message")

    /**
     * This adapter serves both boolean fields, even though only isNeedUpgrade is named when it is
     * obtained. stringAdapter likewise serves all three string fields.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
            Boolean::class.javaPrimitiveType, emptySet(), "isNeedUpgrade")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
            Int::class.javaPrimitiveType, emptySet(), "versionCode")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
            String::class.java, emptySet(), "versionName")

    override fun toString(): String = "GeneratedJsonAdapter(VersionInfo)"

    override fun fromJson(reader: JsonReader): VersionInfo {
        reader.beginObject()
        // Every field starts as null, so a value that is still null after the loop means its key
        // never appeared.
        var isNeedUpgrade: Boolean? = null
        var isForceUpdate: Boolean? = null
        var versionCode: Int? = null
        var versionName: String? = null
        var downloadUrl: String? = null
        var message: String? = null
        while (reader.hasNext())
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is dropped along with its value, so extra fields in the reply
                    // do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key is read again and its last value wins. A JSON null is rejected
                // with both the Kotlin and JSON names in the error.
                0 ->
                    isNeedUpgrade = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isNeedUpgrade", "is_need_upgrade", reader)
                1 ->
                    isForceUpdate = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isForceUpdate", "is_force_upgrade", reader)
                2 ->
                    versionCode = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("versionCode", "version_code", reader)
                3 ->
                    versionName = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("versionName", "version_name", reader)
                4 ->
                    downloadUrl = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("downloadUrl", "download_url", reader)
                5 ->
                    message = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("message", "message", reader)
            }
        reader.endObject()
        // This runs only after endObject, so a required key missing from the object fails here.
        // For example, a reply without "message" throws missingProperty even when the other five
        // keys are present.
        return VersionInfo(
                isNeedUpgrade = isNeedUpgrade
                        ?: throw Util.missingProperty("isNeedUpgrade", "is_need_upgrade", reader),
                isForceUpdate = isForceUpdate
                        ?: throw Util.missingProperty("isForceUpdate", "is_force_upgrade", reader),
                versionCode = versionCode
                        ?: throw Util.missingProperty("versionCode", "version_code", reader),
                versionName = versionName
                        ?: throw Util.missingProperty("versionName", "version_name", reader),
                downloadUrl = downloadUrl
                        ?: throw Util.missingProperty("downloadUrl", "download_url", reader),
                message = message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: VersionInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys match the ones fromJson reads, so this output can be read back by the same
        // adapter.
        writer.beginObject()
        writer.name("is_need_upgrade")
        booleanAdapter.toJson(writer, value.isNeedUpgrade)
        writer.name("is_force_upgrade")
        booleanAdapter.toJson(writer, value.isForceUpdate)
        writer.name("version_code")
        intAdapter.toJson(writer, value.versionCode)
        writer.name("version_name")
        stringAdapter.toJson(writer, value.versionName)
        writer.name("download_url")
        stringAdapter.toJson(writer, value.downloadUrl)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
