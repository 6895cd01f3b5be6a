/*
 * Carries a token, a user and a truck list, and any of them may be null.
 */
package com.cyrivel.lmps.driver.bean.response

import com.cyrivel.lmps.driver.bean.Truck
import com.cyrivel.lmps.driver.bean.User
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RespUser(val token: String?, val user: User?, val truck: List<Truck>?)
