/*
 * Converts RespPayWechat to and from a JSON object whose only known key, "wechat", holds a
 * PayWechat. The init block builds the key table and takes the PayWechat adapter from the given
 * Moshi instance. fromJson and toJson both pass that value through it.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.cyrivel.lmps.driver.bean.PayWechat

class RespPayWechatJsonAdapter(moshi: Moshi) : JsonAdapter<RespPayWechat>() {
    private val options: JsonReader.Options
    private val payWechatAdapter: JsonAdapter<PayWechat>

    override fun toString(): String {
        return "GeneratedJsonAdapter(RespPayWechat)"
    }

    init {
        val options = JsonReader.Options.of("wechat")
        this.options = options
        val payWechatAdapter = moshi.adapter<PayWechat>(PayWechat::class.java, emptySet(), "payWechat")
        this.payWechatAdapter = payWechatAdapter
    }

    override fun fromJson(reader: JsonReader): RespPayWechat {
        reader.beginObject()
        var payWechat: PayWechat? = null
        while (reader.hasNext()) {
            // selectName gives 0 for "wechat" and -1 for any other key. Unknown keys have both
            // name and value skipped, so extra fields in the response are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null here throws at once. A repeated "wechat" key overwrites the earlier
                // value.
                0 -> payWechat = payWechatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payWechat", "wechat", reader)
            }
        }
        reader.endObject()
        // With no "wechat" key the local is still null, and this throws, so a RespPayWechat is
        // never built without a PayWechat.
        return RespPayWechat(payWechat ?: throw Util.missingProperty("payWechat", "wechat", reader))
    }

    override fun toJson(writer: JsonWriter, value: RespPayWechat?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("wechat")
        payWechatAdapter.toJson(writer, value.payWechat)
        writer.endObject()
    }
}
