package com.cyrivel.lmps.driver.bean.request

import b.n.a.Json
import b.n.a.JsonClass

@JsonClass(generateAdapter = true)
data class ReqAccToken(@Json(name = "client_id") val clientId: String?)
