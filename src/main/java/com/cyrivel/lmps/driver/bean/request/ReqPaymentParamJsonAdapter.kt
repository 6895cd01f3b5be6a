/*
 * Converts ReqPaymentParam to and from JSON with the keys gas_card_no, order_uuid and order_type.
 * fromJson reads each key into a local. It then calls the default-arguments constructor with a
 * bitmask, so an absent order_type falls back to the declared default. toJson writes all three
 * fields in key order.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Objects

class ReqPaymentParamJsonAdapter(moshi:Moshi): JsonAdapter<ReqPaymentParam>(){

    private val options = JsonReader.Options.of("gas_card_no","order_uuid","order_type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "gasCardNo")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "orderUuid")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ReqPaymentParam)"
    }

    override fun fromJson(reader: JsonReader): ReqPaymentParam {

        reader.beginObject()
        var gasCardNo:String? = null
        var orderUuid:String?  = null
        var orderType:String?  = null

        // Only orderType, the third parameter, declares a default, so only bit 2 of mask1 matters;
        // that bit stays set unless order_type is read.
        var mask1 = -1
        while (reader.hasNext()){
            when(reader.selectName(options)){
                -1->{
                    reader.skipName()
                    reader.skipValue()
                }
                // gasCardNo accepts JSON null, and it stays null when the key is absent.
                0->gasCardNo = nullableStringAdapter.fromJson(reader)
                1->{
                    orderUuid = stringAdapter.fromJson(reader)
                    if (orderUuid == null){
                        throw Util.unexpectedNull("orderUuid", "order_uuid", reader)
                    }
                }
                2->{
                    // Unlike gas_card_no, an explicit null for order_type is rejected rather than
                    // replaced by the default.
                    orderType = stringAdapter.fromJson(reader)
                    if (orderType == null){
                        throw Util.unexpectedNull("orderType", "order_type", reader)
                    }
                    // 0xFFFFFFFB clears bit 2. Input without order_type leaves mask1 at -1, and
                    // the constructor supplies "e_gas_card_refuel"; with order_type present, mask1
                    // becomes 0xFFFFFFFB and the parsed string is used.
                    mask1 = mask1 and 0xFFFFFFFB.toInt()
                }
            }
        }
        reader.endObject()

        // The synthetic default-arguments constructor fills in orderType when its bit is still set in mask1
        val localConstructor: Constructor<ReqPaymentParam> = this.constructorRef ?: ReqPaymentParam::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
                gasCardNo,
                orderUuid ?: throw Util.missingProperty("orderUuid", "order_uuid", reader),
                orderType,
                mask1,
                null)
    }

    @Volatile
    private var constructorRef: Constructor<ReqPaymentParam>? = null

    override fun toJson(writer: JsonWriter, value: ReqPaymentParam?) {
        Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.")
                writer.beginObject()
                writer.name("gas_card_no")
                nullableStringAdapter.toJson(writer, value!!.gasCardNo)
                writer.name("order_uuid")
                stringAdapter.toJson(writer, value.orderUuid)
                writer.name("order_type")
                stringAdapter.toJson(writer, value.orderType)
                writer.endObject()

    }
}
