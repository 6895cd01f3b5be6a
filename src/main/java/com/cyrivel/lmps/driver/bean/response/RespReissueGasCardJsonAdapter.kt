/*
 * Converts a JSON object to and from RespReissueGasCard, mapping the key "order" to the
 * reissueGasCardPayInfo property. A read walks the object's names once and delegates the "order"
 * value to a ReissueGasCardPayInfo adapter obtained from the supplied Moshi. The result is built
 * only after the closing brace. A write produces an object with only that key. A null value or an
 * absent key makes the read fail instead of returning a partly filled object.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.cyrivel.lmps.driver.bean.ReissueGasCardPayInfo

class RespReissueGasCardJsonAdapter(moshi: Moshi) : JsonAdapter<RespReissueGasCard>() {

    private val options: JsonReader.Options = JsonReader.Options.of("order")

    /**
     * Looked up once at construction and shared by every fromJson and toJson call.
     */
    private val reissueGasCardPayInfoAdapter: JsonAdapter<ReissueGasCardPayInfo> = moshi.adapter(ReissueGasCardPayInfo::class.java, emptySet(), "reissueGasCardPayInfo")

    override fun toString(): String {
        return "GeneratedJsonAdapter(RespReissueGasCard)"
    }

    override fun fromJson(reader: JsonReader): RespReissueGasCard {
        reader.beginObject()
        var reissueGasCardPayInfoParsed = false
        var reissueGasCardPayInfo: ReissueGasCardPayInfo? = null
        while (reader.hasNext()) {
            // A result of -1 means the name is unknown, so its name and value are skipped; index 0
            // is the only match.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated "order" key keeps only the last value read.
                    reissueGasCardPayInfo = reissueGasCardPayInfoAdapter.fromJson(reader)
                    if (reissueGasCardPayInfo == null) {
                        throw Util.unexpectedNull("reissueGasCardPayInfo", "order", reader)
                    }
                    reissueGasCardPayInfoParsed = true
                }
            }
        }
        reader.endObject()
        // For example, {"order":{...}} sets the flag and returns the wrapper, while {} reaches the
        // missing-property error.
        return if (reissueGasCardPayInfoParsed) {
            RespReissueGasCard(reissueGasCardPayInfo as ReissueGasCardPayInfo)
        } else {
            throw Util.missingProperty("reissueGasCardPayInfo", "order", reader)
        }
    }

    override fun toJson(writer: JsonWriter, value: RespReissueGasCard?) {
        // Null is rejected here; callers that must write JSON null wrap this adapter with
        // nullSafe(), as the message says.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order")
        reissueGasCardPayInfoAdapter.toJson(writer, value.reissueGasCardPayInfo)
        writer.endObject()
    }
}
