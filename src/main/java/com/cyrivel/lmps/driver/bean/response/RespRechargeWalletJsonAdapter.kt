/*
 * Converts a JSON object to and from RespRechargeWallet, mapping the key "order" to the
 * rechargeWalletInfo property. A read scans the object's names once and hands the "order" value to
 * a RechargeWalletInfo adapter taken from the supplied Moshi. It builds the result only after the
 * closing brace. A write emits just that one key. A JSON null or an absent "order" key makes the
 * read throw rather than return a partial object.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.cyrivel.lmps.driver.bean.RechargeWalletInfo

class RespRechargeWalletJsonAdapter(moshi: Moshi) : JsonAdapter<RespRechargeWallet>() {

    private val options: JsonReader.Options = JsonReader.Options.of("order")

    /**
     * Resolved once when this adapter is built and reused for every read and write.
     */
    private val rechargeWalletInfoAdapter: JsonAdapter<RechargeWalletInfo> = moshi.adapter(RechargeWalletInfo::class.java, emptySet(), "rechargeWalletInfo")

    override fun toString(): String {
        return "GeneratedJsonAdapter(RespRechargeWallet)"
    }

    override fun fromJson(reader: JsonReader): RespRechargeWallet {
        reader.beginObject()
        var rechargeWalletInfoParsed = false
        var rechargeWalletInfo: RechargeWalletInfo? = null
        while (reader.hasNext()) {
            // A result of -1 means the name matched nothing, so both the name and its value are
            // skipped; extra keys are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If "order" appears twice, the later value replaces the earlier one.
                    rechargeWalletInfo = rechargeWalletInfoAdapter.fromJson(reader)
                    if (rechargeWalletInfo == null) {
                        throw Util.unexpectedNull("rechargeWalletInfo", "order", reader)
                    }
                    rechargeWalletInfoParsed = true
                }
            }
        }
        reader.endObject()
        // Presence is tracked by the flag, and a null has already thrown, so the cast below cannot
        // fail; for example, {} reaches the missing-property error instead.
        return if (rechargeWalletInfoParsed) {
            RespRechargeWallet(rechargeWalletInfo as RechargeWalletInfo)
        } else {
            throw Util.missingProperty("rechargeWalletInfo", "order", reader)
        }
    }

    override fun toJson(writer: JsonWriter, value: RespRechargeWallet?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order")
        rechargeWalletInfoAdapter.toJson(writer, value.rechargeWalletInfo)
        writer.endObject()
    }
}
