/*
 * Converts ListResponseWithSearch, a list with paging data and search conditions, to and from JSON
 * for any item type T and condition type E. The caller passes the concrete types in the types
 * array, item type first and condition type second, and the constructor resolves one adapter per
 * JSON key from them.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.cyrivel.lmps.driver.bean.Page
import java.lang.reflect.Type

/**
 * ListResponseWithSearch 的 JSON 适配器
 * @param <T> 订单列表的item类型
 * @param <E> 搜索条件类型
 */
class ListResponseWithSearchJsonAdapter<T, E>(moshi: Moshi, types: Array<Type>) : JsonAdapter<ListResponseWithSearch<T, E>>() {
    // JSON格式的字段名
    private val options: JsonReader.Options = JsonReader.Options.of("list", "page", "search_conditions")

    /*给JSON的字段做对象的映射 新建Adapter，使用moshi.adapter中的第一个参数是类型，这个类型是 List<T>
    * */
    private val nullableListOfTNullableAnyAdapter = moshi.adapter<List<T>>(Types.newParameterizedType(List::class.java, types[0]), emptySet(), "list")
    private val nullablePageAdapter = moshi.adapter<Page?>(Page::class.java, emptySet(), "page")
    /**
     * types[1] must be the concrete type of E, while types[0] above is wrapped as a List of that
     * item type.
     */
    private val nullableENullableAnyAdapter = moshi.adapter<E>(types[1], emptySet(), "searchConditions")


    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): ListResponseWithSearch<T, E> {
        reader.beginObject()
        var list: List<T>? = null
        var page: Page? = null
        var searchConditions: E? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // None of the three keys is checked for presence: an absent key leaves its
                // variable null, and unlisted keys are skipped below.
                0 -> list = this.nullableListOfTNullableAnyAdapter.fromJson(reader)
                1 -> page = this.nullablePageAdapter.fromJson(reader)
                2 -> searchConditions = this.nullableENullableAnyAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The cast to E cannot be checked at run time because E is erased, which is why the
        // warning is suppressed on this method.
        return ListResponseWithSearch(list, page, searchConditions as E)
    }

    /**
     * Writes list, page and search_conditions in that order, each through the adapter that reads
     * it.
     */
    override fun toJson(writer: JsonWriter, value: ListResponseWithSearch<T, E>?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        this.nullableListOfTNullableAnyAdapter.toJson(writer, value.list)
        writer.name("page")
        this.nullablePageAdapter.toJson(writer, value.page)
        writer.name("search_conditions")
        this.nullableENullableAnyAdapter.toJson(writer, value.searchConditions)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ListResponseWithSearch)"
    }
}
