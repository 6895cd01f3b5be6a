/*
 * Maps a gas-card payment record to and from JSON with Moshi, using the keys gc_card_no,
 * refuel_uuid and pay_amount. Parsing reads every key in one pass into locals and checks the two
 * required strings only after the object closes. The record is then built through the reflective
 * default-arguments constructor, which is looked up once and cached, with a bit mask saying
 * whether pay_amount was seen. Writing always emits all three keys in a fixed order.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReqGcardPayRecordJsonAdapter(moshi: Moshi) : JsonAdapter<ReqGcardPayRecord>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "gc_card_no",
            "refuel_uuid",
            "pay_amount"
        )
    
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "cardNo")
    
    /**
     * Boxed Int adapter, so a JSON null for pay_amount gives a null amount instead of an error.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "amount")
    
    /**
     * Cached after the first parse. If two threads race, each does the same lookup and stores an
     * equal constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ReqGcardPayRecord>? = null
    
    override fun toString(): String = "GeneratedJsonAdapter(ReqGcardPayRecord)"
    
    override fun fromJson(reader: JsonReader): ReqGcardPayRecord {
        reader.beginObject()
        var cardNo: String? = null
        var refUUID: String? = null
        var amount: Int? = null
        // All bits set means every defaultable parameter takes the class's default unless its bit
        // is cleared below.
        var mask1 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected here. An absent key is caught after
                    // endObject.
                    cardNo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardNo", "gc_card_no", reader)
                }
                
                1 -> {
                    refUUID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refUUID",
                            "refuel_uuid", reader)
                }
                
                2 -> {
                    amount = nullableIntAdapter.fromJson(reader)
                    // Clears bit 2 (value 4) so the parsed amount, even null, is used. For
                    // example, -1 and 0xfffffffb gives -5.
                    mask1 = mask1 and 0xfffffffb.toInt()
                }
                
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed to step past an unknown key and its whole value,
                    // nested or not.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        var localConstructor = constructorRef
        if (localConstructor == null) {
            // The parameters are the three fields, the int mask and the marker type that selects
            // the default-arguments constructor.
            localConstructor = ReqGcardPayRecord::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructor
        }
        cardNo = cardNo ?: throw Util.missingProperty("cardNo", "gc_card_no",
                reader)
        refUUID = refUUID ?: throw Util.missingProperty("refUUID", "refuel_uuid",
                reader)
        // The trailing null fills the marker parameter.
        return localConstructor!!.newInstance(
            cardNo,
            refUUID,
            amount,
            mask1,
            null
        )
    }
    
    override fun toJson(writer: JsonWriter, value: ReqGcardPayRecord?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        
        writer.beginObject()
        writer.name("gc_card_no")
        stringAdapter.toJson(writer, value.cardNo)
        writer.name("refuel_uuid")
        stringAdapter.toJson(writer, value.refUUID)
        writer.name("pay_amount")
        nullableIntAdapter.toJson(writer, value.amount)
        writer.endObject()
    }
}
