/*
 * Converts User to and from its JSON object, mapping keys such as u_sid and du_belong_fleet_id
 * onto User's properties. fromJson reads the object once, storing each known key's value in a
 * local and clearing that key's bit in an Int mask. It then passes every local plus the mask to
 * User's defaults-aware constructor, which is looked up by reflection once and cached. toJson
 * writes all thirteen properties back under their keys in a fixed order, using the same
 * sub-adapters resolved from Moshi at construction.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<User>() {
    /**
     * The position of each key is the index selectName returns, and that index picks both the when
     * branch and the mask bit in fromJson, so reordering keys requires changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("u_sid", "u_account",
            "u_name", "du_card_no", "oa_code", "oa_name", "du_belong_fleet_id",
            "du_accept_offer", "u_invite_code", "avatar", "is_bound_wechat", "auth",
            "agreement_is_signed")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "account")

    /**
     * Reused for the six optional string keys; a JSON null gives null here instead of an error,
     * unlike stringAdapter, whose nulls fromJson rejects.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "name")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
            emptySet(), "miroroId")

    /**
     * Shared by du_accept_offer, is_bound_wechat and agreement_is_signed.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
            emptySet(), "isAcceptOrder")

    private val nullableAuthStatusAdapter: JsonAdapter<AuthStatus?> = moshi.adapter<AuthStatus?>(AuthStatus::class.java,
            emptySet(), "authStatus")

    /**
     * Filled on the first fromJson and reused afterwards; if two threads race, both find the same
     * constructor, so the extra lookup only costs time.
     */
    @Volatile
    private var constructorRef: Constructor<User>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(User)"
    }

    override fun fromJson(reader: JsonReader): User {
        var id: Long = 0L
        var account: String? = null
        var name: String? = null
        var iDCardNo: String? = null
        var areaCode: String? = null
        var areaName: String? = null
        var miroroId: Long? = null
        var isAcceptOrder: Boolean? = null
        var inviteCode: String? = null
        var avatar: String? = null
        var isBoundWechat: Boolean? = null
        var authStatus: AuthStatus? = null
        var agreementIsSigned: Boolean? = null
        // Starts with all bits set, meaning every parameter takes its default; reading options
        // index n clears bit n, so case 12 clears 0x1000.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key repeated in the object is read again, and its later value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    // A JSON null for u_sid or u_account fails with an error naming both property
                    // and key; the other keys accept null.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                            "u_sid", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    account = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("account",
                            "u_account", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    // An explicit null still clears bit 2, so User receives null for name rather
                    // than its default; only an absent key keeps the default.
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    iDCardNo = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    areaCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    areaName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    miroroId = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    isAcceptOrder = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    inviteCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    avatar = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    isBoundWechat = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    authStatus = nullableAuthStatusAdapter.fromJson(reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    agreementIsSigned = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xffffefff.toInt()
                }
            }
        }
        reader.endObject()
        // Lookup mask-appropriate constructor or create new one
        val localConstructor: Constructor<User> = this.constructorRef ?:
        User::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Long::class.javaObjectType,
                Boolean::class.javaObjectType, String::class.java, String::class.java,
                Boolean::class.javaObjectType, AuthStatus::class.java,
                Boolean::class.javaObjectType, Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Call constructor
        return localConstructor.newInstance(
                id,
                account,
                name,
                iDCardNo,
                areaCode,
                areaName,
                miroroId,
                isAcceptOrder,
                inviteCode,
                avatar,
                isBoundWechat,
                authStatus,
                agreementIsSigned,
                mask,
                /*DefaultConstructorMarker*/ null
        )
    }

    /**
     * A null User is refused, so nullable positions need nullSafe(). Nullable properties are
     * passed to their adapters even when null; whether a null entry then appears depends on the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: User?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("u_sid")
        longAdapter.toJson(writer, value.id)
        writer.name("u_account")
        stringAdapter.toJson(writer, value.account)
        writer.name("u_name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("du_card_no")
        nullableStringAdapter.toJson(writer, value.IDCardNo)
        writer.name("oa_code")
        nullableStringAdapter.toJson(writer, value.areaCode)
        writer.name("oa_name")
        nullableStringAdapter.toJson(writer, value.areaName)
        writer.name("du_belong_fleet_id")
        nullableLongAdapter.toJson(writer, value.miroroId)
        writer.name("du_accept_offer")
        nullableBooleanAdapter.toJson(writer, value.isAcceptOrder)
        writer.name("u_invite_code")
        nullableStringAdapter.toJson(writer, value.inviteCode)
        writer.name("avatar")
        nullableStringAdapter.toJson(writer, value.avatar)
        writer.name("is_bound_wechat")
        nullableBooleanAdapter.toJson(writer, value.isBoundWechat)
        writer.name("auth")
        nullableAuthStatusAdapter.toJson(writer, value.authStatus)
        writer.name("agreement_is_signed")
        nullableBooleanAdapter.toJson(writer, value.agreementIsSigned)
        writer.endObject()
    }
}
