/*
 * Reads and writes TransferResult as a JSON object with nine fixed keys, handing each value to an
 * adapter obtained from the given Moshi. Reading collects each field into a nullable local and
 * builds the object only after the closing brace, so keys may arrive in any order. A JSON null and
 * an absent key both throw, with different messages. Unknown keys are skipped. Writing emits all
 * nine keys in the same order as the read options.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

/**
 * [JsonAdapter] for [TransferResult].
 */
public class TransferResultJsonAdapter(moshi: Moshi) : JsonAdapter<TransferResult>() {
    /**
     * Each name's position is the index that selectName returns, so the numbered branches in
     * fromJson depend on this order. Both must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("gct_amount",
            "gct_payee_phone", "gct_payer_phone", "gct_status_name", "gct_trade_time",
            "share_message", "share_title", "share_url", "share_image")

    /**
     * A number with a fractional part or outside Int range makes the read fail rather than round.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "gctAmount")

    /**
     * This one String adapter serves all eight string fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "gctPayeePhone")

    /**
     * Moshi has no built-in Date adapter, so the Moshi passed in must already carry one, or this
     * lookup fails when the adapter is constructed.
     */
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
            "gctTradeTime")

    override fun toString(): String = "GeneratedJsonAdapter(TransferResult)"

    override fun fromJson(reader: JsonReader): TransferResult {
        // Null here means the key has not been read yet. If a key appears twice, the later value
        // wins.
        var gctAmount: Int? = null
        var gctPayeePhone: String? = null
        var gctPayerPhone: String? = null
        var gctStatusName: String? = null
        var gctTradeTime: Date? = null
        var shareMessage: String? = null
        var shareTitle: String? = null
        var shareUrl: String? = null
        var shareImg: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val value = intAdapter.fromJson(reader)
                    // A JSON null for a key that is present fails here at once, naming both the
                    // Kotlin property and the JSON key.
                    gctAmount = value ?: throw Util.unexpectedNull("gctAmount", "gct_amount",
                            reader)
                }
                1 -> gctPayeePhone = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("gctPayeePhone", "gct_payee_phone", reader)
                2 -> gctPayerPhone = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("gctPayerPhone", "gct_payer_phone", reader)
                3 -> gctStatusName = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("gctStatusName", "gct_status_name", reader)
                4 -> gctTradeTime = dateAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("gctTradeTime", "gct_trade_time", reader)
                5 -> shareMessage = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("shareMessage", "share_message", reader)
                6 -> shareTitle = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("shareTitle", "share_title", reader)
                7 -> shareUrl = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("shareUrl", "share_url", reader)
                8 -> shareImg = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("shareImg", "share_image", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This check runs only after endObject, so a key absent anywhere in the object (for
        // example, no "share_image") throws a missing-property error rather than an
        // unexpected-null one.
        return TransferResult(
                gctAmount = gctAmount ?: throw Util.missingProperty("gctAmount", "gct_amount",
                        reader),
                gctPayeePhone = gctPayeePhone ?: throw Util.missingProperty("gctPayeePhone",
                        "gct_payee_phone", reader),
                gctPayerPhone = gctPayerPhone ?: throw Util.missingProperty("gctPayerPhone",
                        "gct_payer_phone", reader),
                gctStatusName = gctStatusName ?: throw Util.missingProperty("gctStatusName",
                        "gct_status_name", reader),
                gctTradeTime = gctTradeTime ?: throw Util.missingProperty("gctTradeTime",
                        "gct_trade_time", reader),
                shareMessage = shareMessage ?: throw Util.missingProperty("shareMessage",
                        "share_message", reader),
                shareTitle = shareTitle ?: throw Util.missingProperty("shareTitle", "share_title",
                        reader),
                shareUrl = shareUrl ?: throw Util.missingProperty("shareUrl", "share_url", reader),
                shareImg = shareImg ?: throw Util.missingProperty("shareImg", "share_image", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TransferResult?) {
        // A null TransferResult is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written without condition in the options order. The Date goes through the
        // same adapter used for reading.
        writer.beginObject()
        writer.name("gct_amount")
        intAdapter.toJson(writer, value.gctAmount)
        writer.name("gct_payee_phone")
        stringAdapter.toJson(writer, value.gctPayeePhone)
        writer.name("gct_payer_phone")
        stringAdapter.toJson(writer, value.gctPayerPhone)
        writer.name("gct_status_name")
        stringAdapter.toJson(writer, value.gctStatusName)
        writer.name("gct_trade_time")
        dateAdapter.toJson(writer, value.gctTradeTime)
        writer.name("share_message")
        stringAdapter.toJson(writer, value.shareMessage)
        writer.name("share_title")
        stringAdapter.toJson(writer, value.shareTitle)
        writer.name("share_url")
        stringAdapter.toJson(writer, value.shareUrl)
        writer.name("share_image")
        stringAdapter.toJson(writer, value.shareImg)
        writer.endObject()
    }
}
