/*
 * Holds one delivery order as read from JSON by Moshi, with server-sent fields and permission
 * flags as mutable properties. Computed getters turn those fields into display text: dates
 * formatted as "yyyy-MM-dd HH:mm:ss", amounts stored in hundredths turned into "¥" strings, goods
 * and receipt summaries joined from whichever parts are non-empty, and a status drawable picked
 * from the flags. No derived value is cached, so each read reflects the current field values. The
 * two methods that take a Context need it only to look up string resources.
 */
package com.cyrivel.lmps.driver.bean

import android.content.Context
import android.text.TextUtils
import com.cyrivel.lmps.driver.R
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Moshi generates an adapter for this class, and body properties left out of the JSON keep the
 * defaults declared here.
 */
@JsonClass(generateAdapter = true)
data class DeliveryOrder(
        @Json(name = "do_sid")
        val id: Long) {

    @Json(name = "do_name")
    var goodsName: String = ""
    @Json(name = "do_weight")
    var goodsWeight: String = ""
    @Json(name = "do_volume")
    var goodsVolume: String = ""
    @Json(name = "ipt_name")
    var goodsPack: String? = null
    @Json(name = "do_consignee_name")
    var consignee: String? = null
    @Json(name = "do_consignee_phone")
    var consigneePhone: String? = null
    @Json(name = "do_shipper_name")
    var consignor: String? = null
    @Json(name = "do_shipper_phone")
    var consignorPhone: String? = null
    @Json(name = "do_area_detail_start")
    var departureArea: String = ""
    @Json(name = "do_area_detail_end")
    var destination: String = ""
    @Json(name = "is_complete")
    var isComplete: Boolean = false
    @Json(name = "show_cancel")
    var isCanCancel: Boolean = false
    @Json(name = "show_progress")
    var isCanReadProcess: Boolean = false
    @Json(name = "show_confirm_load")
    var isCanHaveLoad: Boolean = false
    @Json(name = "show_load")
    var isCanConfirmLoad: Boolean = false
    @Json(name = "show_unload")
    var isCanConfirmUnload: Boolean = false
    @Json(name = "show_delegated")
    var isCanAgencyFund: Boolean = false
    @Json(name = "show_delete")
    var isCanDelete: Boolean = false
    @Json(name = "show_receipt")
    var isCanUploadReceipt: Boolean = false
    @Json(name = "show_evaluate")
    var isCanEvaluate: Boolean = false
    @Json(name = "is_close")
    var isClosed: Boolean = false
    @Json(name = "do_status_name")
    var status: String = ""

    @Json(name = "do_description")
    var customMemo: String? = null

    @Json(name = "lc_sid")
    var companyId: Long = 0
    @Json(name = "lc_name")
    var companyName: String = ""
    /**
     * True when at least one of the nine action flags is set; isComplete and isClosed play no
     * part.
     */
    val isCanHandle: Boolean
        get() = isCanCancel || isCanReadProcess || isCanConfirmLoad ||
                isCanHaveLoad || isCanConfirmUnload || isCanAgencyFund ||
                isCanUploadReceipt || isCanEvaluate || isCanDelete

    @Json(name = "do_status_desc")
    var statusDesc: String? = null
    @Json(name = "create_time")
    var createTime: Date? = null
    val createTimeStr: String
        get() {
            // A null createTime falls back to the current moment, so this string is never empty
            // but shows "now" for orders with no creation time.
            val date = if (createTime != null) createTime else Date()
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            return sdf.format(date)
        }
    @Json(name = "do_pay_type_name")
    var payWay: String? = null

    @Json(name = "do_loading_datetime")
    var loadGoodsTime: Date? = null

    @Json(name = "do_finish_time")
    var makeDealTime: Date? = null
    val makeDealTimeStr: String
        get() {
            // Same fallback as createTimeStr: a null makeDealTime is shown as the current time.
            val date = if (makeDealTime != null) makeDealTime else Date()
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            return sdf.format(date)
        }
    @Json(name = "do_uuid")
    var uuid: String? = null

    @Json(name = "do_delegated_fee")
    var agencyFundAmount: Int? = null
    @Json(name = "do_receipt_count")
    var receiptCount: Int? = null
    @Json(name = "do_receipt_type_name")
    var receiptType: String? = null
    @Json(name = "do_receipt_consignee_name")
    var receiptConsignee: String? = null
    @Json(name = "do_receipt_consignee_phone")
    var receiptConsigneePhone: String? = null
    @Json(name = "do_receipt_consignee_address")
    var receiptAddress: String? = null
    @Json(name = "do_freight")
    var freight: Int = 0
    @Json(name = "do_area_distance")
    var distance: String = ""
    @Json(name = "do_memo")
    var memo: String? = null
    @Json(name = "gps")
    var deliverySite: GoodsDeliverySite? = null
    @Json(name = "actual_loading_time")
    var actualLoadGoodsTime: Date? = null
    val actualLoadGoodsTimeStr: String
        get() {
            // Same fallback as createTimeStr: a null actualLoadGoodsTime is shown as the current
            // time.
            val date = if (actualLoadGoodsTime != null) actualLoadGoodsTime else Date()
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            return sdf.format(date)
        }
    @Json(name = "show_finish_time")
    var isShowMakeDealTime: Boolean? = null
    @Json(name = "show_actual_loading_time")
    var isShowActualLoadGoodsTime: Boolean? = null
    @Json(name = "has_delegated")
    var isNeedAgencyFund: Boolean? = null
    @Json(name = "has_receipt")
    var isNeedReceipt: Boolean? = null
    val goodsDesc: String
        get() {
            // Each non-empty part is followed by a space, and the last one is cut off on return,
            // e.g. weight "2t", volume "", name "Steel" gives "2t Steel"; all parts empty gives
            // "".
            val sb = StringBuffer("")
            if (!TextUtils.isEmpty(goodsWeight)) {
                sb.append(goodsWeight).append(" ")
            }
            if (!TextUtils.isEmpty(goodsVolume)) {
                sb.append(goodsVolume).append(" ")
            }
            if (!TextUtils.isEmpty(goodsName)) {
                sb.append(goodsName).append(" ")
            }
            return if (sb.isEmpty()) "" else sb.substring(0, sb.length - 1)
        }
    val goodsDesc2: String
        get() {
            // Same trimming as goodsDesc but joins with "/" and also takes goodsPack, e.g.
            // "2t/3m³/Steel/Box".
            val sb = StringBuffer("")
            if (!TextUtils.isEmpty(goodsWeight)) {
                sb.append(goodsWeight).append("/")
            }
            if (!TextUtils.isEmpty(goodsVolume)) {
                sb.append(goodsVolume).append("/")
            }
            if (!TextUtils.isEmpty(goodsName)) {
                sb.append(goodsName).append("/")
            }
            if (!TextUtils.isEmpty(goodsPack)) {
                sb.append(goodsPack).append("/")
            }
            return if (sb.isEmpty()) "" else sb.substring(0, sb.length - 1)
        }
    val loadGoodsTimeStr: String
        get() {
            // Unlike the other date strings, a missing loading time gives "" rather than the
            // current time.
            return if (loadGoodsTime != null) {
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                sdf.format(loadGoodsTime)
            } else ""
        }
    val agencyFundStr: String
        get() {
            if (agencyFundAmount != null) {
                // Amounts are in hundredths; "#.##" drops trailing zeros and keeps at most two
                // decimals, so 1250 gives "¥12.5" and 1200 gives "¥12".
                val money = agencyFundAmount!! / 100.0
                val df = DecimalFormat("#.##")
                return StringBuilder().append("¥").append(df.format(money)).toString()
            }
            return ""
        }
    val freightStr: String
        get() {
            // Formats freight with no check for negatives, so -100 shows as "¥-1"; getFreightDesc
            // handles the negative case instead.
            val money = freight / 100.0
            val df = DecimalFormat("#.##")
            return StringBuilder().append("¥").append(df.format(money)).toString()
        }

    fun getFreightDesc(context: Context): String {
        val sb = StringBuffer("")
        // Any negative freight shows the money_discuss string in place of an amount, while zero
        // still gives "¥0".
        if (freight < 0) { //议价
            sb.append(context.getString(R.string.money_discuss))
        } else {
            val money = freight / 100.0
            val df = DecimalFormat("#.##")
            sb.append("¥").append(df.format(money))
        }
        // The pay type follows after two spaces in parentheses, e.g. "¥350 (cash)".
        if (!TextUtils.isEmpty(payWay)) {
            sb.append("  (").append(payWay).append(")")
        }
        return sb.toString()
    }

    fun getReceiptDesc(context: Context): String {
        // Only an explicit true builds the summary; null and false both return the
        // have_no_use_for_receipt string.
        if (isNeedReceipt == true) {
            val sb = StringBuffer("")
            if (!TextUtils.isEmpty(receiptAddress)) {
                sb.append(receiptAddress).append("/")
            }
            // The count segment is appended on every pass through this branch, so the buffer is
            // never empty when it is trimmed below. It is formatted through the int_part resource.
            sb.append(context.getString(R.string.int_part, receiptCount)).append("/")
            if (!TextUtils.isEmpty(receiptType)) {
                sb.append(receiptType).append("/")
            }
            if (!TextUtils.isEmpty(receiptConsignee)) {
                sb.append(receiptConsignee).append(" ")
            }
            if (!TextUtils.isEmpty(receiptConsigneePhone)) {
                sb.append(receiptConsigneePhone).append(" ")
            }
            // Removes the single trailing separator, which is "/" or " " depending on which parts
            // were present.
            return sb.substring(0, sb.length - 1)
        } else {
            return context.getString(R.string.have_no_use_for_receipt)
        }
    }

    val statusImgResId: Int
        get() {
            // The checks run in priority order, so a complete order shows icon_finished even if
            // other flags are set. Evaluation comes next, then agency fund or receipt upload, then
            // unloading. Any other case, including closed orders, falls through to icon_pend_load.
            if (isComplete) {
                return R.drawable.icon_finished
            } else if (isCanEvaluate) {
                return R.drawable.icon_evaluation
            } else if (isCanAgencyFund || isCanUploadReceipt) {
                return R.drawable.icon_pend_agency_fund
            } else if (isCanConfirmUnload) {
                return R.drawable.icon_delivering
            }
            return R.drawable.icon_pend_load
        }
}
