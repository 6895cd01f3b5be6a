/*
 * Holds one payment method from JSON, with key "enable" filling isEnable; companion strings name
 * wallet, WeChat and Alipay keys.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Payment(
        val key: String,
        val name: String,
        val desc: String,
        @Json(name = "enable")
        val isEnable: Boolean) {

    companion object {
        val WALLET = "wallet"
        val WECHAT = "wechat"
        val ALIPAY = "alipay"
    }
}
