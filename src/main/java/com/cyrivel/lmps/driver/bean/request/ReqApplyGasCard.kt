/*
 * Gas card application request: the required AuthInfo under apply_data goes through the
 * constructor, while express data, province code, card id, type code and group UUID are optional,
 * start null and are set afterwards.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.bean.ApplyGasCardExpressInfo
import com.cyrivel.lmps.driver.bean.AuthInfo

@JsonClass(generateAdapter = true)

class ReqApplyGasCard(
        @Json(name = "apply_data")
        var applyGasCardInfo: AuthInfo
) {
    @Json(name = "express_data")
    var expressInfo: ApplyGasCardExpressInfo? = null

    @Json(name = "gctg_uuid")
    var groupUUID: String? = null

    @Json(name = "gc_prov_code")
    var areaCode: String? = null

    @Json(name = "gc_sid")
    var gasCardId: Long? = null

    @Json(name = "gct_type_code")
    var gasCardType: String? = null
}
