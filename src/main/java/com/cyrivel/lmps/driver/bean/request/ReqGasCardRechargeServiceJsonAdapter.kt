/*
 * Reads and writes ReqGasCardRechargeService as JSON, where recharge_type is optional and its
 * Kotlin default must apply when the key is missing. fromJson collects values into locals and
 * clears one bit in a mask for each defaultable field it actually read. It then calls the class's
 * synthetic defaults constructor by reflection, passing the values, the mask and a marker. That
 * constructor is looked up once and cached in a volatile field that all calls share. toJson writes
 * the four keys in order.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReqGasCardRechargeServiceJsonAdapter(moshi: Moshi) : JsonAdapter<ReqGasCardRechargeService>() {
    /**
     * Volatile so that a constructor cached by one thread is seen by the others; if two threads
     * race, both may look it up, which only repeats the same work.
     */
    @Volatile
    private var constructorRef: Constructor<ReqGasCardRechargeService>? = null
    private val options = JsonReader.Options.of("gc_sid", "recharge_amount", "gc_prov_code", "recharge_type")
    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "sid")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "amount")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "provinceCode")

    override fun toString() = "GeneratedJsonAdapter(ReqGasCardRechargeService)"

    override fun fromJson(reader: JsonReader): ReqGasCardRechargeService {
        var sid: Long? = null
        var amount: Int? = null
        var provinceCode: String? = null
        // The 0 is a placeholder: while bit 3 of mask0 stays set, the constructor ignores this
        // value and uses the default of 1.
        var rechargeType: Int? = 0
        // Each set bit marks a parameter that takes its default value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sid = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sid", "gc_sid", reader)
                1 -> amount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("amount", "recharge_amount", reader)
                2 -> provinceCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("provinceCode", "gc_prov_code", reader)
                3 -> {
                    rechargeType = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("rechargeType", "recharge_type", reader)
                    // 0xfffffff7 clears bit 3 (value 8), the bit for the fourth parameter, so the
                    // value read is kept; for example, -1 and 0xfffffff7 gives -9.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The parameter types are the four properties, then the Int mask and the marker type; they
        // must match the declared properties or getDeclaredConstructor throws
        // NoSuchMethodException.
        val localConstructor: Constructor<ReqGasCardRechargeService> = this.constructorRef
                ?: ReqGasCardRechargeService::class.java.getDeclaredConstructor(
                        Long::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // Missing required fields raise here, after the whole object has been consumed; the
        // trailing null fills the marker slot.
        return localConstructor.newInstance(
                sid ?: throw Util.missingProperty("sid", "gc_sid", reader),
                amount ?: throw Util.missingProperty("amount", "recharge_amount", reader),
                provinceCode ?: throw Util.missingProperty("provinceCode", "gc_prov_code", reader),
                rechargeType,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: ReqGasCardRechargeService?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gc_sid")
        longAdapter.toJson(writer, value.sid)
        writer.name("recharge_amount")
        intAdapter.toJson(writer, value.amount)
        writer.name("gc_prov_code")
        stringAdapter.toJson(writer, value.provinceCode)
        writer.name("recharge_type")
        intAdapter.toJson(writer, value.rechargeType)
        writer.endObject()
    }
}
