/*
 * Holds one invitation record, read by a generated Moshi adapter, with derived values for display
 * and for deciding whether the invitation can still be acted on.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import com.cyrivel.lmps.driver.LMApplication

import java.util.Date

/**
 * No property has a default, so each non-null key must be present in the JSON, or parsing fails.
 */
@JsonClass(generateAdapter = true)
data class MiroroInvitation(
        @Json(name = "tfi_sid") val id: Long,
        @Json(name = "tf_driver_id") val captainId: Long,
        @Json(name = "tf_driver_phone") val captainPhone: String,
        @Json(name = "tf_driver_name") val captainName: String,
        @Json(name = "tfi_status_text") val status: String,
        @Json(name = "tfi_reply_time") val responseTime: Date?,
        @Json(name = "show_accept") val isCanAccept: Boolean,
        @Json(name = "show_reject") val isCanRefuse: Boolean,
        @Json(name = "evaluate") val evaluation: DriverEvaluation
) {
    /**
     * Joins the name and the phone with two spaces, with the phone in parentheses.
     */
    val nameAndPhone get() = "$captainName  ($captainPhone)"

    /**
     * True when either action is offered, so an invitation that shows only reject still counts as
     * one that can be handled.
     */
    val isCanHandle get() = isCanAccept || isCanRefuse

    /**
     * Same URL form as Miroro, built from captainId. "&size=0" is added only for isOriginal.
     */
    fun getCaptainPortrait(isOriginal: Boolean) =
            "${LMApplication.apiBaseUrl}/Misc/Image/user?id=${captainId}" + if (isOriginal) "&size=0" else ""
}
