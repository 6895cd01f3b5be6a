/*
 * Maps ReqWechatLogin to and from JSON with a required code string and two optional nullable
 * strings. fromJson collects values while walking the object and records in mask0 which optional
 * keys appeared. It then calls the Kotlin default-arguments constructor through reflection, so
 * absent keys get the class's declared defaults. That constructor is looked up on first use and
 * kept in constructorRef.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** ADAPTER: moshi **/
class ReqWechatLoginJsonAdapter(moshi: Moshi) : JsonAdapter<ReqWechatLogin>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "phone_number", "oa_code")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "phoneNumber")
    @Volatile
    private var constructorRef: Constructor<ReqWechatLogin>? = null
    override fun toString(): String = "GeneratedJsonAdapter(ReqWechatLogin)"
    override fun fromJson(reader: JsonReader): ReqWechatLogin {
        var code: String? = null
        var phoneNumber: String? = null
        var oaCode: String? = null
        // a cleared bit marks an optional property that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> {
                    phoneNumber = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 1 (value 2) marks phoneNumber, the second constructor
                    // parameter. If only phone_number is present, mask0 becomes 0xfffffffd and bit
                    // 2 stays set, so oaCode takes its default.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    oaCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The lookup needs the three String parameters, the int mask and the
        // DefaultConstructorMarker, in that order. Because the field is volatile, concurrent first
        // calls may each look it up and store an equivalent constructor.
        val localConstructor: Constructor<ReqWechatLogin> = this.constructorRef
            ?: ReqWechatLogin::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        return localConstructor.newInstance(
            code ?: throw Util.missingProperty("code", "code", reader),
            phoneNumber,
            oaCode,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ReqWechatLogin?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("phone_number")
        // A null phoneNumber or oaCode goes through nullValue, so the output depends on the
        // writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.phoneNumber)
        writer.name("oa_code")
        nullableStringAdapter.toJson(writer, value.oaCode)
        writer.endObject()
    }
}
