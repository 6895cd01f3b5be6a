/*
 * Converts RespSignInfo to and from a JSON object with five required keys. One String adapter is
 * shared by the four text fields and one Boolean adapter handles can_upd. fromJson fills nullable
 * locals in whatever order the keys arrive, then checks each one after endObject, so every key
 * must appear with a non-null value. toJson writes the keys in a fixed order, and the reader does
 * not depend on that order.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RespSignInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RespSignInfo>() {

    /**
     * The position of each name here is its case number in fromJson; reordering this list without
     * changing the when branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("u_name",
        "u_id_card_no",
        "can_upd",
        "cant_upd_reason",
        "template_file_url")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "uName")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(), "canUpd")

    override fun toString() = "GeneratedJsonAdapter(RespSignInfo)"

    override fun fromJson(reader: JsonReader): RespSignInfo {
        var uName: String? = null
        var uIdCardNo: String? = null
        var canUpd: Boolean? = null
        var cantUpdReason: String? = null
        var templateFileUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one; for example, two
            // u_name entries leave the second.
            when (reader.selectName(options)) {
                0 -> uName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("uName", "u_name", reader)
                1 -> uIdCardNo = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("uIdCardNo", "u_id_card_no", reader)
                2 -> canUpd = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("canUpd", "can_upd", reader)
                3 -> cantUpdReason = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cantUpdReason", "cant_upd_reason", reader)
                4 -> templateFileUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("templateFileUrl", "template_file_url", reader)
                -1 -> {
                    // Unrecognized keys are skipped along with their whole values, including
                    // nested objects.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The arguments are checked in the order written, so the first null field decides the
        // error: with u_name present but u_id_card_no absent, missingProperty reports uIdCardNo.
        return RespSignInfo(
            uName = uName ?: throw Util.missingProperty("uName", "u_name", reader),
            uIdCardNo = uIdCardNo ?: throw Util.missingProperty("uIdCardNo", "u_id_card_no", reader),
            canUpd = canUpd ?: throw Util.missingProperty("canUpd", "can_upd", reader),
            cantUpdReason = cantUpdReason ?: throw Util.missingProperty("cantUpdReason",
                "cant_upd_reason",
                reader),
            templateFileUrl = templateFileUrl ?: throw Util.missingProperty("templateFileUrl",
                "template_file_url",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RespSignInfo?) {
        value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("u_name")
        stringAdapter.toJson(writer, value.uName)
        writer.name("u_id_card_no")
        stringAdapter.toJson(writer, value.uIdCardNo)
        writer.name("can_upd")
        booleanAdapter.toJson(writer, value.canUpd)
        writer.name("cant_upd_reason")
        stringAdapter.toJson(writer, value.cantUpdReason)
        writer.name("template_file_url")
        stringAdapter.toJson(writer, value.templateFileUrl)
        writer.endObject()
    }
}
