package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 配置常量
 * @param customerHotline 客服热线
 * @param serviceTime 服务时间
 * @param branchOffice 开通城市
 */
@JsonClass(generateAdapter = true)
data class ConfigConstant(
        @Json(name = "service_hotline") val customerHotline: String,
        @Json(name = "e_gas_card_service_hotline") val eGasCardCustomerHotline: String,
        @Json(name = "service_time") val serviceTime: String,
        @Json(name = "invoice_apply_notice") val invoiceApplyNotice: String,
        @Json(name = "open_area") val branchOffice: BranchOffice
)
