/*
 * Moshi adapter for BranchOffice. fromJson reads the three keys through one shared non-null String
 * adapter, skips unknown keys and builds BranchOffice only after the object ends. toJson writes
 * the three keys in the order of options.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BranchOfficeJsonAdapter(moshi: Moshi) : JsonAdapter<BranchOffice>() {

  private val options: JsonReader.Options = JsonReader.Options.of("oa_address", "oa_fixed_phone",
      "oa_work_time")

  /**
   * One adapter serves all three fields because each is a non-null String.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "address")

  override fun fromJson(reader: JsonReader): BranchOffice {
    var address: String? = null
    var telephone: String? = null
    var workTime: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // Indexes 0 to 2 follow options. A JSON null fails here, so
        // {"oa_address":"a","oa_fixed_phone":null} fails on the phone before oa_work_time is ever
        // checked.
        0 -> address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address", "oa_address",
              reader)
        1 -> telephone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("telephone",
            "oa_fixed_phone", reader)
        2 -> workTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("workTime",
            "oa_work_time", reader)
      }
    }
    reader.endObject()
    // Missing keys are reported in argument order, so with both address and telephone absent only
    // the address error is thrown.
    return BranchOffice(
        address = address ?: throw Util.missingProperty("address", "oa_address", reader),
        telephone = telephone ?: throw Util.missingProperty("telephone", "oa_fixed_phone", reader),
        workTime = workTime ?: throw Util.missingProperty("workTime", "oa_work_time", reader))
  }

  /**
   * A null value throws here instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: BranchOffice?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("oa_address")
    stringAdapter.toJson(writer, value.address)
    writer.name("oa_fixed_phone")
    stringAdapter.toJson(writer, value.telephone)
    writer.name("oa_work_time")
    stringAdapter.toJson(writer, value.workTime)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(BranchOffice)"
}
