/*
 * JSON-mapped record of an account string with a mutable long time.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CloseAcceptOrderTime(val account:String, var time:Long)
