/*
 * Reads and writes RespArea as a JSON object with one key, "list", holding an array of string
 * arrays. The element type is built at runtime and resolved through Moshi into one list adapter,
 * which does all the nested work. Any other key is skipped on read. The "list" key must be present
 * and non-null, or fromJson throws.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RespAreaJsonAdapter(moshi: Moshi) : JsonAdapter<RespArea>() {
  private val options: JsonReader.Options = JsonReader.Options.of("list")

  /**
   * A class literal carries no generic arguments, so Types.newParameterizedType builds
   * List<List<String>>. The resulting adapter reads input such as [["a","b"],["c"]] into two inner
   * lists.
   */
  private val listOfListOfStringAdapter: JsonAdapter<List<List<String>>> = moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java, String::class.java)), kotlin.collections.emptySet(), "list")

  override fun fromJson(reader: JsonReader): RespArea {
    reader.beginObject()
    var list: List<List<String>>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // "list": null throws unexpectedNull, while "list": [] is accepted and gives an empty
        // list.
        0 -> list = listOfListOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list", reader)
        else -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RespArea(
        list = list ?: throw Util.missingProperty("list", "list", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RespArea?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listOfListOfStringAdapter.toJson(writer, value.list)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RespArea)"
}
