/*
 * Lists bills page by page under month headers, with pull-to-refresh for page 1 and load-more for
 * the pages after it. Each request passes a page number to the presenter's onCountUpdated through
 * the CountCallback cast, and the answer arrives in showBills or showBillError. currentPage and
 * hasMore hold the paging state. Page 1 always replaces the list, and any other page is appended
 * only when it equals currentPage + 1, so a late or repeated page is dropped.
 */
package com.cyrivel.lmps.driver.activity.user.wallet

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import app.contract.BillCallback
import app.contract.CountCallback
import app.decoration.GridDividerDecoration
import app.presenter.BillPresenter
import app.presenter.MessageView
import app.ui.base.PresenterActivity

import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.adapter.AdapterBill
import com.cyrivel.lmps.driver.bean.Bill
import com.cyrivel.lmps.driver.bean.BillSection

import java.util.Date

import kotlinx.android.synthetic.main.activity_bill.*

class BillActivity : PresenterActivity(), BillCallback, View.OnClickListener {

    lateinit var emptyText: TextView

    // 0 until page 1 arrives; after that it moves forward one page at a time.
    var currentPage = 0
    var hasMore = true

    // Its calendar is shared by all month grouping and is set from each response's timestamp.
    var adapter = AdapterBill()

    // Page 1 errors come from refresh, so the spinner stops. Errors on later pages come from
    // load-more, so the footer is marked failed.
    override fun showBillError(page: Int, msg: String) {
        showToast(msg)
        if (page == 1) {
            swipeRefreshLayout.isRefreshing = false
        } else {
            adapter.loadMoreFail()
        }
    }

    override fun showBills(bills: List<Bill>, page: Int, hasMore: Boolean, timestamp: Date) {
        this.hasMore = hasMore
        // Set before grouping, because getMonthStr reads this calendar.
        adapter.calendar.timeInMillis = timestamp.time
        if (page == 1) {
            swipeRefreshLayout.isRefreshing = false
            currentPage = 1
            // Group the bills into sections, starting a new header whenever the month changes
            val list = ArrayList<BillSection>()
            // Example: bills in March, March, February become header March, bill, bill, header
            // February, bill.
            if (bills.isNotEmpty()) {
                list.add(BillSection(true, bills[0].getMonthStr(adapter.calendar)))
                list.add(BillSection(bills[0]))
                for (i in 1 until bills.size) {
                    if (!TextUtils.equals(bills[i - 1].getMonthStr(adapter.calendar), bills[i].getMonthStr(adapter.calendar))) {
                        list.add(BillSection(true, bills[i].getMonthStr(adapter.calendar)))
                    }
                    list.add(BillSection(bills[i]))
                }
            }
            adapter.setNewData(list)
            if (bills.isEmpty()) {
                emptyText.setText(R.string.have_not_detail_of_balance_temporarily)
            }
        } else if (page == currentPage + 1) {
            currentPage = page
            // If a new page continues the month of the last shown row, it joins that group with no
            // second header. With empty data, no leading header is added at all.
            val data = adapter.data
            val list = ArrayList<BillSection>()
            if (bills.isNotEmpty()) {
                // Only add a header if the first new bill starts a different month than the last shown one
                if (data.size > 0 && !TextUtils.equals(data[data.size - 1].t.getMonthStr(adapter.calendar),
                        bills[0].getMonthStr(adapter.calendar))) {
                    list.add(BillSection(true, bills[0].getMonthStr(adapter.calendar)))
                }
                list.add(BillSection(bills[0]))
                for (i in 1 until bills.size) {
                    if (!TextUtils.equals(bills[i - 1].getMonthStr(adapter.calendar), bills[i].getMonthStr(adapter.calendar))) {
                        list.add(BillSection(true, bills[i].getMonthStr(adapter.calendar)))
                    }
                    list.add(BillSection(bills[i]))
                }
            }
            adapter.addData(list)
        }
        // Runs for every response, including dropped pages, so the load-more footer never stays in
        // the loading state.
        if (hasMore) {
            adapter.loadMoreComplete()
        } else {
            adapter.loadMoreEnd()
        }
    }

    override fun createPresenter(): MessageView {
        return BillPresenter(lmApplication, this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bill)

        imgBack.setOnClickListener(this)
        txtTitle.setText(R.string.detail_of_income_and_expenditure)
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary)
        swipeRefreshLayout.setOnRefreshListener {
            (presenter as CountCallback).onCountUpdated(1)
        }

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(GridDividerDecoration(this, R.drawable.divider_1h_color))
        recyclerView.adapter = adapter

        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null)
        emptyText = emptyView.findViewById(R.id.txtEmpty)
        adapter.setEmptyView(emptyView)
        adapter.setOnLoadMoreListener({
            // Posted so the check and request run on a later main-thread pass, outside the
            // adapter's load-more callback.
            recyclerView.post {
                if (hasMore) {
                    (presenter as CountCallback).onCountUpdated(currentPage + 1)
                } else {
                    adapter.loadMoreEnd()
                }
            }
        }, recyclerView)

        // Posted so the spinner and the first page request start after the layout is attached.
        swipeRefreshLayout.post {
            swipeRefreshLayout.isRefreshing = true
            (presenter as CountCallback).onCountUpdated(1)
        }
    }
}
