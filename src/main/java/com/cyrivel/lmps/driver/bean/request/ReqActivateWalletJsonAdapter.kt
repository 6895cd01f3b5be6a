/*
 * Maps ReqActivateWallet to and from a JSON object that holds only a password string. fromJson
 * scans the object's names, stores the value found under "password" and skips every other pair. It
 * builds the result after endObject, so {} and {"password":null} both give a null password. toJson
 * writes that single key.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ReqActivateWalletJsonAdapter(moshi: Moshi) : JsonAdapter<ReqActivateWallet>() {
    override fun toString(): String = "GeneratedJsonAdapter(ReqActivateWallet)"

    private val options: JsonReader.Options = JsonReader.Options.of("password")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, kotlin.collections.emptySet(), "password")

    override fun fromJson(reader: JsonReader): ReqActivateWallet {
        var password: String? = null
        
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> password = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ReqActivateWallet(
                password = password
        )
    }

    override fun toJson(writer: JsonWriter, value: ReqActivateWallet?) {
        // The wallet object itself must be non-null. Callers holding a nullable value need the
        // nullSafe() wrapper named in the message.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("password")
        nullableStringAdapter.toJson(writer,
                value.password)
        writer.endObject()
    }
}
