/*
 * Converts between a JSON object holding a single "config" key and a
 * RespCheckGasCardRechargeService, using Moshi. fromJson reads names until the object ends, passes
 * the config value to the status adapter looked up at construction, and skips other keys. toJson
 * writes only that key. The status is required, so a null or missing config throws.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import com.cyrivel.lmps.driver.bean.GasCardRechargeServiceStatus

class RespCheckGasCardRechargeServiceJsonAdapter(moshi: Moshi) : JsonAdapter<RespCheckGasCardRechargeService>() {
    private val options: JsonReader.Options = JsonReader.Options.of("config")

    private val gasCardRechargeServiceStatusAdapter: JsonAdapter<GasCardRechargeServiceStatus> = moshi.adapter(GasCardRechargeServiceStatus::class.java, emptySet(), "gasCardRechargeServiceStatus")

    /**
     * The builder capacity of 53 equals the label's length: 21 characters for
     * "GeneratedJsonAdapter(", 31 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("RespCheckGasCardRechargeService").append(')')
    }

    override fun fromJson(reader: JsonReader): RespCheckGasCardRechargeService {
        reader.beginObject()
        var gasCardRechargeServiceStatus: GasCardRechargeServiceStatus? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If config appears more than once, the last value read replaces earlier ones.
                    gasCardRechargeServiceStatus = gasCardRechargeServiceStatusAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("gasCardRechargeServiceStatus", "config", reader)
                }
            }
        }
        reader.endObject()
        // This check after endObject catches an absent config key, reported as a missing property,
        // as distinct from an explicit null, which is rejected inside the loop.
        return RespCheckGasCardRechargeService(
                gasCardRechargeServiceStatus = gasCardRechargeServiceStatus
                        ?: throw Util.missingProperty("gasCardRechargeServiceStatus", "config", reader))
    }

    override fun toJson(writer: JsonWriter, value: RespCheckGasCardRechargeService?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("config")
        gasCardRechargeServiceStatusAdapter.toJson(writer, value.gasCardRechargeServiceStatus)
        writer.endObject()
    }
}
