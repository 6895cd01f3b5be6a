package com.cyrivel.lmps.driver.bean

import android.text.TextUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * des 认证结果
 */
@JsonClass(generateAdapter = true)
data class AuthResult(

    /**
     * true已经认证 false 未认证
     */
    @Json(name = "has_auth") val isAuthed: Boolean,

    /**
     * true 审核中 false 未审核

     */
    @Json(name = "is_authing") val isAuthing: Boolean,

    /**
     *  true可以编辑 false不可以编辑
     */
    @Json(name = "update_able") val isEditable: Boolean,

    /**
     *  不能编辑时的原因
     */
    @Json(name = "update_unable_reason") val reason: String?,


    /**
     * 状态名
     */
    @Json(name = "status_name") val statusName: String?,

    /**
     * true 显示 false 不显示
     */
    @Json(name = "show_faq") val isShowFaq: Boolean,

    /**
     * faq中的文本
     */
    @Json(name = "faq_text") val faq: String?
) {

    /**
     * 状态名非空时返回带括号的状态名，否则返回空字符串
     */
    val statusNameDesc: String get() {
        // TextUtils.isEmpty treats null and "" alike, so neither produces "()". A blank " " still
        // counts as non-empty and gives "( )"; "Pending" gives "(Pending)".
        return if (!TextUtils.isEmpty(statusName)) "($statusName)" else ""
    }
}
