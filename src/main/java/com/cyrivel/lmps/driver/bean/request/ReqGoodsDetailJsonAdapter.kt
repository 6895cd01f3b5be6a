/*
 * Converts ReqGoodsDetail to and from a JSON object whose only key is mg_sid, mapped to goodsId;
 * other keys are skipped when reading.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReqGoodsDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReqGoodsDetail>() {
    private val options: JsonReader.Options = JsonReader.Options.of("mg_sid")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "goodsId")

    override fun toString(): String = "GeneratedJsonAdapter(ReqGoodsDetail)"

    override fun fromJson(reader: JsonReader): ReqGoodsDetail {
        var goodsId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for mg_sid fails at once, with an error naming both goodsId and
                // mg_sid.
                0 -> goodsId = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("goodsId", "mg_sid", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The id is required: an object without mg_sid, such as {}, fails here after the whole
        // object has been read.
        return ReqGoodsDetail(
            goodsId = goodsId ?: throw Util.missingProperty("goodsId", "mg_sid", reader)
        )
    }

    /**
     * A null value throws instead of writing JSON null; otherwise the output is a single-key
     * object such as {"mg_sid":42}.
     */
    override fun toJson(writer: JsonWriter, value: ReqGoodsDetail?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mg_sid")
        longAdapter.toJson(writer, value.goodsId)
        writer.endObject()
    }
}
