/*
 * Reads and writes RespReportLossTip as a JSON object with one required key, "loss", and hands the
 * nested value to Moshi's adapter for ReportLossTip. While scanning the object, fromJson keeps the
 * value in a nullable local. It builds the class only after endObject, so a null or absent "loss"
 * throws instead of producing an object.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.cyrivel.lmps.driver.bean.ReportLossTip

class RespReportLossTipJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RespReportLossTip>() {

    /**
     * selectName returns 0 when the key is "loss" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("loss")
    private val reportLossTipAdapter: JsonAdapter<ReportLossTip> = moshi.adapter(ReportLossTip::class.java, setOf(), "loss")

    override fun toString() = "GeneratedJsonAdapter(RespReportLossTip)"

    override fun fromJson(reader: JsonReader): RespReportLossTip {
        var loss: ReportLossTip? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> loss = reportLossTipAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("loss", "loss", reader)
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields from
                    // the server do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return RespReportLossTip(
            loss = loss ?: throw Util.missingProperty("loss", "loss", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RespReportLossTip?) {
        value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("loss")
        reportLossTipAdapter.toJson(writer, value.loss)
        writer.endObject()
    }
}
