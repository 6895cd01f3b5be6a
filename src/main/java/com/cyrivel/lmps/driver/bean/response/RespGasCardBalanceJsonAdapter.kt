/*
 * Maps RespGasCardBalance to and from a JSON object whose single key "balance" holds a value
 * handled by the GasCardBalance adapter from the supplied Moshi. Reading scans every key, keeps
 * the last "balance" value, and builds the result after the object closes.
 */
package com.cyrivel.lmps.driver.bean.response

import com.cyrivel.lmps.driver.bean.GasCardBalance
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RespGasCardBalanceJsonAdapter(moshi: Moshi) : JsonAdapter<RespGasCardBalance>() {
  private val options: JsonReader.Options = JsonReader.Options.of("balance")

  private val gasCardBalanceAdapter: JsonAdapter<GasCardBalance> =
      moshi.adapter(GasCardBalance::class.java, emptySet(), "balance")

  override fun toString(): String = "GeneratedJsonAdapter(RespGasCardBalance)"

  override fun fromJson(reader: JsonReader): RespGasCardBalance {
    var balance: GasCardBalance? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A "balance": null entry fails immediately, reporting both the property name and the JSON
        // name. An absent key fails only after endObject.
        0 -> balance = gasCardBalanceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("balance",
            "balance", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and the value of any other key are skipped together, so extra fields leave
          // the reader positioned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {} ends the loop with balance still null and fails here as a missing property.
    return RespGasCardBalance(
        balance = balance ?: throw Util.missingProperty("balance", "balance", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RespGasCardBalance?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("balance")
    gasCardBalanceAdapter.toJson(writer, value.balance)
    writer.endObject()
  }
}
