/*
 * Reads and writes the gas station entry of an e-gas-card order detail with Moshi, mapping
 * gas_station_uuid and name to an EGasCardOrderDetailResp.GasStation. Parsing collects both
 * strings into locals while looping over the object's keys, ignores keys it does not know, and
 * constructs the object only once the object is closed. Serialising emits the same two keys in
 * order and throws on a null value instead of writing JSON null.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "DEPRECATION", "UNUSED_ANONYMOUS_PARAMETER")
class EGasCardOrderDetailResp_GasStationJsonAdapter(moshi: Moshi) : JsonAdapter<EGasCardOrderDetailResp.GasStation>() {
    /**
     * Positions in this table are the numbers the when in fromJson switches on, so both must
     * change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("gas_station_uuid", "name")

    /**
     * Both String fields share this adapter; "gasStationUUID" is used only to label errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "gasStationUUID")

    override fun toString(): String {
        val sb = StringBuilder(56)
        sb.append("GeneratedJsonAdapter(").append("EGasCardOrderDetailResp.GasStation").append(')')
        return sb.toString()
    }

    override fun toJson(writer: JsonWriter, value_: EGasCardOrderDetailResp.GasStation?) {
        // A null station is rejected; a caller that must write null has to wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gas_station_uuid")
        stringAdapter.toJson(writer, value_.gasStationUUID)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): EGasCardOrderDetailResp.GasStation {
        var gasStationUUID: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the key is not in options.
            when (reader.selectName(options)) {
                0 -> {
                    // A present key holding null throws unexpectedNull straight away; an absent
                    // key is handled after endObject.
                    gasStationUUID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "gasStationUUID", "gas_station_uuid", reader)}
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                            reader)}
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value after the name keeps the reader aligned on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"gas_station_uuid":"x"} has no name, so name stays null and
        // missingProperty throws. A duplicated key keeps the last value read.
        return EGasCardOrderDetailResp.GasStation(
                gasStationUUID = gasStationUUID ?: throw Util.missingProperty("gasStationUUID",
                        "gas_station_uuid", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }
}
