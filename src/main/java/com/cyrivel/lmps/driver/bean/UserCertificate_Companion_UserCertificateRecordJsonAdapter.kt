/*
 * Reads and writes UserCertificateRecord as a JSON object keyed by its property names. fromJson
 * collects each key into a local and requires ct_name, ct_bg_image and allow_modify. It then
 * builds the record through Kotlin's defaults constructor, passing a bit mask that marks which
 * defaultable parameters were read. toJson writes all six keys in declaration order.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserCertificate_Companion_UserCertificateRecordJsonAdapter(moshi: Moshi) : JsonAdapter<UserCertificate.Companion.UserCertificateRecord>() {
    @Volatile
    private var constructorRef: Constructor<UserCertificate.Companion.UserCertificateRecord>? = null
    /**
     * A name's position in this list is the index that selectName returns, and fromJson branches
     * on that index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dc_code", "ct_code", "ct_name", "ct_bg_image", "dc_img", "allow_modify")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "dc_code")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "ct_name")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "allow_modify")

    override fun toString(): String = buildString(69) { append("GeneratedJsonAdapter(").append("UserCertificate.Companion.UserCertificateRecord").append(')') }

    override fun fromJson(reader: JsonReader): UserCertificate.Companion.UserCertificateRecord {
        // A cleared bit tells the defaults constructor that the parameter was read from the JSON
        var mask0 = -1
        var dc_code: String? = null
        var ct_code: String? = null
        var ct_name: String? = null
        var ct_bg_image: String? = null
        var dc_img: String? = null
        var allow_modify: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    dc_code = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 0 marks dc_code as read; with only dc_code present mask0 ends
                    // as -2, so bit 1 stays set and ct_code gets its default null.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    ct_code = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                // A JSON null here fails with unexpectedNull, which is a different error from the
                // missingProperty raised later for an absent key.
                2 -> ct_name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ct_name", "ct_name", reader)
                3 -> ct_bg_image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ct_bg_image",
                    "ct_bg_image", reader)
                // dc_img has no default value, so it takes no mask bit; absent and null both leave
                // it null.
                4 -> dc_img = nullableStringAdapter.fromJson(reader)
                5 -> allow_modify = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allow_modify",
                    "allow_modify", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The parameters are the five strings and the boolean, followed by the Int mask and the
        // marker type that Kotlin appends to its defaults constructor.
        val localConstructor: Constructor<UserCertificate.Companion.UserCertificateRecord> = this.constructorRef
                ?: UserCertificate.Companion.UserCertificateRecord::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Each parameter whose mask bit is still set receives its declared default instead of the
        // value passed; the trailing null fills the marker slot.
        return localConstructor.newInstance(
                dc_code,
                ct_code,
                ct_name ?: throw Util.missingProperty("ct_name", "ct_name", reader),
                ct_bg_image ?: throw Util.missingProperty("ct_bg_image", "ct_bg_image", reader),
                dc_img,
                allow_modify ?: throw Util.missingProperty("allow_modify", "allow_modify", reader),
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: UserCertificate.Companion.UserCertificateRecord?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null properties go to the writer as null, so the writer's serializeNulls setting decides
        // whether those keys appear.
        writer.name("dc_code")
        nullableStringAdapter.toJson(writer, value.dc_code)
        writer.name("ct_code")
        nullableStringAdapter.toJson(writer, value.ct_code)
        writer.name("ct_name")
        stringAdapter.toJson(writer, value.ct_name)
        writer.name("ct_bg_image")
        stringAdapter.toJson(writer, value.ct_bg_image)
        writer.name("dc_img")
        nullableStringAdapter.toJson(writer, value.dc_img)
        writer.name("allow_modify")
        booleanAdapter.toJson(writer, value.allow_modify)
        writer.endObject()
    }
}
