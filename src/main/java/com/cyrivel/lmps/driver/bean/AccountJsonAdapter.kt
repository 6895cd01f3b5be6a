/*
 * Maps Account to and from a JSON object with nine required fields: three Long amounts and six
 * Boolean flags, such as need_activation to isNeedActive and pay_by_new_pay to isNewPayment.
 * fromJson reads keys in any order into nullable locals and skips unknown keys. It constructs
 * Account only after the object closes, so a missing or null field fails with a message naming
 * both the Kotlin property and the JSON key. toJson writes every field unconditionally, in the
 * order of the options list. One Long adapter and one Boolean adapter, each obtained once from the
 * supplied Moshi, serve all fields of their type.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AccountJsonAdapter(moshi: Moshi) : JsonAdapter<Account>() {
    /**
     * selectName returns a key's position in this list, and those positions are the branch numbers
     * 0 to 8 in fromJson, so the list and the branches must change together.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of(
                    "mnbb_amount", "mnbb_frozen_amount", "mnbb_available_amount",
                    "need_activation", "allow_recharge", "allow_withdraw",
                    "show_invite_rebate_entrance", "show_wallet_entrance", "pay_by_new_pay"
            )

    /**
     * One adapter instance is reused for all three amount fields, not only totalAmount.
     */
    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "totalAmount")

    /**
     * Likewise shared by all six flags.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isNeedActive")

    override fun toString(): String {
        return "GeneratedJsonAdapter(Account)"
    }

    override fun fromJson(reader: JsonReader): Account {
        reader.beginObject()
        // Null in these locals means "not seen yet"; a parsed value is never null here, because
        // every branch throws on JSON null.
        var totalAmount: Long? = null
        var frozenAmount: Long? = null
        var availableAmount: Long? = null
        var isNeedActive: Boolean? = null
        var isAllowRecharge: Boolean? = null
        var isAllowWithdraw: Boolean? = null
        var showInviteRebateEntrance: Boolean? = null
        var showWalletEntrance: Boolean? = null
        var isNewPayment: Boolean? = null
        while (reader.hasNext()) {
            // A key that appears twice simply overwrites the earlier value.
            when (reader.selectName(options)) {
                // Amounts parse as Long, and a JSON null throws instead of defaulting to zero.
                0 -> totalAmount = (longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("totalAmount", "mnbb_amount", reader))
                1 -> frozenAmount = (longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("frozenAmount", "mnbb_frozen_amount", reader))
                2 -> availableAmount = (longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                        "availableAmount",
                        "mnbb_available_amount",
                        reader
                ))
                // Flags never default to false: a JSON null throws here, and an absent key throws
                // later.
                3 -> isNeedActive = (booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isNeedActive", "need_activation", reader))
                4 -> isAllowRecharge = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isAllowRecharge",
                        "allow_recharge",
                        reader
                )
                5 -> isAllowWithdraw = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isAllowWithdraw",
                        "allow_withdraw",
                        reader
                )
                6 -> showInviteRebateEntrance = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                        "showInviteRebateEntrance",
                        "show_invite_rebate_entrance",
                        reader
                )
                7 -> showWalletEntrance = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "showWalletEntrance",
                        "show_wallet_entrance",
                        reader
                )
                8 -> isNewPayment = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isNewPayment",
                        "pay_by_new_pay",
                        reader
                )
                -1 -> {
                    // Keys outside options yield -1, and both the name and its whole value, nested
                    // content included, are skipped so the loop stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before any required-field check, so a missing field is
        // reported only after the whole object has been read.
        reader.endObject()
        // Every field is required, and the first absent one in this argument order aborts with an
        // error naming it; for example, an object lacking only allow_withdraw fails on
        // isAllowWithdraw.
        return Account(
                totalAmount = totalAmount ?: throw Util.missingProperty(
                        "totalAmount",
                        "mnbb_amount",
                        reader
                ),
                frozenAmount = frozenAmount ?: throw Util.missingProperty(
                        "frozenAmount",
                        "mnbb_frozen_amount",
                        reader
                ),
                availableAmount = availableAmount ?: throw Util.missingProperty(
                        "availableAmount",
                        "mnbb_available_amount",
                        reader
                ),
                isNeedActive = isNeedActive ?: throw Util.missingProperty(
                        "isNeedActive",
                        "need_activation",
                        reader
                ),
                isAllowRecharge = isAllowRecharge ?: throw Util.missingProperty(
                        "isAllowRecharge",
                        "allow_recharge",
                        reader
                ),
                isAllowWithdraw = isAllowWithdraw ?: throw Util.missingProperty(
                        "isAllowWithdraw",
                        "allow_withdraw",
                        reader
                ),
                showInviteRebateEntrance = showInviteRebateEntrance
                        ?: throw Util.missingProperty(
                        "showInviteRebateEntrance",
                        "show_invite_rebate_entrance",
                        reader
                ),
                showWalletEntrance = showWalletEntrance ?: throw Util.missingProperty(
                        "showWalletEntrance",
                        "show_wallet_entrance",
                        reader
                ),
                isNewPayment = isNewPayment ?: throw Util.missingProperty(
                        "isNewPayment",
                        "pay_by_new_pay",
                        reader
                )
        )
    }

    override fun toJson(writer: JsonWriter, value: Account?) {
        // A null Account is rejected rather than written as JSON null; callers that want null
        // output must wrap this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All nine fields are written every time, in the same order as the options list.
        writer.beginObject()
        writer.name("mnbb_amount")
        longAdapter.toJson(writer, value.totalAmount)
        writer.name("mnbb_frozen_amount")
        longAdapter.toJson(writer, value.frozenAmount)
        writer.name("mnbb_available_amount")
        longAdapter.toJson(writer, value.availableAmount)
        writer.name("need_activation")
        booleanAdapter.toJson(writer, value.isNeedActive)
        writer.name("allow_recharge")
        booleanAdapter.toJson(writer, value.isAllowRecharge)
        writer.name("allow_withdraw")
        booleanAdapter.toJson(writer, value.isAllowWithdraw)
        writer.name("show_invite_rebate_entrance")
        booleanAdapter.toJson(writer, value.showInviteRebateEntrance)
        writer.name("show_wallet_entrance")
        booleanAdapter.toJson(writer, value.showWalletEntrance)
        writer.name("pay_by_new_pay")
        booleanAdapter.toJson(writer, value.isNewPayment)
        writer.endObject()
    }
}
