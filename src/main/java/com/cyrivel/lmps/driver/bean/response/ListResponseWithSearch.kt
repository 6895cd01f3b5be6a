package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.bean.Page

/**
 * 带搜索条件的列表响应
 * @param <T> 订单列表的item类型
 * @param <E> 搜索条件类型
 */
@JsonClass(generateAdapter = true)
data class ListResponseWithSearch<T, E>(val list: List<T>?,
                                        val page: Page?,
                                        @Json(name = "search_conditions")
                                        val searchConditions: E)
