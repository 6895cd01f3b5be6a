/*
 * Shows one destination on an embedded map and hands navigation off to an external map app. A
 * caller builds the launch intent with createIntent, which parses coordinate strings into double
 * extras. onCreate reads those extras back into longitude and latitude, centres and marks the map,
 * and wires the buttons. The navigate button opens a choice dialog listing the map_list names, and
 * the chosen position decides which app URI is built from the same two fields. The MapView is
 * driven through the activity's resume, pause and destroy callbacks.
 */
package com.cyrivel.lmps.driver.activity.user.station

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.dialog.SimpleChoiceDialog
import app.ui.base.BaseActivity
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.CoordinateConverter
import com.cyrivel.lmps.driver.R

class NaviMapActivity : BaseActivity(), View.OnClickListener {
    /**
     * Display names for the choice dialog, loaded from R.array.map_list in onCreate. Their order
     * must match the positions that mapSelectListener handles.
     */
    private lateinit var mMapList: Array<String>
    /**
     * Raw coordinates from the intent extras, defaulting to 0.0 when absent. The map shows a
     * converted copy, while both navigation URIs use these values unchanged.
     */
    private var longitude = 0.0
    private var latitude = 0.0

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()
            R.id.btnNavigate -> {
                // Reuses a dialog already registered under this tag, so a repeated tap or a
                // restored instance does not stack a second one. In either case the listener is
                // set again before showing.
                var dialog = supportFragmentManager.findFragmentByTag("tag_map_select_dialog") as? SimpleChoiceDialog
                if (dialog == null) {
                    dialog = SimpleChoiceDialog.newInstance(mMapList.toMutableList())
                }
                dialog.setListener(mapSelectListener)
                dialog.showSafely(supportFragmentManager, "tag_map_select_dialog")
            }
        }
    }

    /**
     * Positions 0 and 1 each check for one specific package and launch its URI scheme, or show a
     * message asking the user to install it. Any other position does nothing.
     */
    private val mapSelectListener = object : SimpleChoiceDialog.SimpleChoiceListener {
                        override fun onItemSelected(text: String, position: Int) {
                            when (position) {
                                0 -> if (isAppInstalled(this@NaviMapActivity, "com.autonavi.minimap")) {
                                    val intent = Intent()
                                    intent.action = "android.intent.action.VIEW"
                                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                                    intent.data = Uri.parse(StringBuilder("androidamap://navi?sourceApplication=")
                                            .append(getString(R.string.app_name))
                                            .append("&lat=")
                                            .append(latitude)
                                            .append("&lon=")
                                            .append(longitude)
                                            .append("&dev=0&style=0").toString())
                                    startActivity(intent)
                                } else {
                                    showMessageRes(R.string.please_install_gaode_map_first)
                                }
                                1 -> if (isAppInstalled(this@NaviMapActivity, "com.baidu.BaiduMap")) {
                                    val intent = Intent()
                                    // Here latitude comes first in a single location pair, as in
                                    // location=30.5,114.3, and coord_type declares the values as
                                    // gcj02.
                                    intent.data = Uri.parse(StringBuilder("baidumap://map/navi?coord_type=gcj02&src=")
                                            .append(getString(R.string.app_name))
                                            .append("&location=")
                                            .append(latitude)
                                            .append(",")
                                            .append(longitude).toString())
                                    startActivity(intent)
                                } else {
                                    showMessageRes(R.string.please_install_baidu_map_first)
                                }
                            }
                        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_navi_map)
        findViewById<TextView>(R.id.txtTitle).setText(R.string.target_place)
        findViewById<MapView>(R.id.mapView).showZoomControls(false)
        findViewById<MapView>(R.id.mapView).showScaleControl(false)
        mMapList = resources.getStringArray(R.array.map_list)
        (supportFragmentManager.findFragmentByTag("tag_map_select_dialog") as? SimpleChoiceDialog)?.setListener(mapSelectListener)
        longitude = intent.getDoubleExtra("longitude", 0.0)
        latitude = intent.getDoubleExtra("latitude", 0.0)
        findViewById<TextView>(R.id.txtTargetName).setText(intent.getStringExtra("target_name"))
        findViewById<TextView>(R.id.txtDistance).setText(getString(R.string.total_mileage) + intent.getStringExtra("distance"))

        val centerLocation = LatLng(latitude, longitude)
        // The extras are treated as COMMON coordinates and converted into the map SDK's own
        // system. Both centring and the marker use the converted point, while navigation keeps the
        // raw values.
        val mapLocation = CoordinateConverter().from(CoordinateConverter.CoordType.COMMON).coord(centerLocation).convert()
        val mapStatus = MapStatus.Builder()
        mapStatus.target(mapLocation)
        mapStatus.zoom(18F)
        findViewById<MapView>(R.id.mapView).map.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus.build()))
        val myMarker = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_marker)
        val option = MarkerOptions().position(mapLocation).icon(myMarker).draggable(false)
        findViewById<MapView>(R.id.mapView).map.addOverlay(option)

        findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        findViewById<Button>(R.id.btnNavigate).setOnClickListener(this)
        myMarker.recycle()
    }

    override fun onDestroy() {
        // The MapView receives the activity lifecycle calls directly. Destroy and pause are
        // forwarded before super, and resume after it.
        findViewById<MapView>(R.id.mapView).onDestroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.mapView).onResume()
    }

    override fun onPause() {
        findViewById<MapView>(R.id.mapView).onPause()
        super.onPause()
    }

    companion object {
        fun createIntent(context: Context, longitude: String, latitude: String, target: String, distance: String): Intent {
            val intent = Intent(context, NaviMapActivity::class.java)
            intent.putExtra("longitude", longitude.toDouble())
            intent.putExtra("latitude", latitude.toDouble())
            intent.putExtra("target_name", target)
            intent.putExtra("distance", distance)
            return intent
        }

        /**
         * Treats the package as installed when getPackageInfo returns without
         * NameNotFoundException. The exception is logged and mapped to false.
         */
        private fun isAppInstalled(context: NaviMapActivity, packageName: String): Boolean {
            var packageInfo: PackageInfo? = null;
            try {
                packageInfo = context.packageManager.getPackageInfo(packageName, 1);
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace();
            }
            return packageInfo != null;
        }
    }
}
