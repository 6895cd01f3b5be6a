/*
 * Converts a JSON object to and from RespReissueETCCardInfo, whose single property attach uses the
 * same JSON key. A read skips unmatched keys and passes the "attach" value to a ReissueETCCardInfo
 * adapter from the supplied Moshi. It constructs the result only once the object is closed. A
 * write emits just that key. Both a JSON null and a missing "attach" key end the read with an
 * exception.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.cyrivel.lmps.driver.bean.ReissueETCCardInfo

class RespReissueETCCardInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RespReissueETCCardInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of("attach")

    private val reissueETCCardInfoAdapter: JsonAdapter<ReissueETCCardInfo> = moshi.adapter(ReissueETCCardInfo::class.java, emptySet(), "attach")

    override fun toString(): String {
        return "GeneratedJsonAdapter(RespReissueETCCardInfo)"
    }

    override fun fromJson(reader: JsonReader): RespReissueETCCardInfo {
        reader.beginObject()
        var attachParsed = false
        var attach: ReissueETCCardInfo? = null
        while (reader.hasNext()) {
            // selectName returns 0 for "attach" and -1 for any other name; for -1, the name and
            // the value are both skipped so the reader stays aligned on the next pair.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    attach = reissueETCCardInfoAdapter.fromJson(reader)
                    if (attach == null) {
                        // For example, {"attach":null} stops here with an unexpected-null error
                        // naming both the property and the JSON key.
                        throw Util.unexpectedNull("attach", "attach", reader)
                    }
                    attachParsed = true
                }
            }
        }
        reader.endObject()
        // For example, {"other":1} never sets attachParsed, so the read throws a missing-property
        // error.
        return if (attachParsed) {
            RespReissueETCCardInfo(attach as ReissueETCCardInfo)
        } else {
            throw Util.missingProperty("attach", "attach", reader)
        }
    }

    override fun toJson(writer: JsonWriter, value: RespReissueETCCardInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attach")
        reissueETCCardInfoAdapter.toJson(writer, value.attach)
        writer.endObject()
    }
}
