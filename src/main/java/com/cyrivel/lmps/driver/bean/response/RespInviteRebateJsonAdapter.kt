/*
 * Converts RespInviteRebate to and from JSON with Moshi, mapping the snake_case keys onto the
 * constructor properties. The init block builds a key table whose positions drive the branches in
 * fromJson. It also fetches one adapter per field type from the Moshi instance, and the Int
 * adapter is shared by all three integer fields. fromJson collects values into nullable locals,
 * skips keys it does not know, and after the object closes throws if any field was absent. toJson
 * writes all five keys in constructor order, nesting the order object through its own adapter.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

class RespInviteRebateJsonAdapter(moshi: Moshi) : JsonAdapter<RespInviteRebate>() {
    private val options: JsonReader.Options
    private val intAdapter: JsonAdapter<Int>
    private val stringAdapter: JsonAdapter<String>
    private val respInviteRebateOrderAdapter: JsonAdapter<RespInviteRebateOrder>
    init {
        // Each name's position here is its branch number in fromJson, so "gcr_u_name" is 3 and
        // "order" is 4. Reordering this list without reordering the branches would put values into
        // the wrong fields.
        options = JsonReader.Options.of("gcr_sid", "gcr_rebate_amount", "gcr_recharge_amount", "gcr_u_name", "order")
        // javaPrimitiveType requests the primitive int adapter, and the last argument names the
        // property for Moshi's error messages.
        intAdapter = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "gcrSid")
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "gcrUName")
        // Nested order objects are parsed and written by whatever adapter this Moshi instance
        // supplies for RespInviteRebateOrder.
        respInviteRebateOrderAdapter = moshi.adapter(RespInviteRebateOrder::class.java, emptySet(), "order")
    }
    
    override fun toString(): String {
        return "GeneratedJsonAdapter(RespInviteRebate)"
    }
    
    override fun fromJson(reader: JsonReader): RespInviteRebate {
        // The locals start as null so that a missing key can be told apart from a real value such
        // as 0 once the loop ends.
        var gcrSid: Int? = null
        var gcrRebateAmount: Int? = null
        var gcrRechargeAmount: Int? = null
        var gcrUName: String? = null
        var order: RespInviteRebateOrder? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not in the table.
            when (reader.selectName(this.options)) {
                0 -> {
                    val parsed: Int? = this.intAdapter.fromJson(reader)
                    // A key that is present but holds JSON null throws at once, rather than being
                    // treated as missing.
                    if (parsed == null) {
                        throw Util.unexpectedNull("gcrSid", "gcr_sid", reader)
                    }
                    else {
                        // A repeated key overwrites the earlier value, so the last occurrence
                        // wins.
                        gcrSid = parsed
                    }
                }
                1 -> {
                    val parsed: Int? = this.intAdapter.fromJson(reader)
                    if (parsed == null) {
                        throw Util.unexpectedNull("gcrRebateAmount", "gcr_rebate_amount", reader)
                    }
                    else {
                        gcrRebateAmount = parsed
                    }
                }
                2 -> {
                    val parsed: Int? = this.intAdapter.fromJson(reader)
                    if (parsed == null) {
                        throw Util.unexpectedNull("gcrRechargeAmount", "gcr_recharge_amount", reader)
                    }
                    else {
                        gcrRechargeAmount = parsed
                    }
                }
                3 -> {
                    val parsed: String? = this.stringAdapter.fromJson(reader)
                    if (parsed == null) {
                        throw Util.unexpectedNull("gcrUName", "gcr_u_name", reader)
                    }
                    else {
                        gcrUName = parsed
                    }
                }
                4 -> {
                    val parsed: RespInviteRebateOrder? = this.respInviteRebateOrderAdapter.fromJson(reader)
                    if (parsed == null) {
                        throw Util.unexpectedNull("order", "order", reader)
                    }
                    else {
                        order = parsed
                    }
                }
                -1 -> {
                    // Unknown keys are dropped together with their whole value, including nested
                    // arrays or objects, so extra fields from the server do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run after the object closes, in field order. If both gcr_sid and order are
        // missing, the error names gcrSid.
        if (gcrSid == null) {
            throw Util.missingProperty("gcrSid", "gcr_sid", reader)
        }
        if (gcrRebateAmount == null) {
            throw Util.missingProperty("gcrRebateAmount", "gcr_rebate_amount", reader)
        }
        if (gcrRechargeAmount == null) {
            throw Util.missingProperty("gcrRechargeAmount", "gcr_recharge_amount", reader)
        }
        if (gcrUName == null) {
            throw Util.missingProperty("gcrUName", "gcr_u_name", reader)
        }
        if (order == null) {
            throw Util.missingProperty("order", "order", reader)
        }
        // Each local has been checked for null above, so the compiler smart-casts it to the
        // non-null constructor type.
        return RespInviteRebate(gcrSid, gcrRebateAmount, gcrRechargeAmount, gcrUName, order)
    }
    
    override fun toJson(writer: JsonWriter, value: RespInviteRebate?) {
        if (value == null) {
            // A null top-level value is refused. Callers that must write null should wrap the
            // adapter with nullSafe().
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        else {
            writer.beginObject()
            writer.name("gcr_sid")
            this.intAdapter.toJson(writer, value.gcrSid)
            writer.name("gcr_rebate_amount")
            this.intAdapter.toJson(writer, value.gcrRebateAmount)
            writer.name("gcr_recharge_amount")
            this.intAdapter.toJson(writer, value.gcrRechargeAmount)
            writer.name("gcr_u_name")
            this.stringAdapter.toJson(writer, value.gcrUName)
            writer.name("order")
            this.respInviteRebateOrderAdapter.toJson(writer, value.order)
            writer.endObject()
        }
    }
}
