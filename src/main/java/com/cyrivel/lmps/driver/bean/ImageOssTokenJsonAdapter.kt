/*
 * Reads and writes ImageOssToken as a JSON object whose single "token" key holds a required
 * string. Any other keys are skipped when reading.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ImageOssTokenJsonAdapter(moshi: Moshi) : JsonAdapter<ImageOssToken>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "token")

  override fun toString(): String = "GeneratedJsonAdapter(ImageOssToken)"

  override fun fromJson(reader: JsonReader): ImageOssToken {
    reader.beginObject()
    var token: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null fails at once. An empty string is accepted as-is.
        0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
      }
    }
    reader.endObject()
    // Reached only after the object closes, so {} with no token fails here. If "token" appears
    // twice, the later value is kept.
    return ImageOssToken(
        token = token ?: throw Util.missingProperty("token", "token", reader)
    )
  }

  /**
   * A null value is rejected. Otherwise the method writes the single "token" key.
   */
  override fun toJson(writer: JsonWriter, value: ImageOssToken?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    writer.endObject()
  }
}
