/*
 * Reads and writes BaseListResponse for an element type chosen by the caller, mapping JSON keys
 * list and page. The list adapter is resolved once, during construction, from the first entry of
 * the type-argument array, so each adapter instance serves a single element type. Both keys are
 * optional and unrecognized keys are skipped.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.cyrivel.lmps.driver.bean.Page
import java.lang.reflect.Type

/**
 * types must hold at least one entry; an empty array fails with an index error in init.
 */
class BaseListResponseJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>): JsonAdapter<BaseListResponse<T>>() {
    private val options: JsonReader.Options = JsonReader.Options.of("list", "page")
    private val nullableListOfTNullableAnyAdapter: JsonAdapter<List<T>?>
    private val nullablePageAdapter: JsonAdapter<Page?>

    init {
        // parameterized List type built from the first type argument
        val type = Types.newParameterizedType(List::class.java, types[0])
        // Elements are decoded by the adapter Moshi resolves for types[0]; for example, types[0] =
        // Page gives a List<Page> adapter.
        nullableListOfTNullableAnyAdapter = moshi.adapter(type,
            emptySet(), "list")
        nullablePageAdapter = moshi.adapter(Page::class.java,
            emptySet(), "page")
    }

    override fun toString() = "GeneratedJsonAdapter(BaseListResponse)"

    override fun fromJson(reader: JsonReader): BaseListResponse<T> {
        reader.beginObject()
        var list: List<T>? = null
        var page: Page? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> list = nullableListOfTNullableAnyAdapter.fromJson(reader)
                1 -> page = nullablePageAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A missing list or page key leaves that field null instead of raising an error.
        return BaseListResponse(
            list = list,
            page = page
        )
    }

    override fun toJson(writer: JsonWriter, value: BaseListResponse<T>?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        nullableListOfTNullableAnyAdapter.toJson(writer, value.list)
        writer.name("page")
        nullablePageAdapter.toJson(writer, value.page)
        writer.endObject()
    }
}
