/*
 * Shows a paged list of invoice records of one InvoiceType, chosen from the fragment arguments,
 * with pull-to-refresh, load-more and an automatic first load. Requests go to the presenter with a
 * page number, through showTotal for applied invoices and showCount for every other type. Replies
 * arrive through showInvoices, which replaces or appends adapter data and updates the paging
 * state. Tapping a row opens InvoiceActivity with that record as an extra, and bus events for the
 * matching type reload page 1. Views are looked up through a per-view cache that is cleared when
 * the view is destroyed.
 */
package app.ui.miroro

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.fragment.BaseFragment
import app.contract.CountView
import app.contract.InvoiceView
import app.decoration.GridDividerDecoration
import app.event.CanApplyInvoiceChangedEvent
import app.event.AppliedInvoiceChangedEvent
import app.presenter.BasePresenter
import app.presenter.InvoiceListPresenter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.user.wallet.InvoiceActivity
import com.cyrivel.lmps.driver.adapter.AdapterInvoice
import com.cyrivel.lmps.driver.bean.InvoiceInterf
import com.cyrivel.lmps.driver.bean.InvoiceType
import com.cyrivel.lmps.driver.bean.response.RespInvoiceListRecord
import com.cyrivel.lmps.driver.bean.response.RespInvoiceOrderListRecord
import me.codeboy.android.aligntextview.AlignTextView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//发票列表界面
class InvoiceListFragment : BaseFragment(), InvoiceView, AdapterInvoice.InvoiceListener {
    /**
     * The adapter reports row taps back to this fragment through InvoiceListener.
     */
    private val adapter = AdapterInvoice(this)

    /**
     * Last page shown; it advances only when a reply for page + 1 arrives, not when the request is
     * sent.
     */
    private var page: Int = 1
    /**
     * Overwritten by every showInvoices reply; the load-more listener checks it before asking for
     * another page.
     */
    private var canLoadMore: Boolean = true

    private lateinit var invoiceType: InvoiceType

    override fun createPresenter(): BasePresenter {
        return InvoiceListPresenter(application, this)
    }

    /**
     * Besides the toast, stops the pull-to-refresh spinner so it does not keep spinning after this
     * callback.
     */
    override fun showInvoiceTitle(msg: String) {
        showToast(msg)
        (findCachedView(R.id.refreshLayout) as SwipeRefreshLayout).isRefreshing = false
    }

    override fun showInvoices(record: List<InvoiceInterf>, pageNumber: Int, canLoadMore: Boolean) {
        this.canLoadMore = canLoadMore
        // A reply for page 1 replaces the list, and a reply for exactly page + 1 is appended: with
        // page 2, a reply for 3 moves page to 3. Any other number, such as a late reply for page
        // 5, adds no data but still updates the load-more state below.
        if (pageNumber == 1) {//刷新
            page = 1
            (findCachedView(R.id.refreshLayout) as SwipeRefreshLayout).isRefreshing = false
            adapter.setNewData(record)
        } else if (pageNumber == page + 1) {//加载下一页
            page++
            adapter.addData(record)
        }
        // Tells the adapter whether more pages can follow, so its footer either waits for the next
        // load or shows the end.
        if (canLoadMore) {
            adapter.loadMoreComplete()
        } else {
            adapter.loadMoreEnd()
        }
    }

    override fun onOrderClick(record: RespInvoiceOrderListRecord) {
        val intent = Intent(requireContext(), InvoiceActivity::class.java)
        intent.putExtra("order_record", record)
        startActivity(intent)
    }

    override fun onInvoiceClick(record: RespInvoiceListRecord) {
        val intent = Intent(requireContext(), InvoiceActivity::class.java)
        intent.putExtra("invoice_record", record)
        startActivity(intent)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The type is an enum ordinal from the arguments; with no arguments or no key the ordinal
        // is 0, and an ordinal past the enum size throws.
        invoiceType = InvoiceType.values()[arguments?.getInt("invoice_list_type") ?: 0]
        (findCachedView(R.id.refreshLayout) as SwipeRefreshLayout).setColorSchemeResources(R.color.colorPrimary)
        (findCachedView(R.id.refreshLayout) as SwipeRefreshLayout).setOnRefreshListener {
            // Reset before the request so page 1 is asked for, whatever page the list had reached.
            page = 1
            if (invoiceType == InvoiceType.APPLIED_INVOICE) {
                (presenter as CountView).showTotal(page)
            } else {
                (presenter as CountView).showCount(page)
            }
        }

        val recyclerView = findCachedView(R.id.recyclerView) as RecyclerView
        recyclerView.addItemDecoration(GridDividerDecoration(requireContext(), R.drawable.divider_1w_1h_color))
        val emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty,null)
        emptyView.findViewById<AlignTextView>(R.id.txtEmpty).text = getString(R.string.not_apply_invoice_yet)
        recyclerView.adapter = adapter
        adapter.setEmptyView(emptyView)
        // Asks for page + 1 without changing page; page moves on only in showInvoices, when the
        // matching reply lands.
        adapter.setOnLoadMoreListener({
            if (canLoadMore) {
                if (invoiceType == InvoiceType.APPLIED_INVOICE) {
                    (presenter as CountView).showTotal(page + 1)
                } else {
                    (presenter as CountView).showCount(page + 1)
                }
            } else {
                adapter.loadMoreEnd()
            }
        }, findCachedView(R.id.recyclerView) as RecyclerView)

        //自动刷新
        (findCachedView(R.id.refreshLayout) as SwipeRefreshLayout).post {
            (findCachedView(R.id.refreshLayout) as SwipeRefreshLayout).isRefreshing = true
            // This block runs from the view's message queue after onActivityCreated returns, so
            // the spinner is turned on and page 1 requested once the view is in place.
            if (invoiceType == InvoiceType.APPLIED_INVOICE) {
                (presenter as CountView).showTotal(page)
            } else {
                (presenter as CountView).showCount(page)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CanApplyInvoiceChangedEvent) {
        // Only a list of the matching type reloads; page 1 is requested without the spinner, and
        // page is reset when that reply reaches showInvoices.
        if (invoiceType == InvoiceType.CAN_APPLY_INVOICE) {
            (presenter as CountView).showCount(1)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AppliedInvoiceChangedEvent) {
        if (invoiceType == InvoiceType.APPLIED_INVOICE) {
            (presenter as CountView).showTotal(1)
        }
    }

    //=================<根据布局文件灌装数据>===========================
    override fun getLayoutId(): Int {
        return R.layout.fragment_invoice_order_list
    }

    /**
     * Map from view id to looked-up view, created on first use.
     */
    private var viewCache: HashMap<Int, View?>? = null
    fun clearViewCache() {
        viewCache?.clear()
    }

    open fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!![id]
        // A miss and a stored null both lead to a fresh findViewById; before the view exists, or
        // after it is destroyed, the method returns null, and the casts at the call sites then
        // throw.
        if (view == null) {
            val rootView = this.view ?: return null
            view = rootView.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so a recreated view is not served View objects from the old hierarchy.
        clearViewCache()
    }
}
