/*
 * Converts ReqTradeCardNoList to and from a JSON object with the keys page, gct_payer_card_no and
 * limit. fromJson reads the keys in any order into local slots. It builds the object from page and
 * card number, then sets limit only if that key was read. toJson always writes all three keys in
 * this fixed order from a non-null value.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GeneratedJsonAdapter for [ReqTradeCardNoList].
 */
@Suppress("unused")
public class ReqTradeCardNoListJsonAdapter(moshi: Moshi) : JsonAdapter<ReqTradeCardNoList>() {

    public override fun toString(): String = "GeneratedJsonAdapter(ReqTradeCardNoList)"

    /**
     * Key table for selectName. Its positions 0, 1 and 2 are the indexes the when branches in
     * fromJson match on, so reordering these names without changing the branches would put values
     * into the wrong slots.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("page",
            "gct_payer_card_no",
            "limit")

    /**
     * One Int adapter is shared by page and limit.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "page")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "cardNo")

    public override fun fromJson(reader: JsonReader): ReqTradeCardNoList {
        // Each slot stays null until its key is read; a repeated key overwrites the earlier value,
        // so the last one wins.
        var result0: Int? = null
        var result1: String? = null
        var result2: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A value that comes back null is rejected at once, with an error naming both the
                // property and the JSON key, rather than waiting for the missing-property check
                // below.
                0 -> result0 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page",
                        reader)
                1 -> result1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardNo",
                        "gct_payer_card_no", reader)
                2 -> result2 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit",
                        "limit", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unconsumed, so both the name and its
                    // whole value must be skipped to keep the reader in step.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Page and card number are required, so {"limit":20} alone fails here on page.
        // {"page":2,"gct_payer_card_no":"A1"} gives page 2 and card A1, and limit stays at
        // whatever the constructed object already held.
        return ReqTradeCardNoList(
                page = result0 ?: throw Util.missingProperty("page", "page", reader),
                cardNo = result1 ?: throw Util.missingProperty("cardNo", "gct_payer_card_no", reader)
        ).apply {
            this.limit = result2 ?: this.limit
        }
    }

    public override fun toJson(writer: JsonWriter, value: ReqTradeCardNoList?) {
        // A null value is refused; callers that need to write null must wrap this adapter with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("page")
        intAdapter.toJson(writer, value.page)
        writer.name("gct_payer_card_no")
        stringAdapter.toJson(writer, value.cardNo)
        writer.name("limit")
        intAdapter.toJson(writer, value.limit)
        writer.endObject()
    }
}
