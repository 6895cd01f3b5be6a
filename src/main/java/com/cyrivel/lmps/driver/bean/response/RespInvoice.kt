/*
 * Models one invoice application with its mailing address and courier details, filled by Moshi's
 * generated adapter from the snake_case keys in each @Json annotation. The getters below have no
 * backing fields, so they are not read from or written to JSON and are recomputed on every read.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

@JsonClass(generateAdapter = true)
data class RespInvoice(@Json(name = "ia_amount") val iaAmount: Int,
                  @Json(name = "ia_apply_status_name") val iaApplyStatusName: String,
                  @Json(name = "ia_apply_time") val iaApplyTime: Date,
                  @Json(name = "ia_express_charge") val iaExpressCharge: Int,
                  @Json(name = "ia_taxpayer_id_no") val iaTaxpayerIdNo: String,
                  @Json(name = "ia_title_name") val iaTitleName: String,
                  @Json(name = "ia_title_type_name") val iaTitleTypeName: String,
                  @Json(name = "ia_type_name") val iaTypeName: String,
                  @Json(name = "ia_uuid") val iaUuid: String,
                  @Json(name = "ie_address") val ieAddress: String,
                  @Json(name = "ie_district_name") val ieDistrictName: String?,
                  @Json(name = "ie_city_name") val ieCityName: String,
                  @Json(name = "ie_contact_name") val ieContactName: String,
                  @Json(name = "ie_contact_phone") val ieContactPhone: String,
                  @Json(name = "ie_express_name") val ieExpressName: String,
                  @Json(name = "ie_express_no") val ieExpressNo: String,
                  @Json(name = "ie_prov_name") val ieProvName: String,
                  @Json(name = "is_express_paid") val isExpressPaid: Boolean,
                  @Json(name = "relation_uuid") val relationUuid: String) {
    /**
     * Formats the apply date as year-month-day in the default time zone, building a new formatter
     * on each read.
     */
    val applyTimeStr get() = SimpleDateFormat("yyyy-MM-dd").format(iaApplyTime)
    // Express charge is stored in cents
    val expCostStrY get() = ("\u00a5 ${DecimalFormat("0.00").format(iaExpressCharge.toDouble() / 100)}")
    /**
     * Joins courier name and tracking number with a double dash, e.g. A and 42 give A--42.
     */
    val expInfo get() ="$ieExpressName--$ieExpressNo"
    /**
     * Concatenates province, city and district with no separator; a null district adds nothing,
     * leaving only province plus city.
     */
    val fullLocal get() = "$ieProvName$ieCityName${ieDistrictName ?: ""}"
}
