/*
 * Carries the server's app-update answer (upgrade needed or forced, target version, download
 * location, message) and passes it between Android components as a Parcelable. Moshi builds it
 * from JSON through the generated adapter. apkName picks a file name for the download, and
 * writeToParcel and Creator.createFromParcel must handle the six fields in the same order.
 */
package com.cyrivel.lmps.driver.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VersionInfo(
        @Json(name = "is_need_upgrade") val isNeedUpgrade: Boolean,
        @Json(name = "is_force_upgrade") val isForceUpdate: Boolean,
        @Json(name = "version_code") val versionCode: Int,
        @Json(name = "version_name") val versionName: String,
        @Json(name = "download_url") val downloadUrl: String,
        val message: String
) : Parcelable {

    // File name taken from the download URL, or a default one built from the version name
    val apkName: String
        get() {
            // The match is case-sensitive, so a URL ending in ".APK" gets the default name. For
            // example, "files/app-3.apk" has its last slash at 5, so index is 6 and the name is
            // "app-3.apk".
            if (downloadUrl.endsWith(".apk")) {
                val index = downloadUrl.lastIndexOf("/") + 1
                return downloadUrl.substring(index, downloadUrl.length)
            }
            return "lmfx_$versionName.apk"
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // Booleans are stored as the ints 1 or 0, and createFromParcel turns them back with !=
            // 0.
            writeInt(if (isNeedUpgrade) 1 else 0)
            writeInt(if (isForceUpdate) 1 else 0)
            writeInt(versionCode)
            writeString(versionName)
            writeString(downloadUrl)
            writeString(message)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "VersionInfo(isNeedUpgrade=$isNeedUpgrade, isForceUpdate=$isForceUpdate, versionCode=$versionCode, " +
                "versionName=$versionName, downloadUrl=$downloadUrl, message=$message)"
    }

    class Creator : Parcelable.Creator<VersionInfo> {
        override fun createFromParcel(source: Parcel): VersionInfo {
            // Reads in exactly the order writeToParcel wrote: the two flags, the code, then the
            // three strings. A null string at any slot makes !! throw.
            return VersionInfo(
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<VersionInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VersionInfo> = Creator()
    }
}
