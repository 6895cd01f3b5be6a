/*
 * Converts GasCardRechargeRecord to and from JSON with Moshi. fromJson reads seven gco_ keys plus
 * a monthStr key into nullable locals and builds the record once the object ends. Only afterwards
 * does it set monthStr, and only if that key was present, since monthStr is a body property rather
 * than a constructor parameter. Required keys throw on null or absence, while gco_reason and
 * monthStr accept null. toJson writes all eight keys, so a record written after getMonthStr
 * carries its cached label.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

@SuppressWarnings("unused")
class GasCardRechargeRecordJsonAdapter(moshi: Moshi) :
    JsonAdapter<GasCardRechargeRecord>() {
  private val options: JsonReader.Options = JsonReader.Options.of("gco_sid", "gco_uuid",
      "gco_amount", "gco_pay_time", "gco_recharge_status_name", "gco_recharge_type",
      "gco_reason", "monthStr")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
      emptySet(), "id")

  /**
   * Delegates are resolved once from moshi; stringAdapter serves both uuid and status, and
   * intAdapter serves amount and rechargeType.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "uuid")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "amount")

  /**
   * The Moshi instance must supply an adapter for Date; otherwise building this adapter fails.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter<Date>(Date::class.java, emptySet(),
      "payTime")

  /**
   * Accepts JSON null and is used for the two optional fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "comment")

  override fun toString(): String = "GeneratedJsonAdapter(GasCardRechargeRecord)"

  override fun fromJson(reader: JsonReader): GasCardRechargeRecord {
    var id: Long? = null
    var uuid: String? = null
    var amount: Int? = null
    var payTime: Date? = null
    var status: String? = null
    var rechargeType: Int? = null
    var comment: String? = null
    var monthStr: String? = null
    // This flag tells an absent monthStr key apart from one present with a null value, which would
    // otherwise look the same in the monthStr local.
    var monthStrSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "gco_sid",
            reader)
        1 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid",
            "gco_uuid", reader)
        2 -> amount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
            "gco_amount", reader)
        3 -> payTime = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payTime",
            "gco_pay_time", reader)
        4 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "gco_recharge_status_name", reader)
        5 -> rechargeType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "rechargeType", "gco_recharge_type", reader)
        // gco_reason may be null or absent; in both cases comment ends up null.
        6 -> comment = nullableStringAdapter.fromJson(reader)
        7 -> {
          monthStr = nullableStringAdapter.fromJson(reader)
          monthStrSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys that never appeared throw missingProperty here, after the whole object has
    // already been consumed.
    val result = GasCardRechargeRecord(
        id = id ?: throw Util.missingProperty("id", "gco_sid", reader),
        uuid = uuid ?: throw Util.missingProperty("uuid", "gco_uuid", reader),
        amount = amount ?: throw Util.missingProperty("amount", "gco_amount", reader),
        payTime = payTime ?: throw Util.missingProperty("payTime", "gco_pay_time", reader),
        status = status ?: throw Util.missingProperty("status", "gco_recharge_status_name",
            reader),
        rechargeType = rechargeType ?: throw Util.missingProperty("rechargeType",
            "gco_recharge_type", reader),
        comment = comment
    )
    return result.apply {
      // When monthStrSet is false, return@apply leaves the property at its initial null. When it
      // is true, even an explicit JSON null is assigned.
      this.monthStr = if (monthStrSet) monthStr else return@apply
    }
  }

  override fun toJson(writer: JsonWriter, value: GasCardRechargeRecord?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("gco_sid")
    longAdapter.toJson(writer, value.id)
    writer.name("gco_uuid")
    stringAdapter.toJson(writer, value.uuid)
    writer.name("gco_amount")
    intAdapter.toJson(writer, value.amount)
    writer.name("gco_pay_time")
    dateAdapter.toJson(writer, value.payTime)
    writer.name("gco_recharge_status_name")
    stringAdapter.toJson(writer, value.status)
    writer.name("gco_recharge_type")
    intAdapter.toJson(writer, value.rechargeType)
    writer.name("gco_reason")
    nullableStringAdapter.toJson(writer, value.comment)
    // Writing it under its Kotlin name means fromJson reads it back through index 7.
    writer.name("monthStr")
    nullableStringAdapter.toJson(writer, value.monthStr)
    writer.endObject()
  }
}
