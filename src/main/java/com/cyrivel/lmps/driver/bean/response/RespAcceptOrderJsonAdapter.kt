/*
 * Turns a JSON object holding a single "order" key into a RespAcceptOrder, and writes it back out
 * the same way. The nested DeliveryOrder value is read and written by an adapter obtained from
 * Moshi. fromJson walks the object once, keeps the "order" value and skips any other key. It fails
 * if "order" is null or never appears.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import com.cyrivel.lmps.driver.bean.DeliveryOrder

class RespAcceptOrderJsonAdapter(moshi: Moshi) : JsonAdapter<RespAcceptOrder>() {
  /**
   * Position in this list is the index that selectName returns, so "order" maps to branch 0 below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("order")

  private val deliveryOrderAdapter: JsonAdapter<DeliveryOrder> = moshi.adapter<DeliveryOrder>(DeliveryOrder::class.java,
      emptySet(), "deliveryOrder")

  override fun fromJson(reader: JsonReader): RespAcceptOrder {
    reader.beginObject()
    var deliveryOrder: DeliveryOrder? = null
    while (reader.hasNext()) {
      // Any key not in options yields -1, so both its name and its value are skipped. For example,
      // {"x":1,"order":{...}} reads only the order.
      when (reader.selectName(options)) {
        0 -> {
          deliveryOrder = deliveryOrderAdapter.fromJson(reader)
          if (deliveryOrder == null) {
            throw Util.unexpectedNull("deliveryOrder", "order", reader)
          }
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Catches an object where "order" never appeared, such as {}, which the null check inside the
    // loop cannot see.
    if (deliveryOrder == null) {
      throw Util.missingProperty("deliveryOrder", "order", reader)
    }
    return RespAcceptOrder(deliveryOrder)
  }

  override fun toJson(writer: JsonWriter, value: RespAcceptOrder?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("order")
    deliveryOrderAdapter.toJson(writer, value.deliveryOrder)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(RespAcceptOrder)"
  }
}
