/*
 * Reads and writes ReqApplyGasCard as JSON through Moshi, handing the nested apply_data and
 * express_data objects to AuthInfo and ApplyGasCardExpressInfo adapters from the same Moshi
 * instance. fromJson gathers every key into locals, builds the object from the required apply_data
 * once the object ends, then assigns each optional property only if its key was seen. toJson emits
 * the six keys in the order of the options table.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.cyrivel.lmps.driver.bean.ApplyGasCardExpressInfo
import com.cyrivel.lmps.driver.bean.AuthInfo

/**
 * GeneratedJsonAdapter for [ReqApplyGasCard]
 */
public class ReqApplyGasCardJsonAdapter(moshi: Moshi) : JsonAdapter<ReqApplyGasCard>() {
    /**
     * Index order drives fromJson: 0 apply_data, 1 gc_prov_code, 2 express_data, 3 gc_sid, 4
     * gct_type_code, 5 gctg_uuid. This differs from the property order in ReqApplyGasCard, so this
     * list and the when branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("apply_data", "gc_prov_code",
            "express_data", "gc_sid", "gct_type_code", "gctg_uuid")

    private val authInfoAdapter: JsonAdapter<AuthInfo> = moshi.adapter<AuthInfo>(AuthInfo::class.java,
            emptySet(), "applyGasCardInfo")


    /**
     * One nullable String adapter serves gc_prov_code, gct_type_code and gctg_uuid.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "areaCode")


    private val nullableApplyGasCardExpressInfoAdapter: JsonAdapter<ApplyGasCardExpressInfo?> =
            moshi.adapter<ApplyGasCardExpressInfo?>(ApplyGasCardExpressInfo::class.java, emptySet(),
            "expressInfo")


    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
            emptySet(), "gasCardId")


    public override fun toString(): String = "GeneratedJsonAdapter(ReqApplyGasCard)"

    public override fun fromJson(reader: JsonReader): ReqApplyGasCard {

        reader.beginObject()
        var applyGasCardInfo: AuthInfo? = null
        var areaCode: String? = null
        var expressInfo: ApplyGasCardExpressInfo? = null
        var gasCardId: Long? = null
        var gasCardType: String? = null
        var groupUUID: String? = null
        // The class sets every optional property to null by default, so here an absent key and an
        // explicit null end up the same; the flags only matter if those defaults change.
        var areaCode_set = false
        var expressInfo_set = false
        var gasCardId_set = false
        var gasCardType_set = false
        var groupUUID_set = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {

                    // Keys outside the options table are skipped, name and value together.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // apply_data is required: an explicit JSON null throws unexpectedNull here,
                    // while an absent key is caught later by missingProperty.
                    applyGasCardInfo = authInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "applyGasCardInfo", "apply_data", reader)
                }
                1 -> {
                    areaCode = nullableStringAdapter.fromJson(reader)
                    areaCode_set = true
                }
                2 -> {
                    expressInfo = nullableApplyGasCardExpressInfoAdapter.fromJson(reader)
                    expressInfo_set = true
                }
                3 -> {
                    gasCardId = nullableLongAdapter.fromJson(reader)
                    gasCardId_set = true
                }
                4 -> {
                    gasCardType = nullableStringAdapter.fromJson(reader)
                    gasCardType_set = true
                }
                5 -> {
                    groupUUID = nullableStringAdapter.fromJson(reader)
                    groupUUID_set = true
                }
            }
        }
        reader.endObject()
        // Construction waits until endObject so that all keys, in any order, have been read; only
        // the required AuthInfo goes to the constructor.
        val result = ReqApplyGasCard(
                applyGasCardInfo = applyGasCardInfo ?: throw Util.missingProperty("applyGasCardInfo", "apply_data",
                reader)
        )
        // Example: {"apply_data":{...},"gc_sid":7} yields gasCardId 7 and leaves areaCode,
        // expressInfo, gasCardType and groupUUID at their null defaults.
        result.areaCode = if (areaCode_set) {
            areaCode
        } else {
            result.areaCode
        }
        result.expressInfo = if (expressInfo_set) {
            expressInfo
        } else {
            result.expressInfo
        }
        result.gasCardId = if (gasCardId_set) {
            gasCardId
        } else {
            result.gasCardId
        }
        result.gasCardType = if (gasCardType_set) {
            gasCardType
        } else {
            result.gasCardType
        }
        result.groupUUID = if (groupUUID_set) {
            groupUUID
        } else {
            result.groupUUID
        }
        return result
    }

    public override fun toJson(writer: JsonWriter, value: ReqApplyGasCard?) {
        // A null request is refused; wrapping the adapter with nullSafe() handles null instead.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("apply_data")
        // Nested objects are written by their own adapters inside this object's braces; null
        // optional fields follow the writer's serializeNulls setting.
        authInfoAdapter.toJson(writer, value.applyGasCardInfo)

        writer.name("gc_prov_code")
        nullableStringAdapter.toJson(writer, value.areaCode)

        writer.name("express_data")
        nullableApplyGasCardExpressInfoAdapter.toJson(writer, value.expressInfo)

        writer.name("gc_sid")
        nullableLongAdapter.toJson(writer, value.gasCardId)

        writer.name("gct_type_code")
        nullableStringAdapter.toJson(writer, value.gasCardType)

        writer.name("gctg_uuid")
        nullableStringAdapter.toJson(writer, value.groupUUID)

        writer.endObject()
    }
}
