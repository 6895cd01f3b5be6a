/*
 * Shows the driver's delivery orders page by page, filtered by the order type of the selected tab,
 * and turns each row action into a new screen, a dialog or a presenter call. Every list request is
 * actions.onDeliveryTagged(type, page). The presenter answers through showDeliveryOrders or
 * showDeliveryError, which set the adapter and the paging fields type, currentPage and hasMore
 * that the tab, refresh and load-more listeners read. The action results (showOrderMessage,
 * showDeliveryNote, showOrderError, showOrderState) each show a message and reload page 1, as a
 * TimestampEvent does.
 */
package app.delivery.orders

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.base.fragment.BaseFragment
import app.contract.DeliveryActionCallback
import app.contract.DeliveryListCallback
import app.dialog.InputDialog
import app.dialog.PromptDialog
import app.event.TimestampEvent
import app.presenter.BasePresenter
import app.presenter.DeliveryOrderListPresenter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.delivery.AgencyFundActivity
import com.cyrivel.lmps.driver.activity.delivery.CancelDeliveryActivity
import com.cyrivel.lmps.driver.activity.delivery.DeliveryDetailActivity
import com.cyrivel.lmps.driver.activity.delivery.DeliveryProgressActivity
import com.cyrivel.lmps.driver.activity.delivery.EvaluateOrderActivity
import com.cyrivel.lmps.driver.activity.delivery.UploadReceiptActivity
import com.cyrivel.lmps.driver.adapter.AdapterDeliveryOrder
import com.cyrivel.lmps.driver.bean.DeliveryOrder
import com.cyrivel.lmps.driver.bean.request.ReqDeliveryOrderList
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.fragment_delivery_order_tabs.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Tab 2 of MainActivity: the driver's delivery orders, one tab per order type, with the actions that
 * each order allows (the same actions as DeliveryDetailActivity, through DeliveryOrderListPresenter).
 */
class DeliveryOrderTabsFragment : BaseFragment(), DeliveryListCallback, AdapterDeliveryOrder.OrderActionListener {

    /**
     * Indexed by tab position, so the tabs of the layout must come in this order and be at most
     * five; a sixth tab would index past the end.
     */
    private val types = arrayOf(ReqDeliveryOrderList.ALL, ReqDeliveryOrderList.PENDING_LOAD,
            ReqDeliveryOrderList.DELIVERING, ReqDeliveryOrderList.PENDING_RECEIPT, ReqDeliveryOrderList.PENDING_EVALUATE)
    /**
     * Order type sent with every list request, set from the selected tab.
     */
    private var type = ReqDeliveryOrderList.ALL
    /**
     * Last page number shown; load-more asks for currentPage + 1.
     */
    private var currentPage = 1
    /**
     * Taken as given from the presenter's isEnd flag; while true, load-more asks for another page,
     * otherwise it only closes the footer.
     */
    private var hasMore = false
    private val adapter = AdapterDeliveryOrder()

    /**
     * A cast of the presenter built by createPresenter, so DeliveryOrderListPresenter must
     * implement DeliveryActionCallback or the first request throws ClassCastException.
     */
    private val actions: DeliveryActionCallback
        get() = presenter as DeliveryActionCallback

    override fun createPresenter(): BasePresenter = DeliveryOrderListPresenter(application, this)

    override fun getLayoutId(): Int = R.layout.fragment_delivery_order_tabs

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                type = types[tab.position]
                // The answers still due to the tab left behind are dropped: the list shows the tab's own.
                presenter.disposables.clear()
                reload()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        // The swipe gesture already shows the spinner, so this asks for page 1 directly instead of
        // going through reload.
        swipeRefreshLayout.setOnRefreshListener { actions.onDeliveryTagged(type, 1) }
        adapter.listener = this
        recyclerView.adapter = adapter
        val emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty, null)
        emptyView.findViewById<TextView>(R.id.txtEmpty).text = getString(R.string.have_no_order_yet)
        adapter.setEmptyView(emptyView)
        adapter.setOnLoadMoreListener({
            // Deferred with post, so the adapter's footer is changed after the adapter's load-more
            // callback has returned rather than inside it.
            recyclerView.post {
                if (hasMore) actions.onDeliveryTagged(type, currentPage + 1) else adapter.loadMoreEnd()
            }
        }, recyclerView)
        reload()
    }

    private fun reload() {
        swipeRefreshLayout.isRefreshing = true
        actions.onDeliveryTagged(type, 1)
    }

    /** A delivery screen changed an order: the list shows it afresh. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TimestampEvent) {
        reload()
    }

    override fun clearOrders() {
        // A new empty list replaces the data, so the next page-1 answer starts from nothing.
        adapter.setNewData(ArrayList())
    }

    override fun showDeliveryOrders(data: List<DeliveryOrder>, totalPages: Int, isEnd: Boolean) {
        swipeRefreshLayout.isRefreshing = false
        // Decides the footer below and whether the next load-more sends a request.
        hasMore = isEnd
        // A page number of 0 or 1 means a fresh first page: the rows replace the list. A higher
        // one is appended; for example, page 3 arrives, currentPage becomes 3, and the next
        // load-more asks for page 4.
        if (totalPages <= 1) {
            currentPage = 1
            adapter.setNewData(data.toMutableList())
        } else {
            currentPage = totalPages
            adapter.addData(data)
        }
        if (hasMore) adapter.loadMoreComplete() else adapter.loadMoreEnd()
    }

    override fun showDeliveryError(code: Int, message: String?) {
        swipeRefreshLayout.isRefreshing = false
        // Only a code above 1 marks the load-more footer as failed so it can be retried; for 0 or
        // 1 the spinner stops and the message is all.
        if (code > 1) adapter.loadMoreFail()
        showMessage(message, R.string.unknown_error)
    }

    override fun onDetail(order: DeliveryOrder) {
        startActivity(DeliveryDetailActivity.createIntent(requireContext(), order.id))
    }

    override fun onCancel(order: DeliveryOrder) {
        startActivity(Intent(activity, CancelDeliveryActivity::class.java).putExtra("delivery_id", order.id))
    }

    override fun onReadProcess(order: DeliveryOrder) {
        startActivity(Intent(activity, DeliveryProgressActivity::class.java).putExtra("delivery_order_id", order.id))
    }

    /** The driver enters how many pieces were loaded. */
    override fun onConfirmLoad(order: DeliveryOrder) {
        val dialog = InputDialog.newInstance(getString(R.string.confirm_load_goods), getString(R.string.please_input_delivery_goods_count))
        dialog.setListener(object : InputDialog.InputListener {
            override fun onInputConfirmed(inputDialog: DialogFragment, input: String) {
                // Empty or non-numeric input becomes 0, so "abc", "" and "-3" are all rejected and
                // the dialog stays open; "12" sends 12.
                val count = input.toIntOrNull() ?: 0
                if (count > 0) {
                    inputDialog.dismiss()
                    actions.onDeliveryRated(order.id, count)
                } else {
                    showMessageRes(R.string.goods_count_must_larger_than_zero)
                }
            }
        })
        dialog.showSafely(childFragmentManager, "loadGoodsDialog")
    }

    /** The loaded count comes back in showDeliveryOrderAt, where the driver says if it is right. */
    override fun onHaveLoad(order: DeliveryOrder) {
        actions.onDeliveryUpdated(order)
    }

    override fun onConfirmUnload(order: DeliveryOrder) {
        val dialog = InputDialog.newInstance(getString(R.string.please_input_verify_code_offered_bg_consignee),
                getString(R.string.please_input_six_verify_code))
        dialog.setListener(object : InputDialog.InputListener {
            override fun onInputConfirmed(inputDialog: DialogFragment, input: String) {
                // Only emptiness is checked; any other text, of any length, is sent as the code.
                if (!TextUtils.isEmpty(input)) {
                    inputDialog.dismiss()
                    actions.onDeliveryNoteSaved(order.id, input)
                } else {
                    showMessageRes(R.string.verify_code_cant_be_empty)
                }
            }
        })
        dialog.showSafely(childFragmentManager, "confirmUnloadDialog")
    }

    override fun onAgencyFund(order: DeliveryOrder) {
        startActivity(Intent(activity, AgencyFundActivity::class.java).putExtra("order_id", order.id).putExtra("new_detail", false))
    }

    override fun onUploadReceipt(order: DeliveryOrder) {
        startActivity(Intent(activity, UploadReceiptActivity::class.java).putExtra("order_id", order.id))
    }

    override fun onDelete(order: DeliveryOrder) {
        val dialog = PromptDialog.createDefault(getString(R.string.warm_prompt), getString(R.string.are_you_sure_delete_this_order))
        dialog.setListener(object : PromptDialog.PromptListener {
            override fun onConfirm(dialog: DialogFragment) {
                // Cancelling sends nothing; only confirming deletes.
                actions.onDeliveryConfirmed(order.id)
            }

            override fun onCancel(dialog: DialogFragment) {}
        })
        dialog.showSafely(childFragmentManager, "deletePromptDialog")
    }

    override fun onEvaluate(order: DeliveryOrder) {
        startActivity(Intent(activity, EvaluateOrderActivity::class.java).putExtra("delivery_id", order.id).putExtra("company_id", order.companyId))
    }

    override fun showDeliveryOrderAt(order: DeliveryOrder, position: Int) {
        // position fills the message's second placeholder and is passed back unchanged with the
        // driver's answer below.
        val msg = getString(R.string.confirm_the_load_goods_info_is_the_same_please, order.goodsDesc, position)
        val firstIndex = msg.indexOf(getString(R.string.load_goods))
        val prompt = SpannableStringBuilder(msg)
        // The colour runs from two characters after the first occurrence of the load_goods text to
        // three before the end. For example, a 40-character message with load_goods at index 10 is
        // coloured from 12 to 37. If the text is missing, indexOf gives -1 and the span starts at
        // 1; a start beyond the end makes setSpan throw.
        prompt.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.secondary_color)),
                firstIndex + 2, msg.length - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val dialog = PromptDialog.createDefault(getString(R.string.confirm_load_goods), null, getString(R.string.the_same), getString(R.string.not_the_same))
        dialog.setPrompt(prompt)
        dialog.setListener(object : PromptDialog.PromptListener {
            override fun onConfirm(dialog: DialogFragment) {
                // true means the loaded count was right; cancelling sends false, so both answers
                // reach the presenter.
                actions.onDeliveryStatusChanged(order.id, position, true)
            }

            override fun onCancel(dialog: DialogFragment) {
                actions.onDeliveryStatusChanged(order.id, position, false)
            }
        })
        dialog.showSafely(childFragmentManager, "haveLoadGoodsDialog")
    }

    override fun showOrderMessage(message: String?) {
        showMessage(message, R.string.order_have_deleted)
        // Each action result reloads page 1, so the list shows the order's new state rather than
        // the row as it was.
        reload()
    }

    override fun showDeliveryNote(note: String?) {
        showMessage(note, R.string.confirm_unload_goods_successful)
        reload()
    }

    override fun showOrderError(message: String?) {
        showMessage(message, R.string.confirm_load_goods_success)
        reload()
    }

    override fun showOrderState(title: String?, enabled: Boolean) {
        showMessage(title, if (enabled) R.string.confirm_load_goods_the_same_success else R.string.confirm_load_goods_not_the_same_success)
        reload()
    }
}
