/*
 * Converts Goods to and from a JSON object whose snake_case keys differ from the Kotlin property
 * names. A single key table, options, turns each incoming key into an index, and fromJson sends
 * each value through a delegate adapter that was fetched from the Moshi instance at construction.
 * It builds Goods only after the whole object is read. Ten properties must be present and
 * non-null, while the other fourteen may be absent or null. toJson writes all twenty-four keys
 * back in the same fixed order as the table.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Date

class GoodsJsonAdapter(moshi: Moshi) : JsonAdapter<Goods>() {
  /**
   * Each key's position here is the branch number it selects in fromJson's when. Inserting,
   * removing or reordering a key therefore shifts every later branch, and fromJson must be changed
   * to match. For example, "gps" is index 9 and is read by branch 9 into goodsDeliverySite.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mg_sid", "mg_back_sign",
      "mg_expected_cost", "mg_name", "mg_weight", "mg_volume", "tt_name", "tl_name",
      "load_time_list", "gps", "create_time", "mg_area_start_district", "mg_area_end_district",
      "lc_sid", "mg_area_detail_start", "mg_area_detail_end", "has_receipt", "has_delegated",
      "mg_distance", "mg_pay_type_name", "ipt_name", "mg_memo", "mg_description",
      "mg_publisher_u_account")

  /**
   * Uses the primitive long type, so this delegate is for a required value. javaPrimitiveType is
   * non-null for Long, so the !! here cannot throw.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
      emptySet(), "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
      emptySet(), "isHaveBackGoods")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
      "expectedFreight")

  /**
   * One instance is shared by all five required string properties (name, weight, volume,
   * truckType, truckLength), although it was requested with the "name" label.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  /**
   * Reads and writes the element list through a parameterized List<LoadGoodsTime> type, so each
   * element goes through whatever adapter Moshi has for LoadGoodsTime.
   */
  private val listOfLoadGoodsTimeAdapter: JsonAdapter<List<LoadGoodsTime>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LoadGoodsTime::class.java), emptySet(),
      "loadGoodsTimes")

  private val goodsDeliverySiteAdapter: JsonAdapter<GoodsDeliverySite> =
      moshi.adapter(GoodsDeliverySite::class.java, emptySet(), "goodsDeliverySite")

  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "createTime")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "departureAreaDistrict")

  /**
   * Uses the boxed Long type (javaObjectType) so that companyId can be null, unlike the primitive
   * longAdapter used for id.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "companyId")

  /**
   * Uses the boxed Boolean type so that the two receipt and delegation flags can hold null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isNeedReceipt")

  override fun toString(): String = "GeneratedJsonAdapter(Goods)"

  /**
   * Each value goes into a local nullable var because keys can arrive in any order. Required
   * values are checked only after the object ends. If a key appears twice, the later value
   * overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): Goods {
    reader.beginObject()
    var id: Long? = null
    var isHaveBackGoods: Boolean? = null
    var expectedFreight: Int? = null
    var name: String? = null
    var weight: String? = null
    var volume: String? = null
    var truckType: String? = null
    var truckLength: String? = null
    var loadGoodsTimes: List<LoadGoodsTime>? = null
    var goodsDeliverySite: GoodsDeliverySite? = null
    var createTime: Date? = null
    var departureAreaDistrict: String? = null
    var destinationDistrict: String? = null
    var companyId: Long? = null
    var departureAreaDetail: String? = null
    var destinationDetail: String? = null
    var isNeedReceipt: Boolean? = null
    var isAgencyFund: Boolean? = null
    var distance: String? = null
    var payWay: String? = null
    var goodsPack: String? = null
    var memo: String? = null
    var customMemo: String? = null
    var publisherPhone: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A required key that is present with a JSON null fails at once with unexpectedNull, which
        // names both the property and the JSON key. It does not wait for the missing-property
        // check.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "mg_sid", reader)
        1 -> isHaveBackGoods = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isHaveBackGoods",
            "mg_back_sign", reader)
        2 -> expectedFreight = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expectedFreight",
            "mg_expected_cost", reader)
        3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "mg_name", reader)
        4 -> weight = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weight", "mg_weight", reader)
        5 -> volume = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("volume", "mg_volume", reader)
        6 -> truckType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("truckType", "tt_name",
            reader)
        7 -> truckLength = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("truckLength", "tl_name",
            reader)
        8 -> loadGoodsTimes = listOfLoadGoodsTimeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("loadGoodsTimes", "load_time_list", reader)
        9 -> goodsDeliverySite = goodsDeliverySiteAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "goodsDeliverySite", "gps", reader)
        // For optional keys, a JSON null and an absent key both leave the local as null, and Goods
        // cannot tell the two apart.
        10 -> createTime = nullableDateAdapter.fromJson(reader)
        11 -> departureAreaDistrict = nullableStringAdapter.fromJson(reader)
        12 -> destinationDistrict = nullableStringAdapter.fromJson(reader)
        13 -> companyId = nullableLongAdapter.fromJson(reader)
        14 -> departureAreaDetail = nullableStringAdapter.fromJson(reader)
        15 -> destinationDetail = nullableStringAdapter.fromJson(reader)
        16 -> isNeedReceipt = nullableBooleanAdapter.fromJson(reader)
        17 -> isAgencyFund = nullableBooleanAdapter.fromJson(reader)
        18 -> distance = nullableStringAdapter.fromJson(reader)
        19 -> payWay = nullableStringAdapter.fromJson(reader)
        20 -> goodsPack = nullableStringAdapter.fromJson(reader)
        21 -> memo = nullableStringAdapter.fromJson(reader)
        22 -> customMemo = nullableStringAdapter.fromJson(reader)
        23 -> publisherPhone = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Missing required keys are reported here, in argument order, so only the first one throws.
    // For example, an object lacking both mg_name and gps fails on name, and gps is never
    // reported.
    return Goods(
        id = id ?: throw Util.missingProperty("id", "mg_sid", reader),
        isHaveBackGoods = isHaveBackGoods ?: throw Util.missingProperty("isHaveBackGoods", "mg_back_sign", reader),
        expectedFreight = expectedFreight ?: throw Util.missingProperty("expectedFreight", "mg_expected_cost", reader),
        name = name ?: throw Util.missingProperty("name", "mg_name", reader),
        weight = weight ?: throw Util.missingProperty("weight", "mg_weight", reader),
        volume = volume ?: throw Util.missingProperty("volume", "mg_volume", reader),
        truckType = truckType ?: throw Util.missingProperty("truckType", "tt_name", reader),
        truckLength = truckLength ?: throw Util.missingProperty("truckLength", "tl_name", reader),
        loadGoodsTimes = loadGoodsTimes ?: throw Util.missingProperty("loadGoodsTimes", "load_time_list", reader),
        goodsDeliverySite = goodsDeliverySite ?: throw Util.missingProperty("goodsDeliverySite", "gps", reader),
        createTime = createTime,
        departureAreaDistrict = departureAreaDistrict,
        destinationDistrict = destinationDistrict,
        companyId = companyId,
        departureAreaDetail = departureAreaDetail,
        destinationDetail = destinationDetail,
        isNeedReceipt = isNeedReceipt,
        isAgencyFund = isAgencyFund,
        distance = distance,
        payWay = payWay,
        goodsPack = goodsPack,
        memo = memo,
        customMemo = customMemo,
        publisherPhone = publisherPhone
    )
  }

  /**
   * Writes the keys in the same order as options. The list and delivery-site values are written by
   * their delegate adapters as nested JSON.
   */
  override fun toJson(writer: JsonWriter, value: Goods?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mg_sid")
    longAdapter.toJson(writer, value.id)
    writer.name("mg_back_sign")
    booleanAdapter.toJson(writer, value.isHaveBackGoods)
    writer.name("mg_expected_cost")
    intAdapter.toJson(writer, value.expectedFreight)
    writer.name("mg_name")
    stringAdapter.toJson(writer, value.name)
    writer.name("mg_weight")
    stringAdapter.toJson(writer, value.weight)
    writer.name("mg_volume")
    stringAdapter.toJson(writer, value.volume)
    writer.name("tt_name")
    stringAdapter.toJson(writer, value.truckType)
    writer.name("tl_name")
    stringAdapter.toJson(writer, value.truckLength)
    writer.name("load_time_list")
    listOfLoadGoodsTimeAdapter.toJson(writer, value.loadGoodsTimes)
    writer.name("gps")
    goodsDeliverySiteAdapter.toJson(writer, value.goodsDeliverySite)
    writer.name("create_time")
    // Optional properties may be null here, and the delegate then writes a JSON null. Whether the
    // key appears in the output depends on the writer's serializeNulls setting.
    nullableDateAdapter.toJson(writer, value.createTime)
    writer.name("mg_area_start_district")
    nullableStringAdapter.toJson(writer, value.departureAreaDistrict)
    writer.name("mg_area_end_district")
    nullableStringAdapter.toJson(writer, value.destinationDistrict)
    writer.name("lc_sid")
    nullableLongAdapter.toJson(writer, value.companyId)
    writer.name("mg_area_detail_start")
    nullableStringAdapter.toJson(writer, value.departureAreaDetail)
    writer.name("mg_area_detail_end")
    nullableStringAdapter.toJson(writer, value.destinationDetail)
    writer.name("has_receipt")
    nullableBooleanAdapter.toJson(writer, value.isNeedReceipt)
    writer.name("has_delegated")
    nullableBooleanAdapter.toJson(writer, value.isAgencyFund)
    writer.name("mg_distance")
    nullableStringAdapter.toJson(writer, value.distance)
    writer.name("mg_pay_type_name")
    nullableStringAdapter.toJson(writer, value.payWay)
    writer.name("ipt_name")
    nullableStringAdapter.toJson(writer, value.goodsPack)
    writer.name("mg_memo")
    nullableStringAdapter.toJson(writer, value.memo)
    writer.name("mg_description")
    nullableStringAdapter.toJson(writer, value.customMemo)
    writer.name("mg_publisher_u_account")
    nullableStringAdapter.toJson(writer, value.publisherPhone)
    writer.endObject()
  }
}
