/*
 * Shows a paged list of coupons and returns the one the user picks to the calling screen. Every
 * page request goes through presenter<TimeView>().onTimeSelected with a page number and the same
 * four extras from the launching intent. Results come back through showCoupons, which replaces the
 * list for page 1 or appends the next page, and sets whether more pages may be loaded. The initial
 * load and pull-to-refresh ask for page 1, and load-more asks for currentPage + 1 only while
 * canLoadMore is set. Confirm returns the adapter's selected uuid under "selected_coupon" with
 * RESULT_OK.
 */
package com.cyrivel.lmps.driver.activity.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import app.contract.CouponView
import app.contract.TimeView
import app.dialog.ReminderDialog2
import app.presenter.BasePresenter
import app.presenter.CouponPresenter
import app.ui.base.PresenterActivity
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.adapter.AdapterSelectCoupon
import com.cyrivel.lmps.driver.bean.Coupon
import kotlinx.android.synthetic.main.activity_select_coupon.*
import kotlinx.android.synthetic.main.layout_empty.view.*

class SelectCouponActivity : PresenterActivity(), CouponView, AdapterSelectCoupon.OnCouponActionListener {

    // Last page actually applied to the adapter; it advances only when a response arrives, so a
    // failed load-more leaves it unchanged and the next attempt asks for the same page again.
    private var currentPage = 1
    // Stays false until the first response arrives, then takes that response's isLoadMore value.
    private var canLoadMore = false
    private val adapter = AdapterSelectCoupon(this)

    override fun createPresenter(): BasePresenter {
        return CouponPresenter(lmApplication, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_coupon)
        txtTitle.setText(R.string.coupon)
        imgBack.setOnClickListener { finish() }
        btnConfirm.setOnClickListener {
            // If the user changed nothing, this is the uuid that came in under the same key (see
            // the preselection below).
            setResult(Activity.RESULT_OK, Intent().putExtra("selected_coupon", adapter.selectedCouponUuid))
            finish()
        }
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary))
        swipeRefreshLayout.setOnRefreshListener {
            // A refresh restarts at page 1; showCoupons then resets currentPage and replaces the
            // whole list.
            presenter<TimeView>().onTimeSelected(1,
                    intent.getIntExtra("amount", NO_VALUE),
                    intent.getStringExtra("gasStationUuid") ?: "",
                    intent.getStringExtra("gcCardNo") ?: "",
                    intent.getIntExtra("oilGunNo", NO_VALUE))
        }

        recyclerView.adapter = adapter
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null)
        emptyView.txtEmpty.text = getString(R.string.not_coupon_yet)
        adapter.setEmptyView(emptyView)
        // Preselects the coupon passed in by the caller, so confirming without a tap returns it
        // unchanged.
        intent.getStringExtra("selected_coupon")?.let { adapter.selectedCouponUuid = it }
        adapter.setOnLoadMoreListener({
            // Without this gate, scrolling to the end would request pages past the last one.
            if (canLoadMore) {
                presenter<TimeView>().onTimeSelected(currentPage + 1,
                        intent.getIntExtra("amount", NO_VALUE),
                        intent.getStringExtra("gasStationUuid") ?: "",
                        intent.getStringExtra("gcCardNo") ?: "",
                        intent.getIntExtra("oilGunNo", NO_VALUE))
            } else {
                adapter.loadMoreEnd()
            }
        }, recyclerView)

        // The spinner set here is cleared only in the page-1 branch of showCoupons.
        swipeRefreshLayout.isRefreshing = true
        presenter<TimeView>().onTimeSelected(1,
                intent.getIntExtra("amount", NO_VALUE),
                intent.getStringExtra("gasStationUuid") ?: "",
                intent.getStringExtra("gcCardNo") ?: "",
                intent.getIntExtra("oilGunNo", NO_VALUE))
    }

    override fun showCoupons(coupons: List<Coupon>, pageNum: Int?, isLoadMore: Boolean?) {
        // A null isLoadMore counts as no more pages.
        canLoadMore = isLoadMore ?: false
        when (pageNum) {
            1 -> {
                swipeRefreshLayout.isRefreshing = false
                currentPage = 1
                // Expanded positions refer to rows of the old list, so they are cleared before its
                // data is replaced.
                adapter.expandedPositions.clear()
                adapter.setNewData(coupons)
            }
            // Example: with currentPage 2, a page-3 response is appended and currentPage becomes
            // 3. Any other page number, or null, changes no data, but the load-more state below is
            // still updated.
            currentPage + 1 -> {
                currentPage++
                adapter.addData(coupons)
            }
        }

        if (isLoadMore == true) {
            adapter.loadMoreComplete()
        } else {
            adapter.loadMoreEnd()
        }
    }

    override fun onCouponUnavailable(cUnavailableReason: String) {
        // An existing dialog under this tag is reused rather than creating a second one.
        val d = supportFragmentManager.findFragmentByTag("reminder_dialog") as? ReminderDialog2
                ?: ReminderDialog2().apply {
                    arguments = Bundle().also {
                        it.putString("title", cUnavailableReason)
                    }
                }
        d.showSafely(supportFragmentManager, "reminder_dialog")
    }

    companion object {
        /**
         * Default for missing int extras, so a missing amount or oilGunNo is sent as 0.
         */
        internal const val NO_VALUE = 0
    }
}
