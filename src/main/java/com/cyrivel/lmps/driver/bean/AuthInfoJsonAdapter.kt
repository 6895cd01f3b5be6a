/*
 * Reads and writes AuthInfo JSON with Moshi's streaming API, handing the nested user and truck
 * objects to adapters obtained from the same Moshi instance. Every property is nullable, so
 * fromJson never throws for a missing or null key, and absent keys simply stay null. Values are
 * gathered in local variables while the keys are scanned, then passed to the primary constructor
 * once the object ends.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AuthInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AuthInfo>() {
    /**
     * Positions here map to the when branches in fromJson, so 0 is skip_write_apply_info and 4 is
     * gct_type_code.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("skip_write_apply_info", "user", "truck", "gc_prov_code", "gct_type_code")
    /**
     * javaObjectType asks for the boxed Boolean, which lets a JSON null be read.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, setOf(), "isSkipWriteInfo")
    private val nullableAuthUserInfoAdapter: JsonAdapter<AuthUserInfo?> = moshi.adapter<AuthUserInfo?>(AuthUserInfo::class.java, setOf(), "userInfo")
    private val nullableAuthTruckInfoAdapter: JsonAdapter<AuthTruckInfo?> = moshi.adapter<AuthTruckInfo?>(AuthTruckInfo::class.java, setOf(), "truckInfo")
    /**
     * One string adapter serves both gcProvCode and gcTypeCode.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, setOf(), "gcProvCode")
    override fun fromJson(reader: JsonReader): AuthInfo {
        reader.beginObject()
        var isSkipWriteInfo: Boolean? = null
        var userInfo: AuthUserInfo? = null
        var truckInfo: AuthTruckInfo? = null
        var gcProvCode: String? = null
        var gcTypeCode: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A duplicate key overwrites the earlier value, and an explicit null ends up the
                // same as an absent key.
                0 -> isSkipWriteInfo = nullableBooleanAdapter.fromJson(reader)
                1 -> userInfo = nullableAuthUserInfoAdapter.fromJson(reader)
                2 -> truckInfo = nullableAuthTruckInfoAdapter.fromJson(reader)
                3 -> gcProvCode = nullableStringAdapter.fromJson(reader)
                4 -> gcTypeCode = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value consumes nested objects or arrays whole, so unknown keys
                    // never shift the reader off the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AuthInfo(
                isSkipWriteInfo = isSkipWriteInfo,
                userInfo = userInfo,
                truckInfo = truckInfo,
                gcProvCode = gcProvCode,
                gcTypeCode = gcTypeCode
        )
    }

    /**
     * Writes the five keys in the same order as the options table, handing null values to the
     * nullable adapters unchanged.
     */
    override fun toJson(writer: JsonWriter, value: AuthInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("skip_write_apply_info")
        nullableBooleanAdapter.toJson(writer, value.isSkipWriteInfo)
        writer.name("user")
        nullableAuthUserInfoAdapter.toJson(writer, value.userInfo)
        writer.name("truck")
        nullableAuthTruckInfoAdapter.toJson(writer, value.truckInfo)
        writer.name("gc_prov_code")
        nullableStringAdapter.toJson(writer, value.gcProvCode)
        writer.name("gct_type_code")
        nullableStringAdapter.toJson(writer, value.gcTypeCode)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AuthInfo)"
}
