/*
 * Converts ReqSignInfo to and from a JSON object with the keys u_name and u_id_card_no. Both
 * fields are required strings: a null value fails while reading, and an absent key fails when the
 * object is built after endObject. toJson writes the two keys in that fixed order.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReqSignInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ReqSignInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("u_name", "u_id_card_no")
    /**
     * One String adapter is shared by both fields, though it is looked up under the name uName.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uName")
    override fun toString(): String = "GeneratedJsonAdapter(ReqSignInfo)"
    override fun fromJson(reader: JsonReader): ReqSignInfo {
        var uName: String? = null
        var uIdCardNo: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> uName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uName", "u_name", reader)
                // Each field is checked on its own, so {"u_name":"a","u_id_card_no":null} fails at
                // the second key.
                1 -> uIdCardNo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uIdCardNo", "u_id_card_no", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // uName is checked before uIdCardNo, so an object missing both keys reports u_name first.
        return ReqSignInfo(
            uName = uName ?: throw Util.missingProperty("uName", "u_name", reader),
            uIdCardNo = uIdCardNo ?: throw Util.missingProperty("uIdCardNo", "u_id_card_no", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ReqSignInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("u_name")
        stringAdapter.toJson(writer, value.uName)
        writer.name("u_id_card_no")
        stringAdapter.toJson(writer, value.uIdCardNo)
        writer.endObject()
    }
}
