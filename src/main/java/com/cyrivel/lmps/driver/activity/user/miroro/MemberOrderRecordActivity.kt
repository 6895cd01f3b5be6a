/*
 * Shows a member's records page by page, grouped under month headers. The member id comes from the
 * "member_id" intent extra, and every request goes to the presenter's withdraw with that id and a
 * page number. showRechargeRecords turns each page into a flat list of section rows and adds a
 * header row wherever the month string changes. It carries the grouping across pages by comparing
 * the first new record with the last row already in the adapter.
 */
package com.cyrivel.lmps.driver.activity.user.miroro

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.contract.RechargeRecordView2
import app.contract.WithdrawActionView
import app.decoration.GridDividerDecoration
import app.presenter.MemberRechargeRecordPresenter
import app.presenter.MessageView
import app.ui.base.PresenterActivity
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.adapter.AdapterMemberRechargeRecord
import com.cyrivel.lmps.driver.bean.RechargeRecord
import com.cyrivel.lmps.driver.bean.RechargeRecordSection
import kotlinx.android.synthetic.main.activity_member_order_record.*
import java.util.Date

/**
 * 会员点单记录页面
 */

class MemberOrderRecordActivity : PresenterActivity(), RechargeRecordView2, View.OnClickListener {

    private lateinit var txtEmpty: TextView
    private var recordAdapter = AdapterMemberRechargeRecord()
    /**
     * Read from the "member_id" extra in onCreate; it is 0 when the extra is absent and is still
     * sent to the presenter.
     */
    private var memberId: Long = 0
    private var pageNumber = 0
    /**
     * Starts true and is overwritten by every successful page; load-more asks for a page only
     * while it is true.
     */
    private var canLoadMore = true

    override fun showRechargeRecords(rechargeRecords: List<RechargeRecord>, page: Int,
                                     isLoadMore: Boolean, timeStamp: Date) {
        canLoadMore = isLoadMore
        // The adapter's shared calendar is set to the returned timestamp before any month string
        // is computed, because every getMonthStr call here is given that calendar.
        recordAdapter.calendar.timeInMillis = timeStamp.time
        if (page == 1) {
            swipeRefreshLayout.isRefreshing = false
            pageNumber = 1
            val sectionList = ArrayList<RechargeRecordSection>()
            if (rechargeRecords.isNotEmpty()) {
                // 按月份插入分组标题
                sectionList.add(RechargeRecordSection(rechargeRecords[0].getMonthStr(recordAdapter.calendar)))
                sectionList.add(RechargeRecordSection(rechargeRecords[0]))
                for (i in 1 until rechargeRecords.size) {
                    if (!TextUtils.equals(rechargeRecords[i - 1].getMonthStr(recordAdapter.calendar),
                                    rechargeRecords[i].getMonthStr(recordAdapter.calendar))) {
                        sectionList.add(RechargeRecordSection(rechargeRecords[i].getMonthStr(recordAdapter.calendar)))
                    }
                    sectionList.add(RechargeRecordSection(rechargeRecords[i]))
                }
            }
            recordAdapter.setNewData(sectionList)
            // The empty message is set only when page 1 has no records; a later empty page leaves
            // it alone.
            if (rechargeRecords.isEmpty()) {
                txtEmpty.setText(R.string.have_not_recharge_record_temporary)
            }
        } else if (page == pageNumber + 1) {
            pageNumber++
            val sectionList = recordAdapter.data
            val addSectionList = ArrayList<RechargeRecordSection>()
            if (rechargeRecords.isNotEmpty()) {
                // 与已有列表最后一项月份不同时才插入分组标题
                if (sectionList.size > 0 && !TextUtils.equals(sectionList[sectionList.size - 1].t
                                .getMonthStr(recordAdapter.calendar), rechargeRecords[0].getMonthStr(recordAdapter.calendar))) {
                    addSectionList.add(RechargeRecordSection(rechargeRecords[0].getMonthStr(recordAdapter.calendar)))
                }
                addSectionList.add(RechargeRecordSection(rechargeRecords[0]))
                for (i in 1 until rechargeRecords.size) {
                    if (!TextUtils.equals(rechargeRecords[i - 1].getMonthStr(recordAdapter.calendar),
                                    rechargeRecords[i].getMonthStr(recordAdapter.calendar))) {
                        addSectionList.add(RechargeRecordSection(rechargeRecords[i].getMonthStr(recordAdapter.calendar)))
                    }
                    addSectionList.add(RechargeRecordSection(rechargeRecords[i]))
                }
            }
            recordAdapter.addData(addSectionList)
        }
        if (isLoadMore) {
            recordAdapter.loadMoreComplete()
        } else {
            recordAdapter.loadMoreEnd()
        }
    }

    override fun showRecordError(page: Int, errorMessage: String) {
        // Errors show no message on this screen: a failed first page stops the spinner, and a
        // failed later page marks load-more as failed.
        if (page == 1) {
            swipeRefreshLayout.isRefreshing = false
        } else {
            recordAdapter.loadMoreFail()
        }
    }

    override fun createPresenter(): MessageView {
        return MemberRechargeRecordPresenter(lmApplication, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_order_record)
        memberId = intent.getLongExtra("member_id", 0)

        // 设置后退按钮
        imgBack.setOnClickListener(this)

        // 设置标题
        txtTitle.setText(R.string.recharge_record)

        // 设置刷新控件
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary)
        // Pull-to-refresh always asks for page 1, and page 1 rebuilds the whole section list.
        swipeRefreshLayout.setOnRefreshListener { (presenter as WithdrawActionView).withdraw(memberId, 1) }

        // 设置充值列表
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.addItemDecoration(GridDividerDecoration(this, R.drawable.divider_1h_color))
        recyclerView.adapter = recordAdapter

        // 设置空布局
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null)
        txtEmpty = emptyView.findViewById(R.id.txtEmpty)
        recordAdapter.setEmptyView(emptyView)

        // 设置加载更多
        recordAdapter.setOnLoadMoreListener({
            // Posted to the RecyclerView's queue, and canLoadMore is read when it runs; when the
            // flag is false the adapter is told that no more pages follow.
            recyclerView.post {
                if (canLoadMore) {
                    (presenter as WithdrawActionView).withdraw(memberId, pageNumber + 1)
                } else {
                    recordAdapter.loadMoreEnd()
                }
            }
        }, recyclerView)

        // 发送刷新
        swipeRefreshLayout.post {
            // The initial page-1 request is posted, so it starts after onCreate has returned and
            // the spinner is shown first.
            swipeRefreshLayout.isRefreshing = true
            (presenter as WithdrawActionView).withdraw(memberId, 1)
        }
    }

    override fun onClick(view: View?) {
        val id = view?.id
        if (id != null) {
            when (id) {
                R.id.imgBack -> finish()
            }
        }
    }
}
