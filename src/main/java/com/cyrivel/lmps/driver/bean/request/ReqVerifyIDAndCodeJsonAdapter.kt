/*
 * Converts ReqVerifyIDAndCode to and from a two-key JSON object, id_card_no and code, both read
 * and written through one String adapter. Unknown keys are skipped, and both fields must be
 * present and non-null or reading fails.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReqVerifyIDAndCodeJsonAdapter(moshi: Moshi) : JsonAdapter<ReqVerifyIDAndCode>() {

  /**
   * Order must match the when branches: index 0 feeds idCardNo and index 1 feeds code.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id_card_no", "code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "idCardNo")

  override fun toString(): String = "GeneratedJsonAdapter(ReqVerifyIDAndCode)"

  override fun fromJson(reader: JsonReader): ReqVerifyIDAndCode {
    var idCardNo: String? = null
    var code: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> idCardNo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idCardNo",
            "id_card_no", reader)
        1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ReqVerifyIDAndCode(idCardNo ?: throw Util.missingProperty("idCardNo", "id_card_no",
        reader),
        code ?: throw Util.missingProperty("code", "code", reader))
  }

  override fun toJson(writer: JsonWriter, value: ReqVerifyIDAndCode?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in a fixed order, id_card_no first.
    writer.beginObject()
    writer.name("id_card_no")
    stringAdapter.toJson(writer, value.idCardNo)
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.endObject()
  }
}
