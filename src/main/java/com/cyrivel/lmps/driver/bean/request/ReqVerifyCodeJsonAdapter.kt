/*
 * Converts ReqVerifyCode to and from JSON, mapping token and code to verify_code_token and
 * verify_code, while phone and type keep their names. One String adapter serves all four fields.
 * fromJson gathers keys in any order, skips unknown ones, and builds the object only after the
 * closing brace; toJson writes the four keys in a fixed order.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReqVerifyCodeJsonAdapter(moshi: Moshi) : JsonAdapter<ReqVerifyCode>() {

  /**
   * Positions here match the when branches in fromJson; reordering one without the other would
   * assign values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("phone",
      "type",
      "verify_code_token",
      "verify_code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "phone")

  override fun toString(): String = "GeneratedJsonAdapter(ReqVerifyCode)"

  override fun fromJson(reader: JsonReader): ReqVerifyCode {
    var phone: String? = null
    var type: String? = null
    var token: String? = null
    var code: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present but null value throws immediately instead of counting as missing.
        0 -> phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone", "phone",
            reader)
        1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        2 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
            "verify_code_token", reader)
        3 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
            "verify_code", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All four fields are required: any key absent from the input throws, naming the Kotlin
    // property and its JSON key.
    return ReqVerifyCode(phone ?: throw Util.missingProperty("phone", "phone", reader),
        type ?: throw Util.missingProperty("type", "type", reader),
        token ?: throw Util.missingProperty("token", "verify_code_token", reader),
        code ?: throw Util.missingProperty("code", "verify_code", reader))
  }

  override fun toJson(writer: JsonWriter, value: ReqVerifyCode?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("phone")
    stringAdapter.toJson(writer, value.phone)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("verify_code_token")
    stringAdapter.toJson(writer, value.token)
    writer.name("verify_code")
    stringAdapter.toJson(writer, value.code)
    writer.endObject()
  }
}
