/*
 * Converts ReqExchangeCoupon to and from a JSON object whose single key is exchange_code. Reading
 * walks the object's names and matches each against options by index. It builds the request only
 * after endObject has consumed the whole object. Writing emits just that one field.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * 兑换优惠券
 */
class ReqExchangeCouponJsonAdapter(moshi: Moshi) : JsonAdapter<ReqExchangeCoupon>() {
    /**
     * Index 0 in this list is the case 0 branch in fromJson, so the key order and the branch
     * numbers must change together.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("exchange_code")
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "exchangeCode")

    override fun toString(): String = "GeneratedJsonAdapter(ReqExchangeCoupon)"

    override fun fromJson(reader: JsonReader): ReqExchangeCoupon {
        var exchangeCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null value throws at once, and a later duplicate key overwrites an
                // earlier one.
                0 -> exchangeCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("exchangeCode", "exchange_code", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without exchange_code fails here, after the whole object has already been
        // read.
        return ReqExchangeCoupon(
                exchangeCode
                        ?: throw Util.missingProperty("exchangeCode", "exchange_code", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ReqExchangeCoupon?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("exchange_code")
        stringAdapter.toJson(writer, value.exchangeCode)
        writer.endObject()
    }
}
