package com.cyrivel.lmps.driver.bean.response

import b.n.a.b0_2
import b.n.a.f0
import b.n.a.j0.c
import b.n.a.r_2
import b.n.a.w_2
import java.util.Date

/**
 * Reads and writes RespInviteRebateOrder. create_time, gco_pay_status_name and pay_status_is_paid
 * are all required and non-null.
 */
class RespInviteRebateOrderJsonAdapter(moshi: f0) : r_2<RespInviteRebateOrder>() {
    private val options: w_2.a
    private val dateAdapter: r_2<Date>
    private val stringAdapter: r_2<String>
    private val booleanAdapter: r_2<Boolean>
    init {
        options = w_2.a.a("create_time", "gco_pay_status_name", "pay_status_is_paid")
        // How create_time text becomes a Date depends on the Date adapter that moshi supplies, so
        // its format is not fixed here.
        dateAdapter = moshi.d(Date::class.java, emptySet(), "createTime")
        stringAdapter = moshi.d(String::class.java, emptySet(), "gcoPayStatusName")
        booleanAdapter = moshi.d(Boolean::class.javaPrimitiveType, emptySet(), "payStatusIsPaid")
    }
    
    override fun toString(): String {
        return "GeneratedJsonAdapter(RespInviteRebateOrder)"
    }
    
    override fun fromJson(reader: w_2): RespInviteRebateOrder {
        var createTime: Date? = null
        var gcoPayStatusName: String? = null
        var payStatusIsPaid: Boolean? = null
        reader.b()
        while (reader.w()) {
            // Branch numbers follow the order of names in options. A repeated key keeps its last
            // value.
            when (reader.S(this.options)) {
                0 -> {
                    val parsed: Date? = this.dateAdapter.fromJson(reader)
                    // An explicit null fails immediately rather than being treated as absent.
                    if (parsed == null) {
                        throw c.n("createTime", "create_time", reader)
                    }
                    else {
                        createTime = parsed
                    }
                }
                1 -> {
                    val parsed: String? = this.stringAdapter.fromJson(reader)
                    if (parsed == null) {
                        throw c.n("gcoPayStatusName", "gco_pay_status_name", reader)
                    }
                    else {
                        gcoPayStatusName = parsed
                    }
                }
                2 -> {
                    val parsed: Boolean? = this.booleanAdapter.fromJson(reader)
                    if (parsed == null) {
                        throw c.n("payStatusIsPaid", "pay_status_is_paid", reader)
                    }
                    else {
                        payStatusIsPaid = parsed
                    }
                }
                -1 -> {
                    reader.U()
                    reader.V()
                }
            }
        }
        reader.m()
        // Missing keys are checked in field order after the object closes, so only the first
        // absent one is reported.
        if (createTime == null) {
            throw c.g("createTime", "create_time", reader)
        }
        if (gcoPayStatusName == null) {
            throw c.g("gcoPayStatusName", "gco_pay_status_name", reader)
        }
        if (payStatusIsPaid == null) {
            throw c.g("payStatusIsPaid", "pay_status_is_paid", reader)
        }
        return RespInviteRebateOrder(createTime, gcoPayStatusName, payStatusIsPaid)
    }
    
    override fun toJson(writer: b0_2, value: RespInviteRebateOrder?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        else {
            // Fields are written in a fixed order, with all of them present.
            writer.b()
            writer.y("create_time")
            this.dateAdapter.toJson(writer, value.createTime)
            writer.y("gco_pay_status_name")
            this.stringAdapter.toJson(writer, value.gcoPayStatusName)
            writer.y("pay_status_is_paid")
            this.booleanAdapter.toJson(writer, value.payStatusIsPaid)
            writer.t()
        }
    }
}
