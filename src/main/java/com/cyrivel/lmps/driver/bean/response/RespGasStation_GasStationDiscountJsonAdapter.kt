/*
 * Maps a RespGasStation.GasStationDiscount to and from a JSON object whose only recognised key is
 * discount_str. fromJson scans every key, keeps the discount_str string and discards everything
 * else; toJson writes that single key back.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RespGasStation_GasStationDiscountJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RespGasStation.GasStationDiscount>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
            "discount_str")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "discount_str")

    override fun toString(): String = "GeneratedJsonAdapter(" +
            "RespGasStation.GasStationDiscount" +
            ")"

    override fun fromJson(reader: JsonReader): RespGasStation.GasStationDiscount {
        // Both a JSON null and a missing key end in an exception: a null fails at the read, and an
        // absent key fails after endObject.
        var discount_str: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> discount_str = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("discount_str", "discount_str",
                        reader)
                -1 -> {
                    // Any other key, for example "id": 5, is dropped together with its value,
                    // however deeply that value is nested.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With a duplicated key, the last discount_str read is the one that reaches the
        // constructor.
        return RespGasStation.GasStationDiscount(
                discount_str = discount_str ?: throw Util.missingProperty("discount_str",
                        "discount_str", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RespGasStation.GasStationDiscount?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("discount_str")
        stringAdapter.toJson(writer, value.discount_str)
        writer.endObject()
    }
}
