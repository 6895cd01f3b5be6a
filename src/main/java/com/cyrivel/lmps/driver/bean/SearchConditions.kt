/*
 * Holds an optional list of supplier types read from the supplier_types key.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchConditions(
    @Json(name = "supplier_types")
    val supplierTypes: List<Type>?
)
