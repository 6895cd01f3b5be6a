/*
 * Converts RespAuthInfo to and from a JSON object with four required keys. Each key maps to one
 * constructor property. Three of them share a single AuthResult adapter, and "auth_gc_owner" uses
 * an AuthGcResult adapter, both taken from Moshi once in the constructor. fromJson collects the
 * values into local nullable variables in whatever order the keys arrive, skips unknown keys, and
 * only builds the object after endObject. That is the point where an absent key is detected.
 * toJson writes all four keys in a fixed order.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.cyrivel.lmps.driver.bean.AuthGcResult
import com.cyrivel.lmps.driver.bean.AuthResult

class RespAuthInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RespAuthInfo>() {
  /**
   * selectName returns a name's index in this list, so this order fixes the when-branch numbers:
   * "auth_name" is 0 and "auth_truck_fleet" is 3.
   */
  private val options: JsonReader.Options = 
      JsonReader.Options.of("auth_name", "auth_driver", "auth_gc_owner", "auth_truck_fleet")

  /**
   * Shared by branches 0, 1 and 3, and by the matching three writes in toJson.
   */
  private val authResultAdapter: JsonAdapter<AuthResult> = moshi.adapter(AuthResult::class.java, kotlin.collections.emptySet(), "realNameResult")

  private val authGcResultAdapter: JsonAdapter<AuthGcResult> = moshi.adapter(AuthGcResult::class.java, kotlin.collections.emptySet(), "authGcOwner")

  override fun fromJson(reader: JsonReader): RespAuthInfo {
    reader.beginObject()
    var realNameResult: AuthResult? = null
    var driverAuthResult: AuthResult? = null
    var authGcOwner: AuthGcResult? = null
    var miroroAuthResult: AuthResult? = null
    while (reader.hasNext()) {
      // Keys can come in any order. A repeated key overwrites the earlier value, and a JSON null
      // under any of the four keys throws unexpectedNull straight away.
      when (reader.selectName(options)) {
        0 -> realNameResult = authResultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("realNameResult", "auth_name",
            reader)
        1 -> driverAuthResult = authResultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("driverAuthResult",
            "auth_driver", reader)
        2 -> authGcOwner = authGcResultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authGcOwner", "auth_gc_owner", reader)
        3 -> miroroAuthResult = authResultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("miroroAuthResult",
            "auth_truck_fleet", reader)
        else -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in order, so if both "auth_name" and "auth_gc_owner" are absent, the error
    // names realNameResult, the first one missing.
    return RespAuthInfo(
        realNameResult = realNameResult ?: throw Util.missingProperty("realNameResult", "auth_name", reader),
        driverAuthResult = driverAuthResult ?: throw Util.missingProperty("driverAuthResult", "auth_driver", reader),
        authGcOwner = authGcOwner ?: throw Util.missingProperty("authGcOwner", "auth_gc_owner", reader),
        miroroAuthResult = miroroAuthResult ?: throw Util.missingProperty("miroroAuthResult",
            "auth_truck_fleet", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RespAuthInfo?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output order is always auth_name, auth_driver, auth_gc_owner, auth_truck_fleet, whatever
    // the order of the input.
    writer.beginObject()
    writer.name("auth_name")
    authResultAdapter.toJson(writer, value.realNameResult)
    writer.name("auth_driver")
    authResultAdapter.toJson(writer, value.driverAuthResult)
    writer.name("auth_gc_owner")
    authGcResultAdapter.toJson(writer, value.authGcOwner)
    writer.name("auth_truck_fleet")
    authResultAdapter.toJson(writer, value.miroroAuthResult)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RespAuthInfo)"
}
