/*
 * Bundles a LogisticsCompany with CollectionInfo and LogisticsEvaluation values that Moshi reads
 * from the logistics, often_contact and evaluate keys. The bundle can be passed as a Parcelable,
 * where the three parts sit back to back with no separators.
 */
package com.cyrivel.lmps.driver.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LogisticsCompanyInfo(
    @Json(name = "logistics")
    val logisticsCompany: LogisticsCompany,
    @Json(name = "often_contact")
    val collectionInfo: CollectionInfo,
    @Json(name = "evaluate")
    val logisticsEvaluation: LogisticsEvaluation
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LogisticsCompanyInfo> = Creator()
    }

    class Creator : Parcelable.Creator<LogisticsCompanyInfo> {
        /**
         * Each nested CREATOR must consume exactly what the matching writeToParcel produced, in
         * the same order, or every later part reads shifted data.
         */
        override fun createFromParcel(source: Parcel): LogisticsCompanyInfo = LogisticsCompanyInfo(
            LogisticsCompany.CREATOR.createFromParcel(source),
            CollectionInfo.CREATOR.createFromParcel(source),
            LogisticsEvaluation.CREATOR.createFromParcel(source)
        )

        override fun newArray(size: Int): Array<LogisticsCompanyInfo?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        logisticsCompany.writeToParcel(this, 0)
        collectionInfo.writeToParcel(this, 0)
        logisticsEvaluation.writeToParcel(this, 0)
    }
}
