/*
 * Wraps a LocationClient for one-shot fixes. requestLocation starts the client, and
 * onReceiveLocation stops it after the first result and posts onLocation or onLocationFailed to
 * each registered LocationCallback through the given Handler. Only results read while the option's
 * coordinate type is "bd09ll" update the cached latitude, longitude and lastLocationTime, which
 * isLocationExpired checks.
 */
package app.location

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption

class LocationHelper(context: Context, val handler: Handler) : BDAbstractLocationListener() {
    val locationClient: LocationClient = LocationClient(context)
    val listeners: ArrayList<LocationCallback> = ArrayList()
    var latitude = 0.0
    var longitude = 0.0
    var lastLocationTime = 0L

    enum class CoordType {
        BD_COORTYPE {
            override fun toString(): String = "bd09ll"
        },
        GCJ_COORTYPE {
            override fun toString(): String = "gcj02"
        }
    }

    init {
        val locOption = LocationClientOption()
        locOption.locationMode = LocationClientOption.LocationMode.Hight_Accuracy
        locOption.coorType = "bd09ll"
        locOption.isNeedAddress = true
        locationClient.locOption = locOption
        locationClient.registerLocationListener(this)
    }

    /**
     * The contains check keeps each callback registered only once.
     */
    fun addListener(listener: LocationCallback) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: LocationCallback) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    fun isLocationExpired(): Boolean {
        // 5 * 60 * 1000 = 300000 ms; while lastLocationTime is still 0, this returns true.
        return System.currentTimeMillis() - lastLocationTime > 5 * 60 * 1000
    }

    fun requestLocation(coordType: CoordType) {
        locationClient.locOption.coorType = coordType.toString()
        if (!locationClient.isStarted) {
            locationClient.start()
        } else {
            locationClient.stop()
            handler.post {
                for (listener in listeners) {
                    listener.onLocationFailed()
                }
            }
        }
    }

    override fun onReceiveLocation(bdLocation: BDLocation?) {
        locationClient.stop()
        // Because && binds tighter than ||, this branch runs on null or on any locType outside the
        // four accepted kinds.
        if (bdLocation == null || bdLocation.locType != BDLocation.TypeGpsLocation &&
                bdLocation.locType != BDLocation.TypeNetWorkLocation &&
                bdLocation.locType != BDLocation.TypeOffLineLocation &&
                bdLocation.locType != BDLocation.TypeCacheLocation) {
            handler.post {
                for (listener in listeners) {
                    listener.onLocationFailed()
                }
            }
            return
        }
        // A result read under gcj02 still reaches the listeners but leaves the cached coordinates
        // and timestamp unchanged.
        if (locationClient.locOption.coorType == "bd09ll") {
            latitude = bdLocation.latitude
            longitude = bdLocation.longitude
            val city = if (!TextUtils.isEmpty(bdLocation.city)) bdLocation.city else bdLocation.province
            lastLocationTime = System.currentTimeMillis()
        }
        handler.post {
            for (listener in listeners) {
                listener.onLocation(bdLocation)
            }
        }
    }

    interface LocationCallback {
        fun onLocation(bdLocation: BDLocation)
        fun onLocationFailed()
    }
}
