/*
 * Converts TruckCertificateRecord to and from a JSON object for Moshi. fromJson reads keys in any
 * order, matches each one by index against options and collects the values in locals before
 * building the record, while toJson writes all seven keys in a fixed order. The work on each value
 * goes to three adapters taken from the Moshi instance, one for nullable strings, one for required
 * strings and one for nullable booleans.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class TruckCertificate_Companion_TruckCertificateRecordJsonAdapter(moshi: Moshi) :
    JsonAdapter<TruckCertificate.Companion.TruckCertificateRecord>() {

    /**
     * The order of these names fixes the indexes that selectName returns in fromJson, from 0 for
     * tc_code to 6 for ct_is_supplement.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("tc_code", "ct_code", "ct_name", "ct_bg_image", "tc_img", "allow_modify", "ct_is_supplement")


    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "tc_code")


    /**
     * Serves ct_name and ct_bg_image, and a null from it is rejected at the point where it is
     * read.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "ct_name")


    /**
     * javaObjectType asks for the boxed Boolean, so a JSON null can come back as a Kotlin null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "allow_modify")


    /**
     * The 71 only presizes the builder for the adapter's name text.
     */
    override fun toString(): String =
        StringBuilder(71).append("GeneratedJsonAdapter(").append("Truck"
                + "Certificate.Companion.TruckCertificateRecord").append(')').toString()

    override fun fromJson(reader: JsonReader): TruckCertificate.Companion.TruckCertificateRecord {
        var tc_code: String? = null
        var ct_code: String? = null
        var ct_name: String? = null
        var ct_bg_image: String? = null
        var tc_img: String? = null
        var allow_modify: Boolean? = null
        var ct_is_supplement: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> tc_code = nullableStringAdapter.fromJson(reader)
                1 -> ct_code = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null for a required string throws here, while an absent key
                // throws only after the loop.
                2 -> ct_name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ct_name", "ct_name", reader)
                3 -> ct_bg_image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ct_bg_image", "ct_bg_image", reader)
                4 -> tc_img = nullableStringAdapter.fromJson(reader)
                5 -> allow_modify = nullableBooleanAdapter.fromJson(reader)
                6 -> ct_is_supplement = nullableBooleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Optional keys that never appeared stay null, and a missing ct_name or ct_bg_image raises
        // missingProperty.
        return TruckCertificate.Companion.TruckCertificateRecord(tc_code, ct_code,
            ct_name ?: throw Util.missingProperty("ct_name", "ct_name", reader),
            ct_bg_image?: throw Util.missingProperty("ct_bg_image", "ct_bg_image", reader),
            tc_img, allow_modify, ct_is_supplement)
    }

    override fun toJson(writer: JsonWriter, value: TruckCertificate.Companion.TruckCertificateRecord?) {
        // A null value throws before anything is written, so the value?. reads below never see
        // null.
        Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("tc_code")
        nullableStringAdapter.toJson(writer, value?.tc_code)
        writer.name("ct_code")
        nullableStringAdapter.toJson(writer, value?.ct_code)
        writer.name("ct_name")
        stringAdapter.toJson(writer, value?.ct_name)
        writer.name("ct_bg_image")
        stringAdapter.toJson(writer, value?.ct_bg_image)
        writer.name("tc_img")
        nullableStringAdapter.toJson(writer, value?.tc_img)
        writer.name("allow_modify")
        nullableBooleanAdapter.toJson(writer, value?.allow_modify)
        writer.name("ct_is_supplement")
        nullableBooleanAdapter.toJson(writer, value?.ct_is_supplement)
        writer.endObject()
    }
}
