/*
 * Converts RespInviteInfo to and from JSON, mapping the key invite to inviteInfo and handing the
 * nested object to Moshi's InviteInfo adapter. Reading keeps only the invite value and fails if it
 * is null or absent. Writing emits a one-key object.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import com.cyrivel.lmps.driver.bean.InviteInfo

class RespInviteInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RespInviteInfo>() {
    /**
     * Only the key invite is matched; an input key named inviteInfo counts as unknown and is
     * skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("invite")
    private val inviteInfoAdapter: JsonAdapter<InviteInfo> = moshi.adapter(InviteInfo::class.java, emptySet(), "inviteInfo")

    override fun toString(): String = "GeneratedJsonAdapter(RespInviteInfo)"

    override fun fromJson(reader: JsonReader): RespInviteInfo {
        var inviteInfo: InviteInfo? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    inviteInfo = inviteInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inviteInfo", "invite", reader)
                }
                -1 -> {
                    // skipName and skipValue must both run so the reader lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A missing invite fails here, after the whole object has been read.
        return RespInviteInfo(
                inviteInfo = inviteInfo ?: throw Util.missingProperty("inviteInfo", "invite", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RespInviteInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("invite")
        inviteInfoAdapter.toJson(writer, value.inviteInfo)
        writer.endObject()
    }
}
