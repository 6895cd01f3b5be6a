/*
 * Shows a pageable list of gas stations near the device, filtered by oil type, supplier, distance
 * and a typed keyword. onStart calls refreshStations(true), which checks GPS and the location
 * permission and then asks LocationHelper for a fix. onLocation stores the coordinates and calls
 * refreshStations(false). That call fills any unset filter from Config and then sends page 1
 * through the presenter, whose replies come back through showGasStations, showStationError or
 * onConfigLoaded. Coordinates, filter choices and currentPage/hasMore are shared by all these
 * paths, and the isSelected flag of each filter header decides which filter a picked entry
 * updates.
 */
package com.cyrivel.lmps.driver.activity.user.station

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager

import app.contract.GasStationListView
import app.contract.PayFormView
import app.dialog.NoticeDialog2
import app.dialog.PromptDialog
import app.event.GasStationRefreshEvent
import app.location.LocationHelper
import app.presenter.MessageView
import app.presenter.GasStationPresenter2
import app.ui.base.PresenterActivity
import app.station.refuel.LocationPermissionDialogListener
import app.station.refuel.LocationSettingsClickListener

import com.baidu.location.BDLocation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.user.card.EOrderDetailActivity
import com.cyrivel.lmps.driver.adapter.AdapterGasStation
import com.cyrivel.lmps.driver.adapter.AdapterSingleText
import com.cyrivel.lmps.driver.bean.Config
import com.cyrivel.lmps.driver.bean.Type
import com.cyrivel.lmps.driver.bean.response.RespCanPayOrder
import com.cyrivel.lmps.driver.bean.response.RespGasStation


import kotlinx.android.synthetic.main.activity_gas_station_list.*
import kotlinx.android.synthetic.main.layout_empty.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GasStationListActivity : PresenterActivity(), GasStationListView,
    View.OnClickListener, AdapterSingleText.TypeSelectListener, LocationHelper.LocationCallback,
    AdapterGasStation.StationListener {

    /**
     * Kept as strings from the last onLocation fix. While either one is null, refreshStations
     * takes the location path instead of requesting stations.
     */
    private var longitude: String? = null
    private var latitude: String? = null
    /**
     * Set only by the search action on etStation, and sent as "" while it is null.
     */
    private var keyword: String? = null

    /**
     * hasMore is what the last accepted reply said about further pages, and load-more asks for
     * currentPage + 1 only while it is true.
     */
    private var hasMore = false
    private var currentPage = 0

    /**
     * The current filter choices. applyConfig resets each one to the first entry of its config
     * list, and while any of them is null refreshStations reapplies the config before requesting.
     */
    private var selectedOilType: Type? = null
    private var selectedSupplier: Type? = null
    private var selectedDistance: Type? = null
    /**
     * Supplier options are held here, from applyConfig or showFuelTypes, while the other two lists
     * are read from lmApplication.config each time a header is tapped.
     */
    private var supplierTypes: List<Type>? = null

    /**
     * A single adapter serves all three filter lists. onClick swaps its contents according to
     * which header is selected.
     */
    private val filterAdapter = AdapterSingleText()
    private val stationAdapter = AdapterGasStation()

    /**
     * The header whose isSelected flag is true decides which filter receives the picked entry. If
     * no header is selected, no filter changes, but the panel is still closed.
     */
    override fun onTypeSelected(type: Type) {
        when {
            lytOilType.isSelected -> {
                txtOilType.text = type.name
                selectedOilType = type
                // typeCode must be numeric text here, because it is parsed with toInt for the
                // station adapter.
                type.typeCode?.toInt()?.also { stationAdapter.selectedOilType = it }
                refreshLayout.isRefreshing = true
                refreshStations(false)
            }
            lytSupplier.isSelected -> {
                txtSupplier.text = type.name
                selectedSupplier = type
                refreshLayout.isRefreshing = true
                refreshStations(false)
            }
            lytDistance.isSelected -> {
                txtDistance.text = type.name
                selectedDistance = type
                refreshLayout.isRefreshing = true
                refreshStations(false)
            }
        }
        // hideFilter clears all three selected flags, so it must run after the when block above
        // has read them.
        if (isFilterVisible) {
            hideFilter()
        }
    }

    /**
     * Any text result from the presenter stops the spinner and shows the retry-config message. msg
     * itself is not shown.
     */
    override fun onTextResult(msg: String?) {
        refreshLayout.isRefreshing = false
        showMessageRes(R.string.plz_retry_load_config)
    }

    /**
     * Only page 1 or the page right after currentPage is accepted, so late or repeated replies are
     * dropped. Example: with currentPage 2, a reply for page 3 is appended and currentPage becomes
     * 3, while a late reply for page 2 is ignored.
     */
    override fun showGasStations(stations: List<RespGasStation.Station>, page: Int, canLoadMore: Boolean) {
        if (page == 1 || page == currentPage + 1) {
            if (page == 1) {
                refreshLayout.isRefreshing = false
                stationAdapter.setNewData(stations)
            } else {
                stationAdapter.addData(stations)
            }
            currentPage = page
            hasMore = canLoadMore
            // loadMoreComplete lets the adapter fire load-more again, while loadMoreEnd shows the
            // end of the list.
            if (canLoadMore) {
                stationAdapter.loadMoreComplete()
            } else {
                stationAdapter.loadMoreEnd()
            }
        }
    }

    /**
     * Only stores the list. An open supplier panel keeps its old entries until the supplier header
     * is tapped again.
     */
    override fun showFuelTypes(supplierTypes: List<Type>?) {
        this.supplierTypes = supplierTypes
    }

    /**
     * Only the reply to refreshStations' loadConfig request is handled. Once the defaults are
     * applied, the rerun of refreshStations finds the filters set and requests page 1.
     */
    override fun onConfigLoaded(config: Config, tag: String) {
        if (tag == "station_filter_config_reload") {
            applyConfig(config)
            refreshStations(false)
        }
    }

    override fun createPresenter(): MessageView = GasStationPresenter2(lmApplication, this)

    /**
     * The dialog appears only when an order exists and isMastPay is not false, so null counts as
     * true. A dialog already attached under "TAG_NOTICE" is reused, and its listener is set again
     * so that it points at this activity.
     */
    override fun showPayableOrder(data: RespCanPayOrder) {
        if (data.order == null || data.order?.isMastPay == false) return
        val noticeDialog = supportFragmentManager.findFragmentByTag("TAG_NOTICE") as? NoticeDialog2
            ?: NoticeDialog2.newInstance(
                getString(R.string.order_notify), getString(R.string.order_notify_desc),
                getString(R.string.go_review), R.drawable.img_order_notify, false
            ).apply {
                // Back presses and outside taps do not dismiss it.
                setCancelable(false)
            }
        noticeDialog.setListener(object : NoticeDialog2.NoticeListener {
            override fun onNoticeConfirmed(dialogFragment: DialogFragment) {
                // Navigation happens only when the order has a cardNo, and refuelUUID may be null.
                data.order?.cardNo?.also { cardNo ->
                    startActivity(
                        EOrderDetailActivity.createIntent(
                            this@GasStationListActivity,
                            cardNo, data.order?.refuelUUID
                        )
                    )
                }
            }
        })
        // Prevents adding the same fragment a second time when a reused dialog is still showing.
        if (!noticeDialog.isAdded) {
            noticeDialog.show(supportFragmentManager, "TAG_NOTICE")
        }
    }

    /**
     * For each header: if the panel is closed, select the header, load its list and open the
     * panel. If the panel is open and this header is already selected, close it. If another header
     * is selected, switch the list in place without animation.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.lytOilType -> {
                if (isFilterVisible) {
                    if (lytOilType.isSelected) {
                        lytOilType.isSelected = false
                        hideFilter()
                    } else {
                        lytOilType.isSelected = true
                        lytSupplier.isSelected = false
                        lytDistance.isSelected = false
                        // The header's current label is passed as the selection, so the matching
                        // entry of the list is marked.
                        lmApplication.config?.gasStationOilTypes?.also { list ->
                            filterAdapter.setDataWithSelection(list, txtOilType.text.toString())
                        }
                    }
                } else {
                    lytOilType.isSelected = true
                    lytSupplier.isSelected = false
                    lytDistance.isSelected = false
                    lmApplication.config?.gasStationOilTypes?.also { list ->
                        filterAdapter.setDataWithSelection(list, txtOilType.text.toString())
                    }
                    showFilter()
                }
            }
            R.id.lytSupplier -> {
                if (isFilterVisible) {
                    if (lytSupplier.isSelected) {
                        lytSupplier.isSelected = false
                        hideFilter()
                    } else {
                        lytSupplier.isSelected = true
                        lytOilType.isSelected = false
                        lytDistance.isSelected = false
                        supplierTypes?.also { list ->
                            filterAdapter.setDataWithSelection(list, txtSupplier.text.toString())
                        }
                    }
                } else {
                    lytSupplier.isSelected = true
                    lytOilType.isSelected = false
                    lytDistance.isSelected = false
                    supplierTypes?.also { list ->
                        filterAdapter.setDataWithSelection(list, txtSupplier.text.toString())
                    }
                    showFilter()
                }
            }
            R.id.lytDistance -> {
                if (isFilterVisible) {
                    if (lytDistance.isSelected) {
                        lytDistance.isSelected = false
                        hideFilter()
                    } else {
                        lytDistance.isSelected = true
                        lytOilType.isSelected = false
                        lytSupplier.isSelected = false
                        lmApplication.config?.gasStationRanges?.also { list ->
                            filterAdapter.setDataWithSelection(list, txtDistance.text.toString())
                        }
                    }
                } else {
                    lytDistance.isSelected = true
                    lytOilType.isSelected = false
                    lytSupplier.isSelected = false
                    lmApplication.config?.gasStationRanges?.also { list ->
                        filterAdapter.setDataWithSelection(list, txtDistance.text.toString())
                    }
                    showFilter()
                }
            }
            // Clearing the text fires the watcher, which hides this button. The stored keyword
            // stays until the next search action.
            R.id.imgClear -> {
                etStation.setText("")
            }
            // While the filter panel is open, back closes the panel, and only a second press
            // finishes the activity.
            R.id.imgBackHeat -> {
                if (isFilterVisible) {
                    hideFilter()
                } else {
                    finish()
                }
            }
            // A tap on the dimmed mask closes the panel without changing any filter.
            R.id.viewMask -> {
                if (isFilterVisible) {
                    hideFilter()
                }
            }
        }
    }

    /**
     * Nothing is requested here. onStart loads stations whenever the list is empty.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gas_station_list)
        recyclerFilter.adapter = filterAdapter
        recyclerView.adapter = stationAdapter

        // This empty view is reused later to show the GPS, permission, failure and no-station
        // messages through its txtEmpty and btnEmpty views.
        stationAdapter.emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null)
        imgBackHeat.setOnClickListener(this)
        lytOilType.setOnClickListener(this)
        lytSupplier.setOnClickListener(this)
        lytDistance.setOnClickListener(this)
        viewMask.setOnClickListener(this)
        filterAdapter.listener = this

        refreshLayout.setColorSchemeResources(R.color.colorPrimary)
        // Pull-to-refresh forces a new location fix before the list reloads.
        refreshLayout.setOnRefreshListener { refreshStations(true) }
        stationAdapter.stationListener = this

        // The clear button is visible only while the text is not blank.
        etStation.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val text = s.toString()
                if (text.trim().isNotEmpty()) {
                    imgClear.visibility = View.VISIBLE
                } else {
                    imgClear.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        // On losing focus the clear button hides, so it shows only while the field is being
        // edited.
        etStation.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                if (etStation.text.toString().trim().isNotEmpty()) {
                    imgClear.visibility = View.VISIBLE
                } else {
                    imgClear.visibility = View.GONE
                }
            } else {
                imgClear.visibility = View.GONE
            }
        }
        etStation.setOnEditorActionListener { v, actionId, event ->
            // 3 is the IME search action
            if (actionId == 3) {
                // An empty query is sent only to drop an earlier keyword, which would otherwise
                // stay in later requests. The search action is consumed either way.
                if (etStation.text.toString().isNotEmpty() || !keyword.isNullOrEmpty()) {
                    // The keyword is stored so that later refreshes and load-more pages keep
                    // sending it.
                    keyword = etStation.text.toString()
                    // Goes straight to page 1 and skips the location check, so the last
                    // coordinates are used, or "" if there has been no fix yet.
                    requestStations(1)
                    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                        currentFocus?.windowToken, 0
                    )
                }
                return@setOnEditorActionListener true
            }
            false
        }
        imgClear.setOnClickListener(this)
        // The listener is bound to recyclerView. When no more pages exist, the request just ends
        // the list again.
        stationAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                if (hasMore) {
                    requestStations(currentPage + 1)
                } else {
                    stationAdapter.loadMoreEnd()
                }
            }
        }, recyclerView)
        stationAdapter.setOnItemClickListener { adapter, _, position ->
            if (!refreshLayout.isRefreshing) {
                val station = adapter.getItem(position) as? RespGasStation.Station
                station?.also {
                    if (station.isSuspended == true) {
                        // The reason is split on a newline. With two or more parts, the first part
                        // is the title and the second is the content; otherwise a fixed title is
                        // used and the whole reason becomes the content. Example: "A\nB" gives
                        // title "A" and content "B"; "A" gives the fixed title and content "A".
                        val msg = station.cantRefuelReason?.split("\n")
                        val title = if (msg != null && msg.size > 1) msg[0] else "\u6cb9\u7ad9\u7ef4\u62a4\u4e2d"
                        val content = if (msg != null && msg.size > 1) msg[1]
                        else station.cantRefuelReason ?: ""
                        ((supportFragmentManager.findFragmentByTag("station_maintenance_confirm")
                                as? PromptDialog)
                            ?: PromptDialog.newInstance(title, content, null, null,
                                showCancel = false, cancelable = false))
                            .show(supportFragmentManager, "station_maintenance_confirm")
                    } else {
                        // The selected oil type code is passed along, and it may be null.
                        startActivity(
                            GasStationActivity.createIntent(
                                this@GasStationListActivity, station.gasStationUuid,
                                selectedOilType?.typeCode
                            )
                        )
                    }
                }
            }
        }
        // Cached config fills the filter labels before the first request. Without a cached config,
        // refreshStations later asks the presenter to load one.
        lmApplication.config?.also { applyConfig(it) }
    }

    /**
     * Delivered on the main thread by EventBus. It reloads page 1 with the current coordinates, or
     * runs the location path if there are none yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: GasStationRefreshEvent) {
        refreshStations(false)
    }

    /**
     * Only request code 83 is handled here. A denial, or an empty result, stores a flag so that
     * later refreshes show the settings tip instead of asking again.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>,
                                            grantResults: IntArray) {
        when (requestCode) {
            83 -> {
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    val editor = PreferenceManager.getDefaultSharedPreferences(this).edit()
                    editor.putInt("location_permission_denied", 1)
                    editor.apply()
                    showLocationPermissionTip()
                } else {
                    // The spinner runs until onLocation's reload or onLocationFailed ends it.
                    refreshLayout.isRefreshing = true
                    lmApplication.locationHelper?.requestLocation(LocationHelper.CoordType.GCJ_COORTYPE)
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * The location listener is registered here and removed in onStop, so fixes are only handled
     * while the activity is visible. Stations reload only when the list is empty, so coming back
     * to the screen keeps the loaded pages.
     */
    override fun onStart() {
        super.onStart()
        lmApplication.locationHelper?.addListener(this)
        (presenter as PayFormView).onPayFormReset()
        // Covers both an adapter with no data list and an empty list.
        if (stationAdapter.data == null || stationAdapter.data.isEmpty()) {
            refreshLayout.isRefreshing = true
            refreshStations(true)
        }
    }

    override fun onStop() {
        lmApplication.locationHelper?.removeListener(this)
        super.onStop()
    }

    /**
     * Every fix overwrites the coordinates. Because both are now set, refreshStations takes the
     * request branch and reloads page 1.
     */
    override fun onLocation(bdLocation: BDLocation) {
        longitude = bdLocation.longitude.toString()
        latitude = bdLocation.latitude.toString()
        refreshStations(false)
    }

    /**
     * Every station query goes through this method. Null coordinates and keyword are sent as "",
     * and null filter codes are passed as they are.
     */
    private fun requestStations(page: Int) {
        (presenter as PayFormView).onPayFormSubmit(
            page,
            longitude ?: "",
            latitude ?: "",
            selectedOilType?.typeCode,
            selectedSupplier?.typeCode,
            selectedDistance?.typeCode,
            keyword ?: "",
            if (intent.hasExtra(KEY_IS_ALLOW_ECARD)) {
                // The e-card flag is forwarded only when the launching intent carries it, so the
                // default true is never used; otherwise null is sent.
                intent.getBooleanExtra(KEY_IS_ALLOW_ECARD, true)
            } else {
                null
            }
        )
    }

    /**
     * The location path runs when coordinates are missing or a refresh is forced. If GPS is off,
     * the empty view shows a settings button. If the permission is missing, either the settings
     * tip or the rationale dialog appears. Otherwise a fix is requested, and its result arrives in
     * onLocation.
     */
    private fun refreshStations(needRefreshLocation: Boolean) {
        if (longitude == null || latitude == null || needRefreshLocation) {
            if (!(getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                    .isProviderEnabled(LocationManager.GPS_PROVIDER)
            ) {
                refreshLayout.isRefreshing = false
                stationAdapter.emptyView.txtEmpty.text = getString(R.string.plz_open_gps)
                stationAdapter.emptyView.btnEmpty.visibility = View.VISIBLE
                stationAdapter.emptyView.btnEmpty.text = getString(R.string.go_setting_allow)
                stationAdapter.emptyView.btnEmpty.setOnClickListener(LocationSettingsClickListener(this))
            } else if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // This flag is written in onRequestPermissionsResult after a denial.
                if (PreferenceManager.getDefaultSharedPreferences(this).getInt(
                        "location_permission_denied", 0
                    ) == 1
                ) {
                    showLocationPermissionTip()
                } else {
                    ((supportFragmentManager.findFragmentByTag("tag_permission_reason")
                            as? PromptDialog)
                        ?: PromptDialog.newInstance(
                            getString(R.string.permission_prompt),
                            getString(R.string.request_location_permission_reason_gas_station),
                            showCancel = true
                        ).apply {
                            // A rationale dialog already attached under the tag is reused, and
                            // takeUnless skips show while it is already added.
                            setListener(LocationPermissionDialogListener(this@GasStationListActivity))
                        }).takeUnless { it.isAdded }?.show(supportFragmentManager, "tag_permission_reason")
                }
            } else {
                lmApplication.locationHelper?.requestLocation(LocationHelper.CoordType.GCJ_COORTYPE)
                // Clears any earlier GPS or permission message while the fix is pending.
                stationAdapter.emptyView.txtEmpty.text = ""
                stationAdapter.emptyView.btnEmpty.visibility = View.GONE
            }
        } else {
            // If any filter is unset and a cached config exists, all three filters are reset to
            // their defaults and page 1 is requested. If there is no cached config, the presenter
            // loads one, and the reply continues in onConfigLoaded.
            if (selectedDistance == null || selectedOilType == null || selectedSupplier == null) {
                lmApplication.config?.also {
                    applyConfig(it)
                    requestStations(1)
                } ?: (presenter as PayFormView).loadConfig("station_filter_config_reload")
            } else {
                requestStations(1)
            }
        }
    }

    /**
     * Called after a permission denial, or when an earlier denial was stored. The button opens
     * this app's details page in system settings so the permission can be granted there.
     */
    fun showLocationPermissionTip() {
        refreshLayout.isRefreshing = false
        stationAdapter.emptyView.txtEmpty.text =
            getString(R.string.location_permission_reason_gas_station)
        stationAdapter.emptyView.btnEmpty.visibility = View.VISIBLE
        stationAdapter.emptyView.btnEmpty.text = getString(R.string.go_setting_allow)
        stationAdapter.emptyView.btnEmpty
            .setOnClickListener {
                val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", packageName, null)
                startActivity(intent)
            }
    }

    /**
     * The failure text goes into the empty view, which is visible only when the list is empty, and
     * is also shown as a message.
     */
    override fun onLocationFailed() {
        refreshLayout.isRefreshing = false
        stationAdapter.emptyView.txtEmpty.text = getString(R.string.station_fail_tips)
        stationAdapter.emptyView.btnEmpty.visibility = View.GONE
        showMessageRes(R.string.station_fail_tips)
    }

    /**
     * loadMoreFail lets the user retry a failed page. The empty-view text is seen only when no
     * stations are loaded.
     */
    override fun showStationError(msg: String?) {
        stationAdapter.loadMoreFail()
        stationAdapter.emptyView.txtEmpty.text = getString(R.string.have_not_station)
        stationAdapter.emptyView.btnEmpty.visibility = View.GONE
        refreshLayout.isRefreshing = false
        showToast(msg)
    }

    /**
     * Does not touch the selected flags, so callers set them before calling this.
     */
    private fun showFilter() {
        recyclerFilter.visibility = View.VISIBLE
        recyclerFilter.animation = AnimationUtils.loadAnimation(this, R.anim.dd_menu_in)
        viewMask.visibility = View.VISIBLE
        viewMask.animation = AnimationUtils.loadAnimation(this, R.anim.dd_mask_in)
    }

    private fun hideFilter() {
        lytSupplier.isSelected = false
        lytOilType.isSelected = false
        lytDistance.isSelected = false
        viewMask.visibility = View.GONE
        viewMask.animation = AnimationUtils.loadAnimation(this, R.anim.dd_mask_out)
        recyclerFilter.visibility = View.GONE
        recyclerFilter.animation = AnimationUtils.loadAnimation(this, R.anim.dd_menu_out)
    }

    /**
     * Whether the panel is open is read from the view's visibility, with no separate flag kept.
     */
    private val isFilterVisible
        get() = recyclerFilter.visibility == View.VISIBLE

    /**
     * Resets all three filters to the first entry of each list. A missing or empty list leaves its
     * filter null with a blank label, which makes refreshStations reapply the config on every
     * call.
     */
    private fun applyConfig(config: Config) {
        selectedDistance = config.gasStationRanges?.firstOrNull()
        txtDistance.text = selectedDistance?.name
        selectedOilType = config.gasStationOilTypes?.firstOrNull()
        txtOilType.text = selectedOilType?.name
        selectedOilType?.typeCode?.toInt()?.also { stationAdapter.selectedOilType = it }
        supplierTypes = config.gasStationSupplierTypes
        selectedSupplier = supplierTypes?.firstOrNull()
        txtSupplier.text = selectedSupplier?.name
    }

    /**
     * Inside run the receiver is the station, so longitude, latitude, name and distanceStr are the
     * station's own values, not the activity's fields.
     */
    override fun onStationClick(item: RespGasStation.Station?) {
        startActivity(item?.run {
            Intent(this@GasStationListActivity, NaviMapActivity::class.java).apply {
                putExtra("longitude", longitude.toDouble())
                putExtra("latitude", latitude.toDouble())
                putExtra("target_name", name)
                putExtra("distance", distanceStr)
            }
        })
    }

    companion object {

        private const val KEY_IS_ALLOW_ECARD = "is_allow_ecard"

        /**
         * Passing null omits the extra, so requestStations then sends a null e-card flag.
         */
        fun createIntent(context: Context, isAllowEcard: Boolean? = null): Intent =
            Intent(context, GasStationListActivity::class.java).apply {
                isAllowEcard?.also { putExtra(KEY_IS_ALLOW_ECARD, it) }
            }
    }
}
