/*
 * Converts ReqCreateTradeParam to and from JSON under its snake_case keys. fromJson reads known
 * keys into nullable locals and records in a bitmask whether gct_payee_name was present. It then
 * calls the defaults-aware constructor by reflection, so an absent payee name gets its declared
 * default. That constructor is looked up on the first parse and cached for later calls.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReqCreateTradeParamJsonAdapter(moshi: Moshi) : JsonAdapter<ReqCreateTradeParam>() {
    private val options: JsonReader.Options = JsonReader.Options.of("gct_amount", "gct_payee_phone",
            "gct_payer_card_no", "password", "gct_payee_name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "gctAmount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "gctPayeePhone")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "gctPayeeName")

    @Volatile
    private var constructorRef: Constructor<ReqCreateTradeParam>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ReqCreateTradeParam)"

    override fun fromJson(reader: JsonReader): ReqCreateTradeParam {
        var gctAmount: Int? = null
        var gctPayeePhone: String? = null
        var gctPayerCardNo: String? = null
        var password: String? = null
        var gctPayeeName: String? = null
        // Every bit starts set, meaning every parameter takes its default; only bit 4, for the
        // fifth parameter gctPayeeName, is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> gctAmount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gctAmount",
                        "gct_amount", reader)
                1 -> gctPayeePhone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gctPayeePhone",
                        "gct_payee_phone", reader)
                2 -> gctPayerCardNo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gctPayerCardNo",
                        "gct_payer_card_no", reader)
                3 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
                        "password", reader)
                4 -> {
                    gctPayeeName = nullableStringAdapter.fromJson(reader)
                    // 0xffffffef clears bit 4 (value 16), turning -1 into -17, so the constructor
                    // uses gctPayeeName as read, even an explicit JSON null, instead of the
                    // default.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constructor takes the five properties plus an int mask and a
        // DefaultConstructorMarker, the form Kotlin uses to apply default arguments; the lookup
        // runs only while the cache is empty.
        val localConstructor: Constructor<ReqCreateTradeParam> = this.constructorRef ?:
                ReqCreateTradeParam::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // Only gctPayeeName has a default, so the four required fields still throw a
        // missing-property error when absent; the marker argument is passed as null.
        return localConstructor.newInstance(
                gctAmount ?: throw Util.missingProperty("gctAmount", "gct_amount", reader),
                gctPayeePhone ?: throw Util.missingProperty("gctPayeePhone", "gct_payee_phone", reader),
                gctPayerCardNo ?: throw Util.missingProperty("gctPayerCardNo", "gct_payer_card_no", reader),
                password ?: throw Util.missingProperty("password", "password", reader),
                gctPayeeName,
                mask0,
                /* DefaultConstructorMarker */ null
        )
    }

    override fun toJson(writer: JsonWriter, value: ReqCreateTradeParam?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gct_amount")
        intAdapter.toJson(writer, value.gctAmount)
        writer.name("gct_payee_phone")
        stringAdapter.toJson(writer, value.gctPayeePhone)
        writer.name("gct_payer_card_no")
        stringAdapter.toJson(writer, value.gctPayerCardNo)
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.name("gct_payee_name")
        // A null gctPayeeName goes to the nullable adapter instead of throwing; whether the key
        // then appears depends on the writer's null-serialization setting.
        nullableStringAdapter.toJson(writer, value.gctPayeeName)
        writer.endObject()
    }
}
