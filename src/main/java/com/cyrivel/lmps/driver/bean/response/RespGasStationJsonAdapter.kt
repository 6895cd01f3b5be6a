/*
 * Reads and writes RespGasStation as a JSON object with a single "station" key, whose value is the
 * nested RespGasStation.Station type parsed by an adapter from Moshi. fromJson skips unknown keys
 * and requires "station" to be present and non-null.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RespGasStationJsonAdapter(moshi: Moshi) : JsonAdapter<RespGasStation>() {
  private val options: JsonReader.Options = JsonReader.Options.of("station")

  /**
   * The Station adapter is looked up once, when this adapter is constructed, and is reused on
   * every call.
   */
  private val stationAdapter: JsonAdapter<RespGasStation.Station> =
      moshi.adapter(RespGasStation.Station::class.java, emptySet(), "station")

  override fun toString(): String = "GeneratedJsonAdapter(RespGasStation)"

  override fun fromJson(reader: JsonReader): RespGasStation {
    var station: RespGasStation.Station? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit "station": null fails here, before the remaining keys are read.
        0 -> station = stationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("station",
            "station", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {} or {"other":1} reaches this point with station still null and fails as a
    // missing property.
    return RespGasStation(
        station = station ?: throw Util.missingProperty("station", "station", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RespGasStation?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("station")
    // The nested Station is written by the same adapter that reads it, keeping both directions in
    // step.
    stationAdapter.toJson(writer, value.station)
    writer.endObject()
  }
}
