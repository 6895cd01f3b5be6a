/*
 * Payment request identified by uuid, with optional password, type and app id; the companion holds
 * fixed string codes.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReqPay(var uuid: String) {
    companion object {
        const val ETC = "etc"
        const val GAS_CARD = "gas"
        const val INVOICE_EXP = "invoice_exp"
    }

    var password: String? = null
    var type: String? = null
    var wechat_app_id: String? = null
}
