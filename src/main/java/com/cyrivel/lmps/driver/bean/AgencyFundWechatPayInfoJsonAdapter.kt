/*
 * Maps AgencyFundWechatPayInfo to and from a JSON object with the keys lc_name, do_delegated_fee
 * and code_url, all of which are required and non-null. fromJson accepts the keys in any order,
 * gathers them into nullable locals, and builds the object only after the closing brace. toJson
 * writes the keys in a fixed order. amountStr is neither read nor written.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * AgencyFundWechatPayInfo 的 JSON 适配器
 */
class AgencyFundWechatPayInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AgencyFundWechatPayInfo>() {
    /**
     * The order of the names gives the indices 0, 1 and 2 used by the when branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("lc_name", "do_delegated_fee", "code_url")
    /**
     * This one non-null String adapter is shared by companyName and qrcode.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "companyName")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "amount")

    override fun fromJson(reader: JsonReader): AgencyFundWechatPayInfo {
        var companyName: String? = null
        var amount: Int? = null
        var qrcode: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key outside options is skipped together with its value, and for a repeated key the
            // last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null on any key throws right away, naming both the property and the
                // JSON key.
                0 -> companyName =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "companyName",
                        "lc_name", reader
                    )
                1 -> amount =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "amount",
                        "do_delegated_fee", reader
                    )
                2 -> qrcode =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "qrcode",
                        "code_url", reader
                    )
            }
        }
        reader.endObject()
        // A missing key throws missingProperty. The checks run in the order companyName, amount,
        // qrcode, so only the first missing key is reported.
        return AgencyFundWechatPayInfo(
            companyName = companyName ?: throw Util.missingProperty(
                "companyName",
                "lc_name", reader
            ),
            amount = amount ?: throw Util.missingProperty(
                "amount",
                "do_delegated_fee", reader
            ),
            qrcode = qrcode ?: throw Util.missingProperty(
                "qrcode",
                "code_url", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: AgencyFundWechatPayInfo?) {
        // A null value throws rather than writing JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lc_name")
        stringAdapter.toJson(writer, value.companyName)
        writer.name("do_delegated_fee")
        intAdapter.toJson(writer, value.amount)
        writer.name("code_url")
        stringAdapter.toJson(writer, value.qrcode)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AgencyFundWechatPayInfo)"
}
