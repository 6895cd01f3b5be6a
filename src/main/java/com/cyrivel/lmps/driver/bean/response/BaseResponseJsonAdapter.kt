/*
 * Converts a BaseResponse<T> to and from a JSON object with the keys id, code, msg, timestamp and
 * data. The adapter for data is looked up from the first entry of the types array given at
 * construction, so T is fixed when the adapter is built. Reading gathers each key into a nullable
 * local, skips unknown keys and builds the response only after the object is closed. Only code is
 * required. Writing emits the five names in a fixed order, each through its own adapter.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type
import java.util.Date

class BaseResponseJsonAdapter<T>(moshi: Moshi, types: Array<out Type>) : JsonAdapter<BaseResponse<T>>() {
  /**
   * The position of each name here is the index that selectName returns, so it must match the
   * branches 0 to 4 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "code", "msg", "timestamp", "data")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "msg")

  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "timestamp")

  /**
   * The types array must hold at least one element, because the type argument of data is taken
   * from types[0].
   */
  private val nullableTNullableAnyAdapter: JsonAdapter<T?> =
      moshi.adapter<T?>(types[0], emptySet(), "data")

  override fun toString(): String = "GeneratedJsonAdapter(BaseResponse)"

  override fun fromJson(reader: JsonReader): BaseResponse<T> {
    reader.beginObject()
    var id: Int? = null
    var code: Int? = null
    var msg: String? = null
    var timestamp: Date? = null
    var data: T? = null
    while(reader.hasNext()) {
      // selectName gives the index of a matched name, or -1 for a name not in options. If a key
      // repeats, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> id = nullableIntAdapter.fromJson(reader)
        // code is the one field that must not be null. A JSON null is reported with both the
        // property name and the JSON name.
        1 -> code = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("code", "code", reader)
        2 -> msg = nullableStringAdapter.fromJson(reader)
        3 -> timestamp = nullableDateAdapter.fromJson(reader)
        4 -> data = nullableTNullableAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing code is detected only here, after endObject, so the whole object has been consumed
    // before the error is thrown.
    return BaseResponse<T>(
        id = id,
        code = code ?: throw Util.missingProperty("code", "code", reader),
        msg = msg,
        timestamp = timestamp,
        data = data
    )
  }

  /**
   * A null response is rejected rather than written. Callers that need null output wrap the
   * adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: BaseResponse<T>?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value.id)
    writer.name("code")
    intAdapter.toJson(writer, value.code)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, value.msg)
    writer.name("timestamp")
    nullableDateAdapter.toJson(writer, value.timestamp)
    writer.name("data")
    nullableTNullableAnyAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
