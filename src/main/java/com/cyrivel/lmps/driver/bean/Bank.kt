/*
 * Turns a JSON record that names a bank under either of two keys into a Bank, and writes a Bank
 * back as that record. Moshi calls the annotated methods of BANK_ADAPTER for this.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.ToJson

data class Bank(val identity: String, val name: String) {

    companion object {
        @JsonClass(generateAdapter = true)
        data class BankParamsRecord(
            val bt_identity: String,
            val bt_name: String? = null,
            val bb_bank_name: String? = null
        )

        val BANK_ADAPTER = object {
            @FromJson
            private fun fromJson(bpr: BankParamsRecord) = when {
                // When both keys are present, bt_name wins. When neither is present, parsing
                // fails.
                bpr.bt_name != null -> Bank(bpr.bt_identity, bpr.bt_name)
                bpr.bb_bank_name != null -> Bank(bpr.bt_identity, bpr.bb_bank_name)
                else -> throw JsonDataException("bt_name or bb_bank_name is null")
            }

            /**
             * The same name goes under both keys, so either reading path recovers it.
             */
            @ToJson
            private fun toJson(bank: Bank) = BankParamsRecord(bank.identity, bank.name, bank.name)
        }
    }
}
