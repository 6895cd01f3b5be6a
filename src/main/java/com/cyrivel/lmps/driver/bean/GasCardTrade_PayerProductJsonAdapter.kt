/*
 * Converts GasCardTrade.PayerProduct to and from a JSON object with four snake_case keys. It uses
 * one Moshi-supplied Int adapter for the station count and one shared String adapter for the three
 * text fields. fromJson reads each field into a nullable local while scanning the keys, and builds
 * the object only after the object closes, so key order in the input does not matter. toJson
 * always writes all four keys in a fixed order.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class GasCardTrade_PayerProductJsonAdapter(moshi: Moshi) : JsonAdapter<GasCardTrade.PayerProduct>() {
  /**
   * selectName returns the position in this list, so the when branches 0 to 3 in fromJson must
   * follow this exact order.
   */
  private val options = JsonReader.Options.of("enabled_gas_station_count", "name", "product_uuid",
      "area_full_name")

  private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(),
      "enabledGasStationCount")

  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("GasCardTrade.PayerProduct").append(')') }

  override fun fromJson(reader: JsonReader): GasCardTrade.PayerProduct {
    var enabledGasStationCount: Int? = null
    var name: String? = null
    var productUuid: String? = null
    var areaFullName: String? = null

    reader.beginObject()
    // A key that appears twice overwrites the earlier value. A key not in options yields -1, and
    // its name and then its value are skipped.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for any of the four fields throws at once instead of being stored.
        0 -> enabledGasStationCount = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("enabledGasStationCount",
            "enabled_gas_station_count", reader)

        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)

        2 -> productUuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productUuid",
            "product_uuid", reader)

        3 -> areaFullName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("areaFullName",
            "area_full_name", reader)

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key never seen leaves its local null, and missingProperty throws with both the Kotlin and
    // JSON names. For example, {"name":"a"} fails on enabledGasStationCount, the first check.
    val result = GasCardTrade.PayerProduct(
        enabledGasStationCount = enabledGasStationCount
            ?: throw Util.missingProperty("enabledGasStationCount", "enabled_gas_station_count",
                reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        productUuid = productUuid ?: throw Util.missingProperty("productUuid", "product_uuid",
                reader),
        areaFullName = areaFullName ?: throw Util.missingProperty("areaFullName",
            "area_full_name", reader)
    )
    return result
  }

  override fun toJson(writer: JsonWriter, value: GasCardTrade.PayerProduct?) {
    // Only non-null values are written here; a null value needs the nullSafe wrapper.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enabled_gas_station_count")
    intAdapter.toJson(writer, value.enabledGasStationCount)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("product_uuid")
    stringAdapter.toJson(writer, value.productUuid)
    writer.name("area_full_name")
    stringAdapter.toJson(writer, value.areaFullName)
    writer.endObject()
  }
}
