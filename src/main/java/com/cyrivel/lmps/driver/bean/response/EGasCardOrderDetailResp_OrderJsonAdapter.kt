/*
 * Converts the Order nested in EGasCardOrderDetailResp to and from JSON with Moshi, mapping
 * snake_case keys such as pay_amount onto Kotlin properties. The constructor asks Moshi once for
 * one delegate adapter per value type and builds a key table. fromJson uses that table to route
 * each key into a local variable, then passes all 33 locals positionally to the Order constructor.
 * toJson walks the same keys in the same order and writes them back through the same delegates.
 * The key order in Options, the branch numbers in fromJson and the constructor argument order must
 * stay in step.
 */
package com.cyrivel.lmps.driver.bean.response

import com.cyrivel.lmps.driver.bean.RefundOrder
import com.cyrivel.lmps.driver.bean.response.EGasCardOrderDetailResp.Employee
import com.cyrivel.lmps.driver.bean.response.EGasCardOrderDetailResp.GasStation
import com.cyrivel.lmps.driver.bean.response.EGasCardOrderDetailResp.Order
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.util.Date

@Suppress("unused", "PropertyName")
class EGasCardOrderDetailResp_OrderJsonAdapter(moshi: Moshi) : JsonAdapter<Order>(){
    /**
     * Pre-encoded key table built in init; selectName returns a key's position in it, and that
     * position is the branch number in fromJson.
     */
    private val options: JsonReader.Options
    private val booleanAdapter: JsonAdapter<Boolean>
    /**
     * Obtained for primitive int through Integer.TYPE and shared by every non-null Int property,
     * not only baseAmount, whose name appears in the lookup.
     */
    private val intAdapter: JsonAdapter<Int>
    /**
     * Built from the boxed Boolean class rather than primitive boolean, so it can carry null for
     * showPurchaseOrder.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?>
    private val nullableDateAdapter: JsonAdapter<Date?>
    private val nullableIntAdapter: JsonAdapter<Int?>
    private val nullableListOfRefundOrderAdapter: JsonAdapter<List<RefundOrder>?>
    /**
     * nullableStringAdapter and stringAdapter come from the same String lookup; the non-null rule
     * for stringAdapter's fields lives only in the ?: checks in fromJson.
     */
    private val nullableStringAdapter: JsonAdapter<String?>
    private val employeeAdapter: JsonAdapter<Employee>
    private val gasStationAdapter: JsonAdapter<GasStation>
    private val stringAdapter: JsonAdapter<String>

    /**
     * Gives a readable name when the adapter appears in logs or debugger output.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(EGasCardOrderDetailResp.Order)"
    }

    /**
     * Reads one JSON object into an Order. Every property starts as null so that, after the loop,
     * null means the key never arrived or carried an allowed null; required properties are checked
     * only when the Order is built.
     */
    override fun fromJson(reader: JsonReader): Order {
        var couponAdjustmentAmount: Int? = null
        var oilBasePrice: Int? = null
        var oilDiscountPrice: Int? = null
        var oilGunNo: Int? = null
        var oilVolume: Int? = null
        var oilPrice: Int? = null
        var canCancel: Boolean? = null
        var canPay: Boolean? = null
        var refuelUuid: String? = null
        var purchaseOrderRewardAmount: Int? = null
        var shouldRefresh: Boolean? = null
        var baseAmount: Int? = null
        var description: String? = null
        var employee: Employee? = null
        var payAmount: Int? = null
        var payTime: Date? = null
        var refundOrders: List<RefundOrder>? = null
        var statusName: String? = null
        var isSucceed: Boolean? = null
        var showPurchaseOrder: Boolean? = null
        var oilTypeName: String? = null
        var purchaseOrderUuid: String? = null
        var discountMessage: String? = null
        var isCanceled: Boolean? = null
        var canRefund: Boolean? = null
        var cardNo: String? = null
        var discountAmount: Int? = null
        var isPayConfirming: Boolean? = null
        var createTime: Date? = null
        var cancelTime: Date? = null
        var gasStation: GasStation? = null
        var canShowChannelToken: Boolean? = null
        var amount: Int? = null

        // beginObject fails if the next token is not an object, so a JSON array or primitive is
        // rejected before any field is touched.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches the next key against options and returns its index. For example,
            // {"oil_price": 650} returns 12, and that branch stores 650 in oilPrice. A key that
            // appears twice keeps its last value, because each branch simply overwrites.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys yield -1. Both the name and its whole value, including any
                    // nested object, must be skipped, or the reader would be left misaligned for
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // cardNo, createTime and refuelUuid accept JSON null and stay null if absent; the
                // key read for cardNo is gc_card_no.
                0 -> cardNo = this.nullableStringAdapter.fromJson(reader)
                1 -> createTime = this.nullableDateAdapter.fromJson(reader)
                2 -> refuelUuid = this.nullableStringAdapter.fromJson(reader)
                // A value that is present but null is rejected at once by Util.unexpectedNull,
                // which names both the Kotlin property and the JSON key; a key that is entirely
                // missing is caught later, at construction.
                3 -> employee = this.employeeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("employee", "employee", reader)
                4 -> gasStation = this.gasStationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("gasStation", "gas_station", reader)
                5 -> baseAmount = this.intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("baseAmount", "base_amount", reader)
                6 -> amount = this.intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("amount", "amount", reader)
                7 -> discountAmount = this.intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("discountAmount", "discount_amount", reader)
                8 -> couponAdjustmentAmount = this.intAdapter.fromJson(reader)
                         ?: throw Util.unexpectedNull("couponAdjustmentAmount", "coupon_adjustment_amount", reader)
                9 -> payAmount = this.intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("payAmount", "pay_amount", reader)
                10 -> oilTypeName = this.stringAdapter.fromJson(reader)
                         ?: throw Util.unexpectedNull("oilTypeName", "oil_type_name", reader)
                11 -> oilBasePrice = this.intAdapter.fromJson(reader)
                         ?: throw Util.unexpectedNull("oilBasePrice", "oil_base_price", reader)
                12 -> oilPrice = this.intAdapter.fromJson(reader)
                         ?: throw Util.unexpectedNull("oilPrice", "oil_price", reader)
                13 -> oilDiscountPrice = this.intAdapter.fromJson(reader)
                         ?: throw Util.unexpectedNull("oilDiscountPrice", "oil_discount_price", reader)
                14 -> oilGunNo = this.intAdapter.fromJson(reader)
                         ?: throw Util.unexpectedNull("oilGunNo", "oil_gun_no", reader)
                15 -> oilVolume = this.intAdapter.fromJson(reader)
                         ?: throw Util.unexpectedNull("oilVolume", "oil_volume", reader)
                16 -> statusName = this.stringAdapter.fromJson(reader)
                         ?: throw Util.unexpectedNull("statusName", "status_name", reader)
                17 -> description = this.stringAdapter.fromJson(reader)
                         ?: throw Util.unexpectedNull("description", "description", reader)
                // payTime and cancelTime take no null check; the accepted date format is whatever
                // the Date adapter registered on the Moshi instance handles.
                18 -> payTime = this.nullableDateAdapter.fromJson(reader)
                19 -> cancelTime = this.nullableDateAdapter.fromJson(reader)
                // discountMessage goes through stringAdapter, so unlike cardNo an explicit null
                // here fails the read.
                20 -> discountMessage = this.stringAdapter.fromJson(reader)
                       ?: throw Util.unexpectedNull("discountMessage", "discount_message", reader)
                // The eight flags from can_pay to is_pay_confirming are all required and all
                // reject null.
                21 -> canPay = this.booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("canPay", "can_pay", reader)
                22 -> canCancel = this.booleanAdapter.fromJson(reader)
                         ?: throw Util.unexpectedNull("canCancel", "can_cancel", reader)
                23 -> canRefund = this.booleanAdapter.fromJson(reader)
                         ?: throw Util.unexpectedNull("canRefund", "can_refund", reader)
                24 -> isSucceed = this.booleanAdapter.fromJson(reader)
                         ?: throw Util.unexpectedNull("isSucceed", "is_succeed", reader)
                25 -> isCanceled = this.booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isCanceled", "is_canceled", reader)
                26 -> shouldRefresh = this.booleanAdapter.fromJson(reader)
                         ?: throw Util.unexpectedNull("shouldRefresh", "should_refresh", reader)
                27 -> canShowChannelToken = this.booleanAdapter.fromJson(reader)
                          ?: throw Util.unexpectedNull("canShowChannelToken", "can_show_channel_token", reader)
                28 -> isPayConfirming = this.booleanAdapter.fromJson(reader)
                          ?: throw Util.unexpectedNull("isPayConfirming", "is_pay_confirming", reader)
                // The last four keys are optional: a null value or an absent key leaves them null,
                // and no check is applied.
                29 -> refundOrders = this.nullableListOfRefundOrderAdapter.fromJson(reader)
                30 -> showPurchaseOrder = this.nullableBooleanAdapter.fromJson(reader)
                31 -> purchaseOrderUuid = this.nullableStringAdapter.fromJson(reader)
                32 -> purchaseOrderRewardAmount = this.nullableIntAdapter.fromJson(reader)
            }
        }
        // Consumes the closing brace once hasNext reports that no members remain.
        reader.endObject()
        // Arguments are positional and must follow Order's constructor order, which differs from
        // the order of the locals above. Required properties are checked left to right, so for an
        // empty object {} the first error reported is the missing employee.
        return Order(cardNo, createTime, refuelUuid, employee ?: throw Util.missingProperty("employee", "employee", reader), gasStation
                ?: throw Util.missingProperty("gasStation", "gas_station", reader), baseAmount
                ?: throw Util.missingProperty("baseAmount", "base_amount", reader), amount ?: throw Util.missingProperty("amount", "amount", reader), discountAmount
                ?: throw Util.missingProperty("discountAmount", "discount_amount", reader), couponAdjustmentAmount
                ?: throw Util.missingProperty("couponAdjustmentAmount", "coupon_adjustment_amount", reader), payAmount
                ?: throw Util.missingProperty("payAmount", "pay_amount", reader), oilTypeName
                ?: throw Util.missingProperty("oilTypeName", "oil_type_name", reader), oilBasePrice
                ?: throw Util.missingProperty("oilBasePrice", "oil_base_price", reader), oilPrice
                ?: throw Util.missingProperty("oilPrice", "oil_price", reader), oilDiscountPrice
                ?: throw Util.missingProperty("oilDiscountPrice", "oil_discount_price", reader), oilGunNo
                ?: throw Util.missingProperty("oilGunNo", "oil_gun_no", reader), oilVolume
                ?: throw Util.missingProperty("oilVolume", "oil_volume", reader), statusName
                ?: throw Util.missingProperty("statusName", "status_name", reader), description
                ?: throw Util.missingProperty("description", "description", reader), payTime, cancelTime, discountMessage
                ?: throw Util.missingProperty("discountMessage", "discount_message", reader), canPay
                ?: throw Util.missingProperty("canPay", "can_pay", reader), canCancel
                ?: throw Util.missingProperty("canCancel", "can_cancel", reader), canRefund
                ?: throw Util.missingProperty("canRefund", "can_refund", reader), isSucceed
                ?: throw Util.missingProperty("isSucceed", "is_succeed", reader), isCanceled
                ?: throw Util.missingProperty("isCanceled", "is_canceled", reader), shouldRefresh
                ?: throw Util.missingProperty("shouldRefresh", "should_refresh", reader), canShowChannelToken
                ?: throw Util.missingProperty("canShowChannelToken", "can_show_channel_token", reader), isPayConfirming
                ?: throw Util.missingProperty("isPayConfirming", "is_pay_confirming", reader), refundOrders, showPurchaseOrder, purchaseOrderUuid, purchaseOrderRewardAmount)
    }


    /**
     * Writes all 33 keys, in the same order as the names in options.
     */
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: Order?) {
        // A null Order is refused; callers who need to write null must wrap this adapter with
        // nullSafe(), as the message says.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Key names must match the options strings so that an object written here reads back
        // through fromJson with the same values.
        writer.name("gc_card_no")
        this.nullableStringAdapter.toJson(writer, value.cardNo)
        writer.name("create_time")
        this.nullableDateAdapter.toJson(writer, value.createTime)
        writer.name("refuel_uuid")
        // The Kotlin property here is refuelUUID, while the local in fromJson is refuelUuid; both
        // map to refuel_uuid.
        this.nullableStringAdapter.toJson(writer, value.refuelUUID)
        writer.name("employee")
        this.employeeAdapter.toJson(writer, value.employee)
        writer.name("gas_station")
        this.gasStationAdapter.toJson(writer, value.gasStation)
        writer.name("base_amount")
        // Int properties are boxed before being handed to the generic Int adapter.
        this.intAdapter.toJson(writer, Integer.valueOf(value.baseAmount))
        writer.name("amount")
        this.intAdapter.toJson(writer, Integer.valueOf(value.amount))
        writer.name("discount_amount")
        this.intAdapter.toJson(writer, Integer.valueOf(value.discountAmount))
        writer.name("coupon_adjustment_amount")
        this.intAdapter.toJson(writer, Integer.valueOf(value.couponAdjustmentAmount))
        writer.name("pay_amount")
        this.intAdapter.toJson(writer, Integer.valueOf(value.payAmount))
        writer.name("oil_type_name")
        this.stringAdapter.toJson(writer, value.oilTypeName)
        writer.name("oil_base_price")
        this.intAdapter.toJson(writer, Integer.valueOf(value.oilBasePrice))
        writer.name("oil_price")
        this.intAdapter.toJson(writer, Integer.valueOf(value.oilPrice))
        writer.name("oil_discount_price")
        this.intAdapter.toJson(writer, Integer.valueOf(value.oilDiscountPrice))
        writer.name("oil_gun_no")
        this.intAdapter.toJson(writer, Integer.valueOf(value.oilGunNo))
        writer.name("oil_volume")
        this.intAdapter.toJson(writer, Integer.valueOf(value.oilVolume))
        writer.name("status_name")
        this.stringAdapter.toJson(writer, value.statusName)
        writer.name("description")
        this.stringAdapter.toJson(writer, value.description)
        writer.name("pay_time")
        // Nullable properties are passed through unchanged; how a null is written is left to the
        // delegate adapter and the writer.
        this.nullableDateAdapter.toJson(writer, value.payTime)
        writer.name("cancel_time")
        this.nullableDateAdapter.toJson(writer, value.cancelTime)
        writer.name("discount_message")
        this.stringAdapter.toJson(writer, value.discountMessage)
        writer.name("can_pay")
        this.booleanAdapter.toJson(writer, value.canPay)
        writer.name("can_cancel")
        this.booleanAdapter.toJson(writer, value.canCancel)
        writer.name("can_refund")
        this.booleanAdapter.toJson(writer, value.canRefund)
        writer.name("is_succeed")
        this.booleanAdapter.toJson(writer, value.isSucceed)
        writer.name("is_canceled")
        this.booleanAdapter.toJson(writer, value.isCanceled)
        writer.name("should_refresh")
        this.booleanAdapter.toJson(writer, value.shouldRefresh)
        writer.name("can_show_channel_token")
        this.booleanAdapter.toJson(writer, value.canShowChannelToken)
        writer.name("is_pay_confirming")
        this.booleanAdapter.toJson(writer, value.isPayConfirming)
        writer.name("refund_orders")
        this.nullableListOfRefundOrderAdapter.toJson(writer, value.refundOrders)
        writer.name("show_purchase_order")
        this.nullableBooleanAdapter.toJson(writer, value.showPurchaseOrder)
        writer.name("purchase_order_uuid")
        this.nullableStringAdapter.toJson(writer, value.purchaseOrderUuid)
        writer.name("purchase_order_reward_amount")
        this.nullableIntAdapter.toJson(writer, value.purchaseOrderRewardAmount)
        // Closes the object opened above; each name written in between has been followed by
        // exactly one value.
        writer.endObject()
    }

    /**
     * Runs at construction and assigns every val declared at the top; all delegate lookups happen
     * here once, not on each read.
     */
    init {
        val moshi2 = moshi
        // The order of these 33 names defines the index numbers used in fromJson: position 0 is
        // gc_card_no and position 32 is purchase_order_reward_amount. Adding a key means appending
        // here and adding a matching branch.
        val of: JsonReader.Options = JsonReader.Options.of("gc_card_no", "create_time", "refuel_uuid", "employee", "gas_station", "base_amount", "amount", "discount_amount", "coupon_adjustment_amount", "pay_amount", "oil_type_name", "oil_base_price", "oil_price", "oil_discount_price", "oil_gun_no", "oil_volume", "status_name", "description", "pay_time", "cancel_time", "discount_message", "can_pay", "can_cancel", "can_refund", "is_succeed", "is_canceled", "should_refresh", "can_show_channel_token", "is_pay_confirming", "refund_orders", "show_purchase_order", "purchase_order_uuid", "purchase_order_reward_amount")
        this.options = of
        // The third argument is a property name that Moshi attaches to lookup errors. Each adapter
        // is then reused for other properties of the same type.
        this.nullableStringAdapter = moshi2.adapter(String::class.java, emptySet(), "cardNo")
        this.nullableDateAdapter = moshi2.adapter(Date::class.java, emptySet(), "createTime")
        this.employeeAdapter = moshi2.adapter(Employee::class.java, emptySet(), "employee")
        this.gasStationAdapter = moshi2.adapter(GasStation::class.java, emptySet(), "gasStation")
        // Integer.TYPE is primitive int, distinct from Int::class.javaObjectType used for
        // nullableIntAdapter below.
        this.intAdapter = moshi2.adapter(Integer.TYPE, emptySet(), "baseAmount")
        this.stringAdapter = moshi2.adapter(String::class.java, emptySet(), "oilTypeName")
        // Boolean::class.java is primitive boolean here, in contrast with the boxed class used for
        // nullableBooleanAdapter.
        this.booleanAdapter = moshi2.adapter(Boolean::class.java, emptySet(), "canPay")
        // Types.newParameterizedType builds List<RefundOrder>, so Moshi finds an adapter that
        // decodes each element as a RefundOrder.
        this.nullableListOfRefundOrderAdapter = moshi2.adapter(Types.newParameterizedType(List::class.java, RefundOrder::class.java), emptySet(), "refundOrders")
        this.nullableBooleanAdapter = moshi2.adapter(Boolean::class.javaObjectType, emptySet(), "showPurchaseOrder")
        this.nullableIntAdapter = moshi2.adapter(Int::class.javaObjectType, emptySet(), "purchaseOrderRewardAmount")
    }
}
