/*
 * Converts DeliveryOrder objects to and from JSON objects with snake_case wire keys, using Moshi.
 * Reading walks the object once and matches each key against a fixed name list, where a key's
 * position in the list is its branch number. Each value found goes into a local variable. Only
 * after the closing brace is a DeliveryOrder built, from the single required id, with the other
 * values laid over it. Non-null properties reject a JSON null at once, while nullable ones record
 * whether their key appeared, so an explicit null can replace a default. Writing emits every
 * property, in the same key order.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

/**
 * Holds one delegate adapter per value type it reads, each fetched from the given Moshi instance
 * at construction, so building this adapter needs Moshi to supply all of them, Date and
 * GoodsDeliverySite included.
 */
class DeliveryOrderJsonAdapter(moshi: Moshi) : JsonAdapter<DeliveryOrder>() {
  /**
   * The position of each name is the number selectName returns in fromJson, so "do_sid" is 0 and
   * "do_uuid" is 46. Inserting, removing or reordering an entry shifts every later branch number
   * and must be mirrored in the when block. Keys match exactly, case included.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("do_sid",
      "actual_loading_time",
      "do_delegated_fee",
      "lc_sid",
      "lc_name",
      "do_consignee_name",
      "do_consignee_phone",
      "do_shipper_name",
      "do_shipper_phone",
      "create_time",
      "do_description",
      "gps",
      "do_area_detail_start",
      "do_area_detail_end",
      "do_area_distance",
      "do_freight",
      "do_name",
      "ipt_name",
      "do_volume",
      "do_weight",
      "show_delegated",
      "show_cancel",
      "show_load",
      "show_unload",
      "show_delete",
      "show_evaluate",
      "show_confirm_load",
      "show_progress",
      "show_receipt",
      "is_close",
      "is_complete",
      "has_delegated",
      "has_receipt",
      "show_actual_loading_time",
      "show_finish_time",
      "do_loading_datetime",
      "do_finish_time",
      "do_memo",
      "do_pay_type_name",
      "do_receipt_consignee_address",
      "do_receipt_consignee_name",
      "do_receipt_consignee_phone",
      "do_receipt_count",
      "do_receipt_type_name",
      "do_status_name",
      "do_status_desc",
      "do_uuid")

  /**
   * The third argument is a property name Moshi uses in error messages from this delegate. Each
   * delegate is shared by every property of its type, so the name given is only that of one of
   * them.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  /**
   * Five date properties share this delegate, both for reading and writing, so their JSON format
   * is whatever the Date adapter in the given Moshi instance produces.
   */
  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "actualLoadGoodsTime")

  /**
   * javaObjectType asks for the boxed Integer type, so this delegate is typed to accept and return
   * null, unlike intAdapter below, which is looked up with the primitive type.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "agencyFundAmount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "companyName")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "consignee")

  /**
   * The "gps" value is a nested JSON object handed whole to the GoodsDeliverySite delegate.
   */
  private val nullableGoodsDeliverySiteAdapter: JsonAdapter<GoodsDeliverySite?> =
      moshi.adapter(GoodsDeliverySite::class.java, emptySet(), "deliverySite")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "freight")

  /**
   * Eleven non-null flags share this delegate; the four nullable flags use nullableBooleanAdapter
   * instead.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isCanAgencyFund")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isNeedAgencyFund")

  override fun toString(): String = "GeneratedJsonAdapter(DeliveryOrder)"

  /**
   * Reads one JSON object and returns a new DeliveryOrder. Keys may come in any order, and when a
   * key repeats, the last value wins because each branch simply overwrites its local. A missing
   * "do_sid", or a JSON null under any non-null key, ends in the exception built by Util.
   */
  override fun fromJson(reader: JsonReader): DeliveryOrder {
    // Each local starts as null. For non-null properties, null here means the key has not been
    // seen. For nullable properties null is also a legal value, so those carry a companion Set
    // flag.
    var id: Long? = null
    var actualLoadGoodsTime: Date? = null
    // Example: {"actual_loading_time": null} sets this flag and stores null, so the built order
    // gets null. If the key is absent, the flag stays false and the constructor's value is kept.
    var actualLoadGoodsTimeSet = false
    var agencyFundAmount: Int? = null
    var agencyFundAmountSet = false
    var companyId: Long? = null
    var companyName: String? = null
    var consignee: String? = null
    var consigneeSet = false
    var consigneePhone: String? = null
    var consigneePhoneSet = false
    var consignor: String? = null
    var consignorSet = false
    var consignorPhone: String? = null
    var consignorPhoneSet = false
    var createTime: Date? = null
    var createTimeSet = false
    var customMemo: String? = null
    var customMemoSet = false
    var deliverySite: GoodsDeliverySite? = null
    var deliverySiteSet = false
    var departureArea: String? = null
    var destination: String? = null
    var distance: String? = null
    var freight: Int? = null
    var goodsName: String? = null
    var goodsPack: String? = null
    var goodsPackSet = false
    var goodsVolume: String? = null
    var goodsWeight: String? = null
    var canAgencyFund: Boolean? = null
    var canCancel: Boolean? = null
    var canConfirmLoad: Boolean? = null
    var canConfirmUnload: Boolean? = null
    var canDelete: Boolean? = null
    var canEvaluate: Boolean? = null
    var canHaveLoad: Boolean? = null
    var canReadProcess: Boolean? = null
    var canUploadReceipt: Boolean? = null
    var closed: Boolean? = null
    var complete: Boolean? = null
    var needAgencyFund: Boolean? = null
    var needAgencyFundSet = false
    var needReceipt: Boolean? = null
    var needReceiptSet = false
    var showActualLoadGoodsTime: Boolean? = null
    var showActualLoadGoodsTimeSet = false
    var showMakeDealTime: Boolean? = null
    var showMakeDealTimeSet = false
    var loadGoodsTime: Date? = null
    var loadGoodsTimeSet = false
    var makeDealTime: Date? = null
    var makeDealTimeSet = false
    var memo: String? = null
    var memoSet = false
    var payWay: String? = null
    var payWaySet = false
    var receiptAddress: String? = null
    var receiptAddressSet = false
    var receiptConsignee: String? = null
    var receiptConsigneeSet = false
    var receiptConsigneePhone: String? = null
    var receiptConsigneePhoneSet = false
    var receiptCount: Int? = null
    var receiptCountSet = false
    var receiptType: String? = null
    var receiptTypeSet = false
    var status: String? = null
    var statusDesc: String? = null
    var statusDescSet = false
    var uuid: String? = null
    var uuidSet = false
    // A non-object input, such as an array, fails here before any field is read.
    reader.beginObject()
    while (reader.hasNext()) {
      // When the next name is in options, selectName consumes it and returns its index. Otherwise
      // it returns -1 and consumes nothing, which is why the -1 branch must call skipName itself.
      when (reader.selectName(options)) {
        // A JSON null for "do_sid" fails here, naming both the property and the key. The reader is
        // passed so the message can carry its current path.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "do_sid", reader)
        1 -> {
          actualLoadGoodsTime = nullableDateAdapter.fromJson(reader)
          actualLoadGoodsTimeSet = true
        }
        2 -> {
          agencyFundAmount = nullableIntAdapter.fromJson(reader)
          agencyFundAmountSet = true
        }
        // companyId follows the same null rule as id, but its absence is tolerated; the
        // constructor's default is then kept.
        3 -> companyId = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("companyId", "lc_sid", reader)
        4 -> companyName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("companyName", "lc_name", reader)
        5 -> {
          consignee = nullableStringAdapter.fromJson(reader)
          consigneeSet = true
        }
        6 -> {
          consigneePhone = nullableStringAdapter.fromJson(reader)
          consigneePhoneSet = true
        }
        7 -> {
          consignor = nullableStringAdapter.fromJson(reader)
          consignorSet = true
        }
        8 -> {
          consignorPhone = nullableStringAdapter.fromJson(reader)
          consignorPhoneSet = true
        }
        9 -> {
          createTime = nullableDateAdapter.fromJson(reader)
          createTimeSet = true
        }
        10 -> {
          customMemo = nullableStringAdapter.fromJson(reader)
          customMemoSet = true
        }
        11 -> {
          deliverySite = nullableGoodsDeliverySiteAdapter.fromJson(reader)
          deliverySiteSet = true
        }
        12 -> departureArea = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("departureArea", "do_area_detail_start", reader)
        13 -> destination = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("destination", "do_area_detail_end", reader)
        14 -> distance = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("distance", "do_area_distance", reader)
        // freight is read through the primitive int delegate. A null result still ends in the same
        // unexpectedNull error as the other non-null fields.
        15 -> freight = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("freight", "do_freight", reader)
        16 -> goodsName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("goodsName", "do_name", reader)
        17 -> {
          goodsPack = nullableStringAdapter.fromJson(reader)
          goodsPackSet = true
        }
        18 -> goodsVolume = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("goodsVolume", "do_volume", reader)
        19 -> goodsWeight = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("goodsWeight", "do_weight", reader)
        20 -> canAgencyFund = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isCanAgencyFund", "show_delegated", reader)
        21 -> canCancel = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isCanCancel", "show_cancel", reader)
        22 -> canConfirmLoad = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isCanConfirmLoad", "show_load", reader)
        23 -> canConfirmUnload = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isCanConfirmUnload", "show_unload", reader)
        24 -> canDelete = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isCanDelete", "show_delete", reader)
        25 -> canEvaluate = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isCanEvaluate", "show_evaluate", reader)
        26 -> canHaveLoad = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isCanHaveLoad", "show_confirm_load", reader)
        27 -> canReadProcess = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isCanReadProcess", "show_progress", reader)
        28 -> canUploadReceipt = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isCanUploadReceipt", "show_receipt", reader)
        29 -> closed = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isClosed", "is_close", reader)
        30 -> complete = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isComplete", "is_complete", reader)
        31 -> {
          needAgencyFund = nullableBooleanAdapter.fromJson(reader)
          needAgencyFundSet = true
        }
        32 -> {
          needReceipt = nullableBooleanAdapter.fromJson(reader)
          needReceiptSet = true
        }
        33 -> {
          showActualLoadGoodsTime = nullableBooleanAdapter.fromJson(reader)
          showActualLoadGoodsTimeSet = true
        }
        34 -> {
          showMakeDealTime = nullableBooleanAdapter.fromJson(reader)
          showMakeDealTimeSet = true
        }
        35 -> {
          loadGoodsTime = nullableDateAdapter.fromJson(reader)
          loadGoodsTimeSet = true
        }
        36 -> {
          makeDealTime = nullableDateAdapter.fromJson(reader)
          makeDealTimeSet = true
        }
        37 -> {
          memo = nullableStringAdapter.fromJson(reader)
          memoSet = true
        }
        38 -> {
          payWay = nullableStringAdapter.fromJson(reader)
          payWaySet = true
        }
        39 -> {
          receiptAddress = nullableStringAdapter.fromJson(reader)
          receiptAddressSet = true
        }
        40 -> {
          receiptConsignee = nullableStringAdapter.fromJson(reader)
          receiptConsigneeSet = true
        }
        41 -> {
          receiptConsigneePhone = nullableStringAdapter.fromJson(reader)
          receiptConsigneePhoneSet = true
        }
        42 -> {
          receiptCount = nullableIntAdapter.fromJson(reader)
          receiptCountSet = true
        }
        43 -> {
          receiptType = nullableStringAdapter.fromJson(reader)
          receiptTypeSet = true
        }
        // status is a non-null String like goodsName. A JSON null for "do_status_name" fails here,
        // while an absent key leaves the constructor's status.
        44 -> status = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("status", "do_status_name", reader)
        45 -> {
          statusDesc = nullableStringAdapter.fromJson(reader)
          statusDescSet = true
        }
        46 -> {
          uuid = nullableStringAdapter.fromJson(reader)
          uuidSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName alone would leave the value as the next token, and the following loop pass
          // would try to read it as a name. skipValue drops the whole value, nested content
          // included, e.g. "extra": {"a": [1, 2]}.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the caller's reader ends up just past this object, such as at
    // the next element of an enclosing array.
    reader.endObject()
    // Only id goes to the constructor, and missingProperty throws when "do_sid" never appeared.
    // All other properties are assigned afterwards in the apply block, so they must be mutable and
    // get their defaults from the constructor.
    return DeliveryOrder(
        id = id ?: throw Util.missingProperty("id", "do_sid", reader)
    ).apply {
      // Inside apply, this.x on the right reads the value the constructor gave before it is
      // replaced. Nullable properties test the Set flag rather than using ?: so that a key present
      // with null overwrites the default; ?: cannot tell that case from an absent key.
      this.actualLoadGoodsTime = if (actualLoadGoodsTimeSet) actualLoadGoodsTime else
          this.actualLoadGoodsTime
      this.agencyFundAmount = if (agencyFundAmountSet) agencyFundAmount else this.agencyFundAmount
      // Non-null properties can use ?: because a null local here can only mean the key was absent;
      // a JSON null has already thrown inside the loop.
      this.companyId = companyId ?: this.companyId
      this.companyName = companyName ?: this.companyName
      this.consignee = if (consigneeSet) consignee else this.consignee
      this.consigneePhone = if (consigneePhoneSet) consigneePhone else this.consigneePhone
      this.consignor = if (consignorSet) consignor else this.consignor
      this.consignorPhone = if (consignorPhoneSet) consignorPhone else this.consignorPhone
      this.createTime = if (createTimeSet) createTime else this.createTime
      this.customMemo = if (customMemoSet) customMemo else this.customMemo
      this.deliverySite = if (deliverySiteSet) deliverySite else this.deliverySite
      this.departureArea = departureArea ?: this.departureArea
      this.destination = destination ?: this.destination
      this.distance = distance ?: this.distance
      this.freight = freight ?: this.freight
      this.goodsName = goodsName ?: this.goodsName
      this.goodsPack = if (goodsPackSet) goodsPack else this.goodsPack
      this.goodsVolume = goodsVolume ?: this.goodsVolume
      this.goodsWeight = goodsWeight ?: this.goodsWeight
      // Example: for {"do_sid": 7, "show_cancel": true}, only isCanCancel changes, and the other
      // ten non-null flags keep what DeliveryOrder(id = 7) assigned them.
      this.isCanAgencyFund = canAgencyFund ?: this.isCanAgencyFund
      this.isCanCancel = canCancel ?: this.isCanCancel
      this.isCanConfirmLoad = canConfirmLoad ?: this.isCanConfirmLoad
      this.isCanConfirmUnload = canConfirmUnload ?: this.isCanConfirmUnload
      this.isCanDelete = canDelete ?: this.isCanDelete
      this.isCanEvaluate = canEvaluate ?: this.isCanEvaluate
      this.isCanHaveLoad = canHaveLoad ?: this.isCanHaveLoad
      this.isCanReadProcess = canReadProcess ?: this.isCanReadProcess
      this.isCanUploadReceipt = canUploadReceipt ?: this.isCanUploadReceipt
      this.isClosed = closed ?: this.isClosed
      this.isComplete = complete ?: this.isComplete
      // These four flags are nullable, so unlike the eleven above, a JSON null is stored as null
      // instead of failing.
      this.isNeedAgencyFund = if (needAgencyFundSet) needAgencyFund else this.isNeedAgencyFund
      this.isNeedReceipt = if (needReceiptSet) needReceipt else this.isNeedReceipt
      this.isShowActualLoadGoodsTime = if (showActualLoadGoodsTimeSet) showActualLoadGoodsTime else
          this.isShowActualLoadGoodsTime
      this.isShowMakeDealTime = if (showMakeDealTimeSet) showMakeDealTime else
          this.isShowMakeDealTime
      this.loadGoodsTime = if (loadGoodsTimeSet) loadGoodsTime else this.loadGoodsTime
      this.makeDealTime = if (makeDealTimeSet) makeDealTime else this.makeDealTime
      this.memo = if (memoSet) memo else this.memo
      this.payWay = if (payWaySet) payWay else this.payWay
      this.receiptAddress = if (receiptAddressSet) receiptAddress else this.receiptAddress
      this.receiptConsignee = if (receiptConsigneeSet) receiptConsignee else this.receiptConsignee
      this.receiptConsigneePhone = if (receiptConsigneePhoneSet) receiptConsigneePhone else
          this.receiptConsigneePhone
      this.receiptCount = if (receiptCountSet) receiptCount else this.receiptCount
      this.receiptType = if (receiptTypeSet) receiptType else this.receiptType
      this.status = status ?: this.status
      this.statusDesc = if (statusDescSet) statusDesc else this.statusDesc
      this.uuid = if (uuidSet) uuid else this.uuid
    }
  }

  /**
   * Each property is written under the same key fromJson reads it from, so the two methods share
   * one mapping. Renaming a key means changing options, the matching unexpectedNull or
   * missingProperty call, and the name written here.
   */
  override fun toJson(writer: JsonWriter, value: DeliveryOrder?) {
    // A null order is refused rather than written as JSON null. The message points to nullSafe(),
    // which wraps an adapter so that nulls are handled before reaching this method.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each writer.name call must be followed by exactly one value write before the next name or
    // endObject. A name with no value makes the next call fail.
    writer.beginObject()
    writer.name("do_sid")
    // The non-null delegates receive the property values directly; the ordering of writes below
    // matches the order of options, not any requirement of JSON.
    longAdapter.toJson(writer, value.id)
    writer.name("actual_loading_time")
    nullableDateAdapter.toJson(writer, value.actualLoadGoodsTime)
    writer.name("do_delegated_fee")
    nullableIntAdapter.toJson(writer, value.agencyFundAmount)
    writer.name("lc_sid")
    longAdapter.toJson(writer, value.companyId)
    writer.name("lc_name")
    stringAdapter.toJson(writer, value.companyName)
    writer.name("do_consignee_name")
    nullableStringAdapter.toJson(writer, value.consignee)
    writer.name("do_consignee_phone")
    nullableStringAdapter.toJson(writer, value.consigneePhone)
    writer.name("do_shipper_name")
    nullableStringAdapter.toJson(writer, value.consignor)
    writer.name("do_shipper_phone")
    nullableStringAdapter.toJson(writer, value.consignorPhone)
    writer.name("create_time")
    nullableDateAdapter.toJson(writer, value.createTime)
    writer.name("do_description")
    nullableStringAdapter.toJson(writer, value.customMemo)
    writer.name("gps")
    // The GoodsDeliverySite delegate writes the nested object in place under "gps".
    nullableGoodsDeliverySiteAdapter.toJson(writer, value.deliverySite)
    writer.name("do_area_detail_start")
    stringAdapter.toJson(writer, value.departureArea)
    writer.name("do_area_detail_end")
    stringAdapter.toJson(writer, value.destination)
    writer.name("do_area_distance")
    stringAdapter.toJson(writer, value.distance)
    writer.name("do_freight")
    intAdapter.toJson(writer, value.freight)
    writer.name("do_name")
    stringAdapter.toJson(writer, value.goodsName)
    writer.name("ipt_name")
    nullableStringAdapter.toJson(writer, value.goodsPack)
    writer.name("do_volume")
    stringAdapter.toJson(writer, value.goodsVolume)
    writer.name("do_weight")
    stringAdapter.toJson(writer, value.goodsWeight)
    writer.name("show_delegated")
    booleanAdapter.toJson(writer, value.isCanAgencyFund)
    writer.name("show_cancel")
    booleanAdapter.toJson(writer, value.isCanCancel)
    writer.name("show_load")
    booleanAdapter.toJson(writer, value.isCanConfirmLoad)
    writer.name("show_unload")
    booleanAdapter.toJson(writer, value.isCanConfirmUnload)
    writer.name("show_delete")
    booleanAdapter.toJson(writer, value.isCanDelete)
    writer.name("show_evaluate")
    booleanAdapter.toJson(writer, value.isCanEvaluate)
    writer.name("show_confirm_load")
    booleanAdapter.toJson(writer, value.isCanHaveLoad)
    writer.name("show_progress")
    booleanAdapter.toJson(writer, value.isCanReadProcess)
    writer.name("show_receipt")
    booleanAdapter.toJson(writer, value.isCanUploadReceipt)
    writer.name("is_close")
    booleanAdapter.toJson(writer, value.isClosed)
    writer.name("is_complete")
    booleanAdapter.toJson(writer, value.isComplete)
    writer.name("has_delegated")
    // Nullable values pass through the nullable delegates, which write JSON null for a null value.
    // Whether the key then appears in the output depends on the writer's serializeNulls setting.
    nullableBooleanAdapter.toJson(writer, value.isNeedAgencyFund)
    writer.name("has_receipt")
    nullableBooleanAdapter.toJson(writer, value.isNeedReceipt)
    writer.name("show_actual_loading_time")
    nullableBooleanAdapter.toJson(writer, value.isShowActualLoadGoodsTime)
    writer.name("show_finish_time")
    nullableBooleanAdapter.toJson(writer, value.isShowMakeDealTime)
    writer.name("do_loading_datetime")
    nullableDateAdapter.toJson(writer, value.loadGoodsTime)
    writer.name("do_finish_time")
    nullableDateAdapter.toJson(writer, value.makeDealTime)
    writer.name("do_memo")
    nullableStringAdapter.toJson(writer, value.memo)
    writer.name("do_pay_type_name")
    nullableStringAdapter.toJson(writer, value.payWay)
    writer.name("do_receipt_consignee_address")
    nullableStringAdapter.toJson(writer, value.receiptAddress)
    writer.name("do_receipt_consignee_name")
    nullableStringAdapter.toJson(writer, value.receiptConsignee)
    writer.name("do_receipt_consignee_phone")
    nullableStringAdapter.toJson(writer, value.receiptConsigneePhone)
    writer.name("do_receipt_count")
    nullableIntAdapter.toJson(writer, value.receiptCount)
    writer.name("do_receipt_type_name")
    nullableStringAdapter.toJson(writer, value.receiptType)
    writer.name("do_status_name")
    stringAdapter.toJson(writer, value.status)
    writer.name("do_status_desc")
    nullableStringAdapter.toJson(writer, value.statusDesc)
    writer.name("do_uuid")
    nullableStringAdapter.toJson(writer, value.uuid)
    // Ends the object opened at beginObject. The writer stays owned by the caller, which remains
    // responsible for flushing or closing it.
    writer.endObject()
  }
}
