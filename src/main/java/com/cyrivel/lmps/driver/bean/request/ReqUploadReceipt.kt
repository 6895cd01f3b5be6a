/*
 * Request body for uploading a delivery receipt. An order id and a send method are required;
 * images, express number, express image and express identity are optional and start null.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.bean.DeliveryImage

@JsonClass(generateAdapter = true)
class ReqUploadReceipt(
    @Json(name = "do_sid") var orderId: Long,
    @Json(name = "dr_way") var sendWay: Int // 送检方式
) {
    //上传的图片集合
    @Json(name = "dr_imgs") var images: List<DeliveryImage>? = null

    //物流单号
    @Json(name = "dr_express_no") var expressOrderNo: String? = null

    @Json(name = "dr_express_img") var expressImage: String? = null

    @Json(name = "ie_identity") var expressIdentity: String? = null

    /**
     * Values for sendWay: 1 sends it yourself, 2 sends by express.
     */
    companion object {
        val SEND_SELF = 1 //自行送检
        val SEND_EXPRESS = 2 //快递
    }
}
