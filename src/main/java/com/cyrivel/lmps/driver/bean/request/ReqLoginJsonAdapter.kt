/*
 * Moshi adapter that turns a JSON object into ReqLogin and back. fromJson requires phone, the only
 * constructor argument. For code, pwd and token it tracks whether each key appeared, so that after
 * construction only keys present in the input overwrite the object's own values. toJson always
 * writes all four keys in order.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ReqLoginJsonAdapter(moshi: Moshi) : JsonAdapter<ReqLogin>() {
    private val options: JsonReader.Options = JsonReader.Options.of("phone", "code", "pwd", "token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "phone")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "code")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ReqLogin)"
    }

    override fun fromJson(reader: JsonReader): ReqLogin {
        var phone: String?
        var code: String? = null
        var pwd: String? = null
        var token: String? = null
        // These flags tell an explicit JSON null apart from an absent key:
        // {"phone":"1","code":null} sets code to null, while {"phone":"1"} leaves code as the
        // class initialises it.
        var codeSet = false
        var pwdSet = false
        var tokenSet = false
        phone = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // phone may not be null; if it never appears, missingProperty is thrown after the
                // object ends.
                0 -> phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone", "phone", reader)
                1 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    codeSet = true
                }
                2 -> {
                    pwd = nullableStringAdapter.fromJson(reader)
                    pwdSet = true
                }
                3 -> {
                    token = nullableStringAdapter.fromJson(reader)
                    tokenSet = true
                }
            }
        }
        reader.endObject()
        // The other properties are assigned after construction because the ReqLogin constructor
        // takes only phone.
        return ReqLogin(phone ?: throw Util.missingProperty("phone", "phone", reader)).apply {
            this.code = if (codeSet) code else this.code
            this.pwd = if (pwdSet) pwd else this.pwd
            this.token = if (tokenSet) token else this.token
        }
    }

    override fun toJson(writer: JsonWriter, value: ReqLogin?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phone")
        stringAdapter.toJson(writer, value.phone)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value.code)
        writer.name("pwd")
        nullableStringAdapter.toJson(writer, value.pwd)
        writer.name("token")
        nullableStringAdapter.toJson(writer, value.token)
        writer.endObject()
    }
}
