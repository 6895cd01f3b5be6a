/*
 * Moshi adapter for Bill. fromJson walks the object's keys, matches each known key to its field by
 * its index in options, skips unknown keys and builds a Bill once the object ends. time, isIncome
 * and amount are required, while the other three may be null or absent. toJson writes all six keys
 * in the order of options.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class BillJsonAdapter(moshi: Moshi) : JsonAdapter<Bill>() {

  private val options: JsonReader.Options = JsonReader.Options.of("mnbh_time",
      "mnbp_type_name_short", "mnbh_is_income", "mnbh_amount", "mnbp_reason",
      "mnbh_status_name")

  /**
   * Moshi has no built-in Date adapter, so the Moshi passed in must supply one for this lookup to
   * succeed.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "time")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isIncome")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "amount")

  override fun fromJson(reader: JsonReader): Bill {
    // A null here means the key has not been seen yet. A repeated key overwrites the earlier
    // value.
    var time: Date? = null
    var type: String? = null
    var isIncome: Boolean? = null
    var amount: Int? = null
    var desc: String? = null
    var status: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for a required key fails at once with unexpectedNull. A key that never
        // appears fails after endObject with missingProperty.
        0 -> time = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "mnbh_time", reader)
        1 -> type = nullableStringAdapter.fromJson(reader)
        2 -> isIncome = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isIncome",
            "mnbh_is_income", reader)
        // Int::class.java is the primitive int class, so the value must be an integral number that
        // fits in an Int.
        3 -> amount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "mnbh_amount",
              reader)
        4 -> desc = nullableStringAdapter.fromJson(reader)
        5 -> status = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Bill has no default arguments, so its constructor is called directly and no presence mask is
    // needed.
    return Bill(
        time = time ?: throw Util.missingProperty("time", "mnbh_time", reader),
        type = type,
        isIncome = isIncome ?: throw Util.missingProperty("isIncome", "mnbh_is_income", reader),
        amount = amount ?: throw Util.missingProperty("amount", "mnbh_amount", reader),
        desc = desc,
        status = status)
  }

  /**
   * A null value is rejected rather than written. Wrapping this adapter with nullSafe() allows
   * null.
   */
  override fun toJson(writer: JsonWriter, value: Bill?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mnbh_time")
    dateAdapter.toJson(writer, value.time)
    writer.name("mnbp_type_name_short")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("mnbh_is_income")
    booleanAdapter.toJson(writer, value.isIncome)
    writer.name("mnbh_amount")
    intAdapter.toJson(writer, value.amount)
    writer.name("mnbp_reason")
    nullableStringAdapter.toJson(writer, value.desc)
    writer.name("mnbh_status_name")
    nullableStringAdapter.toJson(writer, value.status)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Bill)"
}
