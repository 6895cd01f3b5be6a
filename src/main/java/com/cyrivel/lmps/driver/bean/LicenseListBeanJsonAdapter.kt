/*
 * Reads and writes LicenseListBean as a JSON object with the single key list, handing the array
 * itself to a List<String> adapter from Moshi. Unknown keys are skipped, and an absent or null
 * list leaves the property null.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/** GeneratedJsonAdapter for [LicenseListBean] */
class LicenseListBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LicenseListBean>() {
  private val options: JsonReader.Options = JsonReader.Options.of("list")

  /**
   * Built from a parameterized List<String> type so Moshi supplies an adapter that knows the
   * element type, not a raw List.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "list")

  override fun toString(): String = "GeneratedJsonAdapter(LicenseListBean)"

  override fun fromJson(reader: JsonReader): LicenseListBean {
    var list: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> list = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LicenseListBean(
        list = list
    )
  }

  override fun toJson(writer: JsonWriter, value: LicenseListBean?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    nullableListOfStringAdapter.toJson(writer, value.list)
    writer.endObject()
  }
}
