/*
 * Converts between the seven-string JSON object of a WeChat payment request and PayWechat, with
 * every key required and non-null. fromJson routes each key through the options table into a
 * local, skips unknown keys, and builds PayWechat only after the whole object is read. toJson
 * writes the same seven keys back in a fixed order. The JSON key "package" is carried by the
 * packageValue property, and one string adapter serves all seven fields.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PayWechatJsonAdapter(moshi: Moshi) : JsonAdapter<PayWechat>() {
    /**
     * Positions here are the indices selectName returns, so the when branches in fromJson depend
     * on this exact order; reordering the keys without the branches would store values in the
     * wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appid", "partnerid", "prepayid", "package", "noncestr", "timestamp", "sign")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "appid")
    override fun toString(): String {
        return "GeneratedJsonAdapter(PayWechat)"
    }

    override fun fromJson(reader: JsonReader): PayWechat {
        var appid: String? = null
        var partnerid: String? = null
        var prepayid: String? = null
        var packageValue: String? = null
        var noncestr: String? = null
        var timestamp: String? = null
        var sign: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for a key not in options, which is then skipped together with
            // its value. A repeated key overwrites the earlier value, and an explicit JSON null
            // throws at once.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> appid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appid", "appid", reader)
                1 -> partnerid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("partnerid", "partnerid", reader)
                2 -> prepayid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prepayid", "prepayid", reader)
                3 -> packageValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packageValue", "package", reader)
                4 -> noncestr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("noncestr", "noncestr", reader)
                5 -> timestamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                6 -> sign = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sign", "sign", reader)
            }
        }
        reader.endObject()
        // A key absent from the object leaves its local null, so the missing-property error is
        // raised here, after endObject. It names both the property and the JSON key, such as
        // "packageValue" and "package".
        return PayWechat(
                appid = appid ?: throw Util.missingProperty("appid", "appid", reader),
                partnerid = partnerid ?: throw Util.missingProperty("partnerid", "partnerid", reader),
                prepayid = prepayid ?: throw Util.missingProperty("prepayid", "prepayid", reader),
                packageValue = packageValue
                        ?: throw Util.missingProperty("packageValue", "package", reader),
                noncestr = noncestr ?: throw Util.missingProperty("noncestr", "noncestr", reader),
                timestamp = timestamp
                        ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                sign = sign ?: throw Util.missingProperty("sign", "sign", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PayWechat?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appid")
        stringAdapter.toJson(writer, value.appid)
        writer.name("partnerid")
        stringAdapter.toJson(writer, value.partnerid)
        writer.name("prepayid")
        stringAdapter.toJson(writer, value.prepayid)
        writer.name("package")
        stringAdapter.toJson(writer, value.packageValue)
        writer.name("noncestr")
        stringAdapter.toJson(writer, value.noncestr)
        writer.name("timestamp")
        stringAdapter.toJson(writer, value.timestamp)
        writer.name("sign")
        stringAdapter.toJson(writer, value.sign)
        writer.endObject()
    }
}
