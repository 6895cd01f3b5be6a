/*
 * Validation result that says whether an action may go ahead and, if not, which operation the
 * driver must finish first. The failOperation code chooses both the screen to open, through
 * getIntent, and the button label, through txtBtn, so both when blocks must list the same codes to
 * stay in step.
 */
package com.cyrivel.lmps.driver.bean.response

import android.content.Context
import android.content.Intent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.activity.user.AuthDriverActivity
import com.cyrivel.lmps.driver.activity.user.UserInfoAuthActivity
import com.cyrivel.lmps.driver.activity.user.card.EGasCardApplyActivity
import com.cyrivel.lmps.driver.activity.user.card.ElectronicFuelCardActivity
import com.cyrivel.lmps.driver.activity.user.wallet.MyWalletActivity

@JsonClass(generateAdapter = true)
data class RespValidateResult(
    @Json(name = "fail_operation")
    val failOperation: String?,
    @Json(name = "is_validated")
    val isValidated: Boolean,
    @Json(name = "message")
    val message: String?
) {
    /**
     * Known values of fail_operation; any other value, or null, falls through to the else branches
     * below.
     */
    companion object {
        const val REAL_NAME_AUTHENTICATION = "real_name_authentication"
        const val DRIVER_AUTHENTICATION = "driver_authentication"
        const val ACTIVATE_WALLET = "activate_wallet"
        const val E_GC_OWNER_AUTHENTICATION = "e_gc_owner_authentication"
        const val APPLY_E_GAS_CARD_PERSON = "apply_e_gas_card_person"
    }

    /**
     * Returns null for an unknown or null code, so the caller gets no screen to open in that case.
     * Only the real-name code builds its intent through a factory method; the other codes point
     * straight at an activity class.
     */
    fun getIntent(context: Context): Intent? {
        return when (failOperation) {
            REAL_NAME_AUTHENTICATION -> {
                UserInfoAuthActivity.newIntent(context, true)
            }
            DRIVER_AUTHENTICATION -> {
                Intent(context, AuthDriverActivity::class.java)
            }
            ACTIVATE_WALLET -> {
                Intent(context, MyWalletActivity::class.java)
            }
            E_GC_OWNER_AUTHENTICATION -> {
                Intent(context, ElectronicFuelCardActivity::class.java)
            }
            APPLY_E_GAS_CARD_PERSON -> {
                Intent(context, EGasCardApplyActivity::class.java)
            }
            else -> null
        }
    }

    /**
     * The three authentication codes share one label. A null or unknown code gets the fallback
     * label used by else.
     */
    val txtBtn: String get() {
        return when (failOperation) {
            REAL_NAME_AUTHENTICATION -> "去认证"
            DRIVER_AUTHENTICATION -> "去认证"
            ACTIVATE_WALLET -> "去激活"
            E_GC_OWNER_AUTHENTICATION -> "去认证"
            APPLY_E_GAS_CARD_PERSON -> "去申请"
            else -> "确认"
        }
    }
}
