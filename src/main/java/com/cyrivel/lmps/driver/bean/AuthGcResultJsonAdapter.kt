/*
 * Converts AuthGcResult to and from its JSON object form with Moshi's streaming reader and writer.
 * fromJson matches each key against a fixed options table and hands the value to a shared Boolean,
 * nullable String or nullable Int adapter. It keeps the results in local variables and builds the
 * data class only after the object ends. The four Boolean properties must be present and non-null,
 * while the other four may be missing or null. toJson writes the eight properties in the same key
 * order through the same adapters, so the output can be read back by fromJson.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthGcResultJsonAdapter(moshi: Moshi) : JsonAdapter<AuthGcResult>() {
    /**
     * Each name's index here is the branch number in fromJson's when block, so "status" is 5.
     * Reordering or inserting a name means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("has_auth", "is_authing", "update_able", "update_unable_reason", "status_name", "status", "show_faq", "faq_text")
    /**
     * A single adapter serves all four required Boolean properties.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, setOf(), "isAuthed")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, setOf(), "reason")
    /**
     * javaObjectType requests the boxed Integer, so a JSON null is read as a Kotlin null rather
     * than failing as a primitive int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, setOf(), "status")
    override fun fromJson(reader: JsonReader): AuthGcResult {
        reader.beginObject()
        var isAuthed: Boolean? = null
        var isAuthing: Boolean? = null
        var isEditable: Boolean? = null
        var reason: String? = null
        var statusName: String? = null
        var status: Int? = null
        var isShowFaq: Boolean? = null
        var faq: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required Boolean fails at once, and the error names both the
                // Kotlin property and the JSON key.
                0 -> isAuthed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAuthed", "has_auth", reader)
                1 -> isAuthing = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAuthing", "is_authing", reader)
                2 -> isEditable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEditable", "update_able", reader)
                // Nullable properties store an explicit null and stay null when the key is absent.
                // A repeated key overwrites the earlier value, as in every branch.
                3 -> reason = nullableStringAdapter.fromJson(reader)
                4 -> statusName = nullableStringAdapter.fromJson(reader)
                5 -> status = nullableIntAdapter.fromJson(reader)
                6 -> isShowFaq = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isShowFaq", "show_faq", reader)
                7 -> faq = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also consumes a nested object or array whole, so the reader lands
                    // on the next key and unknown server fields are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required keys are detected only here, after the whole object has been read. For
        // example, JSON without "show_faq" throws missingProperty for isShowFaq.
        return AuthGcResult(
                isAuthed = isAuthed ?: throw Util.missingProperty("isAuthed", "has_auth", reader),
                isAuthing = isAuthing ?: throw Util.missingProperty("isAuthing", "is_authing", reader),
                isEditable = isEditable ?: throw Util.missingProperty("isEditable", "update_able", reader),
                reason = reason,
                statusName = statusName,
                status = status,
                isShowFaq = isShowFaq ?: throw Util.missingProperty("isShowFaq", "show_faq", reader),
                faq = faq
        )
    }

    override fun toJson(writer: JsonWriter, value: AuthGcResult?) {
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
        writer.name("status")
        nullableIntAdapter.toJson(writer, value.status)
        writer.name("show_faq")
        booleanAdapter.toJson(writer, value.isShowFaq)
        writer.name("faq_text")
        nullableStringAdapter.toJson(writer, value.faq)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AuthGcResult)"
}
