/*
 * Wraps the nullable list of payment types on offer, answers which of the wallet, WeChat and
 * Alipay codes it contains, and hands out the first entry for each code. It also flattens itself
 * into an Android Parcel. The outer Creator reads the list back by calling TypeX.CREATOR for each
 * entry, so the write and read sides of both classes must keep the same field order.
 */
package com.cyrivel.lmps.driver.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentType(@Json(name = "payment_types")
                       val paymentTypes: List<TypeX>?) : Parcelable {

    /**
     * 是否支持微信支付
     */
    val isSupportWechatPay: Boolean
        get() {
            // Only the code is compared, so an entry whose enable is false still counts as
            // supported. A null list yields false, and return exits the getter from inside the
            // inline forEach at the first match.
            paymentTypes?.forEach { paymentType ->
                if (paymentType.code == CODE_WECHAT) {
                    return true
                }
            }
            return false
        }

    /**
     * 是否支持支付宝支付
     */
    val isSupportAliPay: Boolean
        get() {
            paymentTypes?.forEach { paymentType ->
                if (paymentType.code == CODE_ALIPAY) {
                    return true
                }
            }
            return false
        }

    /**
     * 是否支持账户余额支付
     */
    val isSupportWalletPay: Boolean
        get() {
            paymentTypes?.forEach { paymentType ->
                if (paymentType.code == CODE_WALLET) {
                    return true
                }
            }
            return false
        }

    /**
     * 获取支付宝相关支付信息
     */
    val aliPayInfo get() = paymentTypes?.firstOrNull { it.code == CODE_ALIPAY }

    /**
     * 获取微信相关支付信息
     */
    val wechatPayInfo get() = paymentTypes?.firstOrNull { it.code == CODE_WECHAT }

    /**
     * 获取账户余额支付信息
     */
    val walletPayInfo get() = paymentTypes?.firstOrNull { it.code == CODE_WALLET }

    /**
     * 支付方式列表是否不为空
     */
    val isMixPay: Boolean get() {
        return paymentTypes != null && paymentTypes.isNotEmpty()
    }

    override fun describeContents() = 0

    // A presence flag, then the size and each entry without per-entry flags
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null list writes [0] and an empty list writes [1, 0], so the reader can tell them
        // apart and returns an empty list, not null, for the latter.
        if (paymentTypes != null) {
            dest.writeInt(1)
            dest.writeInt(paymentTypes.size)
            for (paymentType in paymentTypes) {
                paymentType.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<PaymentType> {
        override fun createFromParcel(parcel: Parcel): PaymentType {
            val list: ArrayList<TypeX>?
            if (parcel.readInt() != 0) {
                var size = parcel.readInt()
                list = ArrayList(size)
                // Counts size down to zero, reading one TypeX per step from the current parcel
                // position, so entries must follow the size with nothing in between.
                while (size != 0) {
                    list.add(TypeX.CREATOR.createFromParcel(parcel))
                    size--
                }
            } else {
                list = null
            }
            return PaymentType(list)
        }

        override fun newArray(size: Int): Array<PaymentType?> {
            return arrayOfNulls(size)
        }
    }

    @JsonClass(generateAdapter = true)
    data class TypeX(
            @Json(name = "code")
            val code: String,
            @Json(name = "name")
            val name: String,
            @Json(name = "desc")
            val desc: String,
            @Json(name = "enable")
            val enable: Boolean,
            @Json(name = "is_default")
            val isDefault: Boolean) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(code)
            writeString(name)
            writeString(desc)
            // Booleans go out as 1 or 0; the reader treats any non-zero int as true.
            writeInt((if (enable) 1 else 0))
            writeInt((if (isDefault) 1 else 0))
        }

        class Creator : Parcelable.Creator<TypeX> {
            /**
             * Arguments are read in the write order code, name, desc, enable, isDefault. The three
             * strings were written from non-null properties, so the !! assertions hold for parcels
             * produced by writeToParcel.
             */
            override fun createFromParcel(source: Parcel): TypeX = TypeX(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt() != 0,
                    source.readInt() != 0
            )

            override fun newArray(size: Int): Array<TypeX?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TypeX> = Creator()
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentType> = Creator()

        const val CODE_WALLET = "wallet"
        const val CODE_WECHAT = "wechat"
        const val CODE_ALIPAY = "alipay"
    }
}
