/*
 * Request body whose get_way value is required at construction, while delivery details, amount and
 * ids are nullable properties set afterwards.
 */
package com.cyrivel.lmps.driver.bean.request

import kotlin.math.roundToInt
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReqApplyETCCard(@Json(name = "get_way") var getWay: Int) {
    companion object {
        /** 邮寄  */
        val GET_BY_EXPRESS = 1

        /** 自取  */
        val GET_BY_SELF = 0
    }

    @Json(name = "receive_address")
    var address: String? = null

    @Json(name = "ec_amount")
    var amount: Int? = null

    @Json(name = "ec_sid")
    var id: Long? = null

    @Json(name = "receive_phone")
    var phone: String? = null

    @Json(name = "receive_name")
    var recipient: String? = null

    @Json(name = "t_sid")
    var truckId: Long? = null

    /**
     * Stores money times 100 rounded to the nearest Int, so 12.34 gives 1234; NaN throws and
     * values beyond the Int range clamp.
     */
    fun setMoney(money: Double) {
        amount = (money * 100).roundToInt()
    }
}
