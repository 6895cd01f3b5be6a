/*
 * Maps RespAgencyFundWechatPayInfo to and from a JSON object whose only recognised key, order,
 * holds an AgencyFundWechatPayInfo handled by a delegate adapter from Moshi. fromJson needs order
 * to be present with a non-null value and skips every other key. toJson always writes the order
 * key and nothing else, so reading {"order": {...}, "extra": 1} and writing it back drops extra.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.cyrivel.lmps.driver.bean.AgencyFundWechatPayInfo

class RespAgencyFundWechatPayInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RespAgencyFundWechatPayInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("order")
  private val agencyFundWechatPayInfoAdapter: JsonAdapter<AgencyFundWechatPayInfo> =
        moshi.adapter(AgencyFundWechatPayInfo::class.java, emptySet(),
            "wechatPayInfo")

  override fun toString(): String = "GeneratedJsonAdapter(RespAgencyFundWechatPayInfo)"

  override fun fromJson(reader: JsonReader): RespAgencyFundWechatPayInfo {
    var wechatPayInfo: AgencyFundWechatPayInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> wechatPayInfo = agencyFundWechatPayInfoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("wechatPayInfo", "order", reader)
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RespAgencyFundWechatPayInfo(
        wechatPayInfo = wechatPayInfo ?: throw Util.missingProperty("wechatPayInfo", "order", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RespAgencyFundWechatPayInfo?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("order")
    agencyFundWechatPayInfoAdapter.toJson(writer, value.wechatPayInfo)
    writer.endObject()
  }
}
