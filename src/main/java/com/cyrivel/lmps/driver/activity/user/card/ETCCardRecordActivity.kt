/*
 * Shows one card's recharge records as a paged list, grouped under month headers. onCreate reads
 * the card id and wires pull-to-refresh and load-more to the presenter's remind(cardId, page),
 * then requests page 1. The presenter answers through showETCRecords or showETCError. Page 1
 * replaces the adapter data, and only the page right after currentPage is appended. currentPage
 * and canLoadMore are shared between these callbacks and the load-more listener.
 */
package com.cyrivel.lmps.driver.activity.user.card

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.contract.RemindActionView as ETCRechargePresenter
import app.contract.ETCRechargeView
import app.decoration.GridDividerDecoration
import app.presenter.EtcRechargeRecordPresenter
import app.ui.base.PresenterActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.adapter.AdapterETCRechargeRecord
import com.cyrivel.lmps.driver.bean.ETCRechargeRecord
import com.cyrivel.lmps.driver.bean.ETCRechargeRecordSection
import kotlinx.android.synthetic.main.activity_etc_card_record.*
import java.util.Date

class ETCCardRecordActivity : PresenterActivity(), ETCRechargeView, View.OnClickListener {

    private lateinit var txtEmpty: TextView

    private var cardId : Long = 0
    /**
     * Stays 0 until the first page arrives, because pages are numbered from 1.
     */
    private var currentPage = 0
    private var canLoadMore = true
    private var adapter: AdapterETCRechargeRecord = AdapterETCRechargeRecord()


    override fun showETCRecords(records: List<ETCRechargeRecord>, page: Int, canLoadMore: Boolean, timeStamp: Date) {
        this.canLoadMore = canLoadMore
        // Every getMonthStr call below uses adapter.calendar, so it is set from the server
        // timestamp before any sections are built.
        adapter.calendar.timeInMillis = timeStamp.time
        if (page == 1) {
            swipeRefreshLayout.isRefreshing = false
            currentPage = 1
            // Group records into sections, inserting a month header whenever the month changes
            val list = ArrayList<ETCRechargeRecordSection>()
            if (records.isNotEmpty()) {
                list.add(ETCRechargeRecordSection(records[0].getMonthStr(adapter.calendar)))
                list.add(ETCRechargeRecordSection(records[0]))
                for (i in 1 until records.size) {
                    // For example, records in months A, A, B become header A, record, record,
                    // header B, record.
                    if (!TextUtils.equals(records[i - 1].getMonthStr(adapter.calendar), records[i].getMonthStr(adapter.calendar)))
                        list.add(ETCRechargeRecordSection(records[i].getMonthStr(adapter.calendar)))
                    list.add(ETCRechargeRecordSection(records[i]))
                }
            }
            adapter.setNewData(list)
            if (records.isEmpty())
                txtEmpty.setText(R.string.have_not_detail_of_balance_temporarily)
        } else if (page == currentPage + 1) {
            currentPage++
            val data = adapter.data
            val list = ArrayList<ETCRechargeRecordSection>()
            if (records.isNotEmpty()) {
                // Only add a header for the first record if its month differs from the last loaded record
                if (data.size > 0 && !TextUtils.equals(data[data.size - 1].t.getMonthStr(adapter.calendar), records[0].getMonthStr(adapter.calendar)))
                    list.add(ETCRechargeRecordSection(records[0].getMonthStr(adapter.calendar)))
                list.add(ETCRechargeRecordSection(records[0]))
                for (i in 1 until records.size) {
                    if (!TextUtils.equals(records[i - 1].getMonthStr(adapter.calendar), records[i].getMonthStr(adapter.calendar)))
                        list.add(ETCRechargeRecordSection(records[i].getMonthStr(adapter.calendar)))
                    list.add(ETCRechargeRecordSection(records[i]))
                }
            }
            adapter.addData(list)
        }
        // loadMoreComplete leaves paging open. loadMoreEnd marks the list as finished, so the
        // load-more listener stops requesting pages.
        if (canLoadMore)
            adapter.loadMoreComplete()
        else
            adapter.loadMoreEnd()
    }

    override fun showETCError(page: Int, msg: String) {
        showToast(msg)
        // A failed first page only stops the refresh spinner. A failed later page marks the
        // load-more footer as failed and leaves currentPage unchanged.
        if (page == 1)
            swipeRefreshLayout.isRefreshing = false
        else
            adapter.loadMoreFail()
    }

    override fun createPresenter() = EtcRechargeRecordPresenter(lmApplication, this)

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.imgBack -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_etc_card_record)
        // Falls back to 0 when the intent carries no "id" extra.
        cardId = intent.getLongExtra("id", 0)
        imgBack.setOnClickListener(this)
        txtTitle.setText(R.string.recharge_detail)

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary)
        swipeRefreshLayout.setOnRefreshListener {
            (getPresenter() as ETCRechargePresenter).remind(cardId, 1)
        }

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(GridDividerDecoration(this, R.drawable.divider_1h_color))
        recyclerView.adapter = adapter
        val emptyView = View.inflate(this, R.layout.layout_empty, null)
        txtEmpty = emptyView.findViewById(R.id.txtEmpty)
        // txtEmpty is kept so showETCRecords can set its text when page 1 comes back empty.
        adapter.emptyView = emptyView

        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // Posting defers the canLoadMore check to the next message on the view's queue rather
            // than running it inside the adapter's callback.
            recyclerView.post {
                if (canLoadMore) {
                    (getPresenter() as ETCRechargePresenter).remind(cardId, currentPage + 1)
                } else {
                    adapter.loadMoreEnd()
                }
            }
        }, recyclerView)

        // Posting lets the layout attach before the refresh spinner is shown and page 1 is
        // requested.
        swipeRefreshLayout.post {
            swipeRefreshLayout.isRefreshing = true
            (getPresenter() as ETCRechargePresenter).remind(cardId, 1)
        }
    }
}
