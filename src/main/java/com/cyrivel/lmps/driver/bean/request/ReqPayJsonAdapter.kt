/*
 * Converts ReqPay to and from a JSON object with the keys uuid, password, type and wechat_app_id.
 * fromJson requires uuid and passes it to the ReqPay constructor. It then overwrites each of the
 * three mutable properties only when its key appeared in the input. toJson writes the four fields
 * in that key order.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class ReqPayJsonAdapter(moshi:Moshi): JsonAdapter<ReqPay>(){

    private val options = JsonReader.Options.of("uuid","password","type","wechat_app_id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "password")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ReqPay)"
    }

    override fun fromJson(reader: JsonReader): ReqPay {
        reader.beginObject()
        // Each flag becomes 1 once its key is read, even when the value is JSON null. A flag left
        // at 0 keeps whatever value ReqPay's constructor gave that property.
        var set1 = 0
        var set2 = 0
        var set3 = 0
        var uuid:String? = null
        var password:String? = null
        var type:String? = null
        var wechat_app_id:String? = null
        while (reader.hasNext()){
            when(reader.selectName(options)){
                -1->{
                    reader.skipName()
                    reader.skipValue()
                }
                0->{
                    // An explicit null for uuid is rejected here with unexpectedNull, and a uuid
                    // that never appears fails at construction with missingProperty.
                    uuid = stringAdapter.fromJson(reader)
                    if (uuid == null){
                        throw Util.unexpectedNull("uuid", "uuid", reader)
                    }
                }
                1->{
                    password = nullableStringAdapter.fromJson(reader)
                    set1 = 1
                }
                2->{
                    type = nullableStringAdapter.fromJson(reader)
                    set2 = 1
                }
                3->{
                    wechat_app_id = nullableStringAdapter.fromJson(reader)
                    set3 = 1
                }
            }
        }
        reader.endObject()

        // Example: {"uuid":"a","type":null} sets only set2 to 1, so type becomes null while
        // password and wechat_app_id keep their constructed values.
        var reqPay = ReqPay(uuid ?: throw Util.missingProperty("uuid", "uuid", reader))
        reqPay.password = if(set1 == 0) reqPay.password else password
        reqPay.type = if(set2 == 0) reqPay.type else type
        reqPay.wechat_app_id = if(set3 == 0) reqPay.wechat_app_id else wechat_app_id

        return reqPay
    }

    override fun toJson(writer: JsonWriter, value: ReqPay?) {
        Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.")
                writer.beginObject()
                writer.name("uuid")
                stringAdapter.toJson(writer, value!!.uuid)
                writer.name("password")
                nullableStringAdapter.toJson(writer, value.password)
                writer.name("type")
                nullableStringAdapter.toJson(writer, value.type)
                writer.name("wechat_app_id")
                nullableStringAdapter.toJson(writer, value.wechat_app_id)
                writer.endObject()

    }
}
