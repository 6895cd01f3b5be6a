/*
 * Holds a user's authentication status as read from JSON by Moshi. statusNameDesc turns the
 * optional status name into a bracketed label for display.
 */
package com.cyrivel.lmps.driver.bean

import android.text.TextUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthGcResult(
        @Json(name = "has_auth")
        val isAuthed: Boolean,// 是否已经认证
        @Json(name = "is_authing")
        val isAuthing: Boolean,// 是否正在认证
        @Json(name = "update_able")
        val isEditable: Boolean,// 是否可编辑
        @Json(name = "update_unable_reason")
        val reason: String?,// 不可修改的原因
        @Json(name = "status_name")
        val statusName: String?,// 当前状态描述
        @Json(name = "status")
        val status: Int?,// 当前状态
        @Json(name = "show_faq")
        val isShowFaq: Boolean,// 是否展示认证条件
        @Json(name = "faq_text")
        val faq: String?// 认证条件说明
) {
        /**
         * Wraps statusName in parentheses, so "Pending" gives "(Pending)". A null or empty
         * statusName gives an empty string, so callers can append the result without checking it.
         */
        val statusNameDesc: String get() {
                return if (!TextUtils.isEmpty(statusName)) "($statusName" + ")" else ""
        }
}
