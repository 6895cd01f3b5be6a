/*
 * Converts ReqPayAmount to and from a JSON object with nine snake_case keys, using Moshi adapters
 * obtained once when the adapter is built. fromJson gathers each field into a local as its key
 * appears. It then creates the object through the Kotlin default-arguments constructor, passing a
 * bitmask that marks which optional fields came from the input. toJson hands every field to its
 * adapter in one fixed key order.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Objects

class ReqPayAmountJsonAdapter(moshi:Moshi): JsonAdapter<ReqPayAmount>(){

    /**
     * The position of each key sets the index that selectName returns below: gc_card_no is 0,
     * latitude is 8, and a key not in this list yields -1.
     */
    private val options = JsonReader.Options.of("gc_card_no","gas_station_uuid","oil_type","oil_gun_no","amount","coupon_uuids","truck_plate_number","longitude","latitude")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "no")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "oilType")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "amount")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "couponUUIDS")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ReqPayAmount)"
    }

    /**
     * Unknown keys are skipped, and a repeated key overwrites the earlier value. gc_card_no,
     * gas_station_uuid and amount are required: an explicit JSON null throws unexpectedNull at
     * once, and an absent key throws missingProperty after the object is closed.
     */
    override fun fromJson(reader: JsonReader): ReqPayAmount {
        reader.beginObject()
        var no:String? = null
        var stationUUID:String? = null
        var oilType:Int? = null
        var oilGunNo:Int? = null
        var amount:Int? = null
        var couponUUIDS:String? = null
        var license:String? = null
        var longitude:String? = null
        var latitude:String? = null

        // mask2 starts with all bits set. Reading one of the last four keys clears the bit whose
        // index equals that parameter's position, so the parsed value, even null, is used instead
        // of a default.
        var mask2 = -1
        while (reader.hasNext()){
            when(reader.selectName(options)){
                -1->{
                    reader.skipName()
                    reader.skipValue()
                }
                0->{
                    no = stringAdapter.fromJson(reader)
                    if (no == null){
                        throw Util.unexpectedNull("no", "gc_card_no", reader)
                    }
                }
                1->{
                    stationUUID = stringAdapter.fromJson(reader)
                    if (stationUUID == null){
                        throw Util.unexpectedNull("stationUUID", "gas_station_uuid", reader)
                    }
                }
                2->{
                    oilType = nullableIntAdapter.fromJson(reader)
                }
                3->{
                    oilGunNo = nullableIntAdapter.fromJson(reader)
                }
                4->{
                    amount = intAdapter.fromJson(reader)
                    if (amount == null){
                        throw Util.unexpectedNull("amount", "amount", reader)
                    }
                }
                5->{
                    couponUUIDS = nullableStringAdapter.fromJson(reader)
                    // 0xFFFFFFDF has only bit 5 clear, matching couponUUIDS as the sixth
                    // constructor parameter; license, longitude and latitude below clear bits 6, 7
                    // and 8 the same way.
                    mask2 = mask2 and 0xFFFFFFDF.toInt()
                }
                6->{
                    license=nullableStringAdapter.fromJson(reader)
                    mask2 = mask2 and 0xFFFFFFBF.toInt()
                }
                7->{
                    longitude = nullableStringAdapter.fromJson(reader)
                    mask2 = mask2 and 0xFFFFFF7F.toInt()
                }
                8->{
                    latitude=nullableStringAdapter.fromJson(reader)
                    mask2 = mask2 and 0xFFFFFEFF.toInt()
                }
            }
        }
        reader.endObject()

        // The synthetic default-arguments constructor fills in defaults for the parameters whose bits are still set in mask2
        val localConstructor: Constructor<ReqPayAmount> = this.constructorRef ?: ReqPayAmount::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Arguments follow the constructor's declared order, with the mask in the Int slot after
        // latitude and null in the marker slot. For example, input holding only the three required
        // keys passes mask2 = -1, leaving every optional bit set.
        return localConstructor.newInstance(
                no ?: throw Util.missingProperty("no", "gc_card_no", reader),
                stationUUID ?: throw Util.missingProperty("stationUUID", "gas_station_uuid", reader),
                oilType,
                oilGunNo,
                amount ?: throw Util.missingProperty("amount", "amount", reader),
                couponUUIDS, license, longitude, latitude, mask2, null)
    }

    @Volatile
    private var constructorRef: Constructor<ReqPayAmount>? = null

    /**
     * A null value fails with a NullPointerException carrying the message shown, so value!! below
     * cannot fail; callers must wrap the adapter with nullSafe() to write null.
     */
    override fun toJson(writer: JsonWriter, value: ReqPayAmount?) {
        Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.")
                writer.beginObject()
                writer.name("gc_card_no")
                stringAdapter.toJson(writer, value!!.no)
                writer.name("gas_station_uuid")
                stringAdapter.toJson(writer, value.stationUUID)
                writer.name("oil_type")
                nullableIntAdapter.toJson(writer, value.oilType)
                writer.name("oil_gun_no")
                nullableIntAdapter.toJson(writer, value.oilGunNo)
                writer.name("amount")
                intAdapter.toJson(writer, value.amount)
                writer.name("coupon_uuids")
                nullableStringAdapter.toJson(writer, value.couponUUIDS)
                writer.name("truck_plate_number")
                nullableStringAdapter.toJson(writer, value.license)
                writer.name("longitude")
                nullableStringAdapter.toJson(writer, value.longitude)
                writer.name("latitude")
                nullableStringAdapter.toJson(writer, value.latitude)
                writer.endObject()

    }
}
