/*
 * Parses and writes RespTruck, whose JSON object has a single required truck key. The nested value
 * goes to a Truck adapter that Moshi supplies when this adapter is built, so the Truck format is
 * whatever that adapter defines. Other keys are skipped.
 */
package com.cyrivel.lmps.driver.bean.response

import com.cyrivel.lmps.driver.bean.Truck
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON解析工具类，自动生成实现。
 */
class RespTruckJsonAdapter(moshi: Moshi) : JsonAdapter<RespTruck>() {
    private val options: JsonReader.Options = JsonReader.Options.of("truck")
    private val truckAdapter: JsonAdapter<Truck> = moshi.adapter<Truck>(Truck::class.java,
        emptySet(), "truck")

    override fun toString(): String = "GeneratedJsonAdapter(RespTruck)"

    override fun fromJson(reader: JsonReader): RespTruck {
        // This stays null unless a truck key arrives; if the key repeats, the last value wins.
        var truck: Truck? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> truck = this.truckAdapter.fromJson(reader) ?: throw Util.unexpectedNull("truck",
                    "truck", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A null truck at this point means the key never appeared, which throws instead of
        // returning an empty wrapper.
        return RespTruck(truck ?: throw Util.missingProperty("truck", "truck", reader))
    }

    override fun toJson(writer: JsonWriter, value: RespTruck?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("truck")
        this.truckAdapter.toJson(writer, value.truck)
        writer.endObject()
    }
}
