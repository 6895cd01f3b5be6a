/*
 * Reads and writes RespAgencyFundInfo as a single-key JSON object whose key delegated carries a
 * nested AgencyFundInfo, handled by an adapter taken from Moshi. Parsing scans every key, keeps
 * only delegated and skips the rest. The result is built only after endObject, so a missing or
 * null delegated value aborts the whole read.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.cyrivel.lmps.driver.bean.AgencyFundInfo

class RespAgencyFundInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RespAgencyFundInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("delegated")
  private val agencyFundInfoAdapter: JsonAdapter<AgencyFundInfo> = moshi.adapter(AgencyFundInfo::class.java,
      emptySet(), "agencyFundInfo")

  override fun toString(): String = "GeneratedJsonAdapter(RespAgencyFundInfo)"

  override fun fromJson(reader: JsonReader): RespAgencyFundInfo {
    var agencyFundInfo: AgencyFundInfo? = null
    reader.beginObject()
    // If delegated appears twice, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> agencyFundInfo = agencyFundInfoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("agencyFundInfo", "delegated", reader)
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RespAgencyFundInfo(
        agencyFundInfo = agencyFundInfo ?:
            throw Util.missingProperty("agencyFundInfo", "delegated", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RespAgencyFundInfo?) {
    // Writing null is refused rather than emitted as a JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("delegated")
    agencyFundInfoAdapter.toJson(writer, value.agencyFundInfo)
    writer.endObject()
  }
}
