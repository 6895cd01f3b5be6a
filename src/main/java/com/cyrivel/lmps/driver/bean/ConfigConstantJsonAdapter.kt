/*
 * Converts ConfigConstant to and from JSON with Moshi. fromJson reads each known key into a
 * nullable local by its index in options, then builds the object, failing if any of the five keys
 * was absent or held null. toJson writes all five keys back in a fixed order. Four string fields
 * share one adapter, and the nested open_area object goes through a BranchOffice adapter.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class ConfigConstantJsonAdapter(moshi: Moshi) : JsonAdapter<ConfigConstant>() {
    /**
     * selectName returns a key's position in this list, so "service_time" yields 2; reordering it
     * means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("service_hotline",
            "e_gas_card_service_hotline", "service_time", "invoice_apply_notice", "open_area")
    /**
     * A single String adapter serves all four string properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            kotlin.collections.emptySet(), "customerHotline")
    private val branchOfficeAdapter: JsonAdapter<BranchOffice> = moshi.adapter<BranchOffice>(
            BranchOffice::class.java, kotlin.collections.emptySet(), "branchOffice")

    override fun toString(): String = "GeneratedJsonAdapter(ConfigConstant)"

    override fun fromJson(reader: JsonReader): ConfigConstant {
        reader.beginObject()
        // The locals start as null, so after the loop a null one means its key never appeared.
        var customerHotline: String? = null
        var eGasCardCustomerHotline: String? = null
        var serviceTime: String? = null
        var invoiceApplyNotice: String? = null
        var branchOffice: BranchOffice? = null

        // If a key repeats, the later value wins, because each branch only reassigns its local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once as unexpectedNull rather than being treated
                // as a missing key.
                0 -> customerHotline = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("customerHotline", "service_hotline", reader)
                1 -> eGasCardCustomerHotline = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("eGasCardCustomerHotline", "e_gas_card_service_hotline", reader)
                2 -> serviceTime = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("serviceTime", "service_time", reader)
                3 -> invoiceApplyNotice = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("invoiceApplyNotice", "invoice_apply_notice", reader)
                4 -> branchOffice = branchOfficeAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("branchOffice", "open_area", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value moves the reader to the next key, so
                    // extra fields are ignored instead of failing the parse.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every key is required: an object that lacks only "open_area" still fails with
        // missingProperty.
        return ConfigConstant(
                customerHotline = customerHotline ?: throw Util.missingProperty(
                        "customerHotline", "service_hotline", reader),
                eGasCardCustomerHotline = eGasCardCustomerHotline ?: throw Util.missingProperty(
                        "eGasCardCustomerHotline", "e_gas_card_service_hotline", reader),
                serviceTime = serviceTime ?: throw Util.missingProperty(
                        "serviceTime", "service_time", reader),
                invoiceApplyNotice = invoiceApplyNotice ?: throw Util.missingProperty(
                        "invoiceApplyNotice", "invoice_apply_notice", reader),
                branchOffice = branchOffice ?: throw Util.missingProperty(
                        "branchOffice", "open_area", reader))
    }

    override fun toJson(writer: JsonWriter, value: ConfigConstant?) {
        // A null value is rejected, so nullable output needs the nullSafe wrapper.
        Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // All five keys are always written, in the same order as options.
        writer.name("service_hotline")
        stringAdapter.toJson(writer, value!!.customerHotline)
        writer.name("e_gas_card_service_hotline")
        stringAdapter.toJson(writer, value.eGasCardCustomerHotline)
        writer.name("service_time")
        stringAdapter.toJson(writer, value.serviceTime)
        writer.name("invoice_apply_notice")
        stringAdapter.toJson(writer, value.invoiceApplyNotice)
        writer.name("open_area")
        branchOfficeAdapter.toJson(writer, value.branchOffice)
        writer.endObject()
    }
}
