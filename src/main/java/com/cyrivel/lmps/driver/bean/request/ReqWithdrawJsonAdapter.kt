/*
 * Converts ReqWithdraw to and from a JSON object with keys amount, dbc_sid, code and password,
 * where dbc_sid carries bankCardId. Reading first collects each recognized value and notes whether
 * its key appeared. It then builds a default instance through a cached reflective constructor and
 * overwrites only the properties whose keys were present. Writing emits the same four keys in a
 * fixed order.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReqWithdrawJsonAdapter(moshi: Moshi): JsonAdapter<ReqWithdraw>() {
    /**
     * Indexes here are the branch numbers returned by selectName, so reordering these names means
     * reordering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "dbc_sid", "code", "password")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Integer::class.javaObjectType,
        emptySet(), "amount")
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(java.lang.Long::class.javaObjectType,
        emptySet(), "bankCardId")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "code")

    /**
     * Cached default-argument constructor; volatile so a value stored by one thread is seen by
     * others, and a race only repeats the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ReqWithdraw>? = null
    override fun fromJson(reader: JsonReader): ReqWithdraw {
        reader.beginObject()
        var amount: Int? = null
        // Set flags separate an absent key from an explicit null: {"amount":null} makes amount
        // null, while {} keeps the constructor default.
        var amount0Set = false
        var bankCardId: Long? = null
        var bankCardIdSet = false
        var code: String? = null
        var codeSet = false
        var password: String? = null
        var passwordSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    amount = nullableIntAdapter.fromJson(reader)
                    amount0Set = true
                }
                1 -> {
                    bankCardId = nullableLongAdapter.fromJson(reader)
                    bankCardIdSet = true
                }
                2 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    codeSet = true
                }
                3 -> {
                    password = nullableStringAdapter.fromJson(reader)
                    passwordSet = true
                }
            }
        }
        reader.endObject()
        var constructorRef = this.constructorRef
        if (constructorRef == null)
        {
            // The trailing Int and marker parameters select Kotlin's synthetic default-arguments
            // constructor, whose Int is a bitmask of parameters that take their declared defaults.
            constructorRef = ReqWithdraw::class.java.getDeclaredConstructor(
                java.lang.Double.TYPE,
                java.lang.Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructorRef
        }
        // A mask of -1 sets every bit, so every parameter uses its default and the 0.0 passed here
        // is ignored.
        val reqWithdraw = constructorRef!!.newInstance(
            java.lang.Double.valueOf(0.0),
            -1,
            null
        )
        reqWithdraw.amount = if (!amount0Set) reqWithdraw.amount else amount
        reqWithdraw.bankCardId = if (!bankCardIdSet) reqWithdraw.bankCardId else bankCardId
        reqWithdraw.code = if (!codeSet) reqWithdraw.code else code
        reqWithdraw.password = if (!passwordSet) reqWithdraw.password else password
        return reqWithdraw
    }

    override fun toJson(writer: JsonWriter, value: ReqWithdraw?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null properties go through nullable adapters, so whether a null key appears depends on
        // the writer's serializeNulls setting.
        writer.name("amount")
        nullableIntAdapter.toJson(writer, value.amount)
        writer.name("dbc_sid")
        nullableLongAdapter.toJson(writer, value.bankCardId)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value.code)
        writer.name("password")
        nullableStringAdapter.toJson(writer, value.password)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(ReqWithdraw)"

}
