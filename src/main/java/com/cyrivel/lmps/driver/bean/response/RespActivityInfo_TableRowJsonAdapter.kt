/*
 * Reads and writes RespActivityInfo.TableRow as a JSON object with one required string key, row,
 * rejecting both a null and a missing value.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RespActivityInfo_TableRowJsonAdapter(moshi: Moshi) :
        JsonAdapter<RespActivityInfo.TableRow>() {

    /**
     * Index 0 of this list is the row branch in fromJson; any other key matches -1 and is skipped.
     */
    private val options = JsonReader.Options.of("row")

    private val stringAdapter: JsonAdapter<String> = moshi
            .adapter(String::class.java, emptySet<Annotation>(), "row")

    override fun toString(): String {
        return "GeneratedJsonAdapter(RespActivityInfo.TableRow)"
    }

    override fun fromJson(reader: JsonReader): RespActivityInfo.TableRow {
        reader.beginObject()

        var row: kotlin.String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // {"row": null} throws here, while an extra key such as {"col": 1} alongside row
                // is skipped without error.
                0 -> row = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("row", "row", reader)
            }
        }

        reader.endObject()
        // An object lacking row, including {}, fails with missingProperty, so every TableRow built
        // here has a non-null row.
        return RespActivityInfo.TableRow(
                row = row ?: throw Util.missingProperty("row", "row", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RespActivityInfo.TableRow?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("row")
        // Exactly one key is written; unknown keys skipped while reading are not kept, so they are
        // lost on a round trip.
        stringAdapter.toJson(writer, value.row)
        writer.endObject()
    }
}
