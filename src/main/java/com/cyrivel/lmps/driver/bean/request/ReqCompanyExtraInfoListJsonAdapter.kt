/*
 * Converts ReqCompanyExtraInfoList to and from a JSON object with keys page, lc_sid and limit,
 * where lc_sid carries the companyId property. fromJson collects each known key into a nullable
 * local and skips unknown ones. It then builds the object from page and companyId and sets limit
 * afterwards. toJson writes all three keys in a fixed order, using int and long adapters fetched
 * from Moshi once at construction.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReqCompanyExtraInfoListJsonAdapter(moshi: Moshi) : JsonAdapter<ReqCompanyExtraInfoList>() {
    /**
     * Option indexes 0, 1 and 2 match the when branches in fromJson, so reordering these names
     * means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("page", "lc_sid", "limit")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "page")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "companyId")

    override fun toString(): String = "GeneratedJsonAdapter(ReqCompanyExtraInfoList)"

    override fun fromJson(reader: JsonReader): ReqCompanyExtraInfoList {
        var page: Int? = null
        var companyId: Long? = null
        var limit: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
                // A repeated key overwrites the earlier value, so the last one wins; an explicit
                // JSON null throws here, naming both the property and its key lc_sid.
                1 -> companyId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("companyId",
                        "lc_sid", reader)
                2 -> limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", 
                        "limit", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ReqCompanyExtraInfoList(
                page = page ?: throw Util.missingProperty("page", "page", reader),
                companyId = companyId ?: throw Util.missingProperty("companyId", "lc_sid",
                        reader)
        ).apply {
            // limit is not a constructor argument, so it is assigned after construction; when the
            // key is absent, the value the object already held is kept.
            this.limit = limit ?: this.limit
        }
    }

    override fun toJson(writer: JsonWriter, value: ReqCompanyExtraInfoList?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("page")
        intAdapter.toJson(writer, value.page)
        writer.name("lc_sid")
        longAdapter.toJson(writer, value.companyId)
        writer.name("limit")
        intAdapter.toJson(writer, value.limit)
        writer.endObject()
    }
}
