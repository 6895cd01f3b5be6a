package com.cyrivel.lmps.driver.bean.response

import b.n.a.b0_2
import b.n.a.f0
import b.n.a.j0.c
import b.n.a.r_2
import b.n.a.w_2

/**
 * Reads and writes RespInviteRebate under the JSON names gcr_sid, gcr_rebate_amount,
 * gcr_recharge_amount, gcr_u_name and order. Every field is required and non-null.
 */
class RespInviteRebateJsonAdapter(moshi: f0) : r_2<RespInviteRebate>() {
    private val options: w_2.a
    private val intAdapter: r_2<Int>
    private val stringAdapter: r_2<String>
    private val respInviteRebateOrderAdapter: r_2<RespInviteRebateOrder>
    init {
        // The branch numbers in fromJson follow the order of this list, so a name must be moved in
        // both places together.
        options = w_2.a.a("gcr_sid", "gcr_rebate_amount", "gcr_recharge_amount", "gcr_u_name", "order")
        intAdapter = moshi.d(Int::class.javaPrimitiveType, emptySet(), "gcrSid")
        stringAdapter = moshi.d(String::class.java, emptySet(), "gcrUName")
        respInviteRebateOrderAdapter = moshi.d(RespInviteRebateOrder::class.java, emptySet(), "order")
    }
    
    override fun toString(): String {
        return "GeneratedJsonAdapter(RespInviteRebate)"
    }
    
    override fun fromJson(reader: w_2): RespInviteRebate {
        var gcrSid: Int? = null
        var gcrRebateAmount: Int? = null
        var gcrRechargeAmount: Int? = null
        var gcrUName: String? = null
        var order: RespInviteRebateOrder? = null
        reader.b()
        while (reader.w()) {
            // A key seen twice keeps its last value.
            when (reader.S(this.options)) {
                0 -> {
                    val parsed: Int? = this.intAdapter.fromJson(reader)
                    // An explicit null fails at once, before the remaining keys are read.
                    if (parsed == null) {
                        throw c.n("gcrSid", "gcr_sid", reader)
                    }
                    else {
                        gcrSid = parsed
                    }
                }
                1 -> {
                    val parsed: Int? = this.intAdapter.fromJson(reader)
                    if (parsed == null) {
                        throw c.n("gcrRebateAmount", "gcr_rebate_amount", reader)
                    }
                    else {
                        gcrRebateAmount = parsed
                    }
                }
                2 -> {
                    val parsed: Int? = this.intAdapter.fromJson(reader)
                    if (parsed == null) {
                        throw c.n("gcrRechargeAmount", "gcr_recharge_amount", reader)
                    }
                    else {
                        gcrRechargeAmount = parsed
                    }
                }
                3 -> {
                    val parsed: String? = this.stringAdapter.fromJson(reader)
                    if (parsed == null) {
                        throw c.n("gcrUName", "gcr_u_name", reader)
                    }
                    else {
                        gcrUName = parsed
                    }
                }
                4 -> {
                    val parsed: RespInviteRebateOrder? = this.respInviteRebateOrderAdapter.fromJson(reader)
                    if (parsed == null) {
                        throw c.n("order", "order", reader)
                    }
                    else {
                        order = parsed
                    }
                }
                -1 -> {
                    reader.U()
                    reader.V()
                }
            }
        }
        reader.m()
        // An absent key fails only after the object is closed. Checks run in field order, so only
        // the first missing key is reported.
        if (gcrSid == null) {
            throw c.g("gcrSid", "gcr_sid", reader)
        }
        if (gcrRebateAmount == null) {
            throw c.g("gcrRebateAmount", "gcr_rebate_amount", reader)
        }
        if (gcrRechargeAmount == null) {
            throw c.g("gcrRechargeAmount", "gcr_recharge_amount", reader)
        }
        if (gcrUName == null) {
            throw c.g("gcrUName", "gcr_u_name", reader)
        }
        if (order == null) {
            throw c.g("order", "order", reader)
        }
        // The checks above have proven all five locals non-null.
        return RespInviteRebate(gcrSid, gcrRebateAmount, gcrRechargeAmount, gcrUName, order)
    }
    
    /**
     * Keys are always written in the same fixed order with every field present, matching what
     * fromJson requires.
     */
    override fun toJson(writer: b0_2, value: RespInviteRebate?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        else {
            writer.b()
            writer.y("gcr_sid")
            this.intAdapter.toJson(writer, value.gcrSid)
            writer.y("gcr_rebate_amount")
            this.intAdapter.toJson(writer, value.gcrRebateAmount)
            writer.y("gcr_recharge_amount")
            this.intAdapter.toJson(writer, value.gcrRechargeAmount)
            writer.y("gcr_u_name")
            this.stringAdapter.toJson(writer, value.gcrUName)
            writer.y("order")
            this.respInviteRebateOrderAdapter.toJson(writer, value.order)
            writer.t()
        }
    }
}
