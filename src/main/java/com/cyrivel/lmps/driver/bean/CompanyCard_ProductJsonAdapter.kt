/*
 * Converts CompanyCard.Product to and from JSON, following the same pattern as the card adapter.
 * One pass fills nullable locals by key index and skips unknown keys, and the object is built only
 * when all three fields were found. Writing emits the three keys in a fixed order.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CompanyCard_ProductJsonAdapter(moshi: Moshi) :
    JsonAdapter<CompanyCard.Product>() {
  /**
   * Index 0 is the station count, 1 is name and 2 is area_full_name; these must match the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("enabled_gas_station_count", "name", "area_full_name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "enabledGasStationCount")

  /**
   * Shared by name and areaFullName.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "name")

  override fun toString(): String = "GeneratedJsonAdapter(" + "CompanyCard.Product" + ")"

  override fun fromJson(reader: JsonReader): CompanyCard.Product {
    var enabledGasStationCount: Int? = null
    var name: String? = null
    var areaFullName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and an explicit null throws immediately.
      when (reader.selectName(options)) {
        0 -> enabledGasStationCount = intAdapter.fromJson(reader) ?:
                                      throw Util.unexpectedNull("enabledGasStationCount",
                                          "enabled_gas_station_count", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> areaFullName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "areaFullName", "area_full_name", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key fails here; for example, an object with only name and area_full_name throws
    // missingProperty for enabled_gas_station_count.
    return CompanyCard.Product(
        enabledGasStationCount = enabledGasStationCount ?: throw Util.missingProperty(
            "enabledGasStationCount", "enabled_gas_station_count", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        areaFullName = areaFullName ?: throw Util.missingProperty("areaFullName",
            "area_full_name", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CompanyCard.Product?) {
    // Null input throws instead of producing JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enabled_gas_station_count")
    intAdapter.toJson(writer, value.enabledGasStationCount)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("area_full_name")
    stringAdapter.toJson(writer, value.areaFullName)
    writer.endObject()
  }
}
