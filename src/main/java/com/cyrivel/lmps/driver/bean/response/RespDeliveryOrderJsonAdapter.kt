/*
 * Maps a JSON object with one required "delivery" field to and from RespDeliveryOrder. Decoding of
 * the nested value is handed to a Moshi adapter for DeliveryOrder, created once at construction.
 * fromJson reads the object's names, decodes "delivery" and skips every other name, then builds
 * the result. toJson writes that single field back.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.cyrivel.lmps.driver.bean.DeliveryOrder

class RespDeliveryOrderJsonAdapter(moshi: Moshi): JsonAdapter<RespDeliveryOrder>() {
  /**
   * selectName returns 0 for "delivery" and -1 for any name not in this list.
   */
  private val options =
      JsonReader.Options.of("delivery")

  private val deliveryOrderAdapter = moshi.adapter<DeliveryOrder>(DeliveryOrder::class.java,
      emptySet(), "deliveryOrder")

  override fun toString(): String = "GeneratedJsonAdapter(RespDeliveryOrder)"

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): RespDeliveryOrder {
    reader.beginObject()
    var deliveryOrder: DeliveryOrder? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here fails at once, because the property is non-null.
          deliveryOrder = deliveryOrderAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("deliveryOrder", "delivery", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and its value are both skipped so the reader stays positioned at the next
          // name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached with null only when "delivery" never appeared; that raises a missing-property error.
    return RespDeliveryOrder(
        deliveryOrder = deliveryOrder ?: throw Util.missingProperty("deliveryOrder", "delivery", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value: RespDeliveryOrder?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("delivery")
    deliveryOrderAdapter.toJson(writer, value.deliveryOrder)
    writer.endObject()
  }
}
