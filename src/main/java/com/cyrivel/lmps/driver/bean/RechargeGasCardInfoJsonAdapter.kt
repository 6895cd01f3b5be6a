/*
 * Reads and writes RechargeGasCardInfo as a JSON object keyed gc_sid, gc_card_no, gco_amount and
 * gco_uuid. fromJson gathers values in any key order into local nullable variables and skips
 * unknown keys. It constructs the object after endObject. toJson writes the four keys in a fixed
 * order. Unlike the ETC adapter, the card id here uses a boxed, nullable long adapter.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RechargeGasCardInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RechargeGasCardInfo>() {
  /**
   * Each position maps to a when branch in fromJson, so reordering these names means reordering
   * the branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("gc_sid",
      "gc_card_no", "gco_amount", "gco_uuid")

  /**
   * javaObjectType gives the boxed Long, so gc_sid may be null or missing without an error.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "gasCardId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "gasCardNo")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "amount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")

  override fun toString(): String = "GeneratedJsonAdapter(" + "RechargeGasCardInfo" + ")"

  override fun fromJson(reader: JsonReader): RechargeGasCardInfo {
    var gasCardId: Long? = null
    var gasCardNo: String? = null
    var amount: Int? = null
    var uuid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Optional keys need no null check, and a later duplicate key overwrites the earlier one.
        0 -> gasCardId = nullableLongAdapter.fromJson(reader)
        1 -> gasCardNo = nullableStringAdapter.fromJson(reader)
        // amount and uuid must be non-null when present, and a missing one is caught after the
        // loop.
        2 -> amount = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("amount", "gco_amount", reader)
        3 -> uuid = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("uuid", "gco_uuid", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only amount and uuid are checked for absence here, while gasCardId and gasCardNo pass
    // through as null.
    return RechargeGasCardInfo(
        gasCardId = gasCardId,
        gasCardNo = gasCardNo,
        amount = amount ?: throw Util.missingProperty("amount", "gco_amount", reader),
        uuid = uuid ?: throw Util.missingProperty("uuid", "gco_uuid", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RechargeGasCardInfo?) {
    // The nullable value parameter comes from the JsonAdapter signature, and null is refused here.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("gc_sid")
    nullableLongAdapter.toJson(writer, value.gasCardId)
    writer.name("gc_card_no")
    nullableStringAdapter.toJson(writer, value.gasCardNo)
    writer.name("gco_amount")
    intAdapter.toJson(writer, value.amount)
    writer.name("gco_uuid")
    stringAdapter.toJson(writer, value.uuid)
    writer.endObject()
  }
}
