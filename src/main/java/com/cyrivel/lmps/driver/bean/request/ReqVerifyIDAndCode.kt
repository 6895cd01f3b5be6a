/*
 * Request body pairing an ID card number, sent as id_card_no, with a code.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReqVerifyIDAndCode(@Json(name = "id_card_no")
    var idCardNo: String, var code: String)
