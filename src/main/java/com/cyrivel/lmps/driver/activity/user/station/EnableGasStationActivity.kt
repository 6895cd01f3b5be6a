/*
 * Shows a paged, pull-to-refresh list of gas stations for one product, loaded through the
 * presenter with the device's coordinates when they are known. onStart registers for location
 * updates and checks the fine-location permission. A location fix, a failed fix or a denied
 * permission each load page 1, and the presenter answers through showStations or showStationError.
 * currentPage and hasMore are shared between showStations and the load-more listener, so each
 * scroll asks for the page after the last one accepted.
 */
package com.cyrivel.lmps.driver.activity.user.station

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import app.contract.GasStationView
import app.contract.ShareInfoActionView
import app.dialog.PromptDialog
import app.location.LocationHelper
import app.presenter.EnableStationPresenter
import app.presenter.MessageView
import app.station.refuel.NoOpDialogListener
import app.ui.base.PresenterActivity


import com.baidu.location.BDLocation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.adapter.AdapterGasStation
import com.cyrivel.lmps.driver.bean.response.RespGasStation

import kotlinx.android.synthetic.main.activity_enable_gas_station.*

import me.codeboy.android.aligntextview.AlignTextView

class EnableGasStationActivity : PresenterActivity(), GasStationView, LocationHelper.LocationCallback,
    AdapterGasStation.StationListener {

    val gasStationAdapter = AdapterGasStation()

    /**
     * Holds the last canLoadMore from showStations; the load-more listener reads it to stop
     * requesting once the end is reached.
     */
    var hasMore = true

    /**
     * Highest page accepted into the adapter; a page 1 response resets it to 1.
     */
    var currentPage = 1

    /**
     * Longitude and latitude are kept as strings and stay null until a fix arrives, so loads
     * before that send null coordinates.
     */
    var longitude: String? = null

    var latitude: String? = null

    /**
     * Set in onCreate, which must run before any loadStations call.
     */
    lateinit var productUUID: String

    @SuppressLint("NotifyDataSetChanged")
    override fun showStations(stations: List<RespGasStation.Station>, curPage: Int, canLoadMore: Boolean) {
        hasMore = canLoadMore
        // Page 1 replaces the list and stops the spinner, and page currentPage + 1 is appended.
        // Any other page is dropped, though the footer state below is still updated. With
        // currentPage 2, a response for page 3 is appended and currentPage becomes 3; a second
        // response for page 3 is then ignored.
        if (curPage == 1) {
            currentPage = 1
            swipeRefreshLayout.isRefreshing = false
            gasStationAdapter.setNewData(stations)
            gasStationAdapter.notifyDataSetChanged()
        } else if (curPage == currentPage + 1) {
            currentPage++
            gasStationAdapter.addData(stations)
            gasStationAdapter.notifyDataSetChanged()
        }

        if (canLoadMore) {
            gasStationAdapter.loadMoreComplete()
        } else {
            gasStationAdapter.loadMoreEnd()
        }
    }

    /**
     * Stops the spinner and marks the footer as failed, which lets the adapter's load-more retry.
     */
    override fun showStationError(msg: String?) {
        showToast(msg)
        swipeRefreshLayout.isRefreshing = false
        gasStationAdapter.loadMoreFail()
    }

    override fun createPresenter(): MessageView = EnableStationPresenter(lmApplication, this)

    /**
     * Sends the current coordinates, which may be null; the cast relies on createPresenter
     * returning a presenter that implements ShareInfoActionView.
     */
    fun loadStations(page: Int) {
        (presenter as ShareInfoActionView).shareInfo(page, longitude, latitude, productUUID)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enable_gas_station)
        productUUID = intent.getStringExtra(EXTRA_PRODUCT_UUID) ?: ""

        imgBack.setOnClickListener { finish() }
        txtTitle.setText(R.string.enable_gas_station)
        txtArea.text = intent.getStringExtra(EXTRA_AREA)
        // When the count extra is missing, the text shows 0.
        txtEnableCount.text = getString(R.string.enable_station_count, intent.getIntExtra(EXTRA_COUNT, DEFAULT_VALUE).toString())

        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary))
        swipeRefreshLayout.setOnRefreshListener {
            loadStations(1)
        }
        // The spinner shows at once; the first load comes from the location flow started in
        // onStart, not from here.
        swipeRefreshLayout.isRefreshing = true

        recyclerView.adapter = gasStationAdapter
        // 不缓存屏幕外的条目视图
        recyclerView.setItemViewCacheSize(0)

        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null)
        gasStationAdapter.emptyView = emptyView
        emptyView.findViewById<AlignTextView>(R.id.txtEmpty).text = getString(R.string.have_not_station)
        gasStationAdapter.stationListener = this

        // Asks for the next page after currentPage; when hasMore is false, it ends the footer
        // without a request.
        gasStationAdapter.setOnLoadMoreListener({
            if (hasMore) {
                loadStations(currentPage + 1)
            } else {
                gasStationAdapter.loadMoreEnd()
            }
        }, recyclerView)

        gasStationAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
            val station = adapter.getItem(position)
            startActivity(if (station is RespGasStation.Station) GasStationActivity.createIntent(this, station.gasStationUuid, null) else null)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 81 matches the one used in onStart. When the permission is denied or the
        // result is empty, a message is shown and page 1 loads without coordinates.
        if (requestCode == 81) {
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showMessageRes(R.string.miss_permission_of_location)
                loadStations(1)
            } else {
                lmApplication.locationHelper?.requestLocation(LocationHelper.CoordType.GCJ_COORTYPE)
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Registered here and removed in onStop, so location callbacks only reach this screen
        // between onStart and onStop.
        lmApplication.locationHelper?.addListener(this)
        val isTag = "is_request"
        // Reuses a dialog already added under this tag, so repeated onStart calls don't stack
        // prompts.
        var dialog = supportFragmentManager.findFragmentByTag(isTag) as? PromptDialog
        if (dialog == null) {
            dialog = PromptDialog.newInstance(
                getString(R.string.warm_prompt),
                getString(R.string.obtainInformationPermissions),
                getString(R.string.confirm),
                getString(R.string.cancel),
                showCancel = true
            )
            dialog.setListener(NoOpDialogListener())
        }
        // Without the permission, the prompt dialog and the system request happen in the same
        // pass; with it, a GCJ-type location is requested at once.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            dialog.showSafely(supportFragmentManager,isTag)
        }

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            lmApplication.locationHelper?.requestLocation(LocationHelper.CoordType.GCJ_COORTYPE)
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 81)
        }
    }

    override fun onStop() {
        lmApplication.locationHelper?.removeListener(this)
        super.onStop()
    }

    /**
     * Each fix stores new coordinates and reloads from page 1, so the list is reset rather than
     * extended.
     */
    override fun onLocation(bdLocation: BDLocation) {
        longitude = "${bdLocation.longitude}"
        latitude = "${bdLocation.latitude}"
        loadStations(1)
    }

    override fun onLocationFailed() {
        loadStations(1)
    }

    /**
     * Builds a navigation intent to the station's coordinates, which are converted to Double,
     * along with its name and distance text.
     */
    override fun onStationClick(item: RespGasStation.Station?) {
        val intent = if (item != null) {
            val (deslongitude, deslatitude) = item.longitude to item.latitude
            val name = item.name
            val distance = item.distanceStr

            val intent = Intent(this, NaviMapActivity::class.java)
            intent.putExtra("longitude", deslongitude.toDouble())
            intent.putExtra("latitude", deslatitude.toDouble())
            intent.putExtra("target_name", name)
            intent.putExtra("distance", distance)
            intent
        } else {
            null
        }
        startActivity(intent)
    }

    companion object {

        private const val DEFAULT_VALUE = 0

        private const val EXTRA_PRODUCT_UUID = "productUUID"

        private const val EXTRA_COUNT = "count"

        private const val EXTRA_AREA = "area"

        /**
         * Packs the three extras that onCreate reads back: the product id, the count and the area.
         */
        fun newIntent(context: Context, productUUID: String, count: Int, area: String): Intent =
            Intent(context, EnableGasStationActivity::class.java).apply {
                putExtra(EXTRA_PRODUCT_UUID, productUUID)
                putExtra(EXTRA_COUNT, count)
                putExtra(EXTRA_AREA, area)
            }
    }
}
