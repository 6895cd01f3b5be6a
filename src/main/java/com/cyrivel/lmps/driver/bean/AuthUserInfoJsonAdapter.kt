/*
 * Reads and writes AuthUserInfo as a JSON object keyed u_name, du_card_no and certificate.
 * fromJson matches each key to its options index, decodes it, and clears bit 0, 1 or 2 of mask.
 * The values and mask then go to AuthUserInfo's defaults constructor, which is looked up once and
 * cached in constructorRef. toJson writes the three keys in that same order.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AuthUserInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuthUserInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("u_name", "du_card_no", "certificate")

  /**
   * Shared by name and IDCardNo.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
      "name")

  private val nullableListOfUserCertificateAdapter: JsonAdapter<List<UserCertificate>?> = moshi.adapter<List<UserCertificate>?>(Types.newParameterizedType(List::class.java, UserCertificate::class.java), emptySet(),
      "userCertificates")

  @Volatile
  private var constructorRef: Constructor<AuthUserInfo>? = null

  override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(").append("AuthUserInfo").append(')') }

  override fun fromJson(reader: JsonReader): AuthUserInfo {
    var localConstructor: Constructor<AuthUserInfo>? = constructorRef
    // Bits still set select the declared null default. For example, a body with only du_card_no
    // leaves 0xfffffffd, so name and userCertificates take their defaults.
    var mask: Int = -1
    var name: String? = null
    var IDCardNo: String? = null
    var userCertificates: List<UserCertificate>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      -1 -> {
        // Unknown name, skip it.
        reader.skipName()
        // Discards the unknown key's entire value so parsing resumes at the next key.
        reader.skipValue()
      }
      0 -> {
        name = nullableStringAdapter.fromJson(reader)
        mask = mask and 0xfffffffe.toInt()
      }
      1 -> {
        IDCardNo = nullableStringAdapter.fromJson(reader)
        mask = mask and 0xfffffffd.toInt()
      }
      2 -> {
        userCertificates = nullableListOfUserCertificateAdapter.fromJson(reader)
        mask = mask and 0xfffffffb.toInt()
      }
      else -> {}
      }
    }
    reader.endObject()
    if (localConstructor == null) {
      // The signature is the three properties in declaration order, then the int mask and the
      // marker. Adding a property to AuthUserInfo changes the signature.
      localConstructor = AuthUserInfo::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = localConstructor
    }
    return localConstructor!!.newInstance(name, IDCardNo, userCertificates, mask, null)
  }

  override fun toJson(writer: JsonWriter, value: AuthUserInfo?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("u_name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("du_card_no")
    nullableStringAdapter.toJson(writer, value.IDCardNo)
    writer.name("certificate")
    nullableListOfUserCertificateAdapter.toJson(writer, value.userCertificates)
    writer.endObject()
  }
}
