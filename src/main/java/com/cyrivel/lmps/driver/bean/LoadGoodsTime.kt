/*
 * Wraps one start time read from the JSON key mglt_start_time, sorts by that instant, and offers
 * it as formatted text, a calendar year and Parcel content.
 */
package com.cyrivel.lmps.driver.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@JsonClass(generateAdapter = true)
class LoadGoodsTime(
  @Json(name = "mglt_start_time") val time: Date
) : Comparable<LoadGoodsTime>, Parcelable {

  /**
   * Formats are built anew on each read; dateStr1 gives year-month-day, dateStr2 only month-day.
   */
  val dateStr1: String get() = SimpleDateFormat("yyyy-MM-dd").format(time)

  val dateStr2: String get() = SimpleDateFormat("MM-dd").format(time)

  override fun compareTo(other: LoadGoodsTime) = time.compareTo(other.time)

  val year: Int
    get() {
      val calendar = Calendar.getInstance()
      calendar.time = time
      return calendar.get(Calendar.YEAR)
    }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The Date goes in as a Serializable, matching the readSerializable cast in Creator.
    dest.writeSerializable(time)
  }

  class Creator : Parcelable.Creator<LoadGoodsTime> {

    override fun createFromParcel(source: Parcel): LoadGoodsTime {
      return LoadGoodsTime(source.readSerializable() as Date)
    }

    override fun newArray(size: Int): Array<LoadGoodsTime?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LoadGoodsTime> = Creator()
  }
}
