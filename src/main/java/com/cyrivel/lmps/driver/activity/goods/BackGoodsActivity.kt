/*
 * Shows a paged, pull-to-refresh list of goods for the goods id passed in the intent, and keeps
 * the list's location current. Page requests go out through the presenter's onTripUpdated(goodsId,
 * page). Results come back into showPageGoods or showPageError, which update the adapter and the
 * refresh or load-more state. The page and canLoadMore fields are shared between those callbacks
 * and the load-more listener, so the next request is always page + 1 of the last accepted page.
 * Location updates arrive only between onStart and onStop, while the activity is registered with
 * the shared location helper.
 */
package com.cyrivel.lmps.driver.activity.goods

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.dialog.PromptDialog
import app.contract.GoodsPageAltCallback
import app.contract.TripCallback
import app.location.LocationHelper
import app.presenter.BackGoodsPresenter
import app.ui.base.PresenterActivity
import app.ui.goods.EmptyDialogListener

import com.baidu.location.BDLocation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.adapter.AdapterGoodsList
import com.cyrivel.lmps.driver.bean.Goods

import kotlinx.android.synthetic.main.activity_back_goods.*

import java.util.Date

class BackGoodsActivity : PresenterActivity(), GoodsPageAltCallback, View.OnClickListener, LocationHelper.LocationCallback {
    /**
     * Read from the goods_id extra in onCreate, and 0 when the extra is missing; sent with every
     * page request.
     */
    private var goodsId = 0L
    /**
     * Last page accepted into the adapter; 0 until the first page arrives.
     */
    private var page = 0
    /**
     * Set by each successful page result and checked by the load-more listener before it requests
     * another page.
     */
    private var canLoadMore = false
    private lateinit var adapter: AdapterGoodsList
    private lateinit var txtEmpty: TextView
    /**
     * Shared application location helper; it may be null, so every use goes through a safe call.
     */
    private var locationManager: LocationHelper? = null

    override fun createPresenter() = BackGoodsPresenter(lmApplication, this)

    /**
     * Page 1 replaces the whole list, while any other page is appended only if it directly follows
     * the last accepted one, so repeated or out-of-order results are dropped. Example: with page =
     * 2, a result for page 3 is appended and page becomes 3, but a late second result for page 3
     * is ignored because 3 is not 4.
     */
    override fun showPageGoods(cardList: List<Goods>, page: Int, canLoadMore: Boolean, timestamp: Date) {
        this.canLoadMore = canLoadMore
        adapter.setCurrentTime(timestamp)
        if (page == 1) {
            swipeRefreshLayout.isRefreshing = false
            this.page = 1
            adapter.setNewData(cardList)

            if (cardList.isEmpty()) {
                txtEmpty.setText(R.string.have_not_back_goods_temporary)
            }
        } else if (page == this.page + 1) {
            this.page++
            adapter.addData(cardList)
        }
        if (canLoadMore) {
            adapter.loadMoreComplete()
        } else {
            adapter.loadMoreEnd()
        }
    }

    /**
     * A page 1 error stops the refresh spinner, while a later page error marks the load-more
     * footer as failed.
     */
    override fun showPageError(page: Int, msg: String?) {
        showToast(msg)
        if (page == 1) {
            swipeRefreshLayout.isRefreshing = false
        } else {
            adapter.loadMoreFail()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgBack -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_back_goods)

        locationManager = lmApplication.locationHelper

        goodsId = intent.getLongExtra("goods_id", 0)

        imgBack.setOnClickListener(this)
        txtTitle.setText(R.string.back_goods)

        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary))
        swipeRefreshLayout.setOnRefreshListener {
            (presenter() as TripCallback).onTripUpdated(goodsId, 1)
        }

        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Falls back to 0.0 coordinates when no location helper exists; onLocation later passes
        // real ones to the adapter.
        adapter = AdapterGoodsList(locationManager?.latitude ?: 0.0, locationManager?.longitude ?: 0.0)
        recyclerView.adapter = adapter

        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null)
        txtEmpty = emptyView.findViewById(R.id.txtEmpty)
        adapter.setEmptyView(emptyView)

        // Posted to the RecyclerView so the request runs outside the adapter's own load-more
        // callback.
        adapter.setOnLoadMoreListener({
            recyclerView.post {
                if (canLoadMore) {
                    (presenter() as TripCallback).onTripUpdated(goodsId, page + 1)
                } else {
                    adapter.loadMoreEnd()
                }
            }
        }, recyclerView)

        recyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                (this@BackGoodsActivity.adapter.getItem(position) as Goods?)?.let {
                    startActivity(GoodsDetailActivity.newIntent(this@BackGoodsActivity, it.id))
                }
            }
        })

        // Posted so the spinner is set once the view is attached; this starts the first page-1
        // load.
        swipeRefreshLayout.post {
            swipeRefreshLayout.isRefreshing = true
            (presenter() as TripCallback).onTripUpdated(goodsId, 1)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 11 is the request code used in onStart for the location permission.
        if (requestCode == 11) {
            if (grantResults.isNotEmpty() && grantResults[0] == PERMISSION_GRANTED) {
                locationManager?.requestLocation(LocationHelper.CoordType.BD_COORTYPE)
            } else {
                showMessageRes(R.string.miss_permission_of_location)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        locationManager?.addListener(this)
        // Only when the last fix is stale, a prompt is shown and a new location is requested,
        // asking for the permission first if it is not granted.
        if (locationManager?.isLocationExpired() == true) {
            // Reuse the prompt dialog if one is already registered under the tag
            val fragmentManager = supportFragmentManager
            var dialog = fragmentManager.findFragmentByTag("is_request") as? PromptDialog
            if (dialog == null) {
                dialog = PromptDialog.newInstance(getString(R.string.warm_prompt), getString(R.string.obtainInformationPermissions),
                        getString(R.string.confirm), getString(R.string.cancel), false)
                dialog.setListener(EmptyDialogListener())
            }
            dialog.showSafely(fragmentManager, "is_request")

            if (ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) == PERMISSION_GRANTED) {
                locationManager?.requestLocation(LocationHelper.CoordType.BD_COORTYPE)
            } else {
                ActivityCompat.requestPermissions(this, arrayOf(ACCESS_FINE_LOCATION), 11)
            }
        }
    }

    /**
     * Pairs with addListener in onStart, so no location callbacks reach a stopped activity.
     */
    override fun onStop() {
        locationManager?.removeListener(this)
        super.onStop()
    }

    override fun onLocation(bdLocation: BDLocation) {
        adapter.updateLocation(bdLocation.latitude, bdLocation.longitude)
    }

    override fun onLocationFailed() {

    }
}
