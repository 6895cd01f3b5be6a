/*
 * Moshi adapter for the single gas station request, reading and writing three required string
 * keys: gas_station_uuid, longitude and latitude. fromJson collects the keys in any order and
 * skips unknown ones. Once the object closes, each field is checked, and an explicit null or an
 * absent key raises an error naming the field. toJson writes the keys in a fixed order.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReqGetGasStationJsonAdapter(moshi: Moshi) : JsonAdapter<ReqGetGasStation>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "gas_station_uuid",
            "longitude",
            "latitude"
        )
    
    /**
     * One String adapter serves all three fields. The "uuid" name is only used for its error
     * messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(),
        "uuid")
    
    override fun toString(): String = "GeneratedJsonAdapter(ReqGetGasStation)"
    
    override fun fromJson(reader: JsonReader): ReqGetGasStation {
        reader.beginObject()
        var uuid: String? = null
        var longitude: String? = null
        var latitude: String? = null
        // selectName returns the key's index in options, or -1 for an unlisted name.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid",
                        "gas_station_uuid", reader)
                }
                1 -> {
                    // Coordinates stay as strings, so values like "121.47" are not parsed or
                    // range-checked.
                    longitude = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "longitude", "longitude", reader)
                }
                2 -> {
                    latitude = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
                        "latitude", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are consumed so the loop can reach endObject.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in field order, so if several keys are missing, only uuid's error is
        // reported.
        uuid = uuid ?: throw Util.missingProperty("uuid", "gas_station_uuid", reader)
        longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader)
        latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader)
        return ReqGetGasStation(
            uuid = uuid,
            longitude = longitude,
            latitude = latitude
        )
    }
    
    /**
     * A null value throws; wrap the adapter in nullSafe() to allow null.
     */
    override fun toJson(writer: JsonWriter, value: ReqGetGasStation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gas_station_uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("longitude")
        stringAdapter.toJson(writer, value.longitude)
        writer.name("latitude")
        stringAdapter.toJson(writer, value.latitude)
        writer.endObject()
    }
}
