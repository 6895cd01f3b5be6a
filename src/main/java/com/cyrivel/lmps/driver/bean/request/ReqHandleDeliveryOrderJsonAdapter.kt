/*
 * Converts ReqHandleDeliveryOrder to and from a JSON object by matching keys against a fixed name
 * table and passing each value to a Moshi adapter for its type. Reading gathers values into
 * locals, builds the object from the one required key do_sid, and then copies over only the
 * optional fields whose keys appeared. Writing emits every key in the table's order. The type
 * adapters are fetched once, at construction, and reused on every call.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReqHandleDeliveryOrderJsonAdapter(moshi: Moshi) : JsonAdapter<ReqHandleDeliveryOrder>() {
    /**
     * selectName returns a key's position in this list, and the when branches in fromJson match on
     * those positions, so adding or reordering keys means renumbering them.
     */
    private val options = JsonReader.Options.of(
            "do_sid",
            "icr_code",
            "dd_actual_fee",
            "code",
            "icr_name",
            "dl_goods_count",
            "is_agree",
            "type",
            "wechat_app_id"
    )

    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "deliveryOrderId")

    /**
     * One nullable adapter serves all five String fields; the property name passed is just the
     * first one that uses it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "cancelReasonCode")

    /**
     * The boxed Int adapter lets a JSON null come back as null. It is shared by cashAmount and
     * goodsCount.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "cashAmount")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isTheSame")

    override fun fromJson(reader: JsonReader): ReqHandleDeliveryOrder {
        reader.beginObject()

        // These flags record whether a key appeared at all, so an explicit JSON null can be told
        // apart from an absent key.
        var cancelReasonCodeSet = false
        var cashAmountSet = false
        var codeSet = false
        var customCancelReasonSet = false
        var goodsCountSet = false
        var isTheSameSet = false
        var typeSet = false
        var wechatAppIdSet = false

        // The id stays nullable until the loop ends, so that a missing do_sid can be detected
        // afterwards.
        var deliveryOrderId: Long? = null
        var cancelReasonCode: String? = null
        var cashAmount: Int? = null
        var code: String? = null
        var customCancelReason: String? = null
        var goodsCount: Int? = null
        var isTheSame: Boolean? = null
        var type: String? = null
        var wechatAppId: String? = null
        while (reader.hasNext()) {

            // The result is the key's index in options, or -1. A repeated key overwrites the
            // earlier value.
            when (reader.selectName(options)) {

                -1 -> {
                    // An unknown key is dropped together with its whole value, including any
                    // nesting.
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for do_sid throws here and is never stored.
                0 -> deliveryOrderId =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deliveryOrderId", "do_sid", reader)

                1 -> {
                    cancelReasonCode = nullableStringAdapter.fromJson(reader)
                    cancelReasonCodeSet = true
                }

                2 -> {
                    cashAmount = nullableIntAdapter.fromJson(reader)
                    cashAmountSet = true
                }

                3 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    codeSet = true
                }

                4 -> {
                    customCancelReason = nullableStringAdapter.fromJson(reader)
                    customCancelReasonSet = true
                }

                5 -> {
                    goodsCount = nullableIntAdapter.fromJson(reader)
                    goodsCountSet = true
                }

                6 -> {
                    isTheSame = nullableBooleanAdapter.fromJson(reader)
                    isTheSameSet = true
                }

                7 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    typeSet = true
                }

                8 -> {
                    wechatAppId = nullableStringAdapter.fromJson(reader)
                    wechatAppIdSet = true
                }
            }
        }
        reader.endObject()
        // This check runs after endObject, so a body without do_sid throws missingProperty only
        // once the whole object has been consumed.
        val result = ReqHandleDeliveryOrder(
                deliveryOrderId ?: throw Util.missingProperty("deliveryOrderId", "do_sid", reader)
        )

        // Absent keys keep what the constructor left, which is null for every optional field here.
        // Present keys overwrite it, even when their value is null.
        result.cancelReasonCode = if (cancelReasonCodeSet) cancelReasonCode else result.cancelReasonCode
        result.cashAmount = if (cashAmountSet) cashAmount else result.cashAmount
        result.code = if (codeSet) code else result.code
        result.customCancelReason = if (customCancelReasonSet) customCancelReason else result.customCancelReason
        result.goodsCount = if (goodsCountSet) goodsCount else result.goodsCount
        result.isTheSame = if (isTheSameSet) isTheSame else result.isTheSame
        result.type = if (typeSet) type else result.type
        result.wechatAppId = if (wechatAppIdSet) wechatAppId else result.wechatAppId
        return result
    }

    /**
     * The value must not be null; callers that need nulls wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ReqHandleDeliveryOrder?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in options order. Null fields go through the nullable adapters, and
        // whether they show up as null depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("do_sid")
        longAdapter.toJson(writer, value.deliveryOrderId)
        writer.name("icr_code")
        nullableStringAdapter.toJson(writer, value.cancelReasonCode)
        writer.name("dd_actual_fee")
        nullableIntAdapter.toJson(writer, value.cashAmount)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value.code)
        writer.name("icr_name")
        nullableStringAdapter.toJson(writer, value.customCancelReason)
        writer.name("dl_goods_count")
        nullableIntAdapter.toJson(writer, value.goodsCount)
        writer.name("is_agree")
        nullableBooleanAdapter.toJson(writer, value.isTheSame)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("wechat_app_id")
        nullableStringAdapter.toJson(writer, value.wechatAppId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ReqHandleDeliveryOrder)"
    }
}
