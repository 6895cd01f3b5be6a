/*
 * Shows a status-filtered, paged list of gas card trades and handles claiming a trade. Pages are
 * requested through setInputRange(page, status) on the presenter cast to InputActionView, on
 * resume, refresh and load-more and after a successful claim. showTrades then replaces or appends
 * the result. A click on a trade's station action sends setInputText for that trade, throttled.
 * showTradeValidate takes a result and a trade id and either prompts with the result's message or
 * calls validateInput at once, while showTradeEmpty reports a successful claim.
 */
package app.order.list

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.contract.GasCardTradeView
import app.contract.InputActionView
import app.dialog.PromptDialog
import app.event.GasCardListChangedEvent as Event9
import app.presenter.BasePresenter
import app.presenter.GasCardTradePresenter
import app.base.fragment.BaseFragment
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.user.station.EnableGasStationActivity
import com.cyrivel.lmps.driver.activity.user.wallet.MyWalletActivity
import com.cyrivel.lmps.driver.adapter.AdapterTradeOrderList
import com.cyrivel.lmps.driver.bean.GasCardTrade
import com.cyrivel.lmps.driver.bean.response.RespValidateResult
import kotlinx.android.synthetic.main.fragment_trade_order_list.*
import me.codeboy.android.aligntextview.AlignTextView
import org.greenrobot.eventbus.EventBus

class TradeOrderListFragment : BaseFragment(), GasCardTradeView, AdapterTradeOrderList.TradeOrderListener {
    override fun createPresenter(): BasePresenter {
        return GasCardTradePresenter(getApp(), this)
    }

    /**
     * Does nothing when the trade has no payer product. The run branch is taken only when context
     * is null, and requireContext then throws if the fragment is detached.
     */
    override fun onReceiveClick(trade: GasCardTrade) {
        trade.payerProduct?.also { product ->
            context?.also { c ->
                startActivity(
                    EnableGasStationActivity.newIntent(
                        c, product.productUuid, product.enabledGasStationCount, product.areaFullName
                    )
                )
            } ?: run {
                startActivity(
                    EnableGasStationActivity.newIntent(
                        requireContext(), product.productUuid, product.enabledGasStationCount, product.areaFullName
                    )
                )
            }

        }
    }

    private var status: Int = 0

    private var currentPage: Int = 0

    private var canLoadMore: Boolean = false

    /**
     * Takes the fragment as a parameter so the prompt listener below can pass the outer fragment.
     * The cast throws ClassCastException if the presenter does not implement InputActionView.
     */
    private fun getPresenter(c: TradeOrderListFragment) = c.presenter as InputActionView

    override fun showTradeError(msg: String?) {
        swipeRefreshLayout.isRefreshing = false
        showToast(msg)
    }

    /**
     * Example: with currentPage 1, page 2 is appended and currentPage becomes 2, while page 4 is
     * dropped and any page 1 replaces the list and resets paging. The footer is updated in every
     * case.
     */
    override fun showTrades(trades: List<GasCardTrade>, page: Int, canLoadMore: Boolean) {
        this.canLoadMore = canLoadMore
        when (page) {
            1 -> {
                currentPage = 1
                swipeRefreshLayout.isRefreshing = false
                adapter.setNewData(trades)
            }
            currentPage + 1 -> {
                currentPage++
                adapter.addData(trades)
            }
        }
        if (canLoadMore) {
            adapter.loadMoreComplete()
        } else {
            adapter.loadMoreEnd()
        }
    }

    private val adapter = AdapterTradeOrderList(this)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without arguments the status is 1, but with arguments and no status_key getInt gives 0.
        // The value is set here, before onResume first uses it.
        status = arguments?.getInt("status_key") ?: 1
        recyclerView.adapter = adapter
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        swipeRefreshLayout.setOnRefreshListener {
            getPresenter(this).setInputRange(1, status)
        }
        val emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty, null)
        adapter.emptyView = emptyView
        emptyView.findViewById<AlignTextView>(R.id.txtEmpty).text = getString(R.string.have_no_data)
        adapter.setOnLoadMoreListener({
            if (canLoadMore) {
                getPresenter(this).setInputRange(currentPage + 1, status)
            } else {
                adapter.loadMoreEnd()
            }
        }, recyclerView)
    }

    override fun onResume() {
        super.onResume()
        swipeRefreshLayout.isRefreshing = true
        getPresenter(this).setInputRange(1, status)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_trade_order_list
    }

    private var lastClickTime = 0L

    override fun onCanUsedStationClick(tradeUUID: String) {
        // Ignore repeated clicks within 2.5 seconds
        val currentClickTime = System.currentTimeMillis()
        // The gap must exceed 2500 ms, and an ignored click does not move the window: with clicks
        // at 0, 2000 and 2600 ms, the first and the last get through.
        if (currentClickTime - lastClickTime > 2500) {
            getPresenter(this).setInputText(tradeUUID)
            lastClickTime = currentClickTime
        }
    }

    /**
     * Handled as a successful claim: other EventBus subscribers are told that the card list
     * changed, and this list reloads from page 1.
     */
    override fun showTradeEmpty() {
        showMessageRes(R.string.claim_success)
        EventBus.getDefault().post(Event9())
        swipeRefreshLayout.isRefreshing = true
        getPresenter(this).setInputRange(1, status)
    }

    override fun showTradeValidate(result: RespValidateResult, tradeUUID: String) {
        // A null or empty message skips the prompt. Without a fragment manager the method returns
        // and nothing happens. An existing dialog under the tag is shown again with the listener
        // it already has, and only a new dialog gets a listener bound to this result and
        // tradeUUID.
        if (!TextUtils.isEmpty(result.message)) {
            val fm = fragmentManager ?: return
            val dialog = fm.findFragmentByTag("tag_prompt_dialog") as? PromptDialog ?:
                  PromptDialog.newInstance(getString(R.string.warm_prompt), result.message, result.txtBtn).apply {
                        listener = object : PromptDialog.PromptListener {
                            override fun onConfirm(dialog: DialogFragment) {
                                // Confirming validates the trade when the result allows it and
                                // otherwise opens the wallet screen. Cancelling does nothing.
                                if (result.isValidated) {
                                    getPresenter(this@TradeOrderListFragment).validateInput(tradeUUID)
                                } else {
                                    this@TradeOrderListFragment.startActivity(Intent(this@TradeOrderListFragment.context, MyWalletActivity::class.java))
                                }
                            }

                            override fun onCancel(dialog: DialogFragment) {}
                        }
                    }
            dialog.showSafely(fm, "tag_prompt_dialog")
        } else {
            getPresenter(this).validateInput(tradeUUID)
        }
    }
}
