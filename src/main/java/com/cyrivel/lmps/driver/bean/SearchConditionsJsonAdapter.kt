/*
 * Converts SearchConditions to and from a JSON object whose only recognized key is supplier_types.
 * The list is read and written by an adapter that Moshi builds for List<Type>, so how each element
 * is parsed depends on the adapter Moshi has for Type. Nothing is required, so any JSON object
 * produces a result.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SearchConditionsJsonAdapter(moshi: Moshi) : JsonAdapter<SearchConditions>() {
    private val options: JsonReader.Options = JsonReader.Options.of("supplier_types")
    /**
     * Types.newParameterizedType keeps the element type, which List::class.java alone would erase,
     * so Moshi can resolve the adapter for each element.
     */
    private val nullableListOfTypeAdapter: JsonAdapter<List<Type>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            Type::class.java),
            emptySet(), "supplierTypes")

    override fun fromJson(reader: JsonReader): SearchConditions? {
        var supplierTypes: List<Type>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null or missing supplier_types leaves the list null without error, so {}
                // yields SearchConditions(null).
                0 -> supplierTypes = nullableListOfTypeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SearchConditions(
                supplierTypes = supplierTypes
        )
    }

    override fun toJson(writer: JsonWriter, value: SearchConditions?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("supplier_types")
        // The key is always written, and a null list is passed to the list adapter as is.
        nullableListOfTypeAdapter.toJson(writer, value.supplierTypes)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SearchConditions)"
    }
}
