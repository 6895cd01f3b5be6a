package com.cyrivel.lmps.driver.bean.response

import b.n.a.JsonAdapter
import b.n.a.JsonReader
import b.n.a.JsonWriter
import b.n.a.Moshi

/**
 * "order" is optional. An absent key and a JSON null both yield a null order, and other keys are
 * skipped.
 */
class EGasCardOrderDetailRespJsonAdapter(moshi: Moshi) : JsonAdapter<EGasCardOrderDetailResp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("order")

  private val nullableOrderAdapter: JsonAdapter<EGasCardOrderDetailResp.Order?> =
      moshi.adapter(EGasCardOrderDetailResp.Order::class.java, emptySet(), "order")

  override fun toString(): String = "GeneratedJsonAdapter(EGasCardOrderDetailResp)"

  override fun fromJson(reader: JsonReader): EGasCardOrderDetailResp {
    reader.b()
    var order: EGasCardOrderDetailResp.Order? = null
    while(reader.w()) {
      when (reader.S(options)) {
        0 -> order = nullableOrderAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.U()
          reader.V()
        }
      }
    }
    reader.m()
    // order is the only field read, and it is passed positionally.
    return EGasCardOrderDetailResp(order)
  }

  override fun toJson(writer: JsonWriter, value: EGasCardOrderDetailResp?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.b()
    writer.y("order")
    nullableOrderAdapter.toJson(writer, value.order)
    writer.t()
  }
}
