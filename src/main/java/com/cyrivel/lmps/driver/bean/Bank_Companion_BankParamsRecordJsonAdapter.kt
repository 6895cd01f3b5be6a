/*
 * Converts between JSON objects with keys bt_identity, bt_name and bb_bank_name and
 * Bank.Companion.BankParamsRecord through Moshi. fromJson collects the three values and keeps a
 * bit mask of which optional keys appeared. It then builds the record through the class's
 * synthetic default-argument constructor, which is found by reflection once and cached in
 * constructorRef. toJson writes all three keys back in a fixed order.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Bank_Companion_BankParamsRecordJsonAdapter(moshi: Moshi) :
    JsonAdapter<Bank.Companion.BankParamsRecord>() {

  /**
   * The index order here is the order of the when branches in fromJson: 0 is bt_identity, 1 is
   * bt_name and 2 is bb_bank_name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bt_identity", "bt_name",
      "bb_bank_name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bt_identity")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "bt_name")

  /**
   * Filled on the first fromJson call. Volatile makes a stored constructor visible to other
   * threads, and a race between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Bank.Companion.BankParamsRecord>? = null

  override fun fromJson(reader: JsonReader): Bank.Companion.BankParamsRecord {
    var btIdentity: String? = null
    var btName: String? = null
    var bbBankName: String? = null
    // Bits left set make the synthetic constructor use the parameter's default value
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null fails here with unexpectedNull. A key that never appears fails later with
        // missingProperty.
        0 -> btIdentity = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bt_identity",
            "bt_identity", reader)
        1 -> {
          btName = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value read is null, so an explicit null is passed
          // through instead of the default. For example, reading only bt_identity and bt_name
          // leaves mask0 = 0xfffffffd (-3), and bit 2 still set gives bb_bank_name its default.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          bbBankName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<Bank.Companion.BankParamsRecord> = this.constructorRef
        ?: Bank.Companion.BankParamsRecord::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter slot.
    return localConstructor.newInstance(
        btIdentity ?: throw Util.missingProperty("bt_identity", "bt_identity", reader),
        btName,
        bbBankName,
        mask0,
        null)
  }

  override fun toJson(writer: JsonWriter,
      value: Bank.Companion.BankParamsRecord?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bt_identity")
    stringAdapter.toJson(writer, value.bt_identity)
    writer.name("bt_name")
    nullableStringAdapter.toJson(writer, value.bt_name)
    writer.name("bb_bank_name")
    nullableStringAdapter.toJson(writer, value.bb_bank_name)
    writer.endObject()
  }

  /**
   * The capacity of 53 equals the exact length of the built string.
   */
  override fun toString(): String = buildString(53) {
    append("GeneratedJsonAdapter(").append("Bank.Companion.BankParamsRecord").append(')')
  }
}
