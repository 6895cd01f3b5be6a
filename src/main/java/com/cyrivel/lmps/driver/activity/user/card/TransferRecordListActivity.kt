/*
 * Shows a paged list of transfer records for one card, fetched through the presenter and shown by
 * the adapter. onCreate reads the card number, wires pull-to-refresh to ask for page 1 and
 * load-more to ask for currentPage + 1, then asks for page 1 at once. The presenter answers
 * through showTransferRecords or showTransferError. currentPage and hasMore are the state shared
 * between those callbacks and the load-more listener. Tapping a record opens
 * TransferResultActivity with its trade uuid.
 */
package com.cyrivel.lmps.driver.activity.user.card

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import app.contract.IndexMessageCallback
import app.contract.TransferRecordCallback
import app.decoration.GridDividerDecoration
import app.presenter.MessageView
import app.presenter.TransferRecordPresenter
import app.ui.base.PresenterActivity
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.adapter.AdapterEGasCardOrderRecord
import com.cyrivel.lmps.driver.bean.OrderInterf
import com.cyrivel.lmps.driver.bean.response.RespTransferRecord
import kotlinx.android.synthetic.main.activity_transfer_record_list.*
import me.codeboy.android.aligntextview.AlignTextView

/**
 * 赠送记录列表
 */
class TransferRecordListActivity : PresenterActivity(), TransferRecordCallback {


    companion object {
        /**
         * Pages are numbered from 1; a response for this page always replaces the list instead of
         * appending.
         */
        private val initialPage = 1
    }

    /**
     * 显示赠送记录：第一页替换数据，下一页追加数据
     */
    override fun showTransferRecords(record: MutableList<RespTransferRecord>, curPage: Int, canLoadMore: Boolean) {
        hasMore = canLoadMore

        // A page-1 response resets currentPage even after deeper paging, so refreshing from page 3
        // starts over at 1.
        if (curPage == initialPage) {
            currentPage = initialPage
            swipeRefreshLayout.isRefreshing = false
            adapter.setNewData(record as MutableList<OrderInterf>)
        } else if (curPage == currentPage + 1) {
            // Only the page directly after currentPage is appended. With currentPage 2, a response
            // for page 2 or page 4 is dropped, but the load-more state below is still updated.
            currentPage++
            adapter.addData(record)
        }

        // loadMoreComplete lets the adapter ask again; loadMoreEnd shows the no-more footer and
        // stops further requests.
        if (canLoadMore) {
            adapter.loadMoreComplete()
        } else {
            adapter.loadMoreEnd()
        }

    }

    /**
     * Failure clears both loading indicators, since the failed request could be a refresh or a
     * next page.
     */
    override fun showTransferError(msg: String?) {
        swipeRefreshLayout.isRefreshing = false
        adapter.loadMoreFail()
        showToast(msg)
    }

    override fun createPresenter(): MessageView {
        return TransferRecordPresenter(lmApplication, this)
    }


    /**
     * Stays 0 until the first page arrives. hasMore starts false, so a load-more triggered before
     * any response just ends.
     */
    private var currentPage = 0
    private var hasMore = false
    private val adapter: AdapterEGasCardOrderRecord = AdapterEGasCardOrderRecord()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transfer_record_list)


        recyclerView.adapter = adapter

        imgBack.setOnClickListener {
            finish()
        }
        txtTitle.setText(R.string.transfer_record)

        // A missing extra becomes an empty card number, which is still sent to the presenter.
        val cardNo = intent.getStringExtra("card_no") ?: ""
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this,R.color.colorPrimary))
        swipeRefreshLayout.setOnRefreshListener {
            (presenter as IndexMessageCallback).onTabResult(initialPage, cardNo)
        }

        val emptyViw = LayoutInflater.from(this).inflate(R.layout.layout_empty, null)
        adapter.setEmptyView(emptyViw)
        recyclerView.addItemDecoration(GridDividerDecoration(this, R.drawable.divider_1h_color));
        val textView = emptyViw.findViewById<AlignTextView>(R.id.txtEmpty)
        textView.text = getString(R.string.have_no_data)

        //第一次进入刷新数据
        (presenter as IndexMessageCallback).onTabResult(initialPage, cardNo)
        // Shows the spinner for the first load. It is cleared only by a page-1 response or by an
        // error.
        swipeRefreshLayout.isRefreshing = true

        adapter.setOnLoadMoreListener({
            // hasMore reflects the last response received.
            if (hasMore) {
                (presenter as IndexMessageCallback).onTabResult(currentPage + 1, cardNo)
            } else {
                adapter.loadMoreEnd()
            }
        }, recyclerView)

        adapter.setOnItemClickListener { itemAdapter, _, position ->
            val record = itemAdapter.getItem(position) as? RespTransferRecord
            // The as? cast yields null for items of other OrderInterf types, so taps on them do
            // nothing.
            if (record != null) {
                val tradeUuid = record.tradeUuid
                val intent = Intent(this, TransferResultActivity::class.java)
                intent.putExtra("trade_uuid", tradeUuid)
                startActivity(intent)

            }
        }
    }


}
