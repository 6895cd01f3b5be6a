/*
 * Parses and serializes RespCanPayOrder.Order against six JSON keys. Reading stores each value in
 * a nullable local and rejects an explicit null for amount, pay_amount and refuel_uuid. It then
 * builds the object through Kotlin's synthetic default-arguments constructor, which is looked up
 * once by reflection and cached. A bit mask records whether must_pay was read, so that a missing
 * key falls back to the declared default. Writing emits every key in a fixed order using the same
 * per-type adapters.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RespCanPayOrder_OrderJsonAdapter(moshi: Moshi) :
    JsonAdapter<RespCanPayOrder.Order>() {
    /**
     * selectName returns the position of a key in this list, so the when branches below must keep
     * this exact order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "amount",
            "gc_card_no",
            "pay_amount",
            "refuel_uuid",
            "status_name",
            "must_pay"
        )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!, emptySet(),
        "amount"
    )
    /**
     * Shared by gc_card_no and status_name; both accept JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "cardNo"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "refuelUUID"
    )
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(),
        "isMastPay"
    )

    @Volatile
    private var constructorRef: Constructor<RespCanPayOrder.Order>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RespCanPayOrder.Order)"
    override fun fromJson(reader: JsonReader): RespCanPayOrder.Order {
        // A set bit tells the constructor to use that parameter's default; starting from all bits
        // set means every defaulted parameter is defaulted unless its key is read.
        var mask0 = -1
        var amount: Int? = null
        var cardNo: String? = null
        var payAmount: Int? = null
        var refuelUUID: String? = null
        var statusName: String? = null
        var isMastPay: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here, while a key that is absent is caught later
                    // as a missing property.
                    amount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "amount",
                        "amount", reader
                    )
                }
                1 -> cardNo = nullableStringAdapter.fromJson(reader)
                2 -> {
                    payAmount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "payAmount",
                        "pay_amount", reader
                    )
                }
                3 -> refuelUUID =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "refuelUUID",
                        "refuel_uuid", reader
                    )
                4 -> statusName = nullableStringAdapter.fromJson(reader)
                5 -> {
                    isMastPay = nullableBooleanAdapter.fromJson(reader)
                    // must_pay is parameter index 5, and 0xffffffdf clears bit 5 (0x20), so the
                    // value that was read is used, even a JSON null, instead of the default false.
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Takes the six property types, followed by the int mask and the marker type that picks
        // out the synthetic default constructor.
        val localConstructor = constructorRef ?: RespCanPayOrder.Order::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            Boolean::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Missing required keys throw here; cardNo and statusName stay null when absent, and the
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(
            amount ?: throw Util.missingProperty("amount", "amount", reader),
            cardNo,
            payAmount ?: throw Util.missingProperty(
                "payAmount", "pay_amount",
                reader
            ),
            refuelUUID ?: throw Util.missingProperty(
                "refuelUUID", "refuel_uuid",
                reader
            ),
            statusName,
            isMastPay,
            mask0, /*DefaultConstructorMarker*/
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: RespCanPayOrder.Order?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        intAdapter.toJson(writer, value.amount)
        writer.name("gc_card_no")
        nullableStringAdapter.toJson(writer, value.cardNo)
        writer.name("pay_amount")
        intAdapter.toJson(writer, value.payAmount)
        writer.name("refuel_uuid")
        stringAdapter.toJson(writer, value.refuelUUID)
        writer.name("status_name")
        nullableStringAdapter.toJson(writer, value.statusName)
        writer.name("must_pay")
        // A null isMastPay is passed to the nullable adapter as is, not replaced by false.
        nullableBooleanAdapter.toJson(writer, value.isMastPay)
        writer.endObject()
    }

}
