/*
 * Converts the PersonalConfig JSON object to and from its Kotlin form with Moshi's streaming
 * reader and writer. The constructor looks up one delegate adapter per value type from the given
 * Moshi instance. Both fromJson and toJson then pass each JSON key through its matching delegate.
 * Reading collects values into local variables and skips unknown keys. It builds the object only
 * after the whole JSON object is consumed and every required list has been checked. Five keys are
 * optional and five are required, and the four List<Type> keys share one delegate.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [PersonalConfig].
 */
class PersonalConfigJsonAdapter(moshi: Moshi) : JsonAdapter<PersonalConfig>() {

    /**
     * A key's position in this list is the index selectName returns in fromJson, so adding or
     * reordering a key means renumbering the when branches to match.
     */
    private val options = JsonReader.Options.of("ad_list",
            "delivery_cancel_reason_list",
            "payment_method_list",
            "constant",
            "configs",
            "pay_type_list",
            "invoice_title_types",
            "invoice_apply_types",
            "e_card_order_refuel_refund_types",
            "e_card_order_refuel_refund_apply_reasons")

    /**
     * Delegates are looked up once, at construction, so a type Moshi cannot adapt makes the
     * constructor fail, not a later read.
     */
    private val nullableListOfAdPageAdapter: JsonAdapter<List<AdPage>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, AdPage::class.java), emptySet(),
            "adPageList")

    private val listOfReasonOfCancelDeliveryAdapter: JsonAdapter<List<ReasonOfCancelDelivery>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, ReasonOfCancelDelivery::class.java), emptySet(),
            "reasonOfCancelDeliveries")

    private val nullableListOfPaymentAdapter: JsonAdapter<List<Payment>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, Payment::class.java), emptySet(), "payments")

    private val nullableConfigConstantAdapter: JsonAdapter<ConfigConstant?> = moshi.adapter(
            ConfigConstant::class.java, emptySet(), "configConstant")

    private val nullableConfigsAdapter: JsonAdapter<Configs?> = moshi.adapter(
            Configs::class.java, emptySet(), "configs")

    private val nullableListOfFreightPayWayAdapter: JsonAdapter<List<FreightPayWay>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, FreightPayWay::class.java), emptySet(), "freightPayWays")

    /**
     * Shared by invoice_title_types, invoice_apply_types and both e_card_order_refuel_refund keys,
     * since all four hold List<Type>.
     */
    private val listOfTypeAdapter: JsonAdapter<List<Type>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, Type::class.java), emptySet(), "invoiceTitleTypes")

    /**
     * Expects the reader to be positioned at a JSON object, and consumes that object up to and
     * including its closing brace.
     */
    override fun fromJson(reader: JsonReader): PersonalConfig {
        reader.beginObject()
        // Every slot starts as null, so a key missing from the input stays null, and a key that
        // appears twice keeps the value read last.
        var adPageList: List<AdPage>? = null
        var reasonOfCancelDeliveries: List<ReasonOfCancelDelivery>? = null
        var payments: List<Payment>? = null
        var configConstant: ConfigConstant? = null
        var configs: Configs? = null
        var freightPayWays: List<FreightPayWay>? = null
        var invoiceTitleTypes: List<Type>? = null
        var invoiceApplyTypes: List<Type>? = null
        var e_card_order_refuel_refund_types: List<Type>? = null
        var e_card_order_refuel_refund_apply_reasons: List<Type>?  = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // For optional keys, an explicit JSON null and a missing key both leave the slot
                // null.
                0 -> adPageList = nullableListOfAdPageAdapter.fromJson(reader)
                // For required keys, an explicit JSON null fails at once with a JsonDataException
                // naming both the Kotlin property and the JSON key.
                1 -> reasonOfCancelDeliveries = listOfReasonOfCancelDeliveryAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("reasonOfCancelDeliveries",
                                "delivery_cancel_reason_list", reader)
                2 -> payments = nullableListOfPaymentAdapter.fromJson(reader)
                3 -> configConstant = nullableConfigConstantAdapter.fromJson(reader)
                4 -> configs = nullableConfigsAdapter.fromJson(reader)
                5 -> freightPayWays = nullableListOfFreightPayWayAdapter.fromJson(reader)
                6 -> invoiceTitleTypes = listOfTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("invoiceTitleTypes",
                                "invoice_title_types", reader)
                7 -> invoiceApplyTypes = listOfTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("invoiceApplyTypes",
                                "invoice_apply_types", reader)
                8 -> e_card_order_refuel_refund_types = listOfTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("eCardOrderRefuelRefund",
                                "e_card_order_refuel_refund_types",
                                reader)
                9 -> e_card_order_refuel_refund_apply_reasons = listOfTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("eCardOrderRefuelRefundApplyReason",
                                "e_card_order_refuel_refund_apply_reasons",
                                reader)
            }
        }
        reader.endObject()
        // These checks run after endObject and catch required keys that never appeared. For
        // example, an object with only "ad_list" fails here on delivery_cancel_reason_list, the
        // first check.
        if (reasonOfCancelDeliveries == null) {
            throw Util.missingProperty("reasonOfCancelDeliveries", "delivery_cancel_reason_list", reader)
        }
        if (invoiceTitleTypes == null) {
            throw Util.missingProperty("invoiceTitleTypes", "invoice_title_types", reader)
        }
        if (invoiceApplyTypes == null) {
            throw Util.missingProperty("invoiceApplyTypes", "invoice_apply_types", reader)
        }
        if (e_card_order_refuel_refund_types == null) {
            throw Util.missingProperty("eCardOrderRefuelRefund",
                    "e_card_order_refuel_refund_types",
                    reader)
        }
        if (e_card_order_refuel_refund_apply_reasons == null) {
            throw Util.missingProperty("eCardOrderRefuelRefundApplyReason",
                    "e_card_order_refuel_refund_apply_reasons",
                    reader)
        }
        // Argument order must match the PersonalConfig constructor; the checks above smart-cast
        // the required lists to non-null.
        return PersonalConfig(adPageList, reasonOfCancelDeliveries, payments,
                configConstant, configs, freightPayWays, invoiceTitleTypes, invoiceApplyTypes,
                e_card_order_refuel_refund_types,
                e_card_order_refuel_refund_apply_reasons)
    }

    /**
     * Accepts only a non-null value; callers that need null support wrap this adapter with
     * nullSafe(), as the message says.
     */
    override fun toJson(writer: JsonWriter, value: PersonalConfig?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all ten keys in the same order as options. A null optional value goes through the
        // delegate's null handling, so whether its key appears depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("ad_list")
        nullableListOfAdPageAdapter.toJson(writer, value.adPageList)
        writer.name("delivery_cancel_reason_list")
        listOfReasonOfCancelDeliveryAdapter.toJson(writer, value.reasonOfCancelDeliveries)
        writer.name("payment_method_list")
        nullableListOfPaymentAdapter.toJson(writer, value.payments)
        writer.name("constant")
        nullableConfigConstantAdapter.toJson(writer, value.configConstant)
        writer.name("configs")
        nullableConfigsAdapter.toJson(writer, value.configs)
        writer.name("pay_type_list")
        nullableListOfFreightPayWayAdapter.toJson(writer, value.freightPayWays)
        writer.name("invoice_title_types")
        listOfTypeAdapter.toJson(writer, value.invoiceTitleTypes)
        writer.name("invoice_apply_types")
        listOfTypeAdapter.toJson(writer, value.invoiceApplyTypes)
        writer.name("e_card_order_refuel_refund_types")
        // Here the Kotlin property names, eCardOrderRefuelRefund and
        // eCardOrderRefuelRefundApplyReason, differ from the JSON keys; they match the names used
        // in the read-side error messages.
        listOfTypeAdapter.toJson(writer, value.eCardOrderRefuelRefund)
        writer.name("e_card_order_refuel_refund_apply_reasons")
        listOfTypeAdapter.toJson(writer, value.eCardOrderRefuelRefundApplyReason)
        writer.endObject()
    }

    /**
     * Fixed label returned when the adapter is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(PersonalConfig)"
    }
}
