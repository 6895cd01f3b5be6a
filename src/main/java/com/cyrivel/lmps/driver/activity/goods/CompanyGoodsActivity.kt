/*
 * Lists the goods a company has published, page by page, and passes the device's coordinates to
 * the list adapter. The company id and name come from the intent. Paging works the same way
 * throughout: page 1 on start or refresh, currentPage + 1 on load-more, and each response
 * reconciled in showGoodsPage. When the helper reports an expired location, onStart shows a
 * rationale dialog, requests the permission or asks for a new fix. onLocation pushes fresh
 * coordinates into the adapter. The activity registers as a location listener only on onStart's
 * no-rationale path, but every onStop unregisters it.
 */
package com.cyrivel.lmps.driver.activity.goods

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.contract.GoodsPageView
import app.contract.OrderTimeActionView
import app.dialog.PromptDialog
import app.location.LocationHelper
import app.presenter.CompanyGoodsPresenter
import app.ui.base.PresenterActivity
import app.ui.goods.LocationPermissionListener

import com.baidu.location.BDLocation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.adapter.AdapterGoodsList
import com.cyrivel.lmps.driver.bean.Goods

import java.util.Date

/**
 * check out the company goods, which published by it
 */
class CompanyGoodsActivity : PresenterActivity(), GoodsPageView, View.OnClickListener, LocationHelper.LocationCallback {

    // id of the company whose goods are listed
    private var companyId = 0L
    /**
     * Created in onCreate because its constructor needs the coordinates read there; touching it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit private var goodsAdapter: AdapterGoodsList

    private var currentPage = 0
    private var canLoadMore = false
    private lateinit var emptyTextView: TextView
    /**
     * Taken from the application in onCreate; when it is null, the location check in onStart and
     * all location requests are skipped.
     */
    @JvmField var locationHelper: LocationHelper? = null

    override fun createPresenter() = CompanyGoodsPresenter(lmApplication, this)

    override fun showGoodsPage(goodsList: List<Goods>, page: Int, hasMore: Boolean, currentTime: Date) {
        canLoadMore = hasMore
        // The time is passed to the adapter on every response, including an out-of-order page
        // whose rows are then dropped.
        goodsAdapter.setCurrentTime(currentTime)
        if (page == 1) {
            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
            currentPage = page
            goodsAdapter.setNewData(goodsList)

            if (goodsList.isEmpty()) {
                emptyTextView.setText(R.string.have_not_goods_temporary)
            }
        } else if (page == currentPage + 1) {
            currentPage = page
            goodsAdapter.addData(goodsList)
        }

        if (hasMore) {
            goodsAdapter.loadMoreComplete()
        } else {
            goodsAdapter.loadMoreEnd()
        }
    }

    override fun showGoodsPageError(page: Int, msg: String?) {
        showToast(msg)
        if (page == 1) {
            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        } else {
            goodsAdapter.loadMoreFail()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgBack -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_company_goods)
        locationHelper = lmApplication.locationHelper
        companyId = intent.getLongExtra(EXTRA_COMPANY_ID, 0)

        findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        // The company name extra is formatted into the title string; if the extra is absent, null
        // is passed to the format.
        findViewById<TextView>(R.id.txtTitle).text = getString(R.string.one_company_goods_info, intent.getStringExtra(EXTRA_COMPANY_NAME))

        // fresh setting
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            // A refresh restarts at page 1, so showGoodsPage replaces the list instead of
            // appending to it.
            presenterOf(this).updateOrderTime(companyId, 1)
        }
        // list layout setting
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        // 0.0, 0.0 is used only when there is no helper; onLocation replaces these values once a
        // fix arrives.
        goodsAdapter = AdapterGoodsList(locationHelper?.latitude ?: 0.0, locationHelper?.longitude ?: 0.0)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = goodsAdapter
        // custom the empty layout
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null)
        emptyTextView = emptyView.findViewById(R.id.txtEmpty)
        goodsAdapter.emptyView = emptyView
        // custom the goods list load more
        goodsAdapter.setOnLoadMoreListener({
            // Page selection runs in a task posted to the RecyclerView, after the adapter's
            // load-more callback returns.
            findViewById<RecyclerView>(R.id.recyclerView).post {
                if (canLoadMore) {
                    presenterOf(this).updateOrderTime(companyId, currentPage + 1)
                } else {
                    goodsAdapter.loadMoreEnd()
                }
            }
        }, findViewById(R.id.recyclerView) as RecyclerView)
        // jump to the "GoodsDetailActivity"
        findViewById<RecyclerView>(R.id.recyclerView).addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val goods = goodsAdapter.getItem(position)
                // If getItem returns null for the position, 0 is passed as the goods id.
                startActivity(GoodsDetailActivity.newIntent(this@CompanyGoodsActivity, goods?.id ?: 0))
            }
        })

        // load the first page on start, like a pull to refresh
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).post {
            // Setting isRefreshing does not fire the refresh listener, so the first page is
            // requested explicitly on the next line.
            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
            presenterOf(this).updateOrderTime(companyId, 1)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // result of the location permission request
        when (requestCode) {
            REQUEST_FOR_LOCATION -> {
                // Only the first result is read, since onStart requests exactly one permission
                // with this code.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationHelper?.requestLocation(LocationHelper.CoordType.BD_COORTYPE)
                } else {
                    showMessageRes(R.string.miss_permission_of_location)
                }
            }
            else -> {
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // check location permission, if need
        if (locationHelper != null && locationHelper!!.isLocationExpired()) {
            val fragmentManager = supportFragmentManager
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // A dialog already attached under TAG_IS_REQUEST is reused rather than creating a
                // second one.
                var promptDialog: PromptDialog? = fragmentManager.findFragmentByTag(TAG_IS_REQUEST) as? PromptDialog
                if (promptDialog == null) {
                    promptDialog = PromptDialog.Factory.newInstance(getString(R.string.warm_prompt), getString(R.string.obtainInformationPermissions), getString(R.string.confirm), getString(R.string.cancel), false)
                    promptDialog.setListener(LocationPermissionListener(this))
                }
                promptDialog.showSafely(fragmentManager, TAG_IS_REQUEST)
            } else {
                // Registered before any request so that a fix arriving from either branch reaches
                // onLocation.
                locationHelper?.addListener(this@CompanyGoodsActivity)
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    locationHelper?.requestLocation(LocationHelper.CoordType.BD_COORTYPE)
                } else {
                    // The answer comes back through onRequestPermissionsResult under
                    // REQUEST_FOR_LOCATION.
                    ActivityCompat.requestPermissions(this, arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_FOR_LOCATION)
                }
            }
        }
    }

    override fun onStop() {
        // Runs on every stop, including when onStart took the dialog path and never added the
        // listener.
        locationHelper?.removeListener(this@CompanyGoodsActivity)
        super.onStop()
    }

    override fun onLocation(bdLocation: BDLocation) {
        goodsAdapter.updateLocation(bdLocation.latitude, bdLocation.longitude)
    }

    /**
     * A failure leaves the adapter with whatever coordinates it already had.
     */
    override fun onLocationFailed() {
    }

    companion object {

        private const val EXTRA_COMPANY_NAME = "company_name"
        private const val EXTRA_COMPANY_ID = "company_id"
        /**
         * Request code matched in onRequestPermissionsResult to recognise the location permission
         * answer.
         */
        private const val REQUEST_FOR_LOCATION = 11
        /**
         * Fragment tag used to find and reuse the rationale dialog.
         */
        private const val TAG_IS_REQUEST = "is_request"

        /**
         * Casts the presenter to OrderTimeActionView; a presenter that does not implement it makes
         * the cast throw ClassCastException.
         */
        fun presenterOf(activity: CompanyGoodsActivity) = activity.presenter as OrderTimeActionView
    }
}
