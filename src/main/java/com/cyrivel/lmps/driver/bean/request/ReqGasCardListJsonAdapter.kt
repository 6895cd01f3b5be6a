/*
 * Serializes ReqGasCardList, including page and limit, which it reads and writes as if they were
 * declared on the class. On read, every key except page is optional, and JSON null is rejected for
 * all of them. The object is built from page and the two flags, and limit is assigned afterwards,
 * so construction must come before that assignment. On write, all four keys are always emitted.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * 加油卡列表
 */
class ReqGasCardListJsonAdapter(moshi: Moshi) : JsonAdapter<ReqGasCardList>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
            "page",
            "is_with_e_gas_card",
            "is_with_e_company_gas_card",
            "limit"
    )
    /**
     * One Int adapter serves all four fields, since each of them is an Int.
     */
    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter<Int>(Int::class.java, emptySet(), "page")

    override fun toString(): String = "GeneratedJsonAdapter(ReqGasCardList)"

    override fun fromJson(reader: JsonReader): ReqGasCardList {
        var page: Int? = null
        var withEGasCard: Int? = null
        var withCompanyCard: Int? = null
        var limit: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> page = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("page", "page", reader)
                1 -> withEGasCard = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("withEGasCard", "is_with_e_gas_card", reader)
                2 -> withCompanyCard = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("withCompanyCard", "is_with_e_company_gas_card", reader)
                // limit cannot go through the constructor, so it is held here until after
                // construction. With input holding only page 2, the result has page 2, both flags
                // set to 1, and the limit the object received at construction.
                3 -> limit = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("limit", "limit", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent card flags fall back to the constructor defaults
        return ReqGasCardList(
                page
                        ?: throw Util.missingProperty("page", "page", reader),
                withEGasCard ?: 1,
                withCompanyCard ?: 1
        ).apply { this.limit = limit ?: this.limit }
    }

    override fun toJson(writer: JsonWriter, value: ReqGasCardList?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("page")
        intAdapter.toJson(writer, value.page)
        writer.name("is_with_e_gas_card")
        intAdapter.toJson(writer, value.withEGasCard)
        writer.name("is_with_e_company_gas_card")
        intAdapter.toJson(writer, value.withCompanyCard)
        // limit is written even when it was absent from the input, so a round trip adds the key.
        writer.name("limit")
        intAdapter.toJson(writer, value.limit)
        writer.endObject()
    }
}
