/*
 * Shows the driving route between a delivery site's load and unload coordinates on a Baidu map and
 * offers to hand navigation to an external map app. onCreate reads the site and the labels from
 * the intent, then starts a driving search only when both coordinates are valid. The result comes
 * back through the listener in onGetDrivingRouteResult, which draws step markers, start and end
 * tags and a traffic-textured polyline, then fits the camera to the markers. The navigate button
 * opens a choice dialog whose listener builds a deep link for the chosen app. The map view's
 * lifecycle is forwarded from onResume, onPause and onDestroy, and the route search is released in
 * onDestroy.
 */
package com.cyrivel.lmps.driver.activity.delivery

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.dialog.SimpleChoiceDialog
import app.ui.base.BaseActivity
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.route.BikingRouteResult
import com.baidu.mapapi.search.route.DrivingRouteLine
import com.baidu.mapapi.search.route.DrivingRoutePlanOption
import com.baidu.mapapi.search.route.DrivingRouteResult
import com.baidu.mapapi.search.route.IndoorRouteResult
import com.baidu.mapapi.search.route.IntegralRouteResult
import com.baidu.mapapi.search.route.MassTransitRouteResult
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener
import com.baidu.mapapi.search.route.PlanNode
import com.baidu.mapapi.search.route.RoutePlanSearch
import com.baidu.mapapi.search.route.TransitRouteResult
import com.baidu.mapapi.search.route.WalkingRouteResult
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.GoodsDeliverySite
import kotlinx.android.synthetic.main.activity_goods_delivery_map.*
import java.util.ArrayList

/**
 * 托运地图页
 */
class DeliveryMapActivity : BaseActivity(), OnGetRoutePlanResultListener, View.OnClickListener {
    private lateinit var baiduMap: BaiduMap

    private lateinit var routePlanSearch: RoutePlanSearch
    private lateinit var mapList: Array<String>

    private lateinit var deliverySite: GoodsDeliverySite

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goods_delivery_map)

        // Falls back to an empty GoodsDeliverySite when the extra is absent, so later reads of the
        // lateinit field never fail for lack of initialization.
        deliverySite = intent.getParcelableExtra("delivery_site") ?: GoodsDeliverySite()
        // The next step gives mapSelectListener to a choice dialog that the fragment manager may
        // already hold under the tag, for example after the activity is recreated, so a selection
        // in that dialog still reaches this activity.
        mapList = resources.getStringArray(R.array.map_list)
        (supportFragmentManager.findFragmentByTag("map_select_dialog") as? SimpleChoiceDialog)?.setListener(mapSelectListener)

        imgBack.setOnClickListener(this)
        txtTitle.setText(R.string.map_path)

        txtDeparture.text = intent.getStringExtra("departure")
        txtDestination.text = intent.getStringExtra("destination")
        txtDistance.text = buildString { append(getString(R.string.total_mileage)); append(deliverySite.distanceStr) }
        // The button can still be hidden later in onCreate when the coordinates are invalid,
        // whatever isNoNavigation says.
        btnNavigate.visibility = if (deliverySite.isNoNavigation) View.GONE else View.VISIBLE
        btnNavigate.setOnClickListener(this)

        baiduMap = mapView.map
        mapView.showZoomControls(false)
        mapView.showScaleControl(false)
        routePlanSearch = RoutePlanSearch.newInstance().apply { setOnGetRoutePlanResultListener(this@DeliveryMapActivity) }

        // Both ends must be valid before searching; otherwise no route is drawn, navigation is
        // hidden and a warning is shown instead.
        if (deliverySite.isLoadSiteValid && deliverySite.isUnLoadSiteValid) {
            routePlanSearch.drivingSearch(DrivingRoutePlanOption()
                    .from(PlanNode.withLocation(LatLng(deliverySite.loadSiteLatitudeD, deliverySite.loadSiteLongitudeD)))
                    .to(PlanNode.withLocation(LatLng(deliverySite.unloadSiteLatitudeD, deliverySite.unloadSiteLongitudeD))))
        } else {
            btnNavigate.visibility = View.GONE
            showWarmPrompt(getString(R.string.coordinate_is_invalid_route_plan_failed))
        }
    }

    /**
     * Any package the package manager can resolve counts as installed; NameNotFoundException leads
     * to null and therefore false.
     */
    private fun isAppInstalled(packageName: String): Boolean {
        val packageInfo: PackageInfo? = try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }

        return packageInfo != null
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()
            R.id.btnNavigate -> {
                val fragment = supportFragmentManager.findFragmentByTag("map_select_dialog")
                // A dialog already in the fragment manager under this tag is reused. The
                // listener is attached to the reused or new instance.
                val simpleChoiceDialog = (fragment as? SimpleChoiceDialog ?: SimpleChoiceDialog.newInstance(mapList.asList())).apply {
                    setListener(mapSelectListener)
                }
                simpleChoiceDialog.showSafely(supportFragmentManager, "map_select_dialog")
            }
        }
    }

    /**
     * which is the position picked in the dialog built from mapList, so cases 0 and 1 depend on
     * the order of R.array.map_list; any other position does nothing. Either app is only launched
     * after isAppInstalled confirms it, otherwise a prompt to install it is shown.
     */
    private val mapSelectListener = object : SimpleChoiceDialog.SimpleChoiceListener {
                        override fun onItemSelected(item: String, which: Int) {
                            when (which) {
                                0 -> if (isAppInstalled("com.autonavi.minimap")) {
                                    val intent = Intent()
                                    intent.action = Intent.ACTION_VIEW
                                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                                    intent.data = Uri.parse(StringBuilder("androidamap://navi?sourceApplication=")
                                            .append(this@DeliveryMapActivity.getString(R.string.app_name))
                                            .append("&lat=")
                                            .apply {
                                                if (deliverySite.isNavigateDepartureArea) {
                                                    append(deliverySite.loadSiteLatitude).append("&lon=").append(deliverySite.loadSiteLongitude)
                                                } else {
                                                    append(deliverySite.unloadSiteLatitude).append("&lon=").append(deliverySite.unloadSiteLongitude)
                                                }
                                            }
                                            .append("&dev=0&style=0")
                                            .toString())
                                    this@DeliveryMapActivity.startActivity(intent)
                                } else {
                                    showMessageRes(R.string.please_install_gaode_map_first)
                                }
                                1 -> if (isAppInstalled("com.baidu.BaiduMap")) {
                                    val intent = Intent()
                                    // Unlike the case above, only the data URI is set; the
                                    // location is passed as a single "lat,lon" pair with
                                    // coord_type=bd09ll.
                                    intent.data = Uri.parse(StringBuilder("baidumap://map/navi?coord_type=bd09ll&src=")
                                            .append(this@DeliveryMapActivity.getString(R.string.app_name))
                                            .append("&location=")
                                            .apply {
                                                if (deliverySite.isNavigateDepartureArea) {
                                                    append(deliverySite.loadSiteLatitude).append(",").append(deliverySite.loadSiteLongitude)
                                                } else {
                                                    append(deliverySite.unloadSiteLatitude).append(",").append(deliverySite.unloadSiteLongitude)
                                                }
                                            }
                                            .toString())
                                    this@DeliveryMapActivity.startActivity(intent)
                                } else {
                                    showMessageRes(R.string.please_install_baidu_map_first)
                                }
                                else -> {
                                }
                            }
                        }
    }

    override fun onDestroy() {
        // The search is released before the map view, and both before super.onDestroy.
        routePlanSearch.destroy()
        mapView.onDestroy()
        super.onDestroy()
    }


    /**
     * Returns without drawing anything when the search reports an error or no route lines; only
     * the first route line is drawn.
     */
    override fun onGetDrivingRouteResult(drivingRouteResult: DrivingRouteResult) {
        if (drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            return
        }

        if (drivingRouteResult.routeLines.size <= 0) {
            return
        }

        val drivingRouteLine = drivingRouteResult.routeLines[0] as DrivingRouteLine
        val options = ArrayList<OverlayOptions>()

        if (drivingRouteLine.allStep != null && drivingRouteLine.allStep.size > 0) {
            for (step in drivingRouteLine.allStep) {
                val bundle = Bundle()
                // The step's position in allStep is stored as extra info on its entrance marker.
                bundle.putInt("index", drivingRouteLine.allStep.indexOf(step))

                if (step.entrance != null) {
                    // The marker is rotated by 360 minus the step direction, e.g. a direction of
                    // 90 gives a rotation of 270.
                    options.add(MarkerOptions()
                            .position(step.entrance.location)
                            .anchor(0.5f, 0.5f)
                            .zIndex(10)
                            .rotate((360 - step.direction).toFloat())
                            .extraInfo(bundle)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_line_node)))
                }

                // Only the last step also gets a node marker at its exit, closing the chain of
                // entrance markers.
                if (drivingRouteLine.allStep.indexOf(step) == drivingRouteLine.allStep.size - 1) {
                    if (step.exit != null) {
                        options.add(MarkerOptions()
                                .position(step.exit.location)
                                .anchor(0.5f, 0.5f)
                                .zIndex(10)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_line_node)))
                    }
                }

            }
        }

        // Start and end tags share zIndex 10 with the node markers, above the polyline at zIndex
        // 0.
        if (drivingRouteLine.starting != null) {
            options.add(MarkerOptions()
                    .position(drivingRouteLine.starting.location)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_tag_start))
                    .zIndex(10))
        }

        if (drivingRouteLine.terminal != null) {
            options.add(MarkerOptions()
                    .position(drivingRouteLine.terminal.location)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_tag_end))
                    .zIndex(10))
        }

        if (drivingRouteLine.allStep != null && drivingRouteLine.allStep.size > 0) {
            val allSteps = drivingRouteLine.allStep
            val stepCount = allSteps.size

            val points = ArrayList<LatLng>()
            val indexes = ArrayList<Int>()

            (0 until stepCount).forEach { index ->
                if (index != stepCount - 1) {
                    // Every step but the last contributes all of its waypoints except the final
                    // one, and the last step contributes all of them; e.g. steps with 3, 4 and 2
                    // waypoints give 2 + 3 + 2 = 7 points.
                    points.addAll(allSteps[index].wayPoints.subList(0, allSteps[index].wayPoints.size - 1))
                } else {
                    points.addAll(allSteps[index].wayPoints)
                }

                var j = 0
                // Traffic entries of all steps are appended in step order to one list, which
                // becomes the polyline's texture index list.
                if (allSteps[index].trafficList != null && allSteps[index].trafficList.size != 0) {
                    while (j < allSteps[index].trafficList.size) {
                        indexes.add(allSteps[index].trafficList[j])
                        j++
                    }
                }
            }
            // 是否画虚线
            val isDash = indexes.size > 0

            // With no traffic entries, the line is a plain blue solid line and no texture list is
            // set.
            val polylineOptions = PolylineOptions()
                    .points(points)
                    .textureIndex(indexes)
                    .width(7)
                    .dottedLine(isDash)
                    .focus(true)
                    .color(ContextCompat.getColor(this, R.color.blue))
                    .zIndex(0)

            // 添加定向箭头
            if (isDash) {
                // The order here fixes what each texture index means: 0 blue, 1 green, 2 yellow, 3
                // red and 4 the no-focus texture.
                val list = ArrayList<BitmapDescriptor>()
                list.add(BitmapDescriptorFactory.fromResource(R.drawable.icon_road_blue_arrow))
                list.add(BitmapDescriptorFactory.fromResource(R.drawable.icon_road_green_arrow))
                list.add(BitmapDescriptorFactory.fromResource(R.drawable.icon_road_yellow_arrow))
                list.add(BitmapDescriptorFactory.fromResource(R.drawable.icon_road_red_arrow))
                list.add(BitmapDescriptorFactory.fromResource(R.drawable.icon_road_nofocus))
                polylineOptions.customTextureList(list)
            }

            options.add(polylineOptions)

        }

        // The overlays are kept so that their positions can be read back after they are added to
        // the map.
        val overlays = ArrayList<Overlay>()
        options.forEach { overlays.add(baiduMap.addOverlay(it)) }

        if (overlays.size > 0) {
            val builder = LatLngBounds.Builder()
            // Only markers are included in the bounds, so the camera fits the node, start and end
            // markers and not the polyline's points.
            overlays.forEach { if (it is Marker) builder.include(it.position)}

            val bounds = builder.build()
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds))
        }

    }


    /**
     * Only a driving search is ever started here, so the other route result callbacks are left
     * empty.
     */
    override fun onGetBikingRouteResult(bikingRouteResult: BikingRouteResult) {

    }

    override fun onGetIndoorRouteResult(indoorRouteResult: IndoorRouteResult) {
    }

    override fun onGetMassTransitRouteResult(massTransitRouteResult: MassTransitRouteResult) {

    }

    override fun onGetTransitRouteResult(transitRouteResult: TransitRouteResult) {

    }

    override fun onGetWalkingRouteResult(walkingRouteResult: WalkingRouteResult) {

    }

    override fun onPause() {
        // The map view is paused before super.onPause and, in onResume, resumed after
        // super.onResume.
        mapView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onGetIntegralRouteResult(p0: IntegralRouteResult?) {
    }

}
