/*
 * Shows a paged list of waiting orders, backed by AdapterWaitAcceptOrder and a presenter that this
 * activity drives through setDuration with a page number, and through setStartTime, setDeadline
 * and setEndTime with an order id. Every reload path (resume, swipe, the empty and hide callbacks,
 * acceptOrder) goes back to page 1. The presenter answers through showWaitAcceptOrders or
 * showWaitOrderError, which keep currentPage and canLoadMore up to date. Scrolling to the end asks
 * for currentPage + 1 only while canLoadMore is true. Row actions open a tagged PromptDialog and
 * reach the presenter only on confirm, while onRejectClick opens the detail screen.
 */
package com.cyrivel.lmps.driver.activity.delivery

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.contract.TimestampActionView as IWaitAcceptOrderPresenter
import app.contract.WaitAcceptOrderView
import app.decoration.GridDividerDecoration
import app.dialog.PromptDialog
import app.event.RefreshDeliveryEvent as RefreshEvent
import app.presenter.MessageView
import app.presenter.WaitAcceptOrderPresenter
import app.ui.base.PresenterActivity
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.adapter.AdapterWaitAcceptOrder
import com.cyrivel.lmps.driver.bean.WaitAcceptOrder
import kotlinx.android.synthetic.main.activity_wait_accept_order.*
import org.greenrobot.eventbus.EventBus

class WaitAcceptOrderActivity : PresenterActivity(), WaitAcceptOrderView, AdapterWaitAcceptOrder.OrderActionListener, View.OnClickListener {
    private lateinit var emptyText: TextView

    /**
     * Last value reported by the presenter; the load-more listener reads it to choose between
     * requesting the next page and closing the footer.
     */
    private var canLoadMore: Boolean = false
    /**
     * Highest page shown so far, 0 until page 1 arrives; responses for any other page than the
     * next one are not appended.
     */
    private var currentPage = 0

    private var adapter: AdapterWaitAcceptOrder = AdapterWaitAcceptOrder()

    /**
     * Clears the list, shows the spinner and asks for page 1 again; hideWaitOrders does exactly
     * the same.
     */
    override fun showEmptyWaitOrders() {
        adapter.setNewData(null)
        swipeRefreshLayout.isRefreshing = true
        (presenter as IWaitAcceptOrderPresenter).setDuration(1)
    }

    override fun onOrderClick(order: WaitAcceptOrder) {
        // Removing an earlier dialog under the same tag keeps repeated taps from stacking two
        // confirmations.
        supportFragmentManager.findFragmentByTag("rejectDialog")?.let {
            val ft = supportFragmentManager.beginTransaction()
            ft.remove(it)
            ft.commit()
        }

        val dialogFragment = PromptDialog.Factory.newInstance(
                getString(R.string.reject_order),
                getString(R.string.are_you_sure_reject_this_order)
        )
        dialogFragment.setListener(object : PromptDialog.PromptListener {
            // Only confirm passes the order id on to setStartTime; cancel does nothing.
            override fun onConfirm(dialog: DialogFragment) {
                (presenter as IWaitAcceptOrderPresenter).setStartTime(order.id)
            }

            override fun onCancel(dialog: DialogFragment) {
            }
        })
        dialogFragment.showSafely(supportFragmentManager, "rejectDialog")
    }

    override fun onDeleteClick(order: WaitAcceptOrder) {
        supportFragmentManager.findFragmentByTag("deleteDialog")?.let {
            val ft = supportFragmentManager.beginTransaction()
            ft.remove(it)
            ft.commit()
        }

        val dialogFragment = PromptDialog.Factory.newInstance(
                getString(R.string.delete_order),
                getString(R.string.are_you_sure_delete_this_order)
        )
        dialogFragment.setListener(object : PromptDialog.PromptListener {
            override fun onConfirm(dialog: DialogFragment) {
                (presenter as IWaitAcceptOrderPresenter).setDeadline(order.id)
            }

            override fun onCancel(dialog: DialogFragment) {
            }
        })
        dialogFragment.showSafely(supportFragmentManager, "deleteDialog")
    }

    /**
     * With currentPage 2, a page-3 response is appended and currentPage becomes 3; a late page-2
     * or an early page-5 response adds no rows but still updates canLoadMore and the footer.
     */
    override fun showWaitAcceptOrders(waitAcceptOrders: List<WaitAcceptOrder>, page: Int, canLoadMore: Boolean) {
        this.canLoadMore = canLoadMore

        // Page 1 replaces the whole list and resets currentPage, whatever was loaded before.
        if (page == 1) {
            swipeRefreshLayout.isRefreshing = false
            currentPage = 1

            adapter.setNewData(waitAcceptOrders)

            // The empty view's message is set only here, so it appears once an empty first page
            // comes back.
            if (waitAcceptOrders.isEmpty()) {
                emptyText.setText(R.string.have_not_wait_handle_order_temporary)
            }
        } else {
            if (page == currentPage + 1) {
                currentPage += 1

                adapter.addData(waitAcceptOrders)
            }
        }

        // loadMoreComplete leaves the footer ready for another page; loadMoreEnd marks the list as
        // finished.
        if (canLoadMore) {
            adapter.loadMoreComplete()
        } else {
            adapter.loadMoreEnd()
        }
    }

    override fun hideWaitOrders() {
        adapter.setNewData(null)
        swipeRefreshLayout.isRefreshing = true
        (presenter as IWaitAcceptOrderPresenter).setDuration(1)
    }

    override fun onRejectClick(order: WaitAcceptOrder) {
        // The id travels under order_id, the key the detail activity reads in onCreate.
        val intent = Intent(this, WaitAcceptOrderDetailActivity::class.java)
        intent.putExtra("order_id", order.id)
        startActivity(intent)
    }

    /**
     * A failed first page only stops the spinner; a failed later page marks the footer failed, and
     * since currentPage is not advanced the next load-more asks for the same page.
     */
    override fun showWaitOrderError(page: Int, msg: String?) {
        showToast(msg)

        if (page == 1) {
            swipeRefreshLayout.isRefreshing = false
        } else {
            adapter.loadMoreFail()
        }
    }

    override fun createPresenter(): MessageView {
        return WaitAcceptOrderPresenter(lmApplication, this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wait_accept_order)

        imgBack.setOnClickListener(this)

        txtTitle.setText(R.string.wait_handle_order)

        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary))
        swipeRefreshLayout.setOnRefreshListener {
            (presenter as IWaitAcceptOrderPresenter).setDuration(1)
        }

        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.addItemDecoration(GridDividerDecoration(this, R.drawable.divider_10h))

        adapter.listener = this
        recyclerView.adapter = adapter

        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null)
        // Kept so showWaitAcceptOrders can change the empty message later.
        emptyText = emptyView.findViewById(R.id.txtEmpty)
        adapter.emptyView = emptyView

        adapter.setOnLoadMoreListener({
        // The request is posted to the RecyclerView's queue instead of being made inside the
        // adapter callback; without more pages the footer is closed instead.
        recyclerView.post {
            if (canLoadMore) {
                (presenter as IWaitAcceptOrderPresenter).setDuration(currentPage + 1)
            } else {
                adapter.loadMoreEnd()
            }
        }
    }, recyclerView)
}

override fun onResume() {
    super.onResume()
        // Posted to the view so the spinner and the page-1 request run after onResume returns, on
        // every return to the foreground.
        swipeRefreshLayout.run {
            post {
                swipeRefreshLayout.isRefreshing = true
                (presenter as IWaitAcceptOrderPresenter).setDuration(1)
            }
        }
    }

    override fun acceptOrder(deliveryOrderId: Long) {
        adapter.setNewData(null)
        swipeRefreshLayout.isRefreshing = true
        (presenter as IWaitAcceptOrderPresenter).setDuration(1)

        // After reloading page 1, RefreshEvent goes out on the default EventBus for any
        // subscribers.
        EventBus.getDefault().post(RefreshEvent())
    }

    override fun onAcceptClick(order: WaitAcceptOrder) {
        supportFragmentManager.findFragmentByTag("acceptDialog")?.let {
            val ft = supportFragmentManager.beginTransaction()
            ft.remove(it)
            ft.commit()
        }

        val dialogFragment = PromptDialog.Factory.newInstance(
                getString(R.string.accept_order),
                getString(R.string.are_you_sure_accept_this_order)
        )
        dialogFragment.setListener(object : PromptDialog.PromptListener {
            // Only confirm passes the order id on to setEndTime.
            override fun onConfirm(dialog: DialogFragment) {
                (presenter as IWaitAcceptOrderPresenter).setEndTime(order.id)
            }

            override fun onCancel(dialog: DialogFragment) {
            }
        })
        dialogFragment.showSafely(supportFragmentManager, "acceptDialog")
    }
}
