/*
 * Converts ReqAddInvoice to and from a JSON object whose keys are the snake_case names in the
 * options table. fromJson reads each known key into a local and throws at once when a required key
 * holds JSON null. It skips unknown keys, and after the object closes it throws for any required
 * key that never appeared. It then builds the result through Kotlin's synthetic defaults
 * constructor, found once by reflection and cached in a volatile field shared by all calls. A bit
 * mask passed to that constructor records whether ia_taxpayer_id_no was present, and toJson writes
 * all nine keys in a fixed order.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReqAddInvoiceJsonAdapter(moshi: Moshi) : JsonAdapter<ReqAddInvoice>() {
    /**
     * selectName returns the position of a matched key in this list, so the order here must match
     * the case numbers in fromJson; an unmatched key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("relation_uuid", "ia_title_type",
            "ia_title_name", "ia_taxpayer_id_no", "ia_type", "ia_address", "ia_contact_phone",
            "ia_contact_name", "ia_address_code")

    /**
     * One non-null String adapter serves all seven required text fields; fromJson turns a null
     * result from it into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "relationUuid")

    /**
     * Int::class.java is the primitive int type; this adapter reads both ia_title_type and
     * ia_type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "iaTitleType")

    /**
     * Only the taxpayer id field may be null, so it alone reads through this adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "iaTaxpayerIdNo")

    /**
     * Volatile makes a constructor stored by one thread visible to others; two threads that race
     * may each look it up and store an equal constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ReqAddInvoice>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ReqAddInvoice").append(')')
    }

    override fun fromJson(reader: JsonReader): ReqAddInvoice {
        reader.beginObject()
        var relationUuid: String? = null
        var iaTitleType: Int? = null
        var iaTitleName: String? = null
        var iaTaxpayerIdNo: String? = null
        // Starts with every bit set, meaning every defaultable constructor parameter should take
        // its declared default.
        var mask0 = -1
        var iaType: Int? = null
        var iaAddress: String? = null
        var iaContactPhone: String? = null
        var iaContactName: String? = null
        var iaAddressCode: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    relationUuid = this.stringAdapter.fromJson(reader)
                    if (relationUuid == null) {
                        throw Util.unexpectedNull("relationUuid", "relation_uuid", reader)
                    }
                }
                1 -> {
                    iaTitleType = this.intAdapter.fromJson(reader)
                    if (iaTitleType == null) {
                        throw Util.unexpectedNull("iaTitleType", "ia_title_type", reader)
                    }
                }
                2 -> {
                    iaTitleName = this.stringAdapter.fromJson(reader)
                    if (iaTitleName == null) {
                        throw Util.unexpectedNull("iaTitleName", "ia_title_name", reader)
                    }
                }
                3 -> {
                    iaTaxpayerIdNo = this.nullableStringAdapter.fromJson(reader)
                    // Clears bit 3, the fourth constructor parameter, so the value read here, even
                    // a JSON null, is used instead of the default: -1 (0xffffffff) becomes
                    // 0xfffffff7, which is -9.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    iaType = this.intAdapter.fromJson(reader)
                    if (iaType == null) {
                        throw Util.unexpectedNull("iaType", "ia_type", reader)
                    }
                }
                5 -> {
                    iaAddress = this.stringAdapter.fromJson(reader)
                    if (iaAddress == null) {
                        throw Util.unexpectedNull("iaAddress", "ia_address", reader)
                    }
                }
                6 -> {
                    iaContactPhone = this.stringAdapter.fromJson(reader)
                    if (iaContactPhone == null) {
                        throw Util.unexpectedNull("iaContactPhone", "ia_contact_phone", reader)
                    }
                }
                7 -> {
                    iaContactName = this.stringAdapter.fromJson(reader)
                    if (iaContactName == null) {
                        throw Util.unexpectedNull("iaContactName", "ia_contact_name", reader)
                    }
                }
                8 -> {
                    iaAddressCode = this.stringAdapter.fromJson(reader)
                    if (iaAddressCode == null) {
                        throw Util.unexpectedNull("iaAddressCode", "ia_address_code", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The parameter list is the nine fields in constructor order, then the int mask, then the
        // marker type that selects the synthetic defaults constructor; reflection runs only while
        // nothing is cached.
        @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<ReqAddInvoice> =
                this.constructorRef ?:
                ReqAddInvoice::class.java.getDeclaredConstructor(String::class.java,
                        Int::class.javaPrimitiveType, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, String::class.java, String::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Required keys absent from the JSON fail here with missingProperty; the taxpayer id goes
        // in even when null, and the trailing null fills the marker slot.
        return localConstructor.newInstance(*arrayOf(
                relationUuid ?: throw Util.missingProperty("relationUuid", "relation_uuid", reader),
                iaTitleType ?: throw Util.missingProperty("iaTitleType", "ia_title_type", reader),
                iaTitleName ?: throw Util.missingProperty("iaTitleName", "ia_title_name", reader),
                iaTaxpayerIdNo,
                iaType ?: throw Util.missingProperty("iaType", "ia_type", reader),
                iaAddress ?: throw Util.missingProperty("iaAddress", "ia_address", reader),
                iaContactPhone
                        ?: throw Util.missingProperty("iaContactPhone", "ia_contact_phone", reader),
                iaContactName
                        ?: throw Util.missingProperty("iaContactName", "ia_contact_name", reader),
                iaAddressCode
                        ?: throw Util.missingProperty("iaAddressCode", "ia_address_code", reader),
                mask0,
                null))
    }

    /**
     * A null ReqAddInvoice throws; each property goes under its JSON key in the same order as the
     * options table, with the taxpayer id passed through the nullable adapter.
     */
    override fun toJson(writer: JsonWriter, value: ReqAddInvoice?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("relation_uuid")
        this.stringAdapter.toJson(writer, value.relationUuid)
        writer.name("ia_title_type")
        this.intAdapter.toJson(writer, value.iaTitleType)
        writer.name("ia_title_name")
        this.stringAdapter.toJson(writer, value.iaTitleName)
        writer.name("ia_taxpayer_id_no")
        this.nullableStringAdapter.toJson(writer, value.iaTaxpayerIdNo)
        writer.name("ia_type")
        this.intAdapter.toJson(writer, value.iaType)
        writer.name("ia_address")
        this.stringAdapter.toJson(writer, value.iaAddress)
        writer.name("ia_contact_phone")
        this.stringAdapter.toJson(writer, value.iaContactPhone)
        writer.name("ia_contact_name")
        this.stringAdapter.toJson(writer, value.iaContactName)
        writer.name("ia_address_code")
        this.stringAdapter.toJson(writer, value.iaAddressCode)
        writer.endObject()
    }
}
