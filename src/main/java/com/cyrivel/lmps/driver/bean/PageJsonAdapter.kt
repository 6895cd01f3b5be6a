/*
 * Converts Page to and from a JSON object with the integer keys cur_page, limit and count. One
 * shared int adapter handles all three values. fromJson collects them in locals, skips unknown
 * keys and builds the Page only after endObject. toJson writes the keys back in the same order.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PageJsonAdapter(moshi: Moshi) : JsonAdapter<Page>() {

    /**
     * The positions here set the selectName results 0, 1 and 2 that the when below handles.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("cur_page", "limit", "count")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "currentPage")

    override fun toString(): String = "GeneratedJsonAdapter(Page)"

    override fun fromJson(reader: JsonReader): Page {
        var currentPage: Int? = null
        var limit: Int? = null
        var count: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any of the three keys throws at once through unexpectedNull,
                // which reports both the Kotlin property and the JSON key.
                0 -> currentPage = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("currentPage", "cur_page", reader)
                1 -> limit = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("limit", "limit", reader)
                2 -> count = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("count", "count", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key missing from the object, such as a response without count, fails here with
        // missingProperty instead of defaulting to zero.
        return Page(
                currentPage = currentPage ?: throw Util.missingProperty("currentPage",
                        "cur_page", reader),
                limit = limit ?: throw Util.missingProperty("limit", "limit", reader),
                count = count ?: throw Util.missingProperty("count", "count", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Page?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cur_page")
        intAdapter.toJson(writer, value.currentPage)
        writer.name("limit")
        intAdapter.toJson(writer, value.limit)
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.endObject()
    }
}
