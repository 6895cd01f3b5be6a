/*
 * Converts ReqDealWithInvitation to and from a JSON object with the keys tfi_sid and reply_status,
 * which map to invitationId and dealWithType. Reading goes through the object one key at a time
 * and matches each name against a shared options table. The instance is built only after the
 * closing brace, so the order of the keys does not matter. Writing emits both keys in a fixed
 * order through the same long and int delegates that reading uses.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReqDealWithInvitationJsonAdapter(moshi: Moshi) : JsonAdapter<ReqDealWithInvitation>() {
    /**
     * Each index here is the value selectName returns, so this order must stay in step with the 0
     * and 1 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tfi_sid", "reply_status")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
                                                               emptySet(), "invitationId")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
                                                             emptySet(), "dealWithType")

    override fun toString(): String = "GeneratedJsonAdapter(ReqDealWithInvitation)"

    override fun fromJson(reader: JsonReader): ReqDealWithInvitation {
        reader.beginObject()
        var invitationId: Long? = null
        var dealWithType: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for tfi_sid fails here, before the missing-key check. A
                // repeated key overwrites the value read earlier.
                0 -> invitationId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("invitationId", "tfi_sid", reader)

                1 -> dealWithType = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("dealWithType", "reply_status", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ReqDealWithInvitation(
                invitationId ?: throw Util.missingProperty("invitationId", "tfi_sid", reader),
                dealWithType ?: throw Util.missingProperty("dealWithType", "reply_status", reader)
                                    )
    }

    override fun toJson(writer: JsonWriter, value: ReqDealWithInvitation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tfi_sid")
        longAdapter.toJson(writer, value.invitationId)
        writer.name("reply_status")
        intAdapter.toJson(writer, value.dealWithType)
        writer.endObject()
    }
}
