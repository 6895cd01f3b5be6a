/*
 * Holds the URL settings read from JSON, with every entry required, and derives imageUrl from
 * imageHost.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UrlSet(
    @Json(name = "oss_img_upload_url") val imageHost: String,
    @Json(name = "register") val registerUrl: String,
    @Json(name = "faq") val faqUrl: String,
    @Json(name = "gas_card_help") val guideOfGasCard: String,
    @Json(name = "about_us") val aboutUs: String,
    @Json(name = "zjxl_help") val zjxlApplyGuide: String,
    @Json(name = "service_agreement") val serviceAgreement: String,
    @Json(name = "privacy_policy") val privacyPolicy: String,
    @Json(name = "wechat_multi_client_pay_help") val multiWechatHelp: String,
    @Json(name = "point_consume_help") val pointConsumeHelp: String,
    @Json(name = "driver_certification_agreement") val driverCertification_agreement: String
) {

    /**
     * Adds a trailing slash only when imageHost lacks one, so callers can append a path directly.
     * For example, "img" becomes "img/", while "img/" is returned unchanged.
     */
    val imageUrl: String
        get() {
            return if (imageHost.endsWith("/")) {
                imageHost
            } else {
                "$imageHost/"
            }
        }
}
