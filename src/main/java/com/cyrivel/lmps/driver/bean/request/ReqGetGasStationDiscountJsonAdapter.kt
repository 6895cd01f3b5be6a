/*
 * Moshi adapter for the station discount request, mapping uuid and oilType to gas_station_uuid and
 * oil_type. Parsing collects both fields in any key order, skips unknown keys, and after the
 * object closes throws if either one is missing. Writing emits both keys in a fixed order.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReqGetGasStationDiscountJsonAdapter(moshi: Moshi) :
    JsonAdapter<ReqGetGasStationDiscount>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("gas_station_uuid", "oil_type")
    
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(),
        "uuid")
    
    /**
     * Non-null Int adapter. A JSON null or a non-integer oil_type fails instead of producing a
     * default.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
        emptySet(),
        "oilType")
    
    override fun toString(): String = "GeneratedJsonAdapter(ReqGetGasStationDiscount)"
    
    override fun fromJson(reader: JsonReader): ReqGetGasStationDiscount {
        reader.beginObject()
        var uuid: String? = null
        // Boxed so that null can mean the key has not been seen yet.
        var oilType: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    uuid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("uuid", "gas_station_uuid", reader)
                }
    
                1 -> {
                    oilType = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("oilType", "oil_type", reader)
                }
    
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips an unknown key together with its value, so extra server fields are
                    // tolerated.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that appears twice keeps its last value. A missing key throws missingProperty with
        // both the Kotlin and JSON names.
        return ReqGetGasStationDiscount(
            uuid = uuid ?: throw Util.missingProperty("uuid", "gas_station_uuid", reader),
            oilType = oilType ?: throw Util.missingProperty("oilType", "oil_type", reader)
        )
    }
    
    /**
     * A null value throws; callers wanting null output must wrap the adapter in nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ReqGetGasStationDiscount?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gas_station_uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("oil_type")
        intAdapter.toJson(writer, value.oilType)
        writer.endObject()
    }
}
