/*
 * Reads and writes ReqBackGoodsList as a flat JSON object of page, mg_sid and limit. Page and
 * limit are inherited from ReqList and share one Int adapter.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReqBackGoodsListJsonAdapter(moshi: Moshi) : JsonAdapter<ReqBackGoodsList>() {
  /**
   * These indexes match the when branches in fromJson, so reordering the names means reordering
   * the branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("page", "mg_sid", "limit")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "page")
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "goodsId")

  override fun toString(): String = "GeneratedJsonAdapter(ReqBackGoodsList)"

  override fun fromJson(reader: JsonReader): ReqBackGoodsList {
    var page: Int? = null
    var goodsId: Long? = null
    var limit: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A repeated key overwrites the earlier value, and an explicit null for any of the three
        // keys throws instead of falling back.
        0 -> page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page",
            reader)
        1 -> goodsId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goodsId",
            "mg_sid", reader)
        2 -> limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "limit",
            reader)
      }
    }
    reader.endObject()
    // Only page and goodsId go through the constructor; if either is missing, the error names both
    // the property and its JSON key.
    val result = ReqBackGoodsList(
        page = page ?: throw Util.missingProperty("page", "page", reader),
        goodsId = goodsId ?: throw Util.missingProperty("goodsId", "mg_sid", reader)
    )
    // limit is not a constructor parameter, so it is set afterwards. An absent limit keeps
    // whatever ReqList set, e.g. {page:2,mg_sid:5} leaves limit unchanged.
    result.limit = limit ?: result.limit
    return result
  }

  override fun toJson(writer: JsonWriter, value: ReqBackGoodsList?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("page")
    intAdapter.toJson(writer, value.page)
    writer.name("mg_sid")
    longAdapter.toJson(writer, value.goodsId)
    writer.name("limit")
    intAdapter.toJson(writer, value.limit)
    writer.endObject()
  }
}
