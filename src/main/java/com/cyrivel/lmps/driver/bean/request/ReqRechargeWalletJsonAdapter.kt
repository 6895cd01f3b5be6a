/*
 * Converts between ReqRechargeWallet and a JSON object that holds only mnbo_amount. fromJson
 * records the value and whether the key appeared at all. It then creates the object through its
 * default-argument constructor, found by reflection, and replaces amount only when the key was
 * seen. toJson writes the one key, passing a null amount to the writer as a null value.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Synthetic JSON adapter that parses and formats [ReqRechargeWallet] objects.
 */
internal class ReqRechargeWalletJsonAdapter(moshi: Moshi) : JsonAdapter<ReqRechargeWallet>() {
  private val options: JsonReader.Options = JsonReader.Options.of("mnbo_amount")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      kotlin.collections.emptySet(), "amount")

  @Volatile
  private var constructorRef: Constructor<ReqRechargeWallet>? = null

  override fun fromJson(reader: JsonReader): ReqRechargeWallet {
      reader.beginObject()
      var amount: Int? = null
      // Presence is tracked apart from the value because an explicit JSON null must override the
      // default, while an absent key must not.
      var amount_set: Boolean = false
    while (reader.hasNext()) {
      val _index = reader.selectName(options)
      when (_index) {
        0 -> {
          amount = nullableIntAdapter.fromJson(reader)
          amount_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    var constructorRef = this.constructorRef
    if (constructorRef == null) {
      // Looks up the synthetic constructor that takes money, a bit mask of defaulted parameters
      // and a marker argument.
      constructorRef = ReqRechargeWallet::class.java.getDeclaredConstructor(
        Double::class.javaPrimitiveType,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructorRef
    }
    // All default-parameter bits set, so the constructor's defaults are used.
    val wallet = constructorRef!!.newInstance(0.0, -1, null)
    // With money left at 0.0 the constructor sets amount to 0. An absent key keeps that 0, while
    // "mnbo_amount": null sets it to null; money itself is never read from JSON.
    return wallet.apply {
      this.amount = if (amount_set) amount else this.amount
    }
  }

  override fun toJson(writer: JsonWriter, value: ReqRechargeWallet?) {
      if (value == null) {
          throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("mnbo_amount")
      nullableIntAdapter.toJson(writer, value.amount)
      writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ReqRechargeWallet)"
}
