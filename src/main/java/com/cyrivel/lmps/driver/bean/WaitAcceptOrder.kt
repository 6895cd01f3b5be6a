/*
 * Holds one order waiting for the driver's response, decoded from JSON by Moshi, and derives
 * display text from its fields. Money values are integers divided by 100 and shown with "¥" and up
 * to two decimals. Goods and receipt details are joined with separators, and the trailing
 * separator is trimmed. The loading time is formatted as text.
 */
package com.cyrivel.lmps.driver.bean

import android.content.Context
import com.cyrivel.lmps.driver.R
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Moshi codegen builds the adapter; a missing non-null property without a default fails decoding.
 * The Date field needs a Date adapter registered on the Moshi instance.
 */
@JsonClass(generateAdapter = true)
data class WaitAcceptOrder(
    @Json(name = "mo_sid") val id: Long,//订单号
    @Json(name = "mo_status_name") val status: String,//订单状态
    @Json(name = "lc_sid") val companyId: Long,//货主ID
    @Json(name = "lc_name") val companyName: String,//货主name
    @Json(name = "mg_area_detail_start") val departureArea: String,//始发地
    @Json(name = "mg_area_detail_end") val destination: String,//目的地区
    @Json(name = "mg_distance") val distance: String,//距离
    @Json(name = "mo_expected_cost") val freight: Int,//运费
    @Json(name = "mg_name") val goodsName: String,//货物名称
    @Json(name = "mg_weight") val goodsWeight: String,//货物重量
    @Json(name = "mg_volume") val goodsVolume: String,//货物体积
    @Json(name = "show_reject") val isCanReject: Boolean,//是否可以拒绝
    @Json(name = "show_accept") val isCanAccept: Boolean,//是否可以接单
    @Json(name = "show_delete") val isCanDelete: Boolean,//是否可以删除订单

    @Json(name = "mg_shipper_name") val consignor: String?,//发货人
    @Json(name = "mg_shipper_phone") val consignorPhone: String?,
    @Json(name = "mg_consignee_name") val consignee: String?,//收货人
    @Json(name = "mg_consignee_phone") val consigneePhone: String?,
    @Json(name = "has_receipt") val isNeedReceipt: Boolean?,//是否需要回单
    @Json(name = "mg_receipt_consignee_address") val receiptAddress: String?,//回单地址
    @Json(name = "mg_receipt_count") val receiptCount: Int?,//回单份数
    @Json(name = "mg_receipt_type_name") val receiptType: String?,//回单类型
    @Json(name = "mg_receipt_consignee_name") val receiptContactPerson: String?,//回单联系人
    @Json(name = "mg_receipt_consignee_phone") val receiptContactPhone: String?,
    @Json(name = "has_delegated") val isNeedAgencyFund: Boolean?,//是否需要代收货款
    @Json(name = "mg_delegated_fee") val agencyFundAmount: Int?,//代收货款金额
    @Json(name = "mg_pay_type_name") val payWay: String?,//支付方式
    @Json(name = "mo_loading_datetime") val loadGoodsTime: Date?,//装货时间
    @Json(name = "ipt_name") val goodsPack: String?,//包装名称
    @Json(name = "mg_memo") val memo: String?,//订单备注
    @Json(name = "mg_description") val customMemo: String?,//订单备注

    @Json(name = "gps") val deliverySite: GoodsDeliverySite?//订单位置
) {

    // A negative freight selects the money_discuss text instead of an amount. The payment method
    // is appended in both cases, e.g. 12345 with payWay "cash" gives "¥123.45  (cash)", and 1200
    // gives "¥12".
    fun getFreightDesc(context: Context): String {
        val buffer = StringBuffer("")
        if (freight < 0) {
            buffer.append(context.getString(R.string.money_discuss))
        } else {
            buffer.append("¥")
            // "#.##" drops trailing zeros and rounds to two decimals, so 1250 shows as 12.5.
            buffer.append(DecimalFormat("#.##").format(freight / 100.0))
        }

        if (!payWay.isNullOrEmpty()) {
            buffer.append("  (")
            buffer.append(payWay)
            buffer.append(")")
        }

        return buffer.toString()
    }

    // Without a required receipt, including null, this returns the have_no_use_for_receipt text.
    // Otherwise it joins address, count and type with "/" and contact name and phone with spaces.
    fun getReceiptDesc(context: Context): String {
        if (isNeedReceipt == true) {
            val buffer = StringBuffer("")
            if (!receiptAddress.isNullOrEmpty()) {
                buffer.append(receiptAddress)
                buffer.append("/")
            }
            // The count part and its "/" are always appended, so the buffer is never empty and the
            // later substring cannot go negative.
            buffer.append(context.getString(R.string.int_part, receiptCount))
            buffer.append("/")
            if (!receiptType.isNullOrEmpty()) {
                buffer.append(receiptType)
                buffer.append("/")
            }
            if (!receiptContactPerson.isNullOrEmpty()) {
                buffer.append(receiptContactPerson)
                buffer.append(" ")
            }
            if (!receiptContactPhone.isNullOrEmpty()) {
                buffer.append(receiptContactPhone)
                buffer.append(" ")
            }
            // Removes whichever separator came last, e.g. address "A", count text "2", name "Li"
            // gives "A/2/Li ", trimmed to "A/2/Li".
            return buffer.substring(0, buffer.length - 1)
        } else {
            return context.getString(R.string.have_no_use_for_receipt)
        }
    }

    // Yields an empty string when no amount is given, and 5050 gives "¥50.5".
    val agencyFundStr: String
        get() = agencyFundAmount?.let { "¥${DecimalFormat("#.##").format(it / 100.0)}" } ?: ""

    // Has no negotiated-price case, so a negative freight is formatted as a negative amount.
    val freightStr: String
        get() {
            return "¥${DecimalFormat("#.##").format(freight / 100.0)}"
        }

    // True when at least one of reject, accept or delete is offered.
    val isCanHandle get() = isCanReject || isCanAccept || isCanDelete

    // Joins weight, volume and name with spaces. dropLast(1) removes the final space, and if all
    // three are empty the result is "".
    val goodsDesc: String
        get() {
            val buffer = StringBuffer("")
            if (!goodsWeight.isNullOrEmpty()) {
                buffer.append(goodsWeight)
                buffer.append(" ")
            }

            if (!goodsVolume.isNullOrEmpty()) {
                buffer.append(goodsVolume)
                buffer.append(" ")
            }

            if (!goodsName.isNullOrEmpty()) {
                buffer.append(goodsName)
                buffer.append(" ")
            }

            return buffer.toString().dropLast(1)
        }

    // Same as goodsDesc but uses "/" and also adds the packaging name, e.g. "2t/3m³/steel/crate".
    val goodsDesc2: String
        get() {
            val buffer = StringBuffer("")

            if (!goodsWeight.isNullOrEmpty()) {
                buffer.append(goodsWeight)
                buffer.append("/")
            }

            if (!goodsVolume.isNullOrEmpty()) {
                buffer.append(goodsVolume)
                buffer.append("/")
            }

            if (!goodsName.isNullOrEmpty()) {
                buffer.append(goodsName)
                buffer.append("/")
            }
            if (!goodsPack.isNullOrEmpty()) {
                buffer.append(goodsPack)
                buffer.append("/")
            }

            return buffer.toString().dropLast(1)
        }

    val loadGoodsTimeStr: String
        get() {
            // Falls back to the current time when no loading time was sent, so the text is never
            // empty.
            val date = loadGoodsTime ?: Date()
            // Uses a 24-hour pattern with the device's default locale and time zone.
            return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date)
        }
}
