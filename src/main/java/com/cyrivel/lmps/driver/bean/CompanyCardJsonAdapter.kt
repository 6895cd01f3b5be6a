/*
 * Converts CompanyCard to and from JSON using Moshi's streaming reader and writer. Reading walks
 * the object once and stores each recognised key in a nullable local. It then builds the card,
 * throwing if any of the eight fields never appeared, and hands the nested product to the Product
 * adapter obtained from Moshi. Writing emits all eight keys in a fixed order, and the field
 * adapters are looked up once in the constructor and reused on every call.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CompanyCardJsonAdapter(moshi: Moshi) : JsonAdapter<CompanyCard>() {
  /**
   * Key order fixes the indices matched in fromJson, with balance at 0 and show_transfer at 7;
   * reordering here without changing the when branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("balance", "gc_card_no", "name",
      "product_uuid", "product", "show_pay", "show_pay_detail", "show_transfer")

  /**
   * One adapter per type is shared: stringAdapter reads gcCardNo, name and productUuid, and
   * booleanAdapter reads all three show flags.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "balance")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "gcCardNo")

  private val productAdapter: JsonAdapter<CompanyCard.Product> = moshi.adapter(
      CompanyCard.Product::class.java, emptySet(), "product")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "showPay")

  override fun toString(): String = "GeneratedJsonAdapter(" + "CompanyCard" + ")"

  override fun fromJson(reader: JsonReader): CompanyCard {
    // Null here means the key has not been seen yet; a repeated key simply overwrites the earlier
    // value.
    var balance: Int? = null
    var gcCardNo: String? = null
    var name: String? = null
    var productUuid: String? = null
    var product: CompanyCard.Product? = null
    var showPay: Boolean? = null
    var showPayDetail: Boolean? = null
    var showTransfer: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for any key not listed there.
      when (reader.selectName(options)) {
        // A key present with a JSON null throws unexpectedNull at once, which differs from the
        // missingProperty error raised later for an absent key.
        0 -> balance = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("balance",
            "balance", reader)
        1 -> gcCardNo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gcCardNo",
            "gc_card_no", reader)
        2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        3 -> productUuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "productUuid", "product_uuid", reader)
        4 -> product = productAdapter.fromJson(reader) ?: throw Util.unexpectedNull("product",
            "product", reader)
        5 -> showPay = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showPay",
            "show_pay", reader)
        6 -> showPayDetail = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "showPayDetail", "show_pay_detail", reader)
        7 -> showTransfer = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "showTransfer", "show_transfer", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well leaves the reader on the next name, so extra fields in the
          // input are tolerated.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every field is required; for example, JSON lacking show_pay fails here even when all other
    // keys were read.
    return CompanyCard(
        balance = balance ?: throw Util.missingProperty("balance", "balance", reader),
        gcCardNo = gcCardNo ?: throw Util.missingProperty("gcCardNo", "gc_card_no", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        productUuid = productUuid ?: throw Util.missingProperty("productUuid", "product_uuid",
            reader),
        product = product ?: throw Util.missingProperty("product", "product", reader),
        showPay = showPay ?: throw Util.missingProperty("showPay", "show_pay", reader),
        showPayDetail = showPayDetail ?: throw Util.missingProperty("showPayDetail",
            "show_pay_detail", reader),
        showTransfer = showTransfer ?: throw Util.missingProperty("showTransfer", "show_transfer",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CompanyCard?) {
    // Null is refused rather than written as JSON null; callers who need that must use the
    // nullSafe wrapper named in the message.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("balance")
    intAdapter.toJson(writer, value.balance)
    writer.name("gc_card_no")
    stringAdapter.toJson(writer, value.gcCardNo)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("product_uuid")
    stringAdapter.toJson(writer, value.productUuid)
    writer.name("product")
    productAdapter.toJson(writer, value.product)
    writer.name("show_pay")
    booleanAdapter.toJson(writer, value.showPay)
    writer.name("show_pay_detail")
    booleanAdapter.toJson(writer, value.showPayDetail)
    writer.name("show_transfer")
    booleanAdapter.toJson(writer, value.showTransfer)
    writer.endObject()
  }
}
