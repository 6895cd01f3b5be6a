/*
 * Converts AuthResult to and from a JSON object with Moshi. It reads keys by their position in a
 * fixed name table and writes them back under the same names. fromJson collects each field into a
 * nullable local and builds the result only after the closing brace, so the four boolean fields
 * must be present and non-null, while the three strings may be absent or null. toJson writes all
 * seven keys in a fixed order, and it writes the strings even when they are null.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthResultJsonAdapter(moshi: Moshi) : JsonAdapter<AuthResult>() {

    /**
     * The position of each name here is its branch number in fromJson, so reordering or inserting
     * a name means renumbering those branches too.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("has_auth", "is_authing", "update_able","update_unable_reason","status_name","show_faq","faq_text")

    /**
     * One adapter serves all four boolean fields; the name passed here is only the first of them.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isAuthed")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "reason")


    /**
     * Keys may come in any order, and if a key repeats, the later value overwrites the earlier
     * one. An explicit null for a boolean throws unexpectedNull at once, while a missing boolean
     * fails only at the constructor call, with missingProperty.
     */
    override fun fromJson(reader: JsonReader): AuthResult? {
        var isAuthed: Boolean? = null
        var isAuthing: Boolean? = null
        var isEditable: Boolean? = null
        var reason: String? = null
        var statusName: String? = null
        var isShowFaq: Boolean? = null
        var faqDesc: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> isAuthed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isAuthed", "has_auth", reader
                )
                1 -> isAuthing = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isAuthing", "is_authing", reader
                )
                2 -> isEditable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isEditable", "update_able", reader
                )
                3 -> reason = nullableStringAdapter.fromJson(reader)
                4 -> statusName = nullableStringAdapter.fromJson(reader)
                5 -> isShowFaq = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isShowFaq", "show_faq", reader
                )
                6 -> faqDesc = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AuthResult(
            isAuthed ?: throw Util.missingProperty("isAuthed", "has_auth", reader),
            isAuthing ?: throw Util.missingProperty("isAuthing", "is_authing", reader),
            isEditable ?: throw Util.missingProperty("isEditable", "update_able", reader),
            reason,
            statusName,
            isShowFaq ?: throw Util.missingProperty("isShowFaq", "show_faq", reader),
           faqDesc
        )
    }

    /**
     * A null value is rejected rather than written as JSON null, so callers that need null must
     * wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: AuthResult?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("has_auth")
        booleanAdapter.toJson(writer, value.isAuthed)
        writer.name("is_authing")
        booleanAdapter.toJson(writer, value.isAuthing)
        writer.name("update_able")
        booleanAdapter.toJson(writer, value.isEditable)
        writer.name("update_unable_reason")
        nullableStringAdapter.toJson(writer, value.reason)
        writer.name("status_name")
        nullableStringAdapter.toJson(writer, value.statusName)
        writer.name("show_faq")
        booleanAdapter.toJson(writer, value.isShowFaq)
        writer.name("faq_text")
        nullableStringAdapter.toJson(writer, value.faq)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AuthResult)"
}
