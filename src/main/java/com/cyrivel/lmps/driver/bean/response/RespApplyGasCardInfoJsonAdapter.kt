/*
 * Converts RespApplyGasCardInfo to and from a JSON object whose one key, "apply_info", holds an
 * AuthInfo. The AuthInfo adapter is obtained from Moshi once, at construction. fromJson reads the
 * object in a single pass, hands the value under that key to the AuthInfo adapter and skips every
 * other key. toJson writes the same key back, so a value read in and written out again keeps only
 * "apply_info".
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.cyrivel.lmps.driver.bean.AuthInfo

class RespApplyGasCardInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RespApplyGasCardInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("apply_info")

  private val authInfoAdapter: JsonAdapter<AuthInfo> = moshi.adapter(AuthInfo::class.java, kotlin.collections.emptySet(), "applyGasCardInfo")

  override fun fromJson(reader: JsonReader): RespApplyGasCardInfo {
    reader.beginObject()
    var applyGasCardInfo: AuthInfo? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here fails at once with unexpectedNull, and if the key appears twice, the
        // last value wins.
        0 -> applyGasCardInfo = authInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("applyGasCardInfo", "apply_info", reader)
        else -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RespApplyGasCardInfo(
        applyGasCardInfo = applyGasCardInfo ?: throw Util.missingProperty("applyGasCardInfo", "apply_info", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RespApplyGasCardInfo?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("apply_info")
    authInfoAdapter.toJson(writer, value.applyGasCardInfo)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RespApplyGasCardInfo)"
}
