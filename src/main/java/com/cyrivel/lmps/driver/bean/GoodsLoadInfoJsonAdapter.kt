/*
 * Reads and writes GoodsLoadInfo as a JSON object with one key, dl_goods_count, mapped to
 * goodsCount through a primitive int delegate from Moshi. Keys it does not know are skipped when
 * reading.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GoodsLoadInfoJsonAdapter(moshi: Moshi) : JsonAdapter<GoodsLoadInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("dl_goods_count")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
      "goodsCount")

  override fun toString(): String = "GeneratedJsonAdapter(GoodsLoadInfo)"

  override fun fromJson(reader: JsonReader): GoodsLoadInfo {
    reader.beginObject()
    var goodsCount: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null fails at once. Because the delegate is for primitive int, a
        // non-integer value is rejected by the delegate itself.
        0 -> goodsCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goodsCount",
            "dl_goods_count", reader)
      }
    }
    reader.endObject()
    // This check runs only after endObject, so an object without dl_goods_count, such as {}, fails
    // here with missingProperty.
    return GoodsLoadInfo(
        goodsCount = goodsCount ?: throw Util.missingProperty("goodsCount", "dl_goods_count", reader)
    )
  }

  /**
   * A null value is rejected. Otherwise the method always writes exactly one key.
   */
  override fun toJson(writer: JsonWriter, value: GoodsLoadInfo?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dl_goods_count")
    intAdapter.toJson(writer, value.goodsCount)
    writer.endObject()
  }
}
