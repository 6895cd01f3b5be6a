/*
 * Shows one invited driver's profile and that driver's rebate records, paged and grouped under
 * month headers. onCreate takes the driver from the "driver" intent extra and fills the header
 * views. It then wires pull-to-refresh and load-more to loadRebates on the presenter and asks for
 * page 1. The presenter answers through showRebates or showRebateError. canLoadMore and
 * currentPage are shared between the load-more listener and those callbacks. A page 1 reply
 * replaces the list, a reply for currentPage + 1 appends to it, and a reply for any other page
 * changes no rows.
 */
package com.cyrivel.lmps.driver.activity.user

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.glide.AppRequestManager
import app.ui.base.PresenterActivity
import app.contract.RebateListCallback
import app.contract.IdCountCallback as RebateListPresenter
import app.decoration.GridDividerDecoration
import app.presenter.BasePresenter
import app.presenter.InvitedRebatePresenter
import com.bumptech.glide.Glide
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.adapter.InvitedRebateRecordAdapter
import com.cyrivel.lmps.driver.bean.InvitedDriver
import com.cyrivel.lmps.driver.bean.Rebate
import com.cyrivel.lmps.driver.bean.RebateSection
import com.chad.library.adapter.base.entity.SectionEntity
import kotlinx.android.synthetic.main.activity_invited_driver_detail.*
import java.util.Date

class InvitedDriverDetailActivity : PresenterActivity(), RebateListCallback, View.OnClickListener {
    /**
     * Its calendar is set from each reply's timestamp and passed to getMonthStr, so month grouping
     * here and in the adapter uses the same time reference.
     */
    private val rebateAdapter = InvitedRebateRecordAdapter()

    /**
     * Driver
     */
    private lateinit var driver: InvitedDriver

    /**
     * Text of the empty view
     */
    private lateinit var txtEmpty: TextView

    /**
     * Can Load More?
     */
    private var canLoadMore = true

    /**
     * Current Page
     */
    private var currentPage = 0

    /**
     * Presenter loading the rebate records
     */
    private val rebatePresenter: RebateListPresenter
        get() = presenter as RebateListPresenter

    /**
     * Create Activity
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invited_driver_detail)

        // Get data from intent extras
        driver = intent.getParcelableExtra("driver") ?: InvitedDriver()

        // Back
        imgBack.setOnClickListener(this)
        // Title
        txtTitle.text = driver.user.name

        // Driver
        (Glide.with(this) as AppRequestManager).load(driver.user.portraitUrl)
                .placeholder(R.drawable.icon_default)
                .into(imgDriver)
        imgDriver.setOnClickListener(this)

        // Driver Name
        txtDriverName.text = driver.user.name

        // Star
        ratingBar.rating = driver.evaluation?.scoreVal ?: 0F

        // Score
        txtRating.text = driver.evaluation?.scoreStr ?: ""

        // Order Total
        txtOrderTotal.text = getString(R.string.int_sheet, driver.evaluation?.orderTotal)

        // Set SwipeRefreshLayout Color
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary)
        // Refresh Event
        swipeRefreshLayout.setOnRefreshListener {
            // Pull-to-refresh always asks for page 1, and that reply resets currentPage to 1.
            rebatePresenter.loadRebates(driver.user.id, 1)
        }

        // RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Set Divider
        recyclerView.addItemDecoration(GridDividerDecoration(this, R.drawable.divider_1h_color))
        // Set Adapter
        recyclerView.adapter = rebateAdapter
        // Empty View
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null)
        // Kept so showRebates can set the empty message once a first page comes back with no
        // records.
        txtEmpty = emptyView.findViewById(R.id.txtEmpty)
        rebateAdapter.setEmptyView(emptyView)
        rebateAdapter.setOnLoadMoreListener({
            // The request is posted to the RecyclerView so canLoadMore is read on the UI thread
            // after the adapter's load-more callback returns.
            recyclerView.post {
                if (canLoadMore) {
                    // The requested page is one past the last accepted page, which is exactly the
                    // value the append branch in showRebates accepts.
                    rebatePresenter.loadRebates(driver.user.id, currentPage + 1)
                } else {
                    rebateAdapter.loadMoreEnd()
                }
            }
        }, recyclerView)

        // First call
        swipeRefreshLayout.post {
            // Set SwipeRefreshLayout display refreshing
            swipeRefreshLayout.isRefreshing = true
            // Call presenter
            rebatePresenter.loadRebates(driver.user.id, 1)
        }
    }

    /**
     * Creates a presenter instance.
     */
    override fun createPresenter(): BasePresenter {
        // This activity is the presenter's callback, so replies arrive at showRebates and
        // showRebateError.
        return InvitedRebatePresenter(lmApplication, this)
    }

    /**
     * Show Error
     */
    override fun showRebateError(page: Int, msg: String?) {
        // A failed page 1 only stops the refresh spinner and keeps the old rows. A failed later
        // page marks load-more as failed in the adapter.
        showToast(msg)
        if (page == 1) {
            swipeRefreshLayout.isRefreshing = false
        } else {
            rebateAdapter.loadMoreFail()
        }
    }

    /**
     * Show Rebates
     */
    override fun showRebates(rebates: MutableList<Rebate>, page: Int, canLoadMore: Boolean, timeStamp: Date) {
        // Stored before any branch so the next load-more trigger decides from the latest reply.
        this.canLoadMore = canLoadMore

        // Set Internal Time
        rebateAdapter.calendar.timeInMillis = timeStamp.time

        // Refresh
        if (page == 1) {
            // End Refreshing
            swipeRefreshLayout.isRefreshing = false

            // Set current page
            currentPage = 1

            // Prepare new data
            val newData = mutableListOf<RebateSection>()
            // A header row is added before the first record and again wherever the month changes.
            // For example, records in months A, A, B give header A, record, record, header B,
            // record.
            if (rebates.isNotEmpty()) {
                newData.add(RebateSection(rebates[0].getMonthStr(rebateAdapter.calendar)))
                newData.add(RebateSection(rebates[0]))

                // With a single record the range 1..0 is empty, so only the header and that one
                // record are added.
                for (i in 1..(rebates.size - 1)) {
                    if (!TextUtils.equals(rebates[i - 1].getMonthStr(rebateAdapter.calendar), rebates[i]
                                    .getMonthStr(rebateAdapter.calendar))) {
                        newData.add(RebateSection(rebates[i].getMonthStr(rebateAdapter.calendar)))
                    }
                    newData.add(RebateSection(rebates[i]))
                }
            }
            // Replaces all rows, so an empty list shows the empty view.
            rebateAdapter.setNewData(newData as List<SectionEntity<*>>)
            if (rebates.isEmpty()) {
                txtEmpty.setText(R.string.have_not_rebate_temporary)
            }
            // Load More
        } else if (page == currentPage + 1) {
            // Only the page right after currentPage is appended, so a repeated or out-of-order
            // reply cannot add rows twice.
            currentPage++
            // Prepare new data
            val newData = mutableListOf<RebateSection>()
            val oldData = rebateAdapter.data

            // The new batch continues the existing rows, so its first header is compared with the
            // month of the last loaded row instead of being added unconditionally.
            if (rebates.isNotEmpty()) {
                // Add a month header only if the month differs from the last loaded record
                if (oldData.size > 0 && !TextUtils.equals((oldData[oldData.size - 1].t as Rebate).getMonthStr(rebateAdapter.calendar),
                                rebates[0].getMonthStr(rebateAdapter.calendar))) {
                    newData.add(RebateSection(rebates[0].getMonthStr(rebateAdapter.calendar)))
                }
                // The first record is always appended, whether or not a header was added before
                // it.
                newData.add(RebateSection(rebates[0]))

                for (i in 1..(rebates.size - 1)) {
                    if (!TextUtils.equals(rebates[i - 1].getMonthStr(rebateAdapter.calendar), rebates[i]
                                    .getMonthStr(rebateAdapter.calendar))) {
                        newData.add(RebateSection(rebates[i].getMonthStr(rebateAdapter.calendar)))
                    }
                    newData.add(RebateSection(rebates[i]))
                }
            }
            // Appends to the rows already shown without touching them.
            rebateAdapter.addData(newData)
        }

        // Notify loading adapter job down
        if (canLoadMore) {
            // Complete lets the adapter fire load-more again. End stops further load-more triggers
            // until the next refresh.
            rebateAdapter.loadMoreComplete()
        } else {
            rebateAdapter.loadMoreEnd()
        }
    }

    /**
     * On Click
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()
            // Tapping the portrait opens it in an image dialog titled with the driver's name.
            R.id.imgDriver -> showImageDialog(driver.user.name, driver.user.portraitUrl)
        }
    }
}
