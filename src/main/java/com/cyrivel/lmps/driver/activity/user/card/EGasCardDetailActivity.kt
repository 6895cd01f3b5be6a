/*
 * Shows an e-gas card's balance and a paged list of its balance records grouped by month, with
 * links to the card's cost and transfer records. onCreate reads the card number from the intent
 * and wires pull-to-refresh and load-more to the presenter. The BalanceView callbacks then render
 * each page, errors and card info. currentPage and hasMoreRecords are shared between
 * showBalanceOptions and the load-more listener, so load-more always asks for the page after the
 * last one accepted.
 */
package com.cyrivel.lmps.driver.activity.user.card

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.contract.BalanceView
import app.contract.ChargeView
import app.decoration.GridDividerDecoration
import app.presenter.GasCardPresenter2
import app.presenter.MessageView
import app.ui.base.PresenterActivity
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.adapter.AdapterEGasCardOptRecord
import com.cyrivel.lmps.driver.bean.EGasCardOptSection
import com.cyrivel.lmps.driver.bean.response.EGasCardBalanceOptResp
import com.cyrivel.lmps.driver.bean.response.RespCardInfo
import kotlinx.android.synthetic.main.activity_e_gas_card_detail.*
import kotlinx.android.synthetic.main.layout_empty.view.*
import java.util.ArrayList

class EGasCardDetailActivity : PresenterActivity(),BalanceView,View.OnClickListener {

    /**
     * Holds a mix of month header sections and record sections, in display order.
     */
    private val recordAdapter = AdapterEGasCardOptRecord()
    /**
     * Last page shown. It starts at 0, so a load-more before any page arrives asks for page 1.
     */
    private var currentPage = 0
    private var hasMoreRecords = true
    private var cardNo:String? = null

    /**
     * Load-more state is updated from canLoadMore first, even for an empty page. Page 1 replaces
     * every row and only page currentPage+1 is appended. Any other page number, such as a repeated
     * or out-of-order page, is dropped without touching the list.
     */
    override fun showBalanceOptions(recordList: MutableList<EGasCardBalanceOptResp>, page: Int, canLoadMore: Boolean) {
        hasMoreRecords = canLoadMore
        if (canLoadMore) {
            recordAdapter.loadMoreComplete()
        } else {
            recordAdapter.loadMoreEnd()
        }
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.setRefreshing(false)
        }

        if (recordList.isNotEmpty()) {
            if (page == 1) {
                currentPage = page
                // records are grouped under a header section for each month
                val sectionList = ArrayList<EGasCardOptSection>()
                // For records in months A, A, B this builds: header A, record, record, header B,
                // record.
                sectionList.add(EGasCardOptSection(recordList[0].getMonthStr()))
                sectionList.add(EGasCardOptSection(recordList[0]))
                if (recordList.size > 1) {
                    for (i in 1 until recordList.size) {
                        if (recordList[i].getMonthStr() != recordList[i - 1].getMonthStr()) {
                            sectionList.add(EGasCardOptSection(recordList[i].getMonthStr()))
                        }
                        sectionList.add(EGasCardOptSection(recordList[i]))
                    }
                }
                recordAdapter.setNewData(sectionList)
            } else if (page == currentPage+1) {
                currentPage = page
                val data = recordAdapter.data
                val sectionList = ArrayList<EGasCardOptSection>()
                if (data.size > 0 && recordList.isNotEmpty()) {
                    // a new month header is only needed if the month differs from the last item shown
                    if (data[data.size - 1].t.getMonthStr() != recordList[0].getMonthStr()) {
                        sectionList.add(EGasCardOptSection(recordList[0].getMonthStr()))
                    }
                    sectionList.add(EGasCardOptSection(recordList[0]))
                }
                if (recordList.size > 1) {
                    for (i in 1 until recordList.size) {
                        if (recordList[i].getMonthStr() != recordList[i - 1].getMonthStr()) {
                            sectionList.add(EGasCardOptSection(recordList[i].getMonthStr()))
                        }
                        sectionList.add(EGasCardOptSection(recordList[i]))
                    }
                }
                recordAdapter.addData(sectionList)
            }

        }
    }

    override fun showBalanceError(msg: String) {
        // A failed request stops the refresh spinner if it is running, on the first load or a
        // later refresh.
        if (swipeRefreshLayout.isRefreshing){
            swipeRefreshLayout.setRefreshing(false)
        }
        // currentPage is not changed here, so the next load-more asks for the same page again.
        recordAdapter.loadMoreFail()
        showToast(msg)
    }

    override fun showCardInfo(cardInfo: RespCardInfo) {
        txtTotal.text =  cardInfo.balance.totalAmountStr
        // The transfer history entry is only offered for company cards.
        transferHis.visibility = if (cardInfo.isCompanyCard()) View.VISIBLE else View.GONE
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_e_gas_card_detail)
        txtTitle.setText(R.string.e_gas_card)

        // If the extra is missing, no request is made here and the record buttons do nothing.
        cardNo = intent.getStringExtra("e_card_no")

        costDetail.setOnClickListener(this)
        transferHis.setOnClickListener(this)
        imgBack.setOnClickListener(this)

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary)
        // A refresh asks for page 1 again, and that page then replaces the whole list, then passes
        // the card number to onChargeFailed.
        swipeRefreshLayout.setOnRefreshListener {
            cardNo?.let {
                presenter<ChargeView>().onChargeResult(1, it)
                presenter<ChargeView>().onChargeFailed(it)
            }
        }
        // The spinner is shown before the first request; showBalanceOptions and showBalanceError
        // turn it off.
        swipeRefreshLayout.setRefreshing(true)

        cardNo?.let {
            presenter<ChargeView>().onChargeResult(1, it)
            presenter<ChargeView>().onChargeFailed(it)
        }

        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null)
        recordAdapter.emptyView = emptyView
        emptyView.txtEmpty.setText(getString(R.string.have_no_order_yet))

        recyclerView.run {
            adapter = recordAdapter
        }
        recyclerView.addItemDecoration(GridDividerDecoration(this, R.drawable.divider_1h_color))
        // While the last response allowed more, this asks for the next page; otherwise it only
        // ends the footer. A null card number is sent as an empty string.
        recordAdapter.setOnLoadMoreListener({
            if (hasMoreRecords) {
                presenter<ChargeView>().onChargeResult(currentPage + 1, cardNo?:"")
            } else {
                recordAdapter.loadMoreEnd()
            }
        }, recyclerView)
    }

    override fun createPresenter(): MessageView {
        // The presenter is built with the application and this activity as its view.
        return GasCardPresenter2(lmApplication, this)
    }


    /**
     * Both record screens need the card number and read it under different extra keys; with no
     * number, those clicks do nothing.
     */
    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.costDetail -> {
                cardNo?.let {
                    val costRecordIntent = Intent(this,EGasCardOrderListActivity::class.java)
                    costRecordIntent.putExtra("e_card_number",it)
                    startActivity(costRecordIntent)
                }
            }
            R.id.transferHis -> {
                cardNo?.let {
                    val transferRecordIntent = Intent(this@EGasCardDetailActivity, TransferRecordListActivity::class.java)
                    transferRecordIntent.putExtra("card_no", it)
                    startActivity(transferRecordIntent)
                }
            }
            R.id.imgBack -> finish()
        }
    }



}
