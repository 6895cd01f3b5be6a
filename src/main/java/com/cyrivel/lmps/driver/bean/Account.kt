/*
 * Holds the wallet balances and feature flags returned by the server. Amounts are kept as whole
 * cents, and each getter divides by 100 and formats the result with two decimals, so 12345 becomes
 * "123.45". DecimalFormat uses the default locale's symbols, so the decimal separator can vary by
 * device.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.DecimalFormat

@JsonClass(generateAdapter = true)
data class Account(
        //单位:分
        @Json(name = "mnbb_amount") val totalAmount: Long,
        //已冻结
        @Json(name = "mnbb_frozen_amount") val frozenAmount: Long,
        //可用
        @Json(name = "mnbb_available_amount") val availableAmount: Long,
        //是否需要激活
        @Json(name = "need_activation") val isNeedActive: Boolean,
        //是否允许充值
        @Json(name = "allow_recharge") val isAllowRecharge: Boolean,
        //是否允许提现
        @Json(name = "allow_withdraw") val isAllowWithdraw: Boolean,
        //是否展示邀请返现入口
        @Json(name = "show_invite_rebate_entrance") val showInviteRebateEntrance: Boolean,
        //是否展示钱包入口
        @Json(name = "show_wallet_entrance") val showWalletEntrance: Boolean,
        @Json(name = "pay_by_new_pay") val isNewPayment: Boolean) {

    /**
     * A new formatter is built on every read, so these getters create no state shared between
     * threads.
     */
    val totalBalance: String
        get() = DecimalFormat("0.00").format(totalAmount / 100.0)

    val moneyFrozen: String
        get() = DecimalFormat("0.00").format(frozenAmount / 100.0)

    val moneyUseable: String
        get() = DecimalFormat("0.00").format(availableAmount / 100.0)

    /**
     * This shows the same figure as moneyUseable because both are derived from availableAmount.
     */
    val moneyWithdrawAble: String
        get() = DecimalFormat("0.00").format(availableAmount / 100.0)
}
