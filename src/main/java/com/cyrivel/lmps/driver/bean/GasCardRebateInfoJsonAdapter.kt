/*
 * Converts GasCardRebateInfo objects to and from JSON objects with Moshi, mapping five snake_case
 * keys to its properties. fromJson reads keys in any order into nullable locals, skips unknown
 * keys, and builds the object only after endObject. It throws when any of the five keys is missing
 * or holds null. toJson writes all five keys in one fixed order, and both delegate adapters are
 * taken from the Moshi instance once, at construction, and reused on every call.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@SuppressWarnings("unused")
class GasCardRebateInfoJsonAdapter(moshi: Moshi) : JsonAdapter<GasCardRebateInfo>() {
  /**
   * The key order here defines the index that selectName returns: 0 is real_recharge_amount_sum
   * through 4 for recharge_tip, matching the when branches in fromJson. Reordering one without the
   * other puts values into the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("real_recharge_amount_sum",
      "rebate_amount", "rebate_message", "rebate_mode_name", "recharge_tip")

  /**
   * One delegate serves both Int properties; the last argument is only the name Moshi shows in its
   * error messages.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
      emptySet(), "realRechargeAmountSum")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "message")

  override fun toString(): String = "GeneratedJsonAdapter(GasCardRebateInfo)"

  override fun fromJson(reader: JsonReader): GasCardRebateInfo {
    // Locals start as null so that, after the loop, a key that never appeared can be told apart
    // from one that did.
    var realRechargeAmountSum: Int? = null
    var rebateAmount: Int? = null
    var message: String? = null
    var rebateModeName: String? = null
    var rechargeTip: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null under any of the five keys fails here, via unexpectedNull, rather than later
        // as a missing property.
        0 -> realRechargeAmountSum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "realRechargeAmountSum", "real_recharge_amount_sum", reader)
        1 -> rebateAmount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "rebateAmount", "rebate_amount", reader)
        2 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "rebate_message", reader)
        3 -> rebateModeName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "rebateModeName", "rebate_mode_name", reader)
        4 -> rechargeTip = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "rechargeTip", "recharge_tip", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including any nested object or array, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears twice the last value wins; a key never seen throws missingProperty, naming
    // both the Kotlin property and the JSON key.
    return GasCardRebateInfo(
        realRechargeAmountSum = realRechargeAmountSum ?: throw Util.missingProperty(
            "realRechargeAmountSum", "real_recharge_amount_sum", reader),
        rebateAmount = rebateAmount ?: throw Util.missingProperty("rebateAmount", "rebate_amount",
            reader),
        message = message ?: throw Util.missingProperty("message", "rebate_message", reader),
        rebateModeName = rebateModeName ?: throw Util.missingProperty("rebateModeName",
            "rebate_mode_name", reader),
        rechargeTip = rechargeTip ?: throw Util.missingProperty("rechargeTip", "recharge_tip",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: GasCardRebateInfo?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options list, and all five are written on every
    // call.
    writer.beginObject()
    writer.name("real_recharge_amount_sum")
    intAdapter.toJson(writer, value.realRechargeAmountSum)
    writer.name("rebate_amount")
    intAdapter.toJson(writer, value.rebateAmount)
    writer.name("rebate_message")
    stringAdapter.toJson(writer, value.message)
    writer.name("rebate_mode_name")
    stringAdapter.toJson(writer, value.rebateModeName)
    writer.name("recharge_tip")
    stringAdapter.toJson(writer, value.rechargeTip)
    writer.endObject()
  }
}
