/*
 * Converts ReqCheckPayParam to and from JSON, requiring order_uuid while type and strict may be
 * absent or null. Because type and strict have Kotlin defaults, fromJson tracks which keys
 * appeared in a bit mask. It then calls the defaults-aware constructor, which is looked up by
 * reflection once and cached.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReqCheckPayParamJsonAdapter(moshi: Moshi) : JsonAdapter<ReqCheckPayParam>() {
  private val options: JsonReader.Options = JsonReader.Options.of("order_uuid", "type", "strict")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "orderUUID")
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "type")
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "strict")

  override fun toString(): String = "GeneratedJsonAdapter(ReqCheckPayParam)"

  /**
   * Volatile makes a stored constructor visible to other threads; concurrent first calls at worst
   * look it up twice.
   */
  @Volatile
  private var constructorRef: Constructor<ReqCheckPayParam>? = null

  override fun fromJson(reader: JsonReader): ReqCheckPayParam {
    var orderUUID: String? = null
    var type: String? = null
    var strict: Boolean? = null
    // A set bit n means parameter n takes its Kotlin default. Starting from -1 sets every bit, and
    // reading a key clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> orderUUID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderUUID",
            "order_uuid", reader)
        1 -> {
          type = nullableStringAdapter.fromJson(reader)
          // Example: {order_uuid:"a",type:"gas"} gives mask 0xfffffffd, so type is used as read
          // and strict falls back to false.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // An explicit null for strict still clears bit 2, so null is passed and kept instead of
          // the default false.
          strict = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<ReqCheckPayParam> = this.constructorRef ?:
        ReqCheckPayParam::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            Boolean::class.javaObjectType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
    // Passes the three fields, the mask, and null for the marker parameter. orderUUID has no
    // default, so its bit 0 is not consulted.
    return localConstructor.newInstance(
        orderUUID ?: throw Util.missingProperty("orderUUID", "order_uuid", reader),
        type, strict, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: ReqCheckPayParam?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("order_uuid")
    stringAdapter.toJson(writer, value.orderUUID)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("strict")
    nullableBooleanAdapter.toJson(writer, value.strict)
    writer.endObject()
  }
}
