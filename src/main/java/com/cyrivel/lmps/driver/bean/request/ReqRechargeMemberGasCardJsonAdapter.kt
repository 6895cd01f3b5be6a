/*
 * Converts between ReqRechargeMemberGasCard and a JSON object with the keys tf_sid, gc_sid,
 * recharge_type and amount. fromJson walks the object once. It matches each key by its position in
 * options, decodes the value with the shared Long or Int adapter, and keeps it in a local. It then
 * builds the object from the three required values and copies amount onto it only when that key
 * was present. toJson writes all four keys in a fixed order.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Synthetic JSON adapter that parses and formats [ReqRechargeMemberGasCard]
 * objects.
 */
internal class ReqRechargeMemberGasCardJsonAdapter(moshi: Moshi) : JsonAdapter<ReqRechargeMemberGasCard>() {
  /**
   * The order here fixes the index selectName returns, so the when branches in fromJson must stay
   * in step with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tf_sid", "gc_sid", "recharge_type", "amount")

  /**
   * One adapter is shared by tf_sid and gc_sid; the "miroroId" label does not restrict it to
   * that field.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
      kotlin.collections.emptySet(), "miroroId")

  /**
   * Shared by recharge_type and amount, so both keys must hold values this Int adapter accepts.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
      kotlin.collections.emptySet(), "type")

  override fun fromJson(reader: JsonReader): ReqRechargeMemberGasCard {
      reader.beginObject()
      var miroroId: Long? = null
      var gasCardId: Long? = null
      var type: Int? = null
      var amount: Int? = null
    // If a key repeats, each occurrence overwrites the local, so the last value wins.
    while (reader.hasNext()) {
      val _index = reader.selectName(options)
      when (_index) {
        0 -> {
          miroroId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("miroroId",
              "tf_sid", reader)
        }
        1 -> {
          gasCardId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gasCardId",
              "gc_sid", reader)
        }
        2 -> {
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
              "recharge_type", reader)
        }
        3 -> {
          amount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
              "amount", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well leaves the reader at the next name or at the end of the
          // object.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // tf_sid, gc_sid and recharge_type are required, and a missing one fails here with
    // missingProperty naming both the property and its key; for example {"tf_sid":1,"gc_sid":2}
    // throws for type/recharge_type.
    return ReqRechargeMemberGasCard(
        miroroId = miroroId ?: throw Util.missingProperty("miroroId", "tf_sid", reader),
        gasCardId = gasCardId ?: throw Util.missingProperty("gasCardId", "gc_sid", reader),
        type = type ?: throw Util.missingProperty("type", "recharge_type", reader)
    ).apply {
        // When amount was absent, the local is null and the value the constructor gave is kept.
        this.amount = amount ?: this.amount
    }
  }

  override fun toJson(writer: JsonWriter, value: ReqRechargeMemberGasCard?) {
      if (value == null) {
          throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      // Every key is written, amount included, in the same order as options.
      writer.beginObject()
      writer.name("tf_sid")
      longAdapter.toJson(writer, value.miroroId)
      writer.name("gc_sid")
      longAdapter.toJson(writer, value.gasCardId)
      writer.name("recharge_type")
      intAdapter.toJson(writer, value.type)
      writer.name("amount")
      intAdapter.toJson(writer, value.amount)
      writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ReqRechargeMemberGasCard)"
}
