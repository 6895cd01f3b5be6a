package com.cyrivel.lmps.driver.bean.response

import android.os.Parcel
import android.os.Parcelable

import kotlin.math.roundToInt
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import com.cyrivel.lmps.driver.bean.AccountInfo
import com.cyrivel.lmps.driver.bean.BankCard
import com.cyrivel.lmps.driver.bean.ServiceCharge
import com.cyrivel.lmps.driver.bean.WithdrawAble
import com.cyrivel.lmps.driver.bean.WithdrawTip

@JsonClass(generateAdapter = true)
data class RespWithdrawInfo(
        @Json(name = "apply_info")
        val withdrawAble: WithdrawAble,
        @Json(name = "bank_card")
        val defaultBankCard: BankCard?,
        @Json(name = "poundage")
        val serviceCharge: ServiceCharge?,
        @Json(name = "account")
        val accountInfo: AccountInfo?,
        @Json(name = "tips")
        val withdrawTip: WithdrawTip?
 ) : Parcelable {


    /**
     * Zero or negative amounts give an empty string. The over-limit check comes first, so it wins
     * over the fee message.
     */
    fun getAmountTip(amount: Double) = if (amount > 0) {
        // amount converted to cents
        (amount * 100).roundToInt().let { amountInCents ->
            when {
                // The value handed to a.Y is amount * 100, e.g. 12.5 becomes 1250.0, and the
                // result is compared with an Int from the account.
                amountInCents > getAccountAmountWithDrawable() -> {
                    "输入金额超出可提现金额"
                }
                // A fee is shown only when a fee rule exists, the amount is below its
                // minFreeAmount and the charge is above zero. Otherwise the fee-free text is
                // shown.
                serviceCharge != null && amountInCents < serviceCharge.minFreeAmount
                        && serviceCharge.charge > 0 -> {
                    "提现手续费：¥${serviceCharge.chargeStr}"
                }
                else -> "免手续费"
            }

        }
    } else {
        ""
    }

    /**
     * A missing account counts as zero withdrawable.
     */
    fun getAccountAmountWithDrawable(): Int = accountInfo?.amountWithdrawable ?: 0


    class Creator : Parcelable.Creator<RespWithdrawInfo> {

        /**
         * Reads must follow writeToParcel's order exactly. Each nullable field is preceded by an
         * int flag, and any non-zero flag means a value follows.
         */
        override fun createFromParcel(parcel_: Parcel): RespWithdrawInfo = RespWithdrawInfo(
            withdrawAble = WithdrawAble.CREATOR.createFromParcel(parcel_),
            defaultBankCard = if(parcel_.readInt() != 0) BankCard.CREATOR.createFromParcel(parcel_) else null,
            serviceCharge = if(parcel_.readInt() != 0) ServiceCharge.CREATOR.createFromParcel(parcel_) else null,
            accountInfo = if(parcel_.readInt() != 0) AccountInfo.CREATOR.createFromParcel(parcel_) else null,
            withdrawTip = if(parcel_.readInt() != 0) WithdrawTip.CREATOR.createFromParcel(parcel_) else null
        )

        override fun newArray(size: Int): Array<RespWithdrawInfo?> = arrayOfNulls(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RespWithdrawInfo> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel_: Parcel, flags: Int): Unit {
        // withdrawAble is non-null, so it is written without a presence flag.
        withdrawAble.writeToParcel(parcel_, 0)
        if (defaultBankCard != null) {
            // A flag of 1 means the object follows, and 0 means null with nothing after it.
            parcel_.writeInt(1)
            defaultBankCard.writeToParcel(parcel_, 0)
        } else {
            parcel_.writeInt(0)
        } 
        if (serviceCharge != null) {
            parcel_.writeInt(1)
            serviceCharge.writeToParcel(parcel_, 0)
        } else {
            parcel_.writeInt(0)
        } 
        if (accountInfo != null) {
            parcel_.writeInt(1)
            accountInfo.writeToParcel(parcel_, 0)
        } else {
            parcel_.writeInt(0)
        } 
        if (withdrawTip != null) {
            parcel_.writeInt(1)
            withdrawTip.writeToParcel(parcel_, 0)
        } else {
            parcel_.writeInt(0)
        } 
    }


}
