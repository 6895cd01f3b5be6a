/*
 * Converts ReqSetAvatar to and from a one-key JSON object, {"avatar": ...}. Unknown keys are
 * skipped on reading, and the avatar string must be present and non-null or reading throws.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReqSetAvatarJsonAdapter(moshi: Moshi) : JsonAdapter<ReqSetAvatar>() {
    private val options: JsonReader.Options = JsonReader.Options.of("avatar")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "avatar")
    override fun toString(): String = "GeneratedJsonAdapter(ReqSetAvatar)"
    override fun fromJson(reader: JsonReader): ReqSetAvatar {
        var avatar: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A value that is present but null fails here rather than after the loop, so the
                // two failures tell a null value apart from an absent key.
                0 -> avatar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatar", "avatar", reader)
                -1 -> {
                    // Both the name and its value are skipped so the loop resumes at the next key,
                    // so {"avatar":"x","extra":1} yields avatar "x".
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ReqSetAvatar(avatar = avatar ?: throw Util.missingProperty("avatar", "avatar", reader))
    }

    override fun toJson(writer: JsonWriter, value: ReqSetAvatar?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("avatar")
        stringAdapter.toJson(writer, value.avatar)
        writer.endObject()
    }
}
