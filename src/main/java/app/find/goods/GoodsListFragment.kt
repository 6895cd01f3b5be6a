/*
 * Shows a paged, pull-to-refresh list of goods in one of two modes, chosen by the goods_type
 * argument. Mode 1 asks the presenter by page alone, while mode 2 first needs the device position.
 * loadGoods sends requests to the presenter, and the results return through showGoodsList or
 * showGoodsError, which keep currentPage and canLoadMore in step with the adapter's load-more
 * footer. Position fixes from a shared location helper arrive in onLocation. When location
 * permission is missing, a rationale dialog appears until a denial is recorded, and after that the
 * empty view offers a settings shortcut.
 */
package app.find.goods

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.contract.GoodsListView
import app.contract.LocationActionView
import app.location.LocationHelper
import app.location.LocationHelper.LocationCallback
import app.presenter.GoodsListPresenter2
import app.presenter.BasePresenter
import app.base.fragment.BaseFragment
import app.dialog.PromptDialog
import com.baidu.location.BDLocation
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.goods.GoodsDetailActivity
import com.cyrivel.lmps.driver.adapter.AdapterGoodsList
import com.cyrivel.lmps.driver.bean.Goods
import me.codeboy.android.aligntextview.AlignTextView
import java.util.Date

class GoodsListFragment : BaseFragment(), GoodsListView, LocationCallback {

    private var goodsType = 0

    private lateinit var txtEmpty: TextView
    private lateinit var adapter: AdapterGoodsList
    private var currentPage: Int = 0
    private var canLoadMore: Boolean = false

    private var locator: LocationHelper? = null

    override fun getLayoutId(): Int = R.layout.fragment_goods_list

    override fun createPresenter(): BasePresenter = GoodsListPresenter2(getApp(), this)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Falls back to 1 only when no arguments bundle was set. FindGoodsFragment passes 1 or 2.
        goodsType = arguments?.getInt("goods_type") ?: 1

        locator = getApp().locationHelper

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).apply {
            setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            setOnRefreshListener { loadGoods(1) }
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        // The adapter starts with the helper's last known position for distances, or 0.0 when
        // there is no helper.
        adapter = AdapterGoodsList(locator?.latitude ?: 0.0, locator?.longitude ?: 0.0)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        val emptyView = LayoutInflater.from(activity).inflate(R.layout.layout_empty, null)
        txtEmpty = emptyView.findViewById(R.id.txtEmpty)
        adapter.setEmptyView(emptyView)

        // Taps do nothing for guests. A logged-in user without driver authentication gets a
        // message and a user refresh, so a later tap can pass once the status updates.
        adapter.setOnItemClickListener { _, _, position ->
            if (getApp().isLoggedIn()) {
                if (getApp().user != null && getApp().user?.authStatus != null && getApp().user?.authStatus!!.isDriverAuth) {
                    startActivity(GoodsDetailActivity.newIntent(requireContext(), (adapter.getItem(position) as Goods?)?.id
                            ?: 0L))
                } else {
                    showMessageRes(R.string.your_driver_auth_have_not_pass)
                    getApp().refreshUser()
                }
            }
        }

        adapter.setOnLoadMoreListener({
            // The canLoadMore check runs from a runnable posted to the RecyclerView, so it runs
            // after the adapter's current callback returns. When no more pages exist, the footer
            // is closed instead of loading.
            requireView().findViewById<RecyclerView>(R.id.recyclerView).post {
                if (canLoadMore) {
                    loadGoods(currentPage + 1)
                } else {
                    adapter.loadMoreEnd()
                }
            }
        }, requireView().findViewById(R.id.recyclerView))

        // Registered here and removed only in onDestroy, so fixes keep arriving while the parent
        // has this tab hidden.
        locator?.addListener(this)

        // The first load shows the refresh spinner and asks for page 1 when the adapter has no
        // items.
        if (adapter.data == null || adapter.data.isEmpty()) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
            loadGoods(1)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        locator?.removeListener(this)
    }

    // goods type 1 lists recommended goods, type 2 lists goods near the current location
    private fun loadGoods(page: Int) {
        when (goodsType) {
            1 -> {
                getPresenter<LocationActionView>().setRadius(page)
            }
            2 -> {
                // An expired fix is refreshed before any nearby query. The answer comes back
                // through onLocation, which asks for page 1 whatever page was requested here.
                if (locator != null && locator!!.isLocationExpired()) {
                    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        locator?.requestLocation(LocationHelper.CoordType.BD_COORTYPE)
                        adapter.emptyView.findViewById<AlignTextView>(R.id.txtEmpty).text = ""
                        adapter.emptyView.findViewById<Button>(R.id.btnEmpty).visibility = View.GONE
                    } else {
                        // After a recorded denial, the rationale dialog is skipped and the
                        // settings prompt is shown directly. Otherwise, a dialog already found
                        // under the tag is reused, so a repeat call does not stack a second one.
                        if (PreferenceManager.getDefaultSharedPreferences(requireContext()).getInt("location_permission_denied", 0) == 1) {
                            showLocationPermissionDenied()
                        } else {
                            val dialog = childFragmentManager.findFragmentByTag("tag_permission_reason") as? PromptDialog
                                    ?: PromptDialog.newInstance(getString(R.string.permission_prompt), getString(R.string.request_location_permission_reason_goods), cancelable = false).apply {
                                        setListener(FirstLocationPermissionListener(this@GoodsListFragment))
                                    }
                            dialog.showSafely(childFragmentManager, "tag_permission_reason")
                        }
                    }
                } else {
                    // A fix that has not expired is used as is. With no helper, the query goes out
                    // with 0.0, 0.0.
                    getPresenter<LocationActionView>().locate(locator?.latitude
                            ?: 0.0, locator?.longitude ?: 0.0, page)
                }
            }
        }
    }

    /**
     * Stops the spinner and turns the empty view into a prompt. Its button opens this app's system
     * details screen, where location can be allowed.
     */
    fun showLocationPermissionDenied() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false

        adapter.emptyView.findViewById<AlignTextView>(R.id.txtEmpty).text = getString(R.string.location_permission_reason_goods)
        adapter.emptyView.findViewById<Button>(R.id.btnEmpty).apply {
            visibility = View.VISIBLE
            text = getString(R.string.go_setting_allow)
        }.setOnClickListener {
            startActivity(Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                data = Uri.fromParts("package", requireActivity().packageName, null)
            })
        }
    }

    override fun showGoodsList(goodsList: List<Goods>, page: Int, canLoadMore: Boolean, timestamp: Date) {
        this.canLoadMore = canLoadMore
        adapter.setCurrentTime(timestamp)
        // Page 1 replaces the list and resets the counter. A page exactly one past currentPage is
        // appended, and any other page number is dropped. For example, with currentPage 2, a reply
        // for page 3 appends and sets it to 3, while a second reply for page 3 adds no data.
        if (page == 1) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
            currentPage = 1
            adapter.setNewData(goodsList)
            if (goodsList.isEmpty()) {
                txtEmpty.setText(R.string.have_not_goods_temporary)
            }
        } else if (page == currentPage + 1) {
            currentPage++
            adapter.addData(goodsList)
        }
        // The footer follows canLoadMore from every reply, including dropped ones.
        if (canLoadMore) {
            adapter.loadMoreComplete()
        } else {
            adapter.loadMoreEnd()
        }
    }

    override fun showGoodsError(page: Int, errorMessage: String?) {
        showToast(errorMessage)
        // A failed first page only stops the spinner. A failed later page marks the footer as
        // failed and leaves currentPage unchanged, so the next load-more asks for the same page
        // again.
        if (page == 1) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        } else {
            adapter.loadMoreFail()
        }
    }

    override fun clearOrders() {
        adapter.setNewData(null)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 11 is handled here. A grant starts a location request. A denial is
        // stored under location_permission_denied, so later loads go straight to the settings
        // prompt.
        if (requestCode == 11) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locator?.requestLocation(LocationHelper.CoordType.BD_COORTYPE)
            } else {
                PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().apply {
                    putInt("location_permission_denied", 1)
                }.apply()
                showLocationPermissionDenied()
            }
        }
    }

    /**
     * A new fix updates the distances in the adapter and, on the nearby tab, reloads from page 1.
     */
    override fun onLocation(bdLocation: BDLocation) {
        adapter.updateLocation(bdLocation.latitude, bdLocation.longitude)
        if (goodsType == 2) {
            getPresenter<LocationActionView>().locate(bdLocation.latitude, bdLocation.longitude, 1)
        }
    }

    /**
     * Stops the spinner and reports the failure. The list keeps whatever it already held.
     */
    override fun onLocationFailed() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        showMessageRes(R.string.location_fail)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
