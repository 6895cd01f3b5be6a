/*
 * Shows one gas card's balances and recharge history, with a presenter doing the loading. onCreate
 * reads the card from the intent and wires the click, refresh and load-more listeners. It then
 * posts a first load that calls onPayResult with the card number and onPayStatus for page 1. The
 * presenter answers through showCardInfo, showRecords or onRecordError. showRecords groups records
 * under month headers and either replaces or appends the adapter data, tracking pageIndex and
 * canLoadMore. The radio group swaps the header between the balance and point figures of the
 * stored cardInfo, which must have arrived first.
 */
package com.cyrivel.lmps.driver.activity.user.card

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.main.WebActivity
import com.cyrivel.lmps.driver.adapter.AdapterGasCardRechargeRecord
import com.cyrivel.lmps.driver.bean.GasCard
import com.cyrivel.lmps.driver.bean.GasCardRechargeRecord
import com.cyrivel.lmps.driver.bean.GasCardRechargeRecordSection
import com.cyrivel.lmps.driver.bean.response.RespCardInfo
import app.contract.RechargeRecordView
import app.decoration.GridDividerDecoration
import app.presenter.GasCardInfoPresenter
import app.ui.base.PresenterActivity
import kotlinx.android.synthetic.main.activity_gas_card_detail.*
import java.util.Date

/**
 * 加油卡详情
 */
class GasCardDetailActivity : PresenterActivity(), RechargeRecordView, View.OnClickListener {

    /**
     * Set in onCreate from the "card" extra, or an empty GasCard when that extra is absent; its id
     * keys every record request.
     */
    private lateinit var gasCard: GasCard

    /**
     * Null until showCardInfo runs; while it is null the radio listener refuses to switch
     * accounts.
     */
    private var cardInfo: RespCardInfo? = null

    /**
     * Last record page applied to the adapter. Page 1 resets it, and only a response for pageIndex
     * + 1 is appended. Example: with pageIndex 2, page 3 is appended and pageIndex becomes 3,
     * while a late page 2 adds nothing.
     */
    private var pageIndex: Int = 0
    /**
     * Copied from the latest showRecords call; when it is false, load-more sends no request and
     * ends the footer instead.
     */
    private var canLoadMore: Boolean = true

    private var adapter: AdapterGasCardRechargeRecord = AdapterGasCardRechargeRecord()

    /**
     * A page 1 failure only stops the pull-to-refresh spinner; later pages put the load-more
     * footer into its failed state.
     */
    override fun onRecordError(page: Int, msg: String?) {
        showToast(msg)
        if (page == 1) {
            swipeRefreshLayout.isRefreshing = false
        } else {
            adapter.loadMoreFail()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> {
                finish()
            }
            R.id.imgPointHelp -> {
                // Nothing opens when the config or its help url is null;
                // this@GasCardDetailActivity is needed because inside run, this is the config.
                lmApplication.config?.run {
                    val url = urlSet?.pointConsumeHelp
                    if (url != null) {
                        val intent = Intent(this@GasCardDetailActivity, WebActivity::class.java)
                        intent.putExtra("url", url)
                        intent.putExtra("isNeedAuth", false)
                        intent.putExtra("check_upgrade", false)
                        startActivity(intent)
                    }
                }
            }
        }
    }

    override fun createPresenter() = GasCardInfoPresenter(lmApplication, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_gas_card_detail)

        gasCard = intent.getParcelableExtra<GasCard>("card") ?: GasCard()

        imgBack.setOnClickListener(this)
        imgPointHelp.setOnClickListener(this)

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary)
        swipeRefreshLayout.setOnRefreshListener {
            // Pull-to-refresh reloads records from page 1 only; onPayResult is not called again.
            presenter<GasCardInfoPresenter>().onPayStatus(gasCard.id, 1)
        }

        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.addItemDecoration(GridDividerDecoration(this, R.drawable.divider_1h_color))
        recyclerView.adapter = adapter
        adapter.setOnLoadMoreListener({
            // Posted, so the request is sent on a later message-loop turn rather than inside the
            // adapter's own load-more callback.
            recyclerView.post {
                if (canLoadMore) {
                    presenter<GasCardInfoPresenter>().onPayStatus(gasCard.id, pageIndex + 1)
                } else {
                    adapter.loadMoreEnd()
                }
            }
        }, recyclerView)

        // Posted so the spinner is set after the layout is attached. The onPayResult call is
        // skipped when the card has no number, but records are always requested.
        swipeRefreshLayout.post {
            swipeRefreshLayout.isRefreshing = true
            gasCard.number?.run {
                presenter<GasCardInfoPresenter>().onPayResult(this)
            }
            presenter<GasCardInfoPresenter>().onPayStatus(gasCard.id, 1)
        }

        // Without cardInfo the selection is forced back to the card account and a message is
        // shown, so the header never shows empty figures.
        radioAccType.setOnCheckedChangeListener { _, checkedId ->
            if (cardInfo == null) {
                radioCardAcc.isChecked = true
                showMessageRes(R.string.data_not_ready_yet)
                return@setOnCheckedChangeListener
            }
            when (checkedId) {
                R.id.radioCardAcc -> {
                    imgPointHelp.visibility = View.GONE
                    headView.setBackgroundResource(R.drawable.bg_head)
                    txtTotalLabel.text = getString(R.string.total_balance_yuan)
                    txtUseableLabel.text = getString(R.string.can_use_money_yuan)
                    txtUnCreditLoadLabel.text = getString(R.string.un_credit_load_money_yuan)
                    txtTotal.text = cardInfo?.balance?.totalAmountStr
                    txtUseable.text = cardInfo?.balance?.availableAmountStr
                    txtUnCreditLoad.text = cardInfo?.balance?.rechargingAmountStr
                    txtSyncTime.text = cardInfo?.balance?.lastSyncTimeStr
                }
                R.id.radioPointAcc -> {
                    imgPointHelp.visibility = View.VISIBLE
                    headView.setBackgroundResource(R.drawable.bg_blue_purple)
                    txtTotalLabel.text = getString(R.string.total_point_balance_yuan)
                    txtUseableLabel.text = getString(R.string.can_use_point_yuan)
                    txtUnCreditLoadLabel.text = getString(R.string.un_credit_load_point_yuan)
                    txtTotal.text = cardInfo?.pointBalance?.totalAmountStr
                    txtUseable.text = cardInfo?.pointBalance?.availableAmountStr
                    txtUnCreditLoad.text = cardInfo?.pointBalance?.rechargingAmountStr
                    txtSyncTime.text = cardInfo?.pointBalance?.lastSyncTimeStr
                }
            }
        }
    }

    /**
     * Stores the info for the radio listener, then fills the header with the balance figures,
     * which match the default card-account selection.
     */
    override fun showCardInfo(cardInfo: RespCardInfo) {
        this.cardInfo = cardInfo
        txtTotal.text = cardInfo.balance.totalAmountStr
        txtUseable.text = cardInfo.balance.availableAmountStr
        txtUnCreditLoad.text = cardInfo.balance.rechargingAmountStr
        txtSyncTime.text = cardInfo.balance.lastSyncTimeStr
    }

    override fun showRecords(recordList: List<GasCardRechargeRecord>, page: Int, canLoadMore: Boolean, timestamp: Date) {
        this.canLoadMore = canLoadMore
        // Must come before any getMonthStr call below, since every month string is computed with
        // this calendar.
        adapter.calendar.time = timestamp
        if (page == 1) {
            swipeRefreshLayout.isRefreshing = false

            pageIndex = 1

            // Each month change inserts a header before its first record. Example: records in
            // months A, A, B give [header A, record, record, header B, record].
            val list: MutableList<GasCardRechargeRecordSection> = mutableListOf()

            if (recordList.isNotEmpty()) {
                list.add(GasCardRechargeRecordSection(recordList[0].getMonthStr(adapter.calendar)))
                list.add(GasCardRechargeRecordSection(recordList[0]))

                for (i in 1 until recordList.size) {
                    if (!TextUtils.equals(recordList[i - 1].getMonthStr(adapter.calendar), recordList[i].getMonthStr(adapter.calendar))) {
                        list.add(GasCardRechargeRecordSection(recordList[i].getMonthStr(adapter.calendar)))
                    }
                    list.add(GasCardRechargeRecordSection(recordList[i]))
                }
            }

            adapter.setNewData(list)
        } else if (page == pageIndex + 1) {
            pageIndex += 1

            // Read before adding, so its last item can be compared with the first new record to
            // avoid a repeated month header across pages.
            val oldList = adapter.data

            val list: MutableList<GasCardRechargeRecordSection> = ArrayList()
            if (recordList.isNotEmpty()) {
                // Every header is added just before a record, so the last adapter item is always a
                // record and its t holds the record. If nothing is shown yet, a header is added
                // before the first new record.
                if (oldList.size == 0
                        || !TextUtils.equals(oldList[oldList.size - 1].t.getMonthStr(adapter.calendar), recordList[0].getMonthStr(adapter.calendar))) {
                    list.add(GasCardRechargeRecordSection(recordList[0].getMonthStr(adapter.calendar)))

                }
                list.add(GasCardRechargeRecordSection(recordList[0]))
                for (i in 1 until recordList.size) {
                    if (!TextUtils.equals(recordList[i - 1].getMonthStr(adapter.calendar), recordList[i].getMonthStr(adapter.calendar))) {
                        list.add(GasCardRechargeRecordSection(recordList[i].getMonthStr(adapter.calendar)))
                    }
                    list.add(GasCardRechargeRecordSection(recordList[i]))
                }
            }

            adapter.addData(list)
        }
        // Runs for every response, including ignored pages, so the footer never stays stuck in the
        // loading state.
        if (canLoadMore) {
            adapter.loadMoreComplete()
        } else {
            adapter.loadMoreEnd()
        }
    }

}
