/*
 * Converts the UrlSet bean to and from a JSON object with eleven snake_case string keys, and one
 * shared Moshi String adapter handles every field. Reading matches each key against a prebuilt
 * options table and collects values into locals. UrlSet is built only after the closing brace, so
 * key order in the input does not matter. Writing emits the same eleven keys in a fixed order.
 * Every field is required: a null or absent value fails the read, and a null UrlSet fails the
 * write.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UrlSetJsonAdapter(moshi: Moshi) : JsonAdapter<UrlSet>() {
    /**
     * The position of each name here is the number selectName returns for it, and the when
     * branches in fromJson depend on that position. For example "faq" sits at index 2 and lands in
     * faqUrl, so inserting or reordering a name shifts every later branch.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("oss_img_upload_url", "register",
            "faq", "gas_card_help", "about_us",
            "zjxl_help", "service_agreement", "privacy_policy",
            "wechat_multi_client_pay_help","point_consume_help","driver_certification_agreement")

    /**
     * One String adapter serves all eleven fields, and fromJson treats a null result from it as an
     * error through the elvis checks.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "imageHost")

    /**
     * This is only a debugging label; 29 is the builder's starting capacity, not a limit.
     */
    override fun toString(): String =
        buildString(29) {
            append("GeneratedJsonAdapter(")
            append("UrlSet")
            append(')')
        }

    /**
     * Every local starts null, so a local that is still null after the loop means its key never
     * appeared.
     */
    override fun fromJson(reader: JsonReader): UrlSet {
        var imageHost: String? = null
        var registerUrl: String? = null
        var faqUrl: String? = null
        var guideOfGasCard: String? = null
        var aboutUs: String? = null
        var zjxlApplyGuide: String? = null
        var serviceAgreement: String? = null
        var privacyPolicy: String? = null
        var wechatHelp: String? = null
        var pointConsumeHelp: String? = null
        var driverCertificationAgreement: String? = null
        reader.beginObject()
        // Keys may arrive in any order; a repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            // selectName consumes a name that matches an entry in options and returns its index.
            // For an unknown key it returns -1 and leaves the name unread.
            when (reader.selectName(options)) {
                0 -> {
                    // A present key with a JSON null value fails here at once, naming both the
                    // Kotlin property and the JSON key, before the missing-property checks are
                    // reached.
                    imageHost = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageHost",
                        "oss_img_upload_url", reader)
                }
                1 -> {
                    registerUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("registerUrl",
                        "register", reader)
                }
                2 -> {
                    faqUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("faqUrl",
                        "faq", reader)
                }
                3 -> {
                    guideOfGasCard = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("guideOfGasCard",
                        "gas_card_help", reader)
                }
                4 -> {
                    aboutUs = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aboutUs",
                        "about_us", reader)
                }
                5 -> {
                    zjxlApplyGuide = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zjxlApplyGuide",
                        "zjxl_help", reader)
                }
                6 -> {
                    serviceAgreement = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceAgreement",
                        "service_agreement", reader)
                }
                7 -> {
                    privacyPolicy = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privacyPolicy",
                        "privacy_policy", reader)
                }
                8 -> {
                    // The error names multiWechatHelp, the UrlSet property this local is passed
                    // to, rather than the local itself.
                    wechatHelp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("multiWechatHelp",
                        "wechat_multi_client_pay_help", reader)
                }

                9 -> {
                    pointConsumeHelp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pointConsumeHelp",
                        "point_consume_help", reader)
                }

                10 -> {
                    driverCertificationAgreement = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("driverCertification_agreement",
                        "driver_certification_agreement", reader)
                }
                -1 -> {
                    // Unknown keys need both calls. skipName drops the unread name and skipValue
                    // drops its value of any type, which keeps the loop aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object is closed first. The checks below then throw for the first absent key in the
        // order listed, so gas_card_help is reported before about_us.
        reader.endObject()
        return UrlSet(
            imageHost = imageHost ?: throw Util.missingProperty("imageHost",
                "oss_img_upload_url", reader),
            registerUrl = registerUrl ?: throw Util.missingProperty("registerUrl",
                "register", reader),
            faqUrl = faqUrl ?: throw Util.missingProperty("faqUrl",
                "faq", reader),
            guideOfGasCard = guideOfGasCard ?: throw Util.missingProperty("guideOfGasCard",
                "gas_card_help", reader),
            aboutUs = aboutUs ?: throw Util.missingProperty("aboutUs",
                "about_us", reader),
            zjxlApplyGuide = zjxlApplyGuide ?: throw Util.missingProperty("zjxlApplyGuide",
                "zjxl_help", reader),
            serviceAgreement = serviceAgreement ?: throw Util.missingProperty("serviceAgreement",
                "service_agreement", reader),
            privacyPolicy = privacyPolicy ?: throw Util.missingProperty("privacyPolicy",
                "privacy_policy", reader),
            multiWechatHelp = wechatHelp ?: throw Util.missingProperty("multiWechatHelp",
                "wechat_multi_client_pay_help", reader),

            pointConsumeHelp = pointConsumeHelp ?: throw Util.missingProperty("pointConsumeHelp",
                "point_consume_help", reader),

            driverCertification_agreement = driverCertificationAgreement ?: throw  Util.missingProperty("driverCertification_agreement",
                   "driver_certification_agreement",reader)
             
        )
    }

    /**
     * Keys are written in this fixed order regardless of input order. Callers that may hold a null
     * UrlSet must use the nullSafe wrapper named in the message.
     */
    override fun toJson(writer: JsonWriter, value: UrlSet?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("oss_img_upload_url")
        stringAdapter.toJson(writer, value.imageHost)
        writer.name("register")
        stringAdapter.toJson(writer, value.registerUrl)
        writer.name("faq")
        stringAdapter.toJson(writer, value.faqUrl)
        writer.name("gas_card_help")
        stringAdapter.toJson(writer, value.guideOfGasCard)
        writer.name("about_us")
        stringAdapter.toJson(writer, value.aboutUs)
        writer.name("zjxl_help")
        stringAdapter.toJson(writer, value.zjxlApplyGuide)
        writer.name("service_agreement")
        stringAdapter.toJson(writer, value.serviceAgreement)
        writer.name("privacy_policy")
        stringAdapter.toJson(writer, value.privacyPolicy)
        writer.name("wechat_multi_client_pay_help")
        stringAdapter.toJson(writer, value.multiWechatHelp)
        
        writer.name("point_consume_help")
        stringAdapter.toJson(writer, value.pointConsumeHelp)

        writer.name("driver_certification_agreement")
        stringAdapter.toJson(writer,value.driverCertification_agreement)


        writer.endObject()
    }
}
