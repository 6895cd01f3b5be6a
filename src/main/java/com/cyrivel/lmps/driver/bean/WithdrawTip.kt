/*
 * Holds two optional withdrawal hint strings, read from the JSON keys handle and arrival, and
 * makes them Parcelable so they can travel in Android bundles.
 */
package com.cyrivel.lmps.driver.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WithdrawTip(@Json(name = "handle") val tip: String?,
                       @Json(name = "arrival") val timeTip: String?) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(tip)
    parcel.writeString(this.timeTip)
  }

  class Creator : Parcelable.Creator<WithdrawTip> {
    override fun createFromParcel(parcel: Parcel): WithdrawTip {
      // Reads in the same order that writeToParcel writes, tip first and then timeTip; reordering
      // either side swaps the values.
      return WithdrawTip(parcel.readString(), parcel.readString())
    }

    override fun newArray(size: Int): Array<WithdrawTip?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<WithdrawTip> = Creator()
  }
}
