/*
 * Converts RespInviteRebateOrder to and from JSON with Moshi, mapping the three snake_case keys
 * onto the constructor properties. The init block builds a key table whose positions match the
 * branches in fromJson, and fetches a Date, a String and a primitive boolean adapter from the
 * Moshi instance. The JSON form of create_time therefore depends on which Date adapter that
 * instance supplies. fromJson rejects explicit nulls and missing keys and skips unknown ones,
 * while toJson writes the three keys in constructor order.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import java.util.Date

class RespInviteRebateOrderJsonAdapter(moshi: Moshi) : JsonAdapter<RespInviteRebateOrder>() {
    private val options: JsonReader.Options
    private val dateAdapter: JsonAdapter<Date>
    private val stringAdapter: JsonAdapter<String>
    private val booleanAdapter: JsonAdapter<Boolean>
    init {
        // The positions here are the branch numbers in fromJson: "create_time" is 0 and
        // "pay_status_is_paid" is 2. The list and the branches must be reordered together.
        options = JsonReader.Options.of("create_time", "gco_pay_status_name", "pay_status_is_paid")
        dateAdapter = moshi.adapter(Date::class.java, emptySet(), "createTime")
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "gcoPayStatusName")
        // Requests the primitive boolean adapter, and the last argument names the property for
        // Moshi's error messages.
        booleanAdapter = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "payStatusIsPaid")
    }
    
    override fun toString(): String {
        return "GeneratedJsonAdapter(RespInviteRebateOrder)"
    }
    
    override fun fromJson(reader: JsonReader): RespInviteRebateOrder {
        var createTime: Date? = null
        var gcoPayStatusName: String? = null
        // The Boolean is nullable here so that a missing key can be told apart from a real false
        // once the loop ends.
        var payStatusIsPaid: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for a key not in the table. A
            // repeated key overwrites the earlier value.
            when (reader.selectName(this.options)) {
                0 -> {
                    val parsed: Date? = this.dateAdapter.fromJson(reader)
                    // A key that is present but holds JSON null throws at once, rather than being
                    // treated as missing.
                    if (parsed == null) {
                        throw Util.unexpectedNull("createTime", "create_time", reader)
                    }
                    else {
                        createTime = parsed
                    }
                }
                1 -> {
                    val parsed: String? = this.stringAdapter.fromJson(reader)
                    if (parsed == null) {
                        throw Util.unexpectedNull("gcoPayStatusName", "gco_pay_status_name", reader)
                    }
                    else {
                        gcoPayStatusName = parsed
                    }
                }
                2 -> {
                    val parsed: Boolean? = this.booleanAdapter.fromJson(reader)
                    if (parsed == null) {
                        throw Util.unexpectedNull("payStatusIsPaid", "pay_status_is_paid", reader)
                    }
                    else {
                        payStatusIsPaid = parsed
                    }
                }
                -1 -> {
                    // Unknown keys are dropped together with their whole value, so extra fields do
                    // not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run after the object closes, in field order. If every key is missing, the
        // error names createTime.
        if (createTime == null) {
            throw Util.missingProperty("createTime", "create_time", reader)
        }
        if (gcoPayStatusName == null) {
            throw Util.missingProperty("gcoPayStatusName", "gco_pay_status_name", reader)
        }
        if (payStatusIsPaid == null) {
            throw Util.missingProperty("payStatusIsPaid", "pay_status_is_paid", reader)
        }
        // All three locals have been checked above, so they smart-cast to the non-null constructor
        // types.
        return RespInviteRebateOrder(createTime, gcoPayStatusName, payStatusIsPaid)
    }
    
    override fun toJson(writer: JsonWriter, value: RespInviteRebateOrder?) {
        if (value == null) {
            // A null top-level value is refused. Callers that must write null should wrap the
            // adapter with nullSafe().
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        else {
            // Keys are written in constructor order, each through the adapter resolved in init.
            writer.beginObject()
            writer.name("create_time")
            this.dateAdapter.toJson(writer, value.createTime)
            writer.name("gco_pay_status_name")
            this.stringAdapter.toJson(writer, value.gcoPayStatusName)
            writer.name("pay_status_is_paid")
            this.booleanAdapter.toJson(writer, value.payStatusIsPaid)
            writer.endObject()
        }
    }
}
