/*
 * Converts between a Coupon.CTag and a JSON object whose only recognized key is name, using one
 * String adapter from Moshi.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Coupon_CTagJsonAdapter(moshi: Moshi) : JsonAdapter<Coupon.CTag>() {

    private val options: JsonReader.Options = JsonReader.Options.of("name")
    private val stringAdapter: JsonAdapter<String>

    init {
        val emptySet = emptySet<Annotation>()
        this.stringAdapter = moshi.adapter(String::class.java, emptySet, "name")
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Coupon.CTag)"
    }

    override fun fromJson(reader: JsonReader): Coupon.CTag {
        reader.beginObject()
        var name: String? = null

        // Other keys are skipped with their values; a repeated name key keeps the last value.
        while (reader.hasNext()) {
            val index = reader.selectName(this.options)
            if (index != -1) {
                if (index == 0) {
                    name = this.stringAdapter.fromJson(reader)
                    // An explicit JSON null for name fails here, while an absent name fails after
                    // the object closes, so an empty object reports a missing property.
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
            } else {
                reader.skipName()
                reader.skipValue()
            }
        }
        reader.endObject()
        when {
            name != null -> return Coupon.CTag(name)
            else -> throw Util.missingProperty("name", "name", reader)
        }
    }

    /**
     * A null CTag throws; a non-null one always becomes a one-key object that fromJson reads back.
     */
    override fun toJson(writer: JsonWriter, value: Coupon.CTag?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        this.stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
