/*
 * Converts between ReqReissueGasCard and a JSON object with gc_sid, get_way and three receive_*
 * string keys. fromJson accepts the keys in any order and keeps each known value in a local. It
 * also keeps a presence flag for each optional string. It then calls the constructor with the two
 * required values and applies the strings afterwards. toJson writes all five keys in a fixed
 * order.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Synthetic JSON adapter that parses and formats [ReqReissueGasCard] objects.
 */
internal class ReqReissueGasCardJsonAdapter(moshi: Moshi) : JsonAdapter<ReqReissueGasCard>() {
  /**
   * Positions 0 to 4 here match the when branches in fromJson, so reordering one without the other
   * would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("gc_sid", "get_way", "receive_address",
      "receive_phone", "receive_name")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
      kotlin.collections.emptySet(), "gasCardId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
      kotlin.collections.emptySet(), "getWay")

  /**
   * Accepts JSON null, so the three receive fields that share it can take null without error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
      String::class.java, kotlin.collections.emptySet(), "address")

  override fun fromJson(reader: JsonReader): ReqReissueGasCard {
      reader.beginObject()
      var gasCardId: Long? = null
      var getWay: Int? = null
      var address: String? = null
      // The _set flags tell an absent key from one present with null; since the class defaults are
      // already null, both cases currently end as null.
      var address_set: Boolean = false
      var phone: String? = null
      var phone_set: Boolean = false
      var recipient: String? = null
      var recipient_set: Boolean = false
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> gasCardId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gasCardId",
            "gc_sid", reader)
        1 -> getWay = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("getWay", "get_way",
            reader)
        2 -> {
          address = nullableStringAdapter.fromJson(reader)
          address_set = true
        }
        3 -> {
          phone = nullableStringAdapter.fromJson(reader)
          phone_set = true
        }
        4 -> {
          recipient = nullableStringAdapter.fromJson(reader)
          recipient_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // gc_sid and get_way must both appear; for example {"gc_sid":7} fails with missingProperty for
    // getWay/get_way.
    return ReqReissueGasCard(
        gasCardId = gasCardId ?: throw Util.missingProperty("gasCardId", "gc_sid", reader),
        getWay = getWay ?: throw Util.missingProperty("getWay", "get_way", reader)
    ).apply {
      // These are assigned after construction because they are body properties, not constructor
      // parameters.
      this.address = if (address_set) address else this.address
      this.phone = if (phone_set) phone else this.phone
      this.recipient = if (recipient_set) recipient else this.recipient
    }
  }

  override fun toJson(writer: JsonWriter, value: ReqReissueGasCard?) {
      if (value == null) {
          throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("gc_sid")
      longAdapter.toJson(writer, value.gasCardId)
      writer.name("get_way")
      intAdapter.toJson(writer, value.getWay)
      // Null strings are handed to the writer as null values rather than being skipped here.
      writer.name("receive_address")
      nullableStringAdapter.toJson(writer, value.address)
      writer.name("receive_phone")
      nullableStringAdapter.toJson(writer, value.phone)
      writer.name("receive_name")
      nullableStringAdapter.toJson(writer, value.recipient)
      writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ReqReissueGasCard)"
}
