/*
 * Maps LoadGoodsTime to and from a JSON object holding mglt_start_time, handing the value to a
 * Date adapter taken from the Moshi instance. Whether that adapter accepts strings, numbers or
 * another form depends on what is registered with Moshi.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

/** GeneratedJsonAdapter for [LoadGoodsTime] */
class LoadGoodsTimeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoadGoodsTime>() {
  private val options: JsonReader.Options = JsonReader.Options.of("mglt_start_time")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "time")

  override fun toString(): String = "GeneratedJsonAdapter(LoadGoodsTime)"

  override fun fromJson(reader: JsonReader): LoadGoodsTime {
    var time: Date? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The time is required: a JSON null throws here naming both the property time and the key,
        // and an absent key throws missingProperty after endObject.
        0 -> time = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time",
            "mglt_start_time", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LoadGoodsTime(
        time = time ?: throw Util.missingProperty("time", "mglt_start_time", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: LoadGoodsTime?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mglt_start_time")
    dateAdapter.toJson(writer, value.time)
    writer.endObject()
  }
}
