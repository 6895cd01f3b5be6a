/*
 * Converts BaiduPushId to and from a two-key JSON object, with one nullable String adapter
 * handling both IDs.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class BaiduPushIdJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BaiduPushId>() {
  private val options: JsonReader.Options = JsonReader.Options.of("baidu_channel_id", "baidu_user_id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
      "channelId")

  override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(").append("BaiduPushId").append(')') }

  /**
   * No mask or reflection is used because neither constructor parameter has a default. A missing
   * key just leaves that ID null.
   */
  override fun fromJson(reader: JsonReader): BaiduPushId {
    var channelId: String? = null
    var userId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      -1 -> {
        // Unknown name, skip it.
        reader.skipName()
        reader.skipValue()
      }
      // selectName yields 0 for baidu_channel_id and 1 for baidu_user_id, following options order.
      0 -> channelId = nullableStringAdapter.fromJson(reader)
      1 -> userId = nullableStringAdapter.fromJson(reader)
      else -> {}
      }
    }
    reader.endObject()
    return BaiduPushId(channelId, userId)
  }

  override fun toJson(writer: JsonWriter, value: BaiduPushId?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are always named. A null ID goes through the writer's null handling.
    writer.beginObject()
    writer.name("baidu_channel_id")
    nullableStringAdapter.toJson(writer, value.channelId)
    writer.name("baidu_user_id")
    nullableStringAdapter.toJson(writer, value.userId)
    writer.endObject()
  }
}
