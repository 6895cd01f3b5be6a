/*
 * Converts ReqSceneParam.ParamStationUUID to and from a JSON object holding one key,
 * gas_station_uuid. fromJson loops over the object's keys, keeps the string under that key and
 * skips every other key along with its value, while toJson writes that single key.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReqSceneParam_ParamStationUUIDJsonAdapter(moshi: Moshi) : JsonAdapter<ReqSceneParam.ParamStationUUID>() {
    private val options: JsonReader.Options = JsonReader.Options.of("gas_station_uuid")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "stationUUID")
    override fun toString(): String = "GeneratedJsonAdapter(ReqSceneParam.ParamStationUUID)"
    override fun fromJson(reader: JsonReader): ReqSceneParam.ParamStationUUID {
        var stationUUID: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null here fails at once with unexpectedNull, naming both the
                // property and the JSON key.
                0 -> stationUUID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stationUUID", "gas_station_uuid", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, the read fails with missingProperty instead, so a returned
        // object always holds a non-null id.
        return ReqSceneParam.ParamStationUUID(
            stationUUID ?: throw Util.missingProperty("stationUUID", "gas_station_uuid", reader))
    }

    override fun toJson(writer: JsonWriter, value: ReqSceneParam.ParamStationUUID?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gas_station_uuid")
        stringAdapter.toJson(writer, value.stationUUID)
        writer.endObject()
    }
}
