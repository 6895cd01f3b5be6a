/*
 * Models one delivery evaluation, which Moshi's generated adapter reads from JSON and which is
 * passed between Android components as a Parcelable. The star getters halve the stored grades and
 * format them with one decimal. The level code selects both a drawable and a localized label, and
 * unknown codes fall back to the good variants. writeToParcel and CREATOR must handle the fields
 * in the same order.
 */
package com.cyrivel.lmps.driver.bean

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.LMApplication
import com.cyrivel.lmps.driver.R
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

@JsonClass(generateAdapter = true)
data class Evaluation(
        @Json(name = "de_sid") val id: Long = 0,
        @Json(name = "de_level") var level: Int = 0,
        @Json(name = "lc_name") val logisticsCompany: String = "",
        @Json(name = "de_content") var content: String = "",
        @Json(name = "de_create_time") val time: Date = Date(),
        @Json(name = "de_punctuality_star") var speedGrade: Int = 0,
        @Json(name = "de_attitude_star") var attitudeGrade: Int = 0,
        @Json(name = "de_maintained_star") var stateGrade: Int = 0,
        @Json(name = "de_standard_star") var standardGrade: Int = 0,
        @Json(name = "is_evaluate_from_driver") val isEvaluateByDriver: Boolean = false,
        @Json(name = "lc_sid") var companyId: Long = 0
) : Parcelable {

    /**
     * Declared in the body rather than the constructor, so it is left out of equals, hashCode,
     * copy and the parcel, and it is null after unparceling.
     */
    @Json(name = "do_sid")
    var deliveryId: Long? = null

    fun getCompanyImageUrl(isOriginal: Boolean): String {
        // Appends "&size=0" only when the original image is requested; for example, companyId 5
        // with isOriginal false gives "<apiBaseUrl>/Misc/Image/logistics?id=5".
        return "${LMApplication.apiBaseUrl}/Misc/Image/logistics?id=$companyId${if (isOriginal) "&size=0" else ""}"

    }

    // A grade counts two points per star
    val speedStar: Float
        get() = speedGrade.toFloat() / 2

    /**
     * Always shows one decimal place, using the default locale's separator: grade 7 gives 3.5 and
     * "3.5", and grade 8 gives "4.0".
     */
    val speedStarStr: String
        get() = DecimalFormat("0.0").format(speedStar.toDouble())

    val attitudeStar: Float
        get() = attitudeGrade.toFloat() / 2

    val attitudeStarStr: String
        get() = DecimalFormat("0.0").format(attitudeStar.toDouble())


    val standardStar: Float
        get() = standardGrade.toFloat() / 2

    val standardStarStr: String
        get() = DecimalFormat("0.0").format(standardStar.toDouble())


    val stateStar: Float
        get() = stateGrade.toFloat() / 2

    val stateStarStr: String
        get() = DecimalFormat("0.0").format(stateStar.toDouble())


    val timeStr: String
        get() {
            // Uses the device's default locale and time zone, so the displayed day can differ from
            // the day on the server.
            return SimpleDateFormat("yyyy-MM-dd").format(time)
        }

    val levelResId: Int
        get() {
            // Starts from the good icon, so any level other than 20 or 10 also shows it.
            var id = R.drawable.icon_good
            if (level != GOOD) {
                if (level == COMMON) {
                    id = R.drawable.icon_common
                } else if (level == BAD) {
                    id = R.drawable.icon_bad
                }
            }
            return id
        }

    fun getLevelStr(context: Context): String {
        val levelStr: String
        if (level == GOOD) {
            levelStr = context.getString(R.string.good_evaluation)
        } else if (level == COMMON) {
            levelStr = context.getString(R.string.common_evaluation)
        } else if (level == BAD) {
            levelStr = context.getString(R.string.bad_evaluation)
        } else {
            // Unknown level codes fall back to the good label, which matches the icon chosen by
            // levelResId.
            levelStr = context.getString(R.string.good_evaluation)
        }
        return levelStr
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeLong(id)
        parcel.writeInt(level)
        parcel.writeString(logisticsCompany)
        parcel.writeString(content)
        // The Date is written as a Serializable, and createFromParcel casts it back to Date.
        parcel.writeSerializable(time)
        parcel.writeInt(speedGrade)
        parcel.writeInt(attitudeGrade)
        parcel.writeInt(stateGrade)
        parcel.writeInt(standardGrade)
        // The Boolean is stored as 1 or 0, and any nonzero value reads back as true.
        parcel.writeInt(if (isEvaluateByDriver) 1 else 0)
        parcel.writeLong(companyId)
    }

    companion object {
        /**
         * These are the values expected in the "de_level" field.
         */
        val GOOD = 30
        val COMMON = 20
        val BAD = 10

        @JvmField
        val CREATOR: Parcelable.Creator<Evaluation> = object : Parcelable.Creator<Evaluation> {
            override fun createFromParcel(parcel: Parcel): Evaluation {
                // Reads the values in exactly the order writeToParcel writes them, so reordering
                // either side shifts every later field.
                return Evaluation(parcel.readLong(), parcel.readInt(), parcel.readString()!!,
                        parcel.readString()!!, parcel.readSerializable() as Date, parcel.readInt(),
                        parcel.readInt(), parcel.readInt(), parcel.readInt(),
                        parcel.readInt() != 0, parcel.readLong())
            }

            override fun newArray(i: Int): Array<Evaluation?> {
                return arrayOfNulls(i)
            }
        }
    }


}
