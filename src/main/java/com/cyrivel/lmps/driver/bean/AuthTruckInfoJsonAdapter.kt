/*
 * Converts AuthTruckInfo to and from a JSON object with sixteen snake_case keys, from t_sid to
 * certificate. Reading matches each key to an index in options and decodes its value with one of
 * five shared nullable adapters. It also clears that index's bit in an int mask. The values and
 * the mask then go to AuthTruckInfo's defaults constructor, which is found by reflection once and
 * cached in constructorRef. Writing emits every key in the same fixed order, so options, the when
 * branches and toJson must stay aligned.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AuthTruckInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuthTruckInfo>() {
  /**
   * Position in this list is the index selectName returns, so index 0 is t_sid and 15 is
   * certificate. Reordering or inserting a name shifts every when branch below and the mask bit
   * each branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("t_sid", "t_front_plate",
      "t_own_type", "t_own_is_agreement", "t_owner_name", "t_owner_card_no", "t_company_name",
      "t_company_tax_number", "t_type_code", "t_type", "t_length_code", "t_length_name",
      "t_color_code", "t_color_name", "t_color_rgb", "certificate")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(),
      "truckId")

  /**
   * One String? adapter is reused for all twelve string properties, not only plateNumber, in both
   * directions.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
      "plateNumber")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(),
      "ownerType")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
      emptySet(), "isOwnerDataSame")

  /**
   * Built from a parameterized List<TruckCertificate> type, so Moshi decodes each element with its
   * TruckCertificate adapter.
   */
  private val nullableListOfTruckCertificateAdapter: JsonAdapter<List<TruckCertificate>?> = moshi.adapter<List<TruckCertificate>?>(Types.newParameterizedType(List::class.java, TruckCertificate::class.java), emptySet(),
      "truckCertificates")

  @Volatile
  private var constructorRef: Constructor<AuthTruckInfo>? = null

  override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(").append("AuthTruckInfo").append(')') }

  override fun fromJson(reader: JsonReader): AuthTruckInfo {
    var localConstructor: Constructor<AuthTruckInfo>? = constructorRef
    // Starts with all 32 bits set. Bit i is cleared when the key at options index i is read, and
    // any bit still set makes the constructor use that parameter's declared default. Example: a
    // body with only t_sid and certificate clears bits 0 and 15, leaving 0xffff7ffe.
    var mask: Int = -1
    var truckId: Long? = null
    var plateNumber: String? = null
    var ownerType: Int? = null
    var isOwnerDataSame: Boolean? = null
    var ownerName: String? = null
    var ownerIDCardNo: String? = null
    var companyName: String? = null
    var companyTaxNo: String? = null
    var typeCode: String? = null
    var typeName: String? = null
    var lengthCode: String? = null
    var lengthName: String? = null
    var colorCode: String? = null
    var colorName: String? = null
    var colorValue: String? = null
    var truckCertificates: List<TruckCertificate>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      -1 -> {
        // Unknown name, skip it.
        reader.skipName()
        // Both calls are needed. skipName consumes the unmatched key and skipValue discards its
        // whole value, nested structures included, so the next hasNext lands on the following key.
        reader.skipValue()
      }
      0 -> {
        // An explicit JSON null still clears the bit, so the constructor receives null here rather
        // than the default. Only an absent key falls back to the default, and a repeated key
        // simply takes its later value.
        truckId = nullableLongAdapter.fromJson(reader)
        // 0xfffffffe is every bit but bit 0. Later branches clear bit 1, bit 2 and so on, up to
        // bit 15 (0xffff7fff) for certificate.
        mask = mask and 0xfffffffe.toInt()
      }
      1 -> {
        plateNumber = nullableStringAdapter.fromJson(reader)
        mask = mask and 0xfffffffd.toInt()
      }
      2 -> {
        ownerType = nullableIntAdapter.fromJson(reader)
        mask = mask and 0xfffffffb.toInt()
      }
      3 -> {
        isOwnerDataSame = nullableBooleanAdapter.fromJson(reader)
        mask = mask and 0xfffffff7.toInt()
      }
      4 -> {
        ownerName = nullableStringAdapter.fromJson(reader)
        mask = mask and 0xffffffef.toInt()
      }
      5 -> {
        ownerIDCardNo = nullableStringAdapter.fromJson(reader)
        mask = mask and 0xffffffdf.toInt()
      }
      6 -> {
        companyName = nullableStringAdapter.fromJson(reader)
        mask = mask and 0xffffffbf.toInt()
      }
      7 -> {
        companyTaxNo = nullableStringAdapter.fromJson(reader)
        mask = mask and 0xffffff7f.toInt()
      }
      8 -> {
        typeCode = nullableStringAdapter.fromJson(reader)
        mask = mask and 0xfffffeff.toInt()
      }
      9 -> {
        typeName = nullableStringAdapter.fromJson(reader)
        mask = mask and 0xfffffdff.toInt()
      }
      10 -> {
        lengthCode = nullableStringAdapter.fromJson(reader)
        mask = mask and 0xfffffbff.toInt()
      }
      11 -> {
        lengthName = nullableStringAdapter.fromJson(reader)
        mask = mask and 0xfffff7ff.toInt()
      }
      12 -> {
        colorCode = nullableStringAdapter.fromJson(reader)
        mask = mask and 0xffffefff.toInt()
      }
      13 -> {
        colorName = nullableStringAdapter.fromJson(reader)
        mask = mask and 0xffffdfff.toInt()
      }
      14 -> {
        colorValue = nullableStringAdapter.fromJson(reader)
        mask = mask and 0xffffbfff.toInt()
      }
      15 -> {
        truckCertificates = nullableListOfTruckCertificateAdapter.fromJson(reader)
        mask = mask and 0xffff7fff.toInt()
      }
      else -> {}
      }
    }
    reader.endObject()
    if (localConstructor == null) {
      // The types must match AuthTruckInfo's primary constructor in order, followed by the int
      // mask and Kotlin's default-constructor marker. A mismatch throws NoSuchMethodException on
      // the first decode.
      localConstructor = AuthTruckInfo::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          String::class.java, Int::class.javaObjectType, Boolean::class.javaObjectType, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = localConstructor
    }
    // Arguments follow constructor order, not JSON order. The trailing null fills the marker slot.
    return localConstructor!!.newInstance(
        truckId,
        plateNumber,
        ownerType,
        isOwnerDataSame,
        ownerName,
        ownerIDCardNo,
        companyName,
        companyTaxNo,
        typeCode,
        typeName,
        lengthCode,
        lengthName,
        colorCode,
        colorName,
        colorValue,
        truckCertificates,
        mask,
        null
    )
  }

  /**
   * Writing a null value is only possible through nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: AuthTruckInfo?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, null ones included. Whether a null appears as null or is dropped
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("t_sid")
    nullableLongAdapter.toJson(writer, value.truckId)
    writer.name("t_front_plate")
    nullableStringAdapter.toJson(writer, value.plateNumber)
    writer.name("t_own_type")
    nullableIntAdapter.toJson(writer, value.ownerType)
    writer.name("t_own_is_agreement")
    nullableBooleanAdapter.toJson(writer, value.isOwnerDataSame)
    writer.name("t_owner_name")
    nullableStringAdapter.toJson(writer, value.ownerName)
    writer.name("t_owner_card_no")
    nullableStringAdapter.toJson(writer, value.ownerIDCardNo)
    writer.name("t_company_name")
    nullableStringAdapter.toJson(writer, value.companyName)
    writer.name("t_company_tax_number")
    nullableStringAdapter.toJson(writer, value.companyTaxNo)
    writer.name("t_type_code")
    nullableStringAdapter.toJson(writer, value.typeCode)
    writer.name("t_type")
    nullableStringAdapter.toJson(writer, value.typeName)
    writer.name("t_length_code")
    nullableStringAdapter.toJson(writer, value.lengthCode)
    writer.name("t_length_name")
    nullableStringAdapter.toJson(writer, value.lengthName)
    writer.name("t_color_code")
    nullableStringAdapter.toJson(writer, value.colorCode)
    writer.name("t_color_name")
    nullableStringAdapter.toJson(writer, value.colorName)
    writer.name("t_color_rgb")
    nullableStringAdapter.toJson(writer, value.colorValue)
    writer.name("certificate")
    nullableListOfTruckCertificateAdapter.toJson(writer, value.truckCertificates)
    writer.endObject()
  }
}
