/*
 * Converts UserAgent to and from a JSON object keyed by the names in its @Json annotations.
 * Reading matches each key against a fixed name table and records which keys appeared. Only after
 * the object ends does it build a UserAgent, so absent keys keep the class's own initial values.
 * Writing emits all eight keys in a fixed order. Both directions share one String adapter and one
 * Date adapter, looked up once from the Moshi instance at construction.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Date

class UserAgentJsonAdapter(moshi: Moshi) : JsonAdapter<UserAgent>(){
    
    /**
     * Order matters: selectName returns the position of the matched name, and the when branches in
     * fromJson are keyed by these positions, so inserting a name shifts every later branch.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("app_version", "device_model", "udid", "network", "os_name", "os_version",
                    "app_package_name", "device_timestamp")
    
    private val nullableStringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "appVersion")
    
    /**
     * The text form of dates is whatever the Date adapter supplied by this Moshi instance reads
     * and writes; the last argument only names the field in lookup error messages.
     */
    private val nullableDateAdapter: JsonAdapter<Date> =
            moshi.adapter(Date::class.java, emptySet(), "timestamp")
    
    /**
     * Fields that are absent from the JSON keep the values of a freshly constructed [UserAgent].
     */
    override fun fromJson(reader: JsonReader): UserAgent {
        reader.beginObject()
        // One flag per property tells "key absent" apart from "key present with null", which the
        // nullable locals alone cannot express.
        var appVersion_isSet = false
        var brandAndModel_isSet = false
        var imei_isSet = false
        var networkType_isSet = false
        var os_isSet = false
        var osVersion_isSet = false
        var packageName_isSet = false
        var timestamp_isSet = false
        
        var appVersion : String? = null
        var brandAndModel : String? = null
        var imei : String? = null
        var networkType : String? = null
        var os : String? = null
        var osVersion : String? = null
        var packageName : String? = null
        var timestamp : Date? = null
        
        // Keys may come in any order; a repeated key overwrites the earlier value, so the last
        // occurrence wins.
        while(reader.hasNext()){
            when(reader.selectName(options)){
                -1 -> {
                    // Unknown keys are dropped together with their whole value, however nested, so
                    // extra fields do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                
                0 ->{
                    appVersion = nullableStringAdapter.fromJson(reader)
                    appVersion_isSet = true
                }
                
                1 -> {
                    brandAndModel = nullableStringAdapter.fromJson(reader)
                    brandAndModel_isSet = true
                }
                2 -> {
                    imei = nullableStringAdapter.fromJson(reader)
                    imei_isSet = true
                }
                
                3 -> {
                    networkType = nullableStringAdapter.fromJson(reader)
                    networkType_isSet = true
                }
                
                4 -> {
                    os = nullableStringAdapter.fromJson(reader)
                    os_isSet = true
                }
                5 -> {
                    osVersion = nullableStringAdapter.fromJson(reader)
                    osVersion_isSet = true
                }
                
                6 -> {
                    packageName = nullableStringAdapter.fromJson(reader)
                    packageName_isSet = true
                }
                7 -> {
                    timestamp = nullableDateAdapter.fromJson(reader)
                    timestamp_isSet = true
                }
            }
        }
        
        reader.endObject()
        // Starting from a new UserAgent keeps the initializer defaults: for {} os stays "Android",
        // while for {"os_name":null} the flag is set and os becomes null.
        return UserAgent().apply {
            this.appVersion = if(appVersion_isSet) appVersion else this.appVersion
            this.brandAndModel = if(brandAndModel_isSet) brandAndModel else this.brandAndModel
            this.imei = if(imei_isSet) imei else this.imei
            this.networkType = if(networkType_isSet) networkType else this.networkType
            this.os = if(os_isSet) os else this.os
            this.osVersion = if(osVersion_isSet) osVersion else this.osVersion
            this.packageName = if(packageName_isSet) packageName else this.packageName
            this.timestamp = if(timestamp_isSet) timestamp else this.timestamp
        }
    }
    
    override fun toJson(writer: JsonWriter, value: UserAgent?) {
        // Each key is written even when its value is null; whether that name/null pair reaches the
        // output depends on the writer's serializeNulls setting.
        value?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        
        writer.beginObject()
        
        writer.name("app_version")
        nullableStringAdapter.toJson(writer, value.appVersion)
        
        writer.name("device_model")
        nullableStringAdapter.toJson(writer, value.brandAndModel)
        
        writer.name("udid")
        nullableStringAdapter.toJson(writer, value.imei)
        
        writer.name("network")
        nullableStringAdapter.toJson(writer, value.networkType)
        
        writer.name("os_name")
        nullableStringAdapter.toJson(writer, value.os)
        
        writer.name("os_version")
        nullableStringAdapter.toJson(writer, value.osVersion)
        
        writer.name("app_package_name")
        nullableStringAdapter.toJson(writer, value.packageName)
        
        writer.name("device_timestamp")
        nullableDateAdapter.toJson(writer, value.timestamp)
        
        writer.endObject()
    }
    
    override fun toString(): String ="GeneratedJsonAdapter(UserAgent)"
    
}
