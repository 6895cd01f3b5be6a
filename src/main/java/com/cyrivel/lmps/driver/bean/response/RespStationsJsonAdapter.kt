/*
 * Parses and writes RespStations as a JSON object whose single required key, "stations", holds an
 * array. The list goes to a Moshi adapter built for List<RespGasStation.Station>, so each element
 * is read by whatever adapter Moshi supplies for Station. An empty array yields an empty list,
 * while a null or missing "stations" throws.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RespStationsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RespStations>() {

    /**
     * Index 0 is "stations"; selectName gives -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("stations")
    // Adapter for the parameterized type List<Station>
    private val listOfStationAdapter: JsonAdapter<List<RespGasStation.Station>> = moshi.adapter<List<RespGasStation.Station>>(Types.newParameterizedType(List::class.java,
        RespGasStation.Station::class.java), setOf(), "stations")

    override fun toString() = "GeneratedJsonAdapter(RespStations)"

    override fun fromJson(reader: JsonReader): RespStations {
        var stations: List<RespGasStation.Station>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> stations = listOfStationAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("stations", "stations", reader)
                -1 -> {
                    // Other keys are skipped with their values, including nested arrays and
                    // objects.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return RespStations(
            stations = stations ?: throw Util.missingProperty("stations", "stations", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RespStations?) {
        value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("stations")
        listOfStationAdapter.toJson(writer, value.stations)
        writer.endObject()
    }
}
