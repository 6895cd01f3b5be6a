/*
 * Moshi adapter between JSON and ReqModifyPassword, whose two nullable properties use the keys
 * new_password and old_password. fromJson builds the object with its no-argument constructor and
 * then assigns only the properties whose keys appeared. toJson writes both keys.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ReqModifyPasswordJsonAdapter(moshi: Moshi) : JsonAdapter<ReqModifyPassword>() {
    private val options: JsonReader.Options = JsonReader.Options.of("new_password", "old_password")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "newPassword")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ReqModifyPassword)"
    }

    override fun fromJson(reader: JsonReader): ReqModifyPassword {
        var newPassword: String? = null
        var oldPassword: String? = null
        // These flags separate a key given as null from a missing key: {"new_password":null}
        // assigns null, while an empty object keeps the class's own initial value for both
        // properties.
        var newPasswordSet = false
        var oldPasswordSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    newPassword = nullableStringAdapter.fromJson(reader)
                    newPasswordSet = true
                }
                1 -> {
                    oldPassword = nullableStringAdapter.fromJson(reader)
                    oldPasswordSet = true
                }
            }
        }
        reader.endObject()
        // Both properties are optional, so reading never throws for missing keys, and an empty
        // JSON object gives an instance with its initial values.
        return ReqModifyPassword().apply {
            this.newPassword = if (newPasswordSet) newPassword else this.newPassword
            this.oldPassword = if (oldPasswordSet) oldPassword else this.oldPassword
        }
    }

    override fun toJson(writer: JsonWriter, value: ReqModifyPassword?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("new_password")
        nullableStringAdapter.toJson(writer, value.newPassword)
        writer.name("old_password")
        nullableStringAdapter.toJson(writer, value.oldPassword)
        writer.endObject()
    }
}
