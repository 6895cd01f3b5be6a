/*
 * Maps RespApplyGasCard to a JSON object whose "order" key holds an ApplyGasCardPayInfo. The
 * nested adapter is fetched from Moshi in the constructor and reused by both directions. fromJson
 * keeps only the "order" value and skips names it does not know. toJson writes exactly that one
 * key, and it rejects a null RespApplyGasCard unless the adapter is wrapped with nullSafe().
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.cyrivel.lmps.driver.bean.ApplyGasCardPayInfo

class RespApplyGasCardJsonAdapter(moshi: Moshi) : JsonAdapter<RespApplyGasCard>() {
  private val options: JsonReader.Options = JsonReader.Options.of("order")

  private val applyGasCardPayInfoAdapter: JsonAdapter<ApplyGasCardPayInfo> = moshi.adapter(ApplyGasCardPayInfo::class.java, kotlin.collections.emptySet(), "applyGasCardPayInfo")

  override fun fromJson(reader: JsonReader): RespApplyGasCard {
    reader.beginObject()
    var applyGasCardPayInfo: ApplyGasCardPayInfo? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null under "order" throws here rather than leaving the variable null.
        0 -> applyGasCardPayInfo = applyGasCardPayInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("applyGasCardPayInfo", "order", reader)
        else -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "order" never appeared, the variable is still null here and missingProperty throws, so an
    // empty object {} is rejected instead of producing a default.
    return RespApplyGasCard(
        applyGasCardPayInfo = applyGasCardPayInfo ?: throw Util.missingProperty("applyGasCardPayInfo", "order", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RespApplyGasCard?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("order")
    applyGasCardPayInfoAdapter.toJson(writer, value.applyGasCardPayInfo)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RespApplyGasCard)"
}
