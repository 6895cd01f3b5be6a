package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonClass

import com.cyrivel.lmps.driver.bean.Account

/**
 * 账号信息响应
 */
@JsonClass(generateAdapter = true)
data class RespAccount(
    val account: Account
)
