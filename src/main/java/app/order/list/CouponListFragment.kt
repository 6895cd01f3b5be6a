/*
 * Shows a paged, pull-to-refresh list of coupons filtered by a status taken from the fragment
 * arguments. Pages are requested by calling setRange(page, status) on the presenter cast to
 * RangeView, on resume, on refresh and on load-more. Results come back through showCoupons, which
 * decides whether to replace or append them. hasMore and currentPage are written there and read by
 * the load-more listener. Tapping a coupon that cannot be used opens a reminder dialog with the
 * reason, and the use action opens the gas station list.
 */
package app.order.list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import app.contract.CouponView2
import app.contract.RangeView
import app.dialog.ReminderDialog2
import app.presenter.BasePresenter
import app.presenter.CouponPresenter3
import app.base.fragment.BaseFragment
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.user.station.GasStationListActivity
import com.cyrivel.lmps.driver.adapter.AdapterCoupon
import com.cyrivel.lmps.driver.bean.Coupon
import kotlinx.android.synthetic.main.fragment_coupon_list.*
import me.codeboy.android.aligntextview.AlignTextView

class CouponListFragment: BaseFragment(), CouponView2, AdapterCoupon.CouponListener, AdapterCoupon.CouponNotAvailableListener {
    /**
     * A fragment already registered under the tag is reused only if it is a ReminderDialog2;
     * otherwise a new dialog is built, and only that new one gets the reason as its title
     * argument.
     */
    override fun onNotAvailable(cUnavailableReason: String) {
        val tag = "reminder_dialog"
        val dialog: ReminderDialog2 =
            activity?.supportFragmentManager?.findFragmentByTag(tag)?.let { fragment ->
                fragment as? ReminderDialog2
            } ?: ReminderDialog2().apply {
                arguments = Bundle().apply {
                    putString("title", cUnavailableReason)
                }
            }
        activity?.supportFragmentManager?.let {
            dialog.showSafely(it, tag)
        }
    }

    companion object {
        const val NO_STATUS = 0
    }

    override fun createPresenter(): BasePresenter {
        return CouponPresenter3(getApp(), this)
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so a missing "status" counts as NO_STATUS too. A
     * null result makes every setRange call below skip, so such a fragment never loads any data.
     */
    fun getStatus(): Int? {
        return if (arguments == null || arguments!!.getInt("status") == NO_STATUS) null else arguments?.getInt("status")
    }

    override fun onUseCoupon() {
        startActivity(Intent(activity, GasStationListActivity::class.java))
    }

    private var hasMore = false
    private var currentPage = 1
    private val adapter = AdapterCoupon(this, this)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        swipeRefreshLayout.setOnRefreshListener {
            getStatus()?.also { status ->
                (presenter as RangeView).setRange(1, status)
            }
        }
        recyclerView.adapter = adapter

        val emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty, null)
        emptyView.findViewById<AlignTextView>(R.id.txtEmpty).text = getString(R.string.not_coupon_yet)
        adapter.emptyView = emptyView

        getStatus()?.also { status ->
            adapter.status = status
        }

        adapter.setOnLoadMoreListener({
            recyclerView.post {
                if (hasMore) {
                    getStatus()?.also { status ->
                        (presenter as RangeView).setRange(currentPage + 1, status)
                    }
                } else {
                    adapter.loadMoreEnd()
                }
            }
        }, recyclerView)
    }

    override fun onResume() {
        super.onResume()
        getStatus()?.also { status ->
            swipeRefreshLayout.isRefreshing = true
            (presenter as RangeView).setRange(1, status)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_coupon_list
    }

    /**
     * A null hasMore counts as false. Example: with currentPage 2, page 3 is appended and
     * currentPage becomes 3, while page 5, a repeated page 2 or a null page is dropped but still
     * updates the load-more footer.
     */
    override fun showCoupons(coupons: List<Coupon>, page: Int?, hasMore: Boolean?) {
        this.hasMore = hasMore ?: false
        // Only the first page or the page right after the current one is accepted
        when (page) {
            1 -> {
                // The refresh spinner is stopped only when a first page arrives.
                swipeRefreshLayout.isRefreshing = false
                currentPage = 1
                // Expanded positions are cleared together with the data they index, so they do not
                // carry over into the new list.
                adapter.expandedPositions.clear()
                adapter.setNewData(coupons)
            }
            currentPage + 1 -> {
                currentPage++
                adapter.addData(coupons)
            }
        }
        if (hasMore == true) {
            adapter.loadMoreComplete()
        } else {
            adapter.loadMoreEnd()
        }
    }
}
