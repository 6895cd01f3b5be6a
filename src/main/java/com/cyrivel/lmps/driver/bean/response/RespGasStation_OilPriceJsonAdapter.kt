/*
 * Converts one JSON object to a RespGasStation.OilPrice and back with Moshi. fromJson matches each
 * key against a fixed options table and stores its value in a local. It builds the OilPrice only
 * after the whole object has been read, so missing required keys are caught at the end. toJson
 * writes the same six keys in table order. discount_message, oil_type_name and oil_type must be
 * present and non-null, while the three price keys may be absent or null.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RespGasStation_OilPriceJsonAdapter(moshi: Moshi) : JsonAdapter<RespGasStation.OilPrice>() {
    /**
     * The position of each key here is the index that selectName returns, and each when branch in
     * fromJson relies on it; moving a key without moving its branch would put values into the
     * wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("discount_message", "oil_base_price", "oil_discount_price", "oil_type_name", "oil_price", "oil_type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "discountMessage")
    /**
     * One adapter per value type is shared by every property of that type; the last argument only
     * names a property for error messages.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType
        , emptySet(), "oilBasePrice")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "oilType")

    override fun toString(): String {
        return "GeneratedJsonAdapter(RespGasStation.OilPrice)"
    }

    override fun fromJson(reader: JsonReader): RespGasStation.OilPrice {
        var discountMessage: String? = null
        var oilBasePrice: Int? = null
        var oilDiscountPrice: Int? = null
        var oilName: String? = null
        var oilPrice: Int? = null
        var oilType: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order, and a repeated key overwrites the earlier value; for
            // example "oil_type_name" is index 3 and fills oilName.
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 for an unknown key without consuming it, so the name
                    // has to be skipped before its value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> discountMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "discountMessage", "discount_message", reader)
                1 -> oilBasePrice = nullableIntAdapter.fromJson(reader)
                2 -> oilDiscountPrice = nullableIntAdapter.fromJson(reader)
                3 -> oilName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oilName"
                    , "oil_type_name", reader)
                4 -> oilPrice = nullableIntAdapter.fromJson(reader)
                5 -> oilType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oilType",
                    "oil_type", reader)
            }
        }
        reader.endObject()
        // A required key that never appeared leaves its local null and throws here, while one sent
        // as an explicit null has already thrown inside the loop.
        return RespGasStation.OilPrice(
            discountMessage = discountMessage ?: throw Util.missingProperty("discountMessage"
                , "discount_message", reader),
            oilBasePrice = oilBasePrice,
            oilDiscountPrice = oilDiscountPrice,
            oilName = oilName ?: throw Util.missingProperty("oilName", "oil_type_name", reader),
            oilPrice = oilPrice,
            oilType = oilType ?: throw Util.missingProperty("oilType", "oil_type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RespGasStation.OilPrice?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("discount_message")
        stringAdapter.toJson(writer, value.discountMessage)
        writer.name("oil_base_price")
        nullableIntAdapter.toJson(writer, value.oilBasePrice)
        writer.name("oil_discount_price")
        nullableIntAdapter.toJson(writer, value.oilDiscountPrice)
        writer.name("oil_type_name")
        stringAdapter.toJson(writer, value.oilName)
        writer.name("oil_price")
        nullableIntAdapter.toJson(writer, value.oilPrice)
        writer.name("oil_type")
        intAdapter.toJson(writer, value.oilType)
        writer.endObject()
    }
}
