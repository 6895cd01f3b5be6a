/*
 * Holds an optional list of strings read from the JSON key list and lets it travel inside an
 * Android Parcel.
 */
package com.cyrivel.lmps.driver.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LicenseListBean(
  @Json(name = "list") val list: List<String>? = null
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    // writeStringList records a null list distinctly, so createStringArrayList rebuilds it as null
    // rather than as an empty list.
    writeStringList(list)
  }

  class Creator : Parcelable.Creator<LicenseListBean> {

    override fun createFromParcel(source: Parcel): LicenseListBean {
      return LicenseListBean(source.createStringArrayList())
    }

    override fun newArray(size: Int): Array<LicenseListBean?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LicenseListBean> = Creator()
  }
}
