/*
 * Reads and writes ReqVCodeImgType so that a missing type key falls back to the class's default.
 * fromJson records which parameters were supplied in a bit mask and passes it to the Kotlin
 * default-argument constructor, which is found by reflection and cached.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReqVCodeImgTypeJsonAdapter(moshi: Moshi) : JsonAdapter<ReqVCodeImgType>() {

  private val options: JsonReader.Options = JsonReader.Options.of("type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  @Volatile
  private var constructorRef: Constructor<ReqVCodeImgType>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ReqVCodeImgType)"

  override fun fromJson(reader: JsonReader): ReqVCodeImgType {
    var type: String? = null
    // Each set bit marks a parameter that should take its default, so starting at -1 means every
    // parameter defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          // Clearing bit 0 marks type as supplied: with a type key the mask becomes -2 and the
          // given string is used, and without one it stays -1 and the default applies.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    var localConstructor: Constructor<ReqVCodeImgType>? = constructorRef
    // The lookup runs only while the cache is empty; concurrent callers may both reflect, but each
    // stores the same constructor.
    if (localConstructor == null) {
      localConstructor = ReqVCodeImgType::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    return localConstructor!!.newInstance(type, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: ReqVCodeImgType?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
