/*
 * Response body holding a nested list of strings under the key "list".
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RespArea(val list: List<List<String>>)
