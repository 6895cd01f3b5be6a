/*
 * Reads and writes RespAccount as a JSON object whose single key "account" holds an Account. The
 * nested value goes through an adapter obtained from Moshi. Other keys are skipped. A null or
 * missing "account" value throws instead of building the response, so every RespAccount returned
 * has an account.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import com.cyrivel.lmps.driver.bean.Account

class RespAccountJsonAdapter(moshi: Moshi) : JsonAdapter<RespAccount>() {
  private val options: JsonReader.Options = JsonReader.Options.of("account")

  private val accountAdapter: JsonAdapter<Account> = moshi.adapter<Account>(Account::class.java,
      emptySet(), "account")

  override fun fromJson(reader: JsonReader): RespAccount {
    reader.beginObject()
    var account: Account? = null
    while (reader.hasNext()) {
      // selectName gives 0 for "account" and -1 for every other name. An unknown key like "token"
      // has its name and value consumed so reading continues.
      when (reader.selectName(options)) {
        0 -> {
          account = accountAdapter.fromJson(reader)
          if (account == null) {
            throw Util.unexpectedNull("account", "account", reader)
          }
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached when the loop ended without seeing "account", for example on {}.
    if (account == null) {
      throw Util.missingProperty("account", "account", reader)
    }
    return RespAccount(account)
  }

  override fun toJson(writer: JsonWriter, value: RespAccount?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("account")
    accountAdapter.toJson(writer, value.account)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(RespAccount)"
  }
}
