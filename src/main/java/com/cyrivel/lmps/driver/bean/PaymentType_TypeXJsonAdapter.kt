/*
 * Converts PaymentType.TypeX to and from a JSON object with the keys code, name, desc, enable and
 * is_default. fromJson reads the keys in any order into local nullable slots. It rejects an
 * explicit JSON null as soon as it reads one. After the object closes, it fails on the first key
 * that never appeared. toJson writes all five keys in a fixed order through the shared string and
 * boolean adapters.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

/**
 * JSON adapter for [PaymentType.TypeX].
 */
class PaymentType_TypeXJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentType.TypeX>() {
  /**
   * Names are matched by position, so indices 0 to 4 here must line up with the when branches in
   * fromJson; is_default maps to the isDefault property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "name", "desc", "enable",
                                                                 "is_default")
  /**
   * One string adapter, resolved once, serves code, name and desc, and one boolean adapter serves
   * both enable and is_default.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
                                                             "enable")

  override fun toString(): String = "GeneratedJsonAdapter(PaymentType.TypeX)"

  override fun fromJson(reader: JsonReader): PaymentType.TypeX {
    reader.beginObject()
    var code: String? = null
    var name: String? = null
    var desc: String? = null
    var enable: Boolean? = null
    var isDefault: Boolean? = null
    while (reader.hasNext()) {
      // If a key appears twice in the input, the later value overwrites the earlier one, so the
      // last occurrence wins.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          code = stringAdapter.fromJson(reader)
          // A key that is present with a JSON null fails here, reporting both the Kotlin property
          // name and the JSON key, before the missing-key checks further down can run.
          if (code == null) {
            throw Util.unexpectedNull("code", "code", reader)
          }
        }
        1 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
        }
        2 -> {
          desc = stringAdapter.fromJson(reader)
          if (desc == null) {
            throw Util.unexpectedNull("desc", "desc", reader)
          }
        }
        3 -> {
          enable = booleanAdapter.fromJson(reader)
          if (enable == null) {
            throw Util.unexpectedNull("enable", "enable", reader)
          }
        }
        4 -> {
          isDefault = booleanAdapter.fromJson(reader)
          if (isDefault == null) {
            throw Util.unexpectedNull("isDefault", "is_default", reader)
          }
        }
      }
    }
    reader.endObject()
    // The checks run in declaration order, so if both name and enable are absent the error names
    // only name. The object is built only when all five values are non-null.
    var result: PaymentType.TypeX = if (code == null) {
      throw Util.missingProperty("code", "code", reader)
    } else if (name == null) {
      throw Util.missingProperty("name", "name", reader)
    } else if (desc == null) {
      throw Util.missingProperty("desc", "desc", reader)
    } else if (enable == null) {
      throw Util.missingProperty("enable", "enable", reader)
    } else if (isDefault == null) {
      throw Util.missingProperty("isDefault", "is_default", reader)
    } else {
      PaymentType.TypeX(code =
      code,
          name =
          name, desc =
          desc, enable =
          enable, isDefault =
          isDefault)
    }

    return result
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: PaymentType.TypeX?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("desc")
    stringAdapter.toJson(writer, value.desc)
    writer.name("enable")
    booleanAdapter.toJson(writer, value.enable)
    writer.name("is_default")
    booleanAdapter.toJson(writer, value.isDefault)
    writer.endObject()
  }
}
