/*
 * Converts ReqAuthInfo to and from a JSON object whose one key, apply_data, holds the AuthInfo.
 * The nested value is handed to an AuthInfo adapter taken from Moshi when this adapter is built.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.cyrivel.lmps.driver.bean.AuthInfo
import com.squareup.moshi.internal.Util

class ReqAuthInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ReqAuthInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("apply_data")
  private val authInfoAdapter: JsonAdapter<AuthInfo> = moshi.adapter(AuthInfo::class.java,
      emptySet(), "authInfo")

  override fun toString(): String = "GeneratedJsonAdapter(ReqAuthInfo)"

  override fun fromJson(reader: JsonReader): ReqAuthInfo {
    var authInfo: AuthInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the index of a name in options, or -1 for any other key. Keys returning
      // -1 have their name and value skipped, so extra fields do not fail parsing.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null here and a missing key after the loop both throw; a repeated key keeps
        // the last value.
        0 -> authInfo = authInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authInfo",
            "apply_data", reader)
      }
    }
    reader.endObject()
    return ReqAuthInfo(
        authInfo = authInfo ?: throw Util.missingProperty("authInfo", "apply_data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ReqAuthInfo?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("apply_data")
    authInfoAdapter.toJson(writer, value.authInfo)
    writer.endObject()
  }
}
