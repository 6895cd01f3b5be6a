/*
 * Common response envelope whose code decides the outcome: 200 is success, 101 sets
 * isTokenInvalid, 461 sets isNewUserPay, and 403 or 404 set isPostMessage.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter=true)
data class BaseResponse<T> (
        val id: Int?,           // 记录id
        val code: Int,          // 状态码
        val msg: String?,       // 状态信息
        val timestamp: Date?,   // 服务器时间
        val data: T?            // 返回内容
) {
    val isSuccessful: Boolean
        get() = code == 200

    val isPostMessage: Boolean
        get() = code == 403 || code == 404

    val isTokenInvalid: Boolean
        get() = code == 101

    val isNewUserPay: Boolean
        get() = code == 461
}
