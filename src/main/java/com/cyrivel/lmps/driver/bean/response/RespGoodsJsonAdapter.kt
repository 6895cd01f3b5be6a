/*
 * Converts between JSON and RespGoods, handing the nested object to Moshi's adapter for Goods.
 * fromJson walks every key of the object, keeps the goods value and discards the rest, then builds
 * the result. toJson writes the single field back.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import com.cyrivel.lmps.driver.bean.Goods

class RespGoodsJsonAdapter(moshi: Moshi) : JsonAdapter<RespGoods>() {
    /**
     * selectName returns 0 for the key goods and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("goods")

    private val goodsAdapter: JsonAdapter<Goods> = moshi.adapter(Goods::class.java, emptySet(),
            "goods")

    override fun toString(): String = "GeneratedJsonAdapter(RespGoods)"

    override fun fromJson(reader: JsonReader): RespGoods {
        var goods: Goods? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for goods is rejected here rather than stored.
                    goods = goodsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goods",
                            "goods", reader)
                }
                -1 -> {
                    // Unknown keys are skipped, name and value both, so extra fields do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If goods never appeared, missingProperty throws instead of building an object.
        return RespGoods(
                goods = goods ?: throw Util.missingProperty("goods", "goods", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RespGoods?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("goods")
        goodsAdapter.toJson(writer, value.goods)
        writer.endObject()
    }
}
