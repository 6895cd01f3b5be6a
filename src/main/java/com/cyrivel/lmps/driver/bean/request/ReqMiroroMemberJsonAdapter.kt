/*
 * Converts ReqMiroroMember to and from a JSON object with the keys page, tf_sid, keyword and
 * limit. fromJson walks the object once and matches each key against the shared options table. It
 * collects the values into locals, then builds the object and copies keyword and limit onto it
 * only when the JSON supplied them. toJson writes all four keys in a fixed order, and keyword may
 * be written as null. Both directions use the same three delegate adapters, built once from the
 * Moshi instance passed in.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [ReqMiroroMember].
 */
class ReqMiroroMemberJsonAdapter(moshi: Moshi) : JsonAdapter<ReqMiroroMember>() {
    /**
     * Option indexes 0 to 3 are the `when` branches below, so names must not be reordered.
     * "tf_sid" is the JSON name of miroroId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("page", "tf_sid", "keyword", "limit")
    /**
     * One Int adapter serves both page and limit; the last argument only labels the property in
     * lookup error messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "page")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "miroroId")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "keyword")

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"ReqMiroroMember"})"
    }

    override fun fromJson(reader: JsonReader): ReqMiroroMember? {
        reader.beginObject()
        var page: Int? = null
        var miroroId: Long? = null
        var keyword: String? = null
        // A separate flag is needed because null is a legal keyword value, so a null keyword alone
        // cannot tell a missing key from an explicit null.
        var shouldSetKeyword = false
        var limit: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys such as {"extra":1} are consumed and ignored rather than
                    // rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for page throws instead of leaving page unset; if the key
                    // repeats, the last value wins.
                    val pageValue = intAdapter.fromJson(reader)
                    if (pageValue != null) {
                        page = pageValue
                    } else {
                        throw Util.unexpectedNull("page", "page", reader)
                    }
                }
                1 -> {
                    val miroroIdValue = longAdapter.fromJson(reader)
                    if (miroroIdValue != null) {
                        miroroId = miroroIdValue
                    } else {
                        throw Util.unexpectedNull("miroroId", "tf_sid", reader)

                    }
                }
                2 -> {
                    keyword = nullableStringAdapter.fromJson(reader)
                    shouldSetKeyword = true
                }
                3 -> {
                    val limitValue = intAdapter.fromJson(reader)
                    if (limitValue != null) {
                        limit = limitValue
                    } else {
                        throw Util.unexpectedNull("limit", "limit", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Only page and tf_sid are required; a missing one throws here, after the whole object has
        // been read.
        return ReqMiroroMember(
                page = page ?: throw Util.missingProperty("page", "page", reader),
                miroroId = miroroId ?: throw Util.missingProperty("miroroId", "tf_sid", reader))
                .apply {
                    // Keyword may be explicitly null in the JSON, so only a present key overrides the default
                    this.keyword = if (shouldSetKeyword) keyword else this.keyword
                    // An absent limit keeps whatever value the object already holds.
                    this.limit = limit ?: this.limit
                }
    }


    override fun toJson(writer: JsonWriter, value: ReqMiroroMember?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("page")
        intAdapter.toJson(writer, value.page)
        writer.name("tf_sid")
        longAdapter.toJson(writer, value.miroroId)
        writer.name("keyword")
        nullableStringAdapter.toJson(writer, value.keyword)
        writer.name("limit")
        intAdapter.toJson(writer, value.limit)
        writer.endObject()
    }

}
