/*
 * Models an e-gas-card order detail response. Moshi's generated adapters map the snake_case JSON
 * keys onto these classes. Order keeps money as integer cents and turns it into display strings,
 * times and a status icon when read. Every class here is also Parcelable so it can be passed
 * between Android components. Order's Parcel constructor must read fields in exactly the order
 * writeToParcel writes them, with Employee and GasStation written inline between them.
 */
package com.cyrivel.lmps.driver.bean.response

import android.os.Parcel
import android.os.Parcelable
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.RefundOrder
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The wrapper holds a nullable order, so a response whose order key is null or absent still
 * parses.
 */
@JsonClass(generateAdapter = true)
//订单基本信息
class EGasCardOrderDetailResp(
    @Json(name = "order") val order: Order?) {

    /**
     * With Moshi codegen, a missing or null value for a non-null property such as employee,
     * gasStation or oilTypeName makes parsing throw instead of producing a default.
     */
    @JsonClass(generateAdapter = true)
    //详细信息
    data class Order(
        @Json(name = "gc_card_no") val cardNo: String?,
        @Json(name = "create_time") val createTime: Date?,

        @Json(name = "refuel_uuid") val refuelUUID: String?,
        @Json(name = "employee") val employee: Employee,
        @Json(name = "gas_station") val gasStation: GasStation,

        @Json(name = "base_amount") val baseAmount: Int,
        @Json(name = "amount") val amount: Int,
        @Json(name = "discount_amount") val discountAmount: Int,

        @Json(name = "coupon_adjustment_amount") val couponAdjustmentAmount: Int,
        @Json(name = "pay_amount") val payAmount: Int,

        @Json(name = "oil_type_name") val oilTypeName: String,
        @Json(name = "oil_base_price") val oilBasePrice: Int,
        @Json(name = "oil_price") val oilPrice: Int,
        @Json(name = "oil_discount_price") val oilDiscountPrice: Int,
        @Json(name = "oil_gun_no") val oilGunNo: Int,
        @Json(name = "oil_volume") val oilVolume: Int,
        @Json(name = "status_name") val statusName: String,
        @Json(name = "description") val description: String,

        @Json(name = "pay_time") val payTime: Date?,
        @Json(name = "cancel_time") val cancelTime: Date?,

        @Json(name = "discount_message") val discountMessage: String,
        @Json(name = "can_pay") val canPay: Boolean,                //是否支持支付Button

        @Json(name = "can_cancel") val canCancel: Boolean,          //是否支持取消Button
        @Json(name = "can_refund") val canRefund: Boolean,          //是否支持退款Button

        @Json(name = "is_succeed") val isSucceed: Boolean,         //是否支付成功
        @Json(name = "is_canceled") val isCanceled: Boolean,         //是否取消成功

        @Json(name = "should_refresh") val shouldRefresh: Boolean,     //是否刷新
        @Json(name = "can_show_channel_token") val canShowChannelToken: Boolean,     //是否显示支付码

        @Json(name = "is_pay_confirming") val isPayConfirming: Boolean,
        @Json(name = "refund_orders") val refundOrders: List<RefundOrder>?,

        @Json(name = "show_purchase_order") val showPurchaseOrder: Boolean?,
        @Json(name = "purchase_order_uuid") val purchaseOrderUuid: String?,
        @Json(name = "purchase_order_reward_amount") val purchaseOrderRewardAmount: Int?
    ) : Parcelable {

        // This and the formatters below are recomputed on every read, using a new SimpleDateFormat
        // or DecimalFormat with the default locale and time zone. Cent amounts are divided by
        // 100.0, so a payAmount of 1250 shows as "¥12.50". The coupon and discount strings always
        // get a "-¥" prefix, so a zero coupon shows "-¥0.00".
        val simplePayTimeStr: String?
            get() = if (payTime == null) null else SimpleDateFormat("MM-dd HH:mm").format(payTime)

        //支付时间
        val payTimeStr: String?
            get() = if (payTime == null) null else SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(payTime)

       //申请时间
        val createTimeStr: String?
            get() = if (createTime == null) null else SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(createTime)

        //取消时间
        val cancelTimeStr: String?
            get() = if (cancelTime == null) null else SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cancelTime)

        //赠送油圈
        val purchaseOrderRewardAmountStr: String
            get() = DecimalFormat("0.00").format((purchaseOrderRewardAmount ?: 0).div(100.0))

        //应付金额
        val payAmountStr: String
            get() = "¥" + DecimalFormat("0.00").format(payAmount.div(100.0))

        //优惠卷抵扣
        val couponAmountStr: String
            get() =  "-¥" + DecimalFormat("0.00").format(couponAdjustmentAmount.div(100.0))

        //油费
        val amountStr:String
            get()  =  DecimalFormat("0.00").format(amount.div(100.0))

        //优惠
        val discountAmountStr: String
            get() = "-¥" + DecimalFormat("0.00").format(discountAmount.div(100.0))

        //icon
        val statusIcon: Int
            get() =
                when {
                    // The first true branch wins, so an order with both canPay and isSucceed set
                    // shows the waiting icon.
                    canPay -> R.drawable.icon_waiting
                    // Succeeded is checked before canceled, so when both flags are true the done
                    // icon is used.
                    isSucceed -> R.drawable.gif_done
                    // Canceled takes priority over an auditing refund.
                    isCanceled -> R.drawable.icon_fail
                    // When no flag matches and the first refund is not under audit, the icon falls
                    // back to icon_succeed.
                    isAuditing() -> R.drawable.icon_review
                    else -> R.drawable.icon_succeed
                }

        //是否显示热线
        fun isShowHotLine():Boolean{
            // The hotline is offered for any order that has neither succeeded nor been canceled,
            // including one that can still be paid.
            return !isSucceed && !isCanceled
        }

        //判断首个退款单是否审核中
        private fun isAuditing():Boolean{
            // isNullOrEmpty lets the compiler smart-cast refundOrders to non-null, so indexing is
            // reached only for a list with at least one element.
            return  !refundOrders.isNullOrEmpty()&& refundOrders[0].isAuditing
        }

        //获取退款单
        fun getRefundOrder(refundUUID:String?): RefundOrder? = when{
            // A null or empty refund list gives null whatever UUID is passed.
            refundOrders.isNullOrEmpty()-> null
            // Given a UUID, the first refund with that uuid is returned, or null if none matches;
            // there is no fallback to the first refund.
            refundUUID != null -> refundOrders.find { it.refundUuid == refundUUID }
            else -> refundOrders[0]
        }

        //是否有退款单
        fun isRefundOrder() = !refundOrders.isNullOrEmpty()

        // Reads values in the same sequence writeToParcel writes them: booleans come back as ints
        // compared to zero, and nullable values are preceded by a presence int.
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readSerializable() as Date?,
                parcel.readString(),
                Employee.CREATOR.createFromParcel(parcel),
                GasStation.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) {
                    // After the presence flag comes the element count, and then that many
                    // RefundOrder records, each read through its CREATOR.
                    val size = parcel.readInt()
                    // Sizing the ArrayList to the stored count avoids regrowing it while the
                    // records are read.
                    val list = ArrayList<RefundOrder>(size)
                    repeat(size) { list.add(RefundOrder.CREATOR.createFromParcel(parcel)) }
                    // An empty list written with flag 1 and size 0 comes back as an empty list,
                    // not null.
                    list
                } else null,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null) {
        }

        // Any field added, removed or reordered here must be changed the same way in the Parcel
        // constructor, or later reads will pick up the wrong values.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(cardNo)
            // Dates go through writeSerializable, which handles null, so no presence flag is
            // needed.
            parcel.writeSerializable(createTime)
            parcel.writeString(refuelUUID)
            // Nested objects are written inline without a class name, so the reader must call
            // Employee.CREATOR and GasStation.CREATOR directly at the same position.
            employee.writeToParcel(parcel, 0)
            gasStation.writeToParcel(parcel, 0)
            parcel.writeInt(baseAmount)
            parcel.writeInt(amount)
            parcel.writeInt(discountAmount)
            parcel.writeInt(couponAdjustmentAmount)
            parcel.writeInt(payAmount)
            parcel.writeString(oilTypeName)
            parcel.writeInt(oilBasePrice)
            parcel.writeInt(oilPrice)
            parcel.writeInt(oilDiscountPrice)
            parcel.writeInt(oilGunNo)
            parcel.writeInt(oilVolume)
            parcel.writeString(statusName)
            parcel.writeString(description)
            parcel.writeSerializable(payTime)
            parcel.writeSerializable(cancelTime)
            parcel.writeString(discountMessage)
            // Each boolean is stored as 1 for true or 0 for false, matching the != 0 checks when
            // reading.
            parcel.writeInt(if (canPay) 1 else 0)
            parcel.writeInt(if (canCancel) 1 else 0)
            parcel.writeInt(if (canRefund) 1 else 0)
            parcel.writeInt(if (isSucceed) 1 else 0)
            parcel.writeInt(if (isCanceled) 1 else 0)
            parcel.writeInt(if (shouldRefresh) 1 else 0)
            parcel.writeInt(if (canShowChannelToken) 1 else 0)
            parcel.writeInt(if (isPayConfirming) 1 else 0)
            // The leading flag keeps a null list apart from an empty one: null writes 0, while an
            // empty list writes 1 and then a size of 0.
            if (refundOrders != null) {
                parcel.writeInt(1)
                parcel.writeInt(refundOrders.size)
                for (refundOrder in refundOrders) {
                    refundOrder.writeToParcel(parcel, 0)
                }
            } else {
                parcel.writeInt(0)
            }
            // showPurchaseOrder is tri-state, so a presence flag comes before its 1/0 value: null
            // takes one int, true or false takes two.
            if (showPurchaseOrder != null) {
                parcel.writeInt(1)
                parcel.writeInt(if (showPurchaseOrder) 1 else 0)
            } else {
                parcel.writeInt(0)
            }
            // writeString accepts null, so the nullable UUID needs no flag.
            parcel.writeString(purchaseOrderUuid)
            // A reward of 0 is written as flag 1 then 0, so it stays distinct from a missing
            // reward.
            if (purchaseOrderRewardAmount != null) {
                parcel.writeInt(1)
                parcel.writeInt(purchaseOrderRewardAmount)
            } else {
                parcel.writeInt(0)
            }
        }

        // Returns 0 because none of the written values is a file descriptor.
        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Order> {
                override fun createFromParcel(parcel: Parcel): Order {
                    return Order(parcel)
                }

                // newArray returns an array of nulls of the requested size, for use when arrays of
                // Orders are unparcelled.
                override fun newArray(size: Int): Array<Order?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    //员工相关信息
    @JsonClass(generateAdapter = true)
    data class Employee(
            @Json(name = "employee_uuid") val employeeUUID: String,
            @Json(name = "name") val name: String) : Parcelable {

        /**
         * Reads the UUID and then the name, in the same order writeToParcel writes them.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString()!!) {
        }

        /**
         * Writes the two strings in the order the Parcel constructor reads them.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(employeeUUID)
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Employee> {
                override fun createFromParcel(parcel: Parcel): Employee {
                    return Employee(parcel)
                }

                // Returns a null-filled array of the requested size.
                override fun newArray(size: Int): Array<Employee?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    //加油站
    @JsonClass(generateAdapter = true)
    data class GasStation(
            @Json(name = "gas_station_uuid") val gasStationUUID: String,
            @Json(name = "name") val name: String) : Parcelable {

        /**
         * Restores the station's UUID and then its name; this must stay in step with writeToParcel
         * below.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString()!!) {
        }

        /**
         * Writes the UUID before the name, so Order can read this object inline.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(gasStationUUID)
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<GasStation> {
                // Creates a GasStation by reading its two strings from the parcel's current
                // position.
                override fun createFromParcel(parcel: Parcel): GasStation {
                    return GasStation(parcel)
                }

                override fun newArray(size: Int): Array<GasStation?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
