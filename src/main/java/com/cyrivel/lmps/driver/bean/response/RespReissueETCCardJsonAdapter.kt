/*
 * Converts a JSON object to and from RespReissueETCCard, mapping the key "order" to the
 * reissueETCCardPayInfo property. A read walks the object's names once and delegates the "order"
 * value to a ReissueETCCardPayInfo adapter obtained from the supplied Moshi. The result is built
 * only after the closing brace. A write produces an object with only that key. A null value or an
 * absent key makes the read fail instead of returning a partly filled object.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.cyrivel.lmps.driver.bean.ReissueETCCardPayInfo

class RespReissueETCCardJsonAdapter(moshi: Moshi) : JsonAdapter<RespReissueETCCard>() {

    private val options: JsonReader.Options = JsonReader.Options.of("order")

    /**
     * Looked up once at construction and shared by every fromJson and toJson call.
     */
    private val reissueETCCardPayInfoAdapter: JsonAdapter<ReissueETCCardPayInfo> = moshi.adapter(ReissueETCCardPayInfo::class.java, emptySet(), "reissueETCCardPayInfo")

    override fun toString(): String {
        return "GeneratedJsonAdapter(RespReissueETCCard)"
    }

    override fun fromJson(reader: JsonReader): RespReissueETCCard {
        reader.beginObject()
        var reissueETCCardPayInfoParsed = false
        var reissueETCCardPayInfo: ReissueETCCardPayInfo? = null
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
                    reissueETCCardPayInfo = reissueETCCardPayInfoAdapter.fromJson(reader)
                    if (reissueETCCardPayInfo == null) {
                        throw Util.unexpectedNull("reissueETCCardPayInfo", "order", reader)
                    }
                    reissueETCCardPayInfoParsed = true
                }
            }
        }
        reader.endObject()
        // For example, {"order":{...}} sets the flag and returns the wrapper, while {} reaches the
        // missing-property error.
        return if (reissueETCCardPayInfoParsed) {
            RespReissueETCCard(reissueETCCardPayInfo as ReissueETCCardPayInfo)
        } else {
            throw Util.missingProperty("reissueETCCardPayInfo", "order", reader)
        }
    }

    override fun toJson(writer: JsonWriter, value: RespReissueETCCard?) {
        // Null is rejected here; callers that must write JSON null wrap this adapter with
        // nullSafe(), as the message says.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order")
        reissueETCCardPayInfoAdapter.toJson(writer, value.reissueETCCardPayInfo)
        writer.endObject()
    }
}
