/*
 * Converts ReqChangeAcceptOrderStatus to and from a JSON object holding du_accept_offer, mapping
 * it onto isAcceptOrder through Moshi's Boolean adapter.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReqChangeAcceptOrderStatusJsonAdapter(moshi: Moshi) : JsonAdapter<ReqChangeAcceptOrderStatus>() {
  private val options: JsonReader.Options = JsonReader.Options.of("du_accept_offer")
  /**
   * Boolean::class.java resolves to the primitive boolean class, unlike
   * Boolean::class.javaObjectType, which is used for nullable fields.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isAcceptOrder")

  override fun toString(): String = "GeneratedJsonAdapter(ReqChangeAcceptOrderStatus)"

  override fun fromJson(reader: JsonReader): ReqChangeAcceptOrderStatus {
    var isAcceptOrder: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // The value must be a JSON boolean. A missing key throws after the loop, so there is no
        // fallback to false.
        0 -> isAcceptOrder = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAcceptOrder",
            "du_accept_offer", reader)
      }
    }
    reader.endObject()
    return ReqChangeAcceptOrderStatus(
        isAcceptOrder = isAcceptOrder ?: throw Util.missingProperty("isAcceptOrder",
            "du_accept_offer", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ReqChangeAcceptOrderStatus?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("du_accept_offer")
    booleanAdapter.toJson(writer, value.isAcceptOrder)
    writer.endObject()
  }
}
