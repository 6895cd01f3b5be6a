/*
 * Converts ReqUsableCouponParam to and from a JSON object with snake_case keys, using one shared
 * Int adapter and one String adapter for all six fields. fromJson collects each recognised key
 * into a local nullable variable, skips unknown keys, and builds the instance only after the
 * object closes, so key order in the input does not matter. toJson writes all six keys in a fixed
 * order.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReqUsableCouponParamJsonAdapter(moshi: Moshi) : JsonAdapter<ReqUsableCouponParam>() {

  /**
   * The index of a name in this list is what selectName returns, so the when branches in fromJson
   * must keep the same order as these names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("page",
      "amount",
      "gas_station_uuid",
      "gc_card_no",
      "oil_gun_no",
      "limit")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "page")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "gasStationUuid")

  override fun toString(): String = "GeneratedJsonAdapter(ReqUsableCouponParam)"

  override fun fromJson(reader: JsonReader): ReqUsableCouponParam {
    var page: Int? = null
    var amount: Int? = null
    var gasStationUuid: String? = null
    var gcCardNo: String? = null
    var oilGunNo: Int? = null
    var limit: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a key that is present fails at once here, rather than being
        // treated as an absent key.
        0 -> page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page",
            reader)
        1 -> amount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
            reader)
        2 -> gasStationUuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "gasStationUuid", "gas_station_uuid", reader)
        3 -> gcCardNo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gcCardNo",
            "gc_card_no", reader)
        4 -> oilGunNo = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oilGunNo",
            "oil_gun_no", reader)
        5 -> limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "limit",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Five fields go through the constructor, and each one missing from the input throws an
    // exception naming both the property and its JSON key.
    return ReqUsableCouponParam(page ?: throw Util.missingProperty("page", "page", reader),
        amount ?: throw Util.missingProperty("amount", "amount", reader),
        gasStationUuid ?: throw Util.missingProperty("gasStationUuid", "gas_station_uuid",
            reader),
        gcCardNo ?: throw Util.missingProperty("gcCardNo", "gc_card_no", reader),
        oilGunNo ?: throw Util.missingProperty("oilGunNo", "oil_gun_no", reader)).apply {
      // limit is set after construction, so when the input has no limit key the instance keeps
      // whatever value the constructor gave it.
      this.limit = limit ?: this.limit
    }
  }

  override fun toJson(writer: JsonWriter, value: ReqUsableCouponParam?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("page")
    intAdapter.toJson(writer, value.page)
    writer.name("amount")
    intAdapter.toJson(writer, value.amount)
    writer.name("gas_station_uuid")
    stringAdapter.toJson(writer, value.gasStationUuid)
    writer.name("gc_card_no")
    stringAdapter.toJson(writer, value.gcCardNo)
    writer.name("oil_gun_no")
    intAdapter.toJson(writer, value.oilGunNo)
    writer.name("limit")
    intAdapter.toJson(writer, value.limit)
    writer.endObject()
  }
}
