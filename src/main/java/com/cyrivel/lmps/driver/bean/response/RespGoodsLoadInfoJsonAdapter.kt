/*
 * Reads and writes RespGoodsLoadInfo, mapping the JSON key load to the property goodsLoadInfo and
 * handing the nested value to Moshi's GoodsLoadInfo adapter. fromJson scans all keys before
 * constructing the object, so key order does not matter, and a repeated load key keeps its last
 * value.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import com.cyrivel.lmps.driver.bean.GoodsLoadInfo

class RespGoodsLoadInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RespGoodsLoadInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("load")
    private val goodsLoadInfoAdapter: JsonAdapter<GoodsLoadInfo> = moshi.adapter(GoodsLoadInfo::class.java, emptySet(), "goodsLoadInfo")

    override fun toString(): String = "GeneratedJsonAdapter(RespGoodsLoadInfo)"

    override fun fromJson(reader: JsonReader): RespGoodsLoadInfo {
        var goodsLoadInfo: GoodsLoadInfo? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Error messages name both the property and its JSON key, so a null at load
                    // reports goodsLoadInfo.
                    goodsLoadInfo = goodsLoadInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goodsLoadInfo", "load", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A body without load throws from missingProperty.
        return RespGoodsLoadInfo(
                goodsLoadInfo = goodsLoadInfo ?: throw Util.missingProperty("goodsLoadInfo", "load", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RespGoodsLoadInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("load")
        goodsLoadInfoAdapter.toJson(writer, value.goodsLoadInfo)
        writer.endObject()
    }
}
