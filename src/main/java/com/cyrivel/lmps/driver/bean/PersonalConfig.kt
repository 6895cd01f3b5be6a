package com.cyrivel.lmps.driver.bean

import android.text.TextUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Non-null properties have no default, so the generated adapter requires them; the nullable ones
 * may be absent or null.
 */
@JsonClass(generateAdapter = true)
data class PersonalConfig(
        @Json(name = "ad_list")
        val adPageList: List<AdPage>?,
        @Json(name = "delivery_cancel_reason_list")
        val reasonOfCancelDeliveries: List<ReasonOfCancelDelivery>,
        @Json(name = "payment_method_list")
        val payments: List<Payment>?,
        @Json(name = "constant")
        val configConstant: ConfigConstant?,
        @Json(name = "configs")
        val configs: Configs?,
        @Json(name = "pay_type_list")
        val freightPayWays: List<FreightPayWay>?,
        @Json(name = "invoice_title_types")
        val invoiceTitleTypes: List<Type>,
        @Json(name = "invoice_apply_types")
        val invoiceApplyTypes: List<Type>,
        @Json(name = "e_card_order_refuel_refund_types")
        val eCardOrderRefuelRefund: List<Type>,
        @Json(name = "e_card_order_refuel_refund_apply_reasons")
        val eCardOrderRefuelRefundApplyReason: List<Type>
) {

    /**
     * Returns the first entry whose key is ALIPAY. Returns null when payments is null or nothing
     * matches.
     */
    val alipayPayment: Payment?
        get() {
            if (payments != null) {
                for (i in 0 until payments.size) {
                    if (Payment.ALIPAY == payments[i].key) {
                        return payments[i]
                    }
                }
            }
            return null
        }

    // Description of the freight pay way with the given name, or an empty string
    fun getFreightExplainStr(payWay: String?): String = run {
        if (freightPayWays != null) {
            for (i in freightPayWays.indices) {
                // TextUtils.equals treats two nulls as equal, so a null payWay matches an entry
                // whose name is null.
                if (TextUtils.equals(payWay, freightPayWays[i].name)) {
                    return freightPayWays[i].desc
                }
            }
        }
        // Also returned when freightPayWays is null, so callers never receive null.
        return ""
    }

    fun getDefaultInvoiceTitleType(): Type = invoiceTitleTypes.first()

    val defaultInvoiceApplyType: Type
        get() = invoiceApplyTypes.first()

    /**
     * Same first-match lookup as alipayPayment, keyed on WECHAT.
     */
    val wechatPayment: Payment?
        get() {
            if (payments != null) {
                for (i in payments.indices) {
                    if (Payment.WECHAT == payments[i].key) {
                        return payments[i]
                    }
                }
            }
            return null
        }

    /**
     * Same first-match lookup as alipayPayment, keyed on WALLET.
     */
    val walletPayment: Payment?
        get() {
            if (payments != null) {
                for (i in payments.indices) {
                    if (Payment.WALLET == payments[i].key) {
                        return payments[i]
                    }
                }
            }
            return null
        }
}
