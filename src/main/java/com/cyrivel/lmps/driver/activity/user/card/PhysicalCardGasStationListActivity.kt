/*
 * Shows the gas stations usable with one gas card, passed in under "info", as a paged,
 * pull-to-refresh list under a header drawn from that card. Loading starts in onStart:
 * loadStationsWithLocation checks GPS and permission, then asks the shared location helper for a
 * fix. onLocation stores the coordinates and resolves the area before loadStations asks the
 * presenter for page 1. The presenter replies through showStations or showStationError. Picking an
 * area in AreaActivity, a swipe refresh, scrolling to the end of the list or an Event18 each
 * reload through the same path, using the shared coordinates, areaCode and page state.
 */
package com.cyrivel.lmps.driver.activity.user.card

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import app.dialog.PromptDialog
import app.event.Event18
import app.glide.AppRequestManager
import app.location.LocationHelper
import app.ui.base.PresenterActivity
import app.ui.card.gas.AreaCodeMapper
import app.ui.card.gas.AreaListAppender
import app.ui.card.gas.AreaListToObservable
import app.ui.card.gas.AreaNameMatcher
import app.ui.card.gas.ErrorLogConsumer
import app.ui.card.gas.LocationPermissionDialogListener
import app.ui.card.gas.LocationSettingsClickListener
import app.contract.GasCardCallback
import app.contract.GasStationCallback
import app.presenter.GasStationPresenter
import app.presenter.MessageView


import com.baidu.location.BDLocation
import com.bumptech.glide.Glide
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.main.AreaActivity
import com.cyrivel.lmps.driver.activity.user.station.NaviMapActivity
import com.cyrivel.lmps.driver.adapter.AdapterPhysicalGasStation
import com.cyrivel.lmps.driver.bean.Area
import com.cyrivel.lmps.driver.bean.GasCard
import com.cyrivel.lmps.driver.bean.response.RespGasStation

import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_physical_gas_station.*
import kotlinx.android.synthetic.main.layout_empty.view.*

import org.greenrobot.eventbus.ThreadMode

import org.greenrobot.eventbus.Subscribe

class PhysicalCardGasStationListActivity : PresenterActivity(), GasStationCallback, View.OnClickListener, LocationHelper.LocationCallback {

    /**
     * Set from the last accepted response and read by the load-more listener to choose between
     * asking for the next page and ending the list.
     */
    var canLoadMore: Boolean = false
    /**
     * Starts at 0, so the first page showStations accepts is 1.
     */
    var currentPage: Int = 0

    var gasCard: GasCard? = null

    val adapter = AdapterPhysicalGasStation()

    var selectedAreas: ArrayList<Area>? = null

    var longitude: String? = null
    var latitude: String? = null
    /**
     * Kept as plain fields so the area helper objects built with this activity can read and write
     * them. areaCode stays empty until an area is chosen or resolved.
     */
    @JvmField var areas: MutableList<Area> = mutableListOf()
    @JvmField var areaCode: String = ""

    companion object {
        const val FIRST_PAGE = 0
    }

    override fun createPresenter(): MessageView {
        return GasStationPresenter(lmApplication, this)
    }

    /**
     * Accepts page 1 or the page right after currentPage and drops anything else. With currentPage
     * 2, a reply for page 3 is appended, while a late second reply for page 2 is ignored. Page 1
     * replaces the list and stops the refresh spinner.
     */
    override fun showStations(stations: MutableList<RespGasStation.Station>, page: Int, canLoadMore: Boolean) {
        if (page == 1 || page == currentPage + 1) {

            if (page == 1) {
                swipeRefreshLayout.isRefreshing = false
                adapter.setNewData(stations)
            } else {
                adapter.addData(stations)
            }

            currentPage = page
            this.canLoadMore = canLoadMore

            if (canLoadMore) {
                adapter.loadMoreComplete()
            } else {
                adapter.loadMoreEnd()
            }
        }
    }

    override fun showStationError(msg: String) {
        swipeRefreshLayout.isRefreshing = false
        adapter.loadMoreFail()
        adapter.emptyView.txtEmpty.text = getString(R.string.have_not_station)
        adapter.emptyView.btnEmpty.visibility = View.GONE
        swipeRefreshLayout.isRefreshing = false
        showToast(msg)
    }

    /**
     * Missing coordinates are sent as empty strings, so a request can still go out before any
     * location fix.
     */
    fun loadStations(page: Int) {
        (presenter as GasCardCallback).onRecordSubmitted(page, gasCard?.id, longitude
                ?: "", latitude ?: "", areaCode)
    }

    /**
     * Without coordinates, or when a refresh is forced, this only requests a location and does not
     * load. The load then starts from onLocation. With coordinates known, it loads page 1 at once.
     */
    fun loadStationsWithLocation(needRefreshLocation: Boolean = false) {
        if (longitude == null || latitude == null || needRefreshLocation) {
            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                // On success the helper reports through onLocation. The listener is registered in
                // onStart.
                if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    // 已经拥有定位权限
                    lmApplication.locationHelper?.requestLocation(LocationHelper.CoordType.GCJ_COORTYPE)
                    adapter.emptyView.txtEmpty.text = ""
                    adapter.emptyView.btnEmpty.visibility = View.GONE
                } else {

                    // The stored flag must equal 1 to count as a denial. If it is missing, it
                    // reads as 0, and the reason dialog is shown instead.
                    val isDenied = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this).getInt("location_permission_denied", 0) == 1
                    if (isDenied) {
                        // 已禁止，提示访问设置
                        showLocationPermissionReason()
                    } else {
                        // 尚未禁止，发起权限申请

                        var dialog: PromptDialog? = supportFragmentManager.findFragmentByTag("tag_permission_reason") as? PromptDialog

                        // A dialog already present under the tag is reused, so repeated calls do
                        // not stack several prompts.
                        if (dialog == null) {
                            dialog = PromptDialog.newInstance(getString(R.string.permission_prompt), getString(R.string.request_location_permission_reason_gas_station), null, null, false)

                            dialog.listener = LocationPermissionDialogListener(this)
                        }

                        dialog.showSafely(supportFragmentManager, "tag_permission_reason")
                    }
                }
            } else {
                // With GPS off, the empty view offers a button that leads to the location
                // settings.
                swipeRefreshLayout.isRefreshing = false
                adapter.emptyView.txtEmpty.text = getString(R.string.plz_open_gps)
                adapter.emptyView.btnEmpty.visibility = View.VISIBLE
                adapter.emptyView.btnEmpty.text = getString(R.string.go_setting_allow)
                adapter.emptyView.btnEmpty.setOnClickListener(LocationSettingsClickListener(this))
            }
        } else {
            loadStations(1)
        }
    }

    /**
     * The button opens this app's details page in system settings, where a permission that was
     * refused can be granted.
     */
    fun showLocationPermissionReason() {
        swipeRefreshLayout.isRefreshing = false
        adapter.emptyView.txtEmpty.text = getString(R.string.location_permission_reason_gas_station)
        adapter.emptyView.btnEmpty.visibility = View.VISIBLE
        adapter.emptyView.btnEmpty.text = getString(R.string.go_setting_allow)
        adapter.emptyView.btnEmpty.setOnClickListener {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package", packageName, null)
            startActivity(intent)
        }
    }

    /**
     * Request code 20 matches the AreaActivity launch in onClick. Only result 27 is handled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            20 -> when (resultCode) {
                27 -> {
                    val list = data?.getParcelableArrayListExtra<Area>("area_list")
                    selectedAreas = list
                    if (list != null) {
                        // The last list entry is taken as the area just chosen. Its code drives
                        // the reload.
                        val justSelectedArea = list.lastOrNull()
                        if (justSelectedArea != null) {
                            areaCode = justSelectedArea.code
                            loadStationsWithLocation()
                        }
                        // Names are joined with no separator. An empty list clears the label but
                        // starts no reload.
                        txtAreaName.text = list.joinToString("") { it.name }
                    }
                }
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgBack -> finish()
            R.id.txtAreaName -> {
                val title = getString(R.string.select_area)
                // The last selected area, or null if none, is passed along as the picker's
                // starting point.
                val justSelectedArea = selectedAreas?.let { it.lastOrNull() }
                val intent = Intent(this, AreaActivity::class.java)
                intent.putExtra("title", title)
                intent.putExtra("reset", false)
                intent.putExtra("area", justSelectedArea)
                startActivityForResult(intent, 20)
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_physical_gas_station)

        imgBack.setOnClickListener(this)
        txtAreaName.setOnClickListener(this)
        txtTitle.setText(R.string.app_name)

        gasCard = intent.getParcelableExtra<GasCard>("info")
        if (gasCard != null) {
            // colorPrimary has to be a colour string that Color.parseColor accepts.
            lytCard.setBackgroundColor(Color.parseColor(gasCard?.themeStyle?.colorPrimary))
            gasCard?.let { cardTypeIcon.setImageResource(it.cardIcon) }
            gasCard?.let { cardTypeLogo.setImageResource(it.cardImg) }
            (Glide.with(this) as AppRequestManager).loadPath(gasCard?.themeStyle?.productIconWhiteSmall).placeholder(R.drawable.icon_default).into(cardTypeIcon)
            (Glide.with(this) as AppRequestManager).loadPath(gasCard?.themeStyle?.productIconGrayLarge).placeholder(R.drawable.icon_default).into(cardTypeLogo)
            cardTypeName.text = gasCard?.typeName
            txtPlateNumber.text = gasCard?.plateNumber
            // The description is shown when number is null or empty.
            cardDescOrCardNo.text = if (gasCard?.number == null || gasCard?.number?.isEmpty()!!) gasCard?.description else gasCard?.number
            // E-cards show a status only while they have no number. Company cards show the total
            // balance. Other cards show the province in parentheses and the status text.
            iconHelp.visibility = View.GONE
            if (gasCard?.isECard!!) {
                if (gasCard?.number == null || gasCard?.number?.isEmpty()!!)
                {
                    // 显示状态
                    txtStatus.visibility = View.VISIBLE
                    txtStatus.text = gasCard?.statusName
                }
                else txtStatus.visibility = View.GONE
                txtBalance.visibility = View.GONE
                txtProvince.visibility = View.GONE
                txtPlateNumber.visibility = View.GONE
            } else if (gasCard?.isCompanyCard!!) {
                txtProvince.visibility = View.GONE
                txtStatus.text = getString(R.string.total_balance)
                txtBalance.visibility = View.VISIBLE
                txtBalance.text = gasCard?.eCardBalanceStr
            } else {
                txtProvince.visibility = View.VISIBLE
                txtProvince.text = "(${gasCard?.province})"
                txtBalance.visibility = View.GONE
                txtBalance.text = gasCard?.eCardBalanceStr
                txtStatus.text = gasCard?.statusStr
            }
        }
        swipeRefreshLayout.setColorSchemeColors(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimary))

        swipeRefreshLayout.setOnRefreshListener {
            // A swipe reloads page 1 with the stored coordinates and does not ask for a new
            // location.
            loadStations(FIRST_PAGE + 1)
        }

        recyclerView.adapter = adapter

        val view = LayoutInflater.from(this).inflate(R.layout.layout_empty, null)
        val txtEmpty: TextView = view.findViewById(R.id.txtEmpty)
        val btnEmpty: Button = view.findViewById(R.id.btnEmpty)
        adapter.emptyView = view

        // The request is posted to the RecyclerView so it runs after the current layout pass, not
        // inside the adapter's scroll callback.
        adapter.setOnLoadMoreListener({
            recyclerView.post {
                if (canLoadMore) {
                    loadStations(currentPage + 1)
                } else {
                    adapter.loadMoreEnd()
                }
            }
        }, recyclerView)

        // Tapping a station opens the navigation map at its coordinates, with its name and
        // distance.
        adapter.setOnItemClickListener { adapter, _, position ->
            val station = adapter.getItem(position) as? RespGasStation.Station
            station?.let { startActivity(NaviMapActivity.createIntent(this, it.longitude, station.latitude, station.name, station.distanceStr)) }
        }

    }

    override fun onStart() {
        // The listener is registered before any location request, so the result of the request
        // below reaches onLocation.
        lmApplication.locationHelper?.addListener(this)

        // A fresh location is fetched only while the list is empty. Returning to a filled list
        // leaves it untouched.
        if (adapter.data == null || adapter.data.isEmpty()) {
            swipeRefreshLayout.isRefreshing = true
            loadStationsWithLocation(true)
        }
        super.onStart()
    }

    override fun onStop() {
        // Paired with addListener in onStart, so a stopped activity gets no location callbacks.
        lmApplication.locationHelper?.removeListener(this)
        super.onStop()
    }

    override fun onLocation(bdLocation: BDLocation) {
        // The coordinates are kept as strings and sent in that form by loadStations.
        longitude = bdLocation.longitude.toString()
        latitude = bdLocation.latitude.toString()
        txtAreaName.text = bdLocation.province + bdLocation.city
        // With a city, the areas are loaded on an IO thread with "0", flattened, mapped to codes
        // and appended. The completion action is an AreaNameMatcher built with the city. On error
        // the failure is logged and page 1 is loaded on the UI thread.
        if (!TextUtils.isEmpty(bdLocation.city)) {
            val city = bdLocation.city
            lmApplication.loadAreas("0")
                    .flatMap(AreaListToObservable.instance)
                    .flatMap(AreaCodeMapper(this))
                    .subscribeOn(Schedulers.io())
                    .subscribe(AreaListAppender(this), io.reactivex.functions.Consumer<Throwable> { e ->
                        ErrorLogConsumer.instance.accept(e)
                        runOnUiThread { loadStations(1) }
                    }, AreaNameMatcher(this, city))
        }else {
            // The coordinates are now set, so this call goes straight to loadStations(1) without
            // an area code from the city.
            loadStationsWithLocation()
        }
    }

    /**
     * Stops the spinner and explains the failure both in the empty view and as a message.
     */
    override fun onLocationFailed() {
        swipeRefreshLayout.isRefreshing = false
        adapter.emptyView.txtEmpty.text = getString(R.string.station_fail_tips)
        adapter.emptyView.btnEmpty.visibility = View.GONE
        showMessageRes(R.string.station_fail_tips)
    }

    /**
     * Runs on the main thread. It reloads without forcing a new location, so known coordinates
     * lead directly to page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Event18) {
        loadStationsWithLocation()
    }
}
