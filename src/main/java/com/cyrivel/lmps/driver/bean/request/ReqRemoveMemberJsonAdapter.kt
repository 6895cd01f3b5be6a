/*
 * Converts between ReqRemoveMember and a JSON object with the two Long keys tf_sid and u_sid.
 * fromJson loops over the object's names, decodes the matched ones with one shared Long adapter
 * and skips all others. Both keys must be present before the object is built. toJson writes both
 * keys for any non-null value.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Synthetic JSON adapter that parses and formats [ReqRemoveMember] objects.
 */
internal class ReqRemoveMemberJsonAdapter(moshi: Moshi) : JsonAdapter<ReqRemoveMember>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tf_sid", "u_sid")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
      kotlin.collections.emptySet(), "miroroId")

  override fun fromJson(reader: JsonReader): ReqRemoveMember {
      reader.beginObject()
      var miroroId: Long? = null
      var memberId: Long? = null
    while (reader.hasNext()) {
      // selectName returns the key's position in options, or -1 for any other name; when a key
      // repeats, the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> miroroId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("miroroId",
            "tf_sid", reader)
        1 -> memberId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("memberId",
            "u_sid", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown value is skipped too, so the next hasNext check starts at a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key throws missingProperty; for example {"tf_sid":3} fails for memberId/u_sid.
    return ReqRemoveMember(
        miroroId = miroroId ?: throw Util.missingProperty("miroroId", "tf_sid", reader),
        memberId = memberId ?: throw Util.missingProperty("memberId", "u_sid", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ReqRemoveMember?) {
      if (value == null) {
          throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("tf_sid")
      longAdapter.toJson(writer, value.miroroId)
      writer.name("u_sid")
      longAdapter.toJson(writer, value.memberId)
      writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ReqRemoveMember)"
}
