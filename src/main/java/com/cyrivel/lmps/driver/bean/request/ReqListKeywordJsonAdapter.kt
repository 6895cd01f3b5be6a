/*
 * Converts ReqListKeyword to and from JSON with the keys page, u_keyword and limit. Reading uses
 * two mechanisms. keyword has a default, so it goes through the cached synthetic default-argument
 * constructor, with a bit mask recording its presence. limit is inherited from ReqList as a body
 * property, so it is set after construction and only when read. page has no default and is checked
 * for presence only when the constructor is called.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReqListKeywordJsonAdapter(moshi: Moshi) : JsonAdapter<ReqListKeyword>() {

    private val options: JsonReader.Options =
            JsonReader.Options.of("page", "u_keyword", "limit")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(), "page")

    /**
     * u_keyword may be JSON null, and unlike the Int results these values are never null-checked.
     */
    private val nullableStringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "keyword")

    @Volatile
    private var constructorRef: Constructor<ReqListKeyword>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "ReqListKeyword" + ")"

    override fun fromJson(reader: JsonReader): ReqListKeyword {
        var page: Int? = null
        var keyword: String? = null
        var limit: Int? = null
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "page", "page", reader)
                }
                1 -> {
                    keyword = nullableStringAdapter.fromJson(reader)
                    // Bit 1 matches keyword's position as the second constructor parameter. It is
                    // cleared even when the JSON value is null, so an explicit null is kept rather
                    // than replaced by the default.
                    mask0 = mask0 and (0x00000002).inv()
                }
                2 -> {
                    limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "limit", "limit", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constructor looked up here takes (int page, String keyword, int mask, marker). Bit 0
        // stays set for page but has no effect, because page has no default.
        val localConstructor: Constructor<ReqListKeyword> = this.constructorRef ?:
                ReqListKeyword::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        return localConstructor.newInstance(
                page ?: throw Util.missingProperty("page", "page", reader),
                keyword,
                mask0,
                null
        ).apply {
            if (limit != null) {
                this.limit = limit
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: ReqListKeyword?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("page")
        intAdapter.toJson(writer, value.page)
        writer.name("u_keyword")
        nullableStringAdapter.toJson(writer, value.keyword)
        writer.name("limit")
        intAdapter.toJson(writer, value.limit)
        writer.endObject()
    }
}
