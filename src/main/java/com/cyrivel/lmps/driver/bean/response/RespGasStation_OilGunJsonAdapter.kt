/*
 * Converts a RespGasStation.OilGun to and from a JSON object with five keys, combining an Int
 * adapter, a nullable Int adapter and a String adapter. fromJson records each recognised key in a
 * local and skips unknown ones. After the object closes it requires every field except oilGunNo.
 * toJson writes all five keys in the order of options, writing oilGunNo even when it is null.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RespGasStation_OilGunJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RespGasStation.OilGun>() {

    /**
     * selectName returns these positions, so fuel_dispenser_no is 0 and oil_type_name is 4,
     * matching the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "fuel_dispenser_no",
            "oil_gun_no",
            "oil_type",
            "oil_type_group_name",
            "oil_type_name")

    /**
     * This primitive Int adapter is shared by fuel_dispenser_no and oil_type; it reads JSON
     * numbers into Int, and the name argument only labels lookup errors.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "fuelDispenserNo")

    /**
     * javaObjectType asks Moshi for the boxed Integer adapter, which accepts JSON null, so
     * "oil_gun_no": null leaves oilGunNo null instead of throwing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "oilGunNo")

    /**
     * One String adapter serves both oil_type_group_name and oil_type_name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "oilTypeGroupName")

    override fun toString(): String = "GeneratedJsonAdapter(" +
            "RespGasStation.OilGun" +
            ")"

    override fun fromJson(reader: JsonReader): RespGasStation.OilGun {
        var fuelDispenserNo: Int? = null
        // oilGunNo is the only local that may still be null when the object is built.
        var oilGunNo: Int? = null
        var oilType: Int? = null
        var oilTypeGroupName: String? = null
        var oilTypeName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> fuelDispenserNo = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("fuelDispenserNo",
                        "fuel_dispenser_no", reader)
                // No null check here, so both an absent key and a JSON null give a null oilGunNo.
                1 -> oilGunNo = nullableIntAdapter.fromJson(reader)
                2 -> oilType = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("oilType", "oil_type", reader)
                3 -> oilTypeGroupName = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("oilTypeGroupName",
                        "oil_type_group_name", reader)
                4 -> oilTypeName = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("oilTypeName",
                        "oil_type_name", reader)
                -1 -> {
                    reader.skipName()
                    // Keys outside options are consumed with their values, so a payload with extra
                    // fields still parses.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required fields are checked in argument order: a payload lacking both
        // fuel_dispenser_no and oil_type reports fuel_dispenser_no first.
        return RespGasStation.OilGun(
                fuelDispenserNo = fuelDispenserNo ?: throw Util.missingProperty("fuelDispenserNo",
                        "fuel_dispenser_no", reader),
                oilGunNo = oilGunNo,
                oilType = oilType ?: throw Util.missingProperty("oilType", "oil_type", reader),
                oilTypeGroupName = oilTypeGroupName ?: throw Util.missingProperty("oilTypeGroupName",
                        "oil_type_group_name", reader),
                oilTypeName = oilTypeName ?: throw Util.missingProperty("oilTypeName", "oil_type_name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RespGasStation.OilGun?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fuel_dispenser_no")
        intAdapter.toJson(writer, value.fuelDispenserNo)
        writer.name("oil_gun_no")
        // A null oilGunNo goes through the nullable adapter, and the writer's serializeNulls
        // setting decides whether the key appears.
        nullableIntAdapter.toJson(writer, value.oilGunNo)
        writer.name("oil_type")
        intAdapter.toJson(writer, value.oilType)
        writer.name("oil_type_group_name")
        stringAdapter.toJson(writer, value.oilTypeGroupName)
        writer.name("oil_type_name")
        stringAdapter.toJson(writer, value.oilTypeName)
        writer.endObject()
    }
}
