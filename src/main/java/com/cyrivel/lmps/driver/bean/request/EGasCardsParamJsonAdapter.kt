/*
 * Reads and writes EGasCardsParam, where gas_station_uuid is required and with_e_gas_card_company
 * may be omitted. fromJson records which optional keys arrived in a bit mask and passes that mask
 * to the Kotlin constructor variant that applies default arguments. That constructor is found by
 * reflection once and then cached, so an omitted flag becomes true.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EGasCardsParamJsonAdapter(moshi: Moshi) : JsonAdapter<EGasCardsParam>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "gas_station_uuid", "with_e_gas_card_company"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, setOf(), "gasStationUuid"
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType, setOf(), "withCompanyEGasCard"
    )

    /**
     * Volatile so that a constructor cached by one thread is visible to other threads; if two
     * threads race, each one simply performs the lookup and stores the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<EGasCardsParam>? = null
    override fun toString(): String = "GeneratedJsonAdapter(EGasCardsParam)"

    override fun fromJson(reader: JsonReader): EGasCardsParam {
        var gasStationUuid: String? = null
        // Placeholder only; the constructor ignores it when the key is absent.
        var withCompanyEGasCard = false

        // Bit 1 cleared when "with_e_gas_card_company" is present, so the default is not applied
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    gasStationUuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "gasStationUuid",
                        "gas_station_uuid", reader
                    )
                }
                1 -> {
                    withCompanyEGasCard = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "withCompanyEGasCard",
                        "with_e_gas_card_company", reader
                    )
                    // -3 is all ones except bit 1. For input with the flag set to false, mask0
                    // becomes -3 and false is kept; with the key absent, mask0 stays -1 and the
                    // constructor substitutes true.
                    mask0 = mask0 and -3
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        var localConstructor = constructorRef
        if (localConstructor == null) {
            // The lookup matches the two properties, the int mask and the marker type Kotlin
            // appends to constructors that have default arguments.
            localConstructor = EGasCardsParam::class.java.getDeclaredConstructor(
                String::class.java,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = localConstructor
        }
        // A missing uuid throws here, after the whole object has been read; the trailing null
        // fills the marker parameter.
        return localConstructor!!.newInstance(
            gasStationUuid ?: throw Util.missingProperty(
                "gasStationUuid",
                "gas_station_uuid", reader
            ), withCompanyEGasCard, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value: EGasCardsParam?) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("gas_station_uuid")
        stringAdapter.toJson(writer, value.gasStationUuid)
        writer.name("with_e_gas_card_company")
        booleanAdapter.toJson(writer, value.withCompanyEGasCard)
        writer.endObject()
    }


}
