/*
 * Converts EGasCardOrderDetailResp to and from a JSON object whose only known key is "order",
 * handing the nested value to the adapter for EGasCardOrderDetailResp.Order. The order is
 * optional, so an absent or null value leaves it null without error, and other keys are skipped.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EGasCardOrderDetailRespJsonAdapter(moshi: Moshi) : JsonAdapter<EGasCardOrderDetailResp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("order")

  private val nullableOrderAdapter: JsonAdapter<EGasCardOrderDetailResp.Order?> =
      moshi.adapter(EGasCardOrderDetailResp.Order::class.java, emptySet(), "order")

  override fun toString(): String = "GeneratedJsonAdapter(EGasCardOrderDetailResp)"

  override fun fromJson(reader: JsonReader): EGasCardOrderDetailResp {
    reader.beginObject()
    var order: EGasCardOrderDetailResp.Order? = null
    while(reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> order = nullableOrderAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "order" appears more than once, the last value read is passed to the constructor.
    return EGasCardOrderDetailResp(order)
  }

  /**
   * The response itself must not be null. A null order inside it is still written, through the
   * nullable Order adapter.
   */
  override fun toJson(writer: JsonWriter, value: EGasCardOrderDetailResp?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("order")
    nullableOrderAdapter.toJson(writer, value.order)
    writer.endObject()
  }
}
