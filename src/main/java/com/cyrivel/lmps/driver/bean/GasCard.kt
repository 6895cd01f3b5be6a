package com.cyrivel.lmps.driver.bean

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.response.RespCardInfo
import kotlinx.android.parcel.Parcelize
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

/**
 * A physical gas card, an e-card (type 500) or a company card (type 550). Every property has a
 * default, because GasCardJsonAdapter builds it through the defaults constructor.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class GasCard(
    @Json(name = "gc_sid") val id: Long = 0,
    @Json(name = "gc_card_no") val number: String? = null,
    @Json(name = "t_front_plate") var plateNumber: String? = null,
    @Json(name = "gc_prov_code") val provinceCode: String? = null,
    @Json(name = "gc_prov_name") val province: String? = null,
    @Json(name = "gct_type_code") val typeCode: String? = null,
    @Json(name = "gct_type_name") val typeName: String? = null,
    @Json(name = "gc_status_name") val statusName: String = "",
    @Json(name = "description") val description: String? = null,
    @Json(name = "tips_url") val tipsUrl: String? = null,
    @Json(name = "balance") val balance: Int? = null,
    @Json(name = "e_company_gas_card_count") val companyCardCount: Int? = null,
    @Json(name = "pending_gas_card_trade_count") val tradeCount: Int? = null,
    @Json(name = "show_apply") val showApply: Boolean = false,
    @Json(name = "show_apply_again") val isCanReapply: Boolean = false,
    @Json(name = "show_confirm") val isCanConfirmReceived: Boolean = false,
    @Json(name = "show_recharge") val isCanRecharge: Boolean = false,
    @Json(name = "show_recharge_details") val isCanReadDetail: Boolean = false,
    @Json(name = "show_loss") val isCanReportLoss: Boolean = false,
    @Json(name = "show_attach") val isCanReissueCard: Boolean = false,
    @Json(name = "show_recharge_point") val isCanRechargePoint: Boolean = false,
    @Json(name = "show_receive") val showReceive: Boolean = false,
    @Json(name = "show_view") val showView: Boolean = false,
    @Json(name = "show_withdraw") val showWithdraw: Boolean = false,
    @Json(name = "show_delete") val showDelete: Boolean = false,
    @Json(name = "show_gas_stations") val showGasStations: Boolean = false,
    @Json(name = "gc_pay_status_name") val gcPayStatusName: String? = null,
    @Json(name = "gca_amount") val totalBalance: Int? = null,
    @Json(name = "gca_point_amount") val totalPoint: Int? = null,
    @Json(name = "next_rebate_range_tip") var nextRebateRangeTip: String? = null,
    @Json(name = "gca_last_sync_time") val syncTime: Date? = null,
    @Json(name = "theme_style") val themeStyle: ThemeStyleBean? = null
) : Parcelable {

    val isECard: Boolean
        get() = typeCode == RespCardInfo.EGAS

    val isCompanyCard: Boolean
        get() = typeCode == RespCardInfo.COMP_CARD

    val gasCompany: String?
        get() = typeName

    // Same icons by type code as GasCardType and RespCardInfo
    val cardIconRes: Int
        get() = when (typeCode) {
            GasCardType.SINOPEC -> R.drawable.icon_type_sinopec
            GasCardType.CNPC -> R.drawable.icon_type_cnpc
            GasCardType.SINOIOV -> R.drawable.icon_type_sinoiov
            GasCardType.SHELL -> R.drawable.icon_type_shell
            RespCardInfo.EGAS -> R.drawable.icon_e_gas_card
            RespCardInfo.COMP_CARD -> R.drawable.icon_comy_card
            else -> R.drawable.icon_card3
        }

    /**
     * Small icon and large logo of the card face, as on the pay QR code screen. The theme images
     * are loaded over them when the card has a theme.
     */
    val cardIcon: Int
        get() = when {
            isCompanyCard -> R.drawable.icon_oil
            isECard -> R.drawable.icon_lm_egas_card
            else -> cardIconRes
        }

    val cardImg: Int
        get() = when {
            isCompanyCard -> R.drawable.img_comp_card
            isECard -> R.drawable.img_lm_egas_card
            else -> cardIconRes
        }

    /** The card number up to the first masked ("*") character. */
    val incompleteNumber: String
        get() {
            if (number?.contains("*") ?: return "") {
                return number.substring(0, number.indexOf("*"))
            }
            return number ?: ""
        }

    // Amounts are in cents: 12345 gives "123.45"
    val eCardBalanceStr: String
        get() = DecimalFormat("0.00").format((balance ?: 0) / 100.0)

    val balanceStr: String
        get() = DecimalFormat("0.00").format((totalBalance ?: 0) / 100.0)

    val pointStr: String
        get() = DecimalFormat("0.00").format((totalPoint ?: 0) / 100.0)

    val syncTimeStr: String
        get() = if (null != syncTime) "(截至" + SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(syncTime) + ")" else ""

    // The pay status, when there is one, follows the card status in parentheses.
    val statusStr: String
        get() = if (gcPayStatusName.isNullOrEmpty()) statusName else "$statusName($gcPayStatusName)"

    val isShowRecharge: Boolean
        get() = isCanRecharge || isCanRechargePoint

    // The function bar (item_gas_card lytFuncBar) holds the e-card recharge, withdraw, detail,
    // report-loss, reissue, reapply, confirm-received and delete buttons.
    val showFuncBarBtn: Boolean
        get() = (isECard && isShowRecharge) || showWithdraw || isCanReadDetail || isCanReportLoss ||
                isCanReissueCard || isCanReapply || isCanConfirmReceived || showDelete

    // The divider sits above the buttons, so it shows when any button does.
    val showDivider: Boolean
        get() = showReceive || showView || showApply || showWithdraw || showDelete || isCanReapply ||
                isCanConfirmReceived || isShowRecharge || showFuncBarBtn
}
