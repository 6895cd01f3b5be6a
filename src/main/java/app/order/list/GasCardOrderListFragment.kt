/*
 * Shows the order records of one gas card as a paged, pull-to-refresh list. The card id and an
 * OrderType index are read from the arguments in onCreate. The type picks which method on the
 * presenter, cast to PointView, loads a page: onPointsError for NORMAL_ORDER, onPointsChanged for
 * every other type. Loads start on resume, on refresh and on load-more, and results return through
 * showOrders or showOrderListError. page holds the last accepted page and stays 0 until the first
 * one arrives, while canLoadMore mirrors the latest response.
 */
package app.order.list

import android.os.Bundle
import android.view.LayoutInflater
import app.contract.OrderListView
import app.contract.PointView
import app.decoration.GridDividerDecoration
import app.presenter.BasePresenter
import app.presenter.RefundOrderPresenter
import app.base.fragment.BaseFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.user.card.EOrderDetailActivity
import com.cyrivel.lmps.driver.adapter.AdapterEGasCardOrderRecord
import com.cyrivel.lmps.driver.bean.OrderInterf
import com.cyrivel.lmps.driver.bean.OrderType
import com.cyrivel.lmps.driver.bean.RefundOrder
import com.cyrivel.lmps.driver.bean.response.EGasCardOrderLiResp
import kotlinx.android.synthetic.main.fragment_e_gas_card_order_list.*
import me.codeboy.android.aligntextview.AlignTextView

class GasCardOrderListFragment : BaseFragment(), OrderListView {


    override fun createPresenter(): BasePresenter {
        return RefundOrderPresenter(getApp(), this)
    }

    private lateinit var gasCardUuid: String

    private lateinit var orderType: OrderType

    private var page = 0

    private var canLoadMore = true

    private val adapter = AdapterEGasCardOrderRecord()

    /**
     * The footer state is set before the page check, so even a page that is dropped updates it.
     * Example: with page 2 shown, page 3 is appended and page becomes 3, while page 5 or a
     * repeated page 2 is ignored.
     */
    override fun showOrders(recordList: List<OrderInterf>, page: Int, canLoadMore: Boolean) {
        this.canLoadMore = canLoadMore
        if (canLoadMore) {
            adapter.loadMoreComplete()
        } else {
            adapter.loadMoreEnd()
        }
        when (page) {
            1 -> {
                this.page = page
                adapter.setNewData(recordList)
                swipeRefreshLayout.isRefreshing = false
            }

            this.page +1 -> {
                this.page++
                adapter.addData(recordList)
            }
        }
    }


    override fun showOrderListError(msg: String) {
        // The spinner is stopped here while nothing has loaded yet or a refresh is in progress.
        if (page == 0 || swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        showToast(msg)
    }


    /**
     * Opens the order detail for the tapped record based on its runtime type. Refund records also
     * pass the refund id, and items of any other type do nothing.
     */
    private val itemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, p ->
        when (val item = adapter.getItem(p)) {
            is EGasCardOrderLiResp -> {
                startActivity(EOrderDetailActivity.createIntent(context ?: requireContext(), gasCardUuid, item.refuelUUID))
            }
            is RefundOrder -> {
                startActivity(EOrderDetailActivity.createIntent(context ?: requireContext(), gasCardUuid, item.refuelUuid, item.refundUuid))
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary)
        // A refresh always asks for page 1, using the same method choice by order type as
        // onResume.
        swipeRefreshLayout.setOnRefreshListener {
            if (orderType == OrderType.NORMAL_ORDER) {
                (presenter as PointView).onPointsError(1, gasCardUuid)
            } else {
                (presenter as PointView).onPointsChanged(1, gasCardUuid)
            }
        }

        swipeRefreshLayout.post {
            swipeRefreshLayout.isRefreshing = true
        }

        adapter.onItemClickListener = itemClickListener

        recyclerView.addItemDecoration(GridDividerDecoration(requireContext(), R.drawable.divider_1h_color))
        val emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty, null)
        emptyView.findViewById<AlignTextView>(R.id.txtEmpty).text = getString(R.string.have_no_order_yet)
        adapter.emptyView = emptyView
        recyclerView.adapter = adapter
        // Asks for the page after the last accepted one, using the same method choice as a
        // refresh. When the last response said there are no more pages, the footer is closed
        // instead.
        adapter.setOnLoadMoreListener({
            if (canLoadMore) {
                val orderPresenter = (presenter as PointView)
                if (orderType == OrderType.NORMAL_ORDER) {
                    orderPresenter.onPointsError(page +1, gasCardUuid)
                } else {
                    orderPresenter.onPointsChanged(page +1, gasCardUuid)
                }
            } else {
                adapter.loadMoreEnd()
            }
        }, recyclerView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gasCardUuid = arguments?.getString("e_card_uuid")?:""
        // order_type is used as an index into OrderType.values(). A missing value gives the first
        // constant, and an index outside the enum throws.
        orderType = OrderType.values()[arguments?.getInt("order_type")?:0]
    }

    /**
     * Every resume reloads page 1, so returning to the screen replaces the list and resets paging
     * through showOrders.
     */
    override fun onResume() {
        super.onResume()
        swipeRefreshLayout.isRefreshing = true
        if (orderType == OrderType.NORMAL_ORDER) {
            (presenter as PointView).onPointsError(1, gasCardUuid)
        } else {
            (presenter as PointView).onPointsChanged(1, gasCardUuid)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_e_gas_card_order_list
    }
}
