/*
 * Paged gas-card list request; both card flags default to 1, and page is passed on to ReqList.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReqGasCardList(
    page: Int,
    @Json(name = "is_with_e_gas_card")
    var withEGasCard: Int = 1,
    @Json(name = "is_with_e_company_gas_card")
    var withCompanyCard: Int = 1
) : ReqList(page)
