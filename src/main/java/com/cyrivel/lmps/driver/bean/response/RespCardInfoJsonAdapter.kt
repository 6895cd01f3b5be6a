/*
 * Converts between a JSON object with eight snake_case keys and a RespCardInfo, using Moshi.
 * fromJson walks the object's names once and matches each against a fixed option table. It hands
 * each matched value to a child adapter that was looked up from the Moshi instance at
 * construction. toJson writes the same eight keys back in table order. Every property is required
 * and non-null: an explicit JSON null or an absent key ends reading with an exception, while
 * unknown keys are ignored.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import com.cyrivel.lmps.driver.bean.GasCardBalance
import com.cyrivel.lmps.driver.bean.PointBalance

class RespCardInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RespCardInfo>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson depend on this order; reordering or inserting a name means renumbering the
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("balance", "point_balance", "gc_card_no", "gc_is_e_gas_card", "gc_sid", "name", "gct_type_code", "gct_type_name")

    /**
     * Child adapters are looked up once, when this adapter is built, and reused for every read and
     * write.
     */
    private val gasCardBalanceAdapter: JsonAdapter<GasCardBalance> = moshi.adapter(GasCardBalance::class.java, emptySet(), "balance")

    private val pointBalanceAdapter: JsonAdapter<PointBalance> = moshi.adapter(PointBalance::class.java, emptySet(), "pointBalance")

    /**
     * One String adapter serves all four text properties: gc_card_no, name, gct_type_code and
     * gct_type_name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "gcCardNo")

    /**
     * Uses the primitive class, so it reads and writes bare JSON booleans; the Int adapter below
     * does the same for numbers.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "gcIsEGasCard")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "gcSid")

    override fun toString(): String = "GeneratedJsonAdapter(RespCardInfo)"

    override fun fromJson(reader: JsonReader): RespCardInfo {
        reader.beginObject()
        // Each local stays null until its key is read, which is how the code later tells an absent
        // key from a present one.
        var balance: GasCardBalance? = null
        var pointBalance: PointBalance? = null
        var gcCardNo: String? = null
        var gcIsEGasCard: Boolean? = null
        var gcSid: Int? = null
        var name: String? = null
        var typeCode: String? = null
        var typeName: String? = null
        while (reader.hasNext()) {
            // A repeated key is read again and overwrites the earlier value, so the last
            // occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails here, reporting both the property name and the
                    // JSON name, rather than being treated as absent.
                    balance = gasCardBalanceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("balance", "balance", reader)
                }
                1 -> {
                    pointBalance = pointBalanceAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("pointBalance", "point_balance", reader)
                }
                2 -> {
                    gcCardNo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gcCardNo", "gc_card_no", reader)
                }
                3 -> {
                    gcIsEGasCard = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("gcIsEGasCard", "gc_is_e_gas_card", reader)
                }
                4 -> {
                    gcSid = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gcSid", "gc_sid", reader)
                }
                5 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                6 -> {
                    typeCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeCode", "gct_type_code", reader)
                }
                7 -> {
                    typeName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeName", "gct_type_name", reader)
                }
            }
        }
        reader.endObject()
        // Any local still null means its key never appeared; for example {"gc_sid": 7, "x": 1,
        // "gc_sid": 9} sets gcSid to 9, skips x, then fails on balance, the first required field
        // checked.
        return RespCardInfo(
                balance = balance ?: throw Util.missingProperty("balance", "balance", reader),
                pointBalance = pointBalance ?: throw Util.missingProperty("pointBalance", "point_balance", reader),
                gcCardNo = gcCardNo ?: throw Util.missingProperty("gcCardNo", "gc_card_no", reader),
                gcIsEGasCard = gcIsEGasCard ?: throw Util.missingProperty("gcIsEGasCard", "gc_is_e_gas_card", reader),
                gcSid = gcSid ?: throw Util.missingProperty("gcSid", "gc_sid", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                typeCode = typeCode ?: throw Util.missingProperty("typeCode", "gct_type_code", reader),
                typeName = typeName ?: throw Util.missingProperty("typeName", "gct_type_name", reader))
    }

    override fun toJson(writer: JsonWriter, value: RespCardInfo?) {
        if (value == null) {
            // Null values are rejected outright; callers that may pass null must use the nullSafe
            // wrapper the message names.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("balance")
        gasCardBalanceAdapter.toJson(writer, value.balance)
        writer.name("point_balance")
        pointBalanceAdapter.toJson(writer, value.pointBalance)
        writer.name("gc_card_no")
        stringAdapter.toJson(writer, value.gcCardNo)
        writer.name("gc_is_e_gas_card")
        booleanAdapter.toJson(writer, value.gcIsEGasCard)
        writer.name("gc_sid")
        intAdapter.toJson(writer, value.gcSid)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("gct_type_code")
        stringAdapter.toJson(writer, value.typeCode)
        writer.name("gct_type_name")
        stringAdapter.toJson(writer, value.typeName)
        writer.endObject()
    }
}
