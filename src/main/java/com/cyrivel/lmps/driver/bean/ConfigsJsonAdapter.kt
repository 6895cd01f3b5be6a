/*
 * Reads and writes Configs as a JSON object with two required boolean keys. fromJson maps each
 * matched key to a local through its index in the options table and skips unknown keys. It builds
 * Configs only once both locals are set, and toJson writes both keys in a fixed order.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConfigsJsonAdapter(moshi: Moshi) : JsonAdapter<Configs>() {
    private val options: JsonReader.Options = JsonReader.Options.of("REFUEL_ORDER_NEED_BIND_TRUCK_PLATE_NUMBER",
            "LOGISTICS_TRANSPORT_AGREEMENT_SWITCH")

    /**
     * A single boolean adapter serves both fields, even though the name passed in refers only to
     * the first property.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "refuelOrderNeedBindTruckPlateNumber")



    override fun toString(): String {
        return "GeneratedJsonAdapter(Configs)"
    }

    /**
     * A JSON null on either key throws at once through the elvis throw, while a key missing
     * entirely throws after the object closes. For
     * {"REFUEL_ORDER_NEED_BIND_TRUCK_PLATE_NUMBER":true} the loop sets only the first local, so
     * the second check throws for LOGISTICS_TRANSPORT_AGREEMENT_SWITCH.
     */
    override fun fromJson(reader: JsonReader): Configs {
        reader.beginObject()
        var refuelOrderNeedBindTruckPlateNumber: Boolean? = null
        var logisiticsTransportAgreementSwitch: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> refuelOrderNeedBindTruckPlateNumber = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refuelOrderNeedBindTruckPlateNumber", "REFUEL_ORDER_NEED_BIND_TRUCK_PLATE_NUMBER", reader)
                1 -> logisiticsTransportAgreementSwitch = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logisiticsTransportAgreementSwitch", "LOGISTICS_TRANSPORT_AGREEMENT_SWITCH", reader)
            }
        }
        reader.endObject()
        if (refuelOrderNeedBindTruckPlateNumber == null) {
            throw Util.missingProperty("refuelOrderNeedBindTruckPlateNumber", "REFUEL_ORDER_NEED_BIND_TRUCK_PLATE_NUMBER", reader)
        }
        if (logisiticsTransportAgreementSwitch == null) {
            throw Util.missingProperty("logisiticsTransportAgreementSwitch", "LOGISTICS_TRANSPORT_AGREEMENT_SWITCH", reader)
        }
        return Configs(refuelOrderNeedBindTruckPlateNumber, logisiticsTransportAgreementSwitch)
    }

    /**
     * A null value throws NullPointerException instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: Configs?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("REFUEL_ORDER_NEED_BIND_TRUCK_PLATE_NUMBER")
        booleanAdapter.toJson(writer, value.refuelOrderNeedBindTruckPlateNumber)
        writer.name("LOGISTICS_TRANSPORT_AGREEMENT_SWITCH")
        booleanAdapter.toJson(writer, value.logisiticsTransportAgreementSwitch)
        writer.endObject()
    }
}
