/*
 * Maps GasCardType to and from a JSON object with snake_case keys using Moshi. Reading makes one
 * pass over the object: each key is matched by its index in the options table, and its value goes
 * into a nullable local. Once the object closes, those locals are checked and passed to the
 * GasCardType constructor. Writing emits the thirteen keys in a fixed order. Five properties
 * (three strings, plus isApplyable, isDefault and needData as booleans) are required: both JSON
 * null and a missing key fail for them, while the other strings accept null.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GasCardTypeJsonAdapter(moshi: Moshi) : JsonAdapter<GasCardType>() {
    /**
     * selectName returns a key's position in this list, so "oa_code" is 0 and "need_fill_message"
     * is 12. Inserting or reordering a key shifts every branch number in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "oa_code",
            "oa_name",
            "gct_type_code",
            "gct_group_name",
            "gctg_uuid",
            "apply_notice",
            "recharge_rebate_tips",
            "allow_apply",
            "forbid_apply_reason",
            "image",
            "is_default",
            "need_fill_apply_data",
            "need_fill_message")

    /**
     * Used for the three required strings. A JSON null comes back as Kotlin null, which fromJson
     * turns into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "areaCode")

    /**
     * Used for the optional strings, where a JSON null is kept as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "code")

    /**
     * A JSON null also comes back as null here, so the required boolean branches in fromJson can
     * reject it.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!,
            emptySet(), "isApplyable")

    override fun toString(): String = "GeneratedJsonAdapter(GasCardType)"

    override fun fromJson(reader: JsonReader): GasCardType {
        reader.beginObject()
        var areaCode: String? = null
        var areaName: String? = null
        var code: String? = null
        var name: String? = null
        var uuid: String? = null
        var applyNotice: String? = null
        var rebateTip: String? = null
        // Every local starts as null, so after the loop a null in a required slot means its key
        // never appeared.
        var isApplyable: Boolean? = null
        var unApplyableReason: String? = null
        var image: String? = null
        var isDefault: Boolean? = null
        var needData: Boolean? = null
        var needDataTip: String? = null
        while (reader.hasNext()) {
            // An unknown key gives -1, and both its name and value are skipped, so extra fields
            // are ignored. If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                // An explicit null for a required key fails right away, and the error names both
                // the property and the JSON key.
                0 -> areaCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("areaCode", "oa_code", reader)
                1 -> areaName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("areaName", "oa_name", reader)
                // A null value and an absent key both leave code null.
                2 -> code = nullableStringAdapter.fromJson(reader)
                3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "gct_group_name", reader)
                4 -> uuid = nullableStringAdapter.fromJson(reader)
                5 -> applyNotice = nullableStringAdapter.fromJson(reader)
                6 -> rebateTip = nullableStringAdapter.fromJson(reader)
                7 -> isApplyable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isApplyable", "allow_apply", reader)
                8 -> unApplyableReason = nullableStringAdapter.fromJson(reader)
                9 -> image = nullableStringAdapter.fromJson(reader)
                10 -> isDefault = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDefault", "is_default", reader)
                11 -> needData = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("needData", "need_fill_apply_data", reader)
                12 -> needDataTip = nullableStringAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        // The closing brace is consumed before any required value is checked.
        reader.endObject()
        // Arguments are positional and must follow the constructor order. For example, a payload
        // without "allow_apply" fails here even when every other key is present.
        return GasCardType(
                areaCode ?: throw Util.missingProperty("areaCode", "oa_code", reader),
                areaName ?: throw Util.missingProperty("areaName", "oa_name", reader),
                code,
                name ?: throw Util.missingProperty("name", "gct_group_name", reader),
                uuid,
                applyNotice,
                rebateTip,
                isApplyable ?: throw Util.missingProperty("isApplyable", "allow_apply", reader),
                unApplyableReason,
                image,
                isDefault ?: throw Util.missingProperty("isDefault", "is_default", reader),
                needData ?: throw Util.missingProperty("needData", "need_fill_apply_data", reader),
                needDataTip)
    }

    override fun toJson(writer: JsonWriter, value: GasCardType?) {
        // Null is refused here, so callers needing nullable output must wrap this adapter with
        // nullSafe.
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        // Every key name is written. For a null optional property, whether its key shows up in the
        // output depends on the writer's null setting.
        writer.beginObject()
        writer.name("oa_code")
        stringAdapter.toJson(writer, value.areaCode)
        writer.name("oa_name")
        stringAdapter.toJson(writer, value.areaName)
        writer.name("gct_type_code")
        nullableStringAdapter.toJson(writer, value.code)
        writer.name("gct_group_name")
        stringAdapter.toJson(writer, value.name)
        writer.name("gctg_uuid")
        nullableStringAdapter.toJson(writer, value.uuid)
        writer.name("apply_notice")
        nullableStringAdapter.toJson(writer, value.applyNotice)
        writer.name("recharge_rebate_tips")
        nullableStringAdapter.toJson(writer, value.rebateTip)
        writer.name("allow_apply")
        booleanAdapter.toJson(writer, value.isApplyable)
        writer.name("forbid_apply_reason")
        nullableStringAdapter.toJson(writer, value.unApplyableReason)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value.image)
        writer.name("is_default")
        booleanAdapter.toJson(writer, value.isDefault)
        writer.name("need_fill_apply_data")
        booleanAdapter.toJson(writer, value.needData)
        writer.name("need_fill_message")
        nullableStringAdapter.toJson(writer, value.needDataTip)
        writer.endObject()
    }
}
