/*
 * Converts RespGasCardRebateInfo to and from JSON. The property info travels under the key
 * "order", and its contents are handled by the GasCardRebateInfo adapter from Moshi. The error
 * helpers receive both names, so a failure reports the Kotlin name together with the JSON key.
 */
package com.cyrivel.lmps.driver.bean.response

import com.cyrivel.lmps.driver.bean.GasCardRebateInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RespGasCardRebateInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<RespGasCardRebateInfo>() {
  /**
   * Only "order" maps to index 0, so a key literally named "info" counts as unknown and is
   * skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("order")

  private val gasCardRebateInfoAdapter: JsonAdapter<GasCardRebateInfo> =
      moshi.adapter(GasCardRebateInfo::class.java, emptySet(), "info")

  override fun toString(): String = "GeneratedJsonAdapter(RespGasCardRebateInfo)"

  override fun fromJson(reader: JsonReader): RespGasCardRebateInfo {
    var info: GasCardRebateInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null under "order" fails at once, and a later duplicate "order" overwrites the
        // earlier one.
        0 -> info = gasCardRebateInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("info",
            "order", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "order" key is detected only here, after the whole object has been consumed.
    return RespGasCardRebateInfo(
        info = info ?: throw Util.missingProperty("info", "order", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RespGasCardRebateInfo?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The key written is "order" rather than info, so the output reads back through fromJson
    // above.
    writer.name("order")
    gasCardRebateInfoAdapter.toJson(writer, value.info)
    writer.endObject()
  }
}
