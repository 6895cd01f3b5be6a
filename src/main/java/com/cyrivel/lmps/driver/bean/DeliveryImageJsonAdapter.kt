/*
 * Converts between a DeliveryImage and a JSON object with keys img_name and img_path, both
 * required strings read and written through one shared String adapter.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeliveryImageJsonAdapter(moshi: Moshi) : JsonAdapter<DeliveryImage>() {

    /**
     * Index 0 is img_name and index 1 is img_path; the branches in fromJson rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("img_name", "img_path")
    private val stringAdapter: JsonAdapter<String>

    init {
        this.stringAdapter = moshi.adapter(String::class.java, emptySet(), "name")
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DeliveryImage)"
    }

    override fun fromJson(reader: JsonReader): DeliveryImage {
        reader.beginObject()
        var name: String? = null
        var path: String? = null

        while (reader.hasNext()) {
            val index = reader.selectName(this.options)
            if (index != -1) {
                // These nested checks send index 1 to path and index 0 to name; with two options
                // no other non-negative index can occur.
                if (index != 0) {
                    if (index == 1) {
                        path = this.stringAdapter.fromJson(reader)
                        if (path == null) {
                            throw Util.unexpectedNull("path", "img_path", reader)
                        }
                    }
                } else {
                    name = this.stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "img_name", reader)
                    }
                }
            } else {
                reader.skipName()
                reader.skipValue()
            }
        }
        reader.endObject()
        // name is checked before path, so an object missing both reports img_name; only when both
        // are present is the DeliveryImage built.
        when {
            name == null -> throw Util.missingProperty("name", "img_name", reader)
            else -> if (path != null) {
                return DeliveryImage(name, path)
            } else {
                throw Util.missingProperty("path", "img_path", reader)
            }
        }
    }

    /**
     * A null value throws; a non-null one always writes both keys, name first, matching what
     * fromJson expects.
     */
    override fun toJson(writer: JsonWriter, value: DeliveryImage?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("img_name")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("img_path")
        this.stringAdapter.toJson(writer, value.path)
        writer.endObject()
    }
}
