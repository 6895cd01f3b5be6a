/*
 * Converts ReqInvoiceExp to and from a JSON object whose only recognized key is prov_code. Reading
 * stores that key in a local, skips any other key, and builds the object once the closing brace is
 * consumed. Writing always emits that one key.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReqInvoiceExpJsonAdapter(moshi: Moshi) : JsonAdapter<ReqInvoiceExp>() {

    /**
     * selectName matches names against this list, so a result of 0 means prov_code and -1 means
     * any other name.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("prov_code")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "provCode")

    override fun toString(): String = "GeneratedJsonAdapter(" + "ReqInvoiceExp" + ")"

    override fun fromJson(reader: JsonReader): ReqInvoiceExp {
        var provCode: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails here at once, while an absent key is only reported after
                // endObject by missingProperty, so the two errors stay distinct.
                0 -> provCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "provCode", "prov_code", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ReqInvoiceExp(
                provCode = provCode ?: throw Util.missingProperty("provCode", "prov_code", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ReqInvoiceExp?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("prov_code")
        stringAdapter.toJson(writer, value.provCode)
        writer.endObject()
    }
}
