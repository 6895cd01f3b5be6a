/*
 * Converts RechargeETCCardInfo to and from a JSON object with the keys ec_sid, ecr_amount,
 * ecr_o_uuid and ec_no. fromJson accepts the keys in any order and holds each value in a local
 * nullable variable. It builds the object only after the whole JSON object has been read. toJson
 * writes the four keys in a fixed order. The per-type adapters are fetched from Moshi once, when
 * the adapter is built, and reused on every call.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RechargeETCCardInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RechargeETCCardInfo>() {
  /**
   * The position of each name here must match the when branches in fromJson: 0 is ec_sid, 1
   * ecr_amount, 2 ecr_o_uuid and 3 ec_no.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ec_sid",
      "ecr_amount", "ecr_o_uuid", "ec_no")

  /**
   * This is the primitive long adapter, so the field is required and a null result is turned into
   * an error below.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "etcCardId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "amount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "etcCardNo")

  override fun toString(): String = "GeneratedJsonAdapter(" + "RechargeETCCardInfo" + ")"

  override fun fromJson(reader: JsonReader): RechargeETCCardInfo {
    var etcCardId: Long? = null
    var amount: Int? = null
    var uuid: String? = null
    var etcCardNo: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key that is not listed in options.
      when (reader.selectName(options)) {
        0 -> etcCardId = longAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("etcCardId", "ec_sid", reader)
        1 -> {
          amount = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("amount", "ecr_amount", reader)
        }
        2 -> {
          uuid = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("uuid", "ecr_o_uuid", reader)
        }
        3 -> {
          // ec_no may be null or absent, and it stays null in both cases.
          etcCardNo = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is skipped as well as the name, so the next hasNext call lands on the
          // following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys that were missing fail here, after the object has been closed. A duplicated
    // key just overwrites the earlier value, so the last one wins.
    return RechargeETCCardInfo(
        etcCardId = etcCardId ?: throw Util.missingProperty("etcCardId", "ec_sid", reader),
        amount = amount ?: throw Util.missingProperty("amount", "ecr_amount", reader),
        uuid = uuid ?: throw Util.missingProperty("uuid", "ecr_o_uuid", reader),
        etcCardNo = etcCardNo
    )
  }

  override fun toJson(writer: JsonWriter, value: RechargeETCCardInfo?) {
    // A null value is refused, so callers that need null output must wrap this adapter with
    // nullSafe.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ec_sid")
    longAdapter.toJson(writer, value.etcCardId)
    writer.name("ecr_amount")
    intAdapter.toJson(writer, value.amount)
    writer.name("ecr_o_uuid")
    stringAdapter.toJson(writer, value.uuid)
    writer.name("ec_no")
    // A null etcCardNo goes to the nullable adapter instead of being rejected.
    nullableStringAdapter.toJson(writer, value.etcCardNo)
    writer.endObject()
  }
}
