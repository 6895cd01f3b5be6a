/*
 * Shows a paged list of gas cards backed by GasCardPresenter6, and routes every per-card action
 * from AdapterGasCard to either a presenter call or a new screen. Results come back through the
 * GasCardOrderView callbacks, which fill the list, show dialogs or start activities. currentPage
 * and canLoadMore are the paging state shared by showGasCards, the load-more listener and
 * onRechargeFailed. Each full refresh follows one pattern: turn on the swipe spinner, then ask the
 * presenter for page 1 with onCardCount(1), whose answer in showGasCards resets the list and turns
 * the spinner off.
 */
package com.cyrivel.lmps.driver.activity.user.card

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.contract.GasCardView
import app.contract.GasCardOrderView
import app.dialog.PromptDialog
import app.event.GasCardAppliedEvent
import app.event.GasCardInfoChangedEvent
import app.event.GasCardListChangedEvent
import app.event.GasCardRefreshEvent
import app.event.GasCardStatusChangedEvent
import app.event.CardReceivedEvent as GasCardUpdatedEvent
import app.presenter.BasePresenter
import app.presenter.GasCardPresenter6
import app.ui.base.PresenterActivity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.main.WebActivity
import com.cyrivel.lmps.driver.activity.user.RechargeActivity
import com.cyrivel.lmps.driver.activity.user.station.GasStationListActivity
import com.cyrivel.lmps.driver.activity.user.station.SignContractActivity
import com.cyrivel.lmps.driver.adapter.AdapterGasCard
import com.cyrivel.lmps.driver.bean.AuthInfo
import com.cyrivel.lmps.driver.bean.GasCard
import com.cyrivel.lmps.driver.bean.response.RespCanPayOrder
import com.cyrivel.lmps.driver.bean.response.RespValidateResult
import com.umeng.analytics.MobclickAgent

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_my_gas_card.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the presenter's view, as the adapter's action listener (set in onCreate) and as the
 * click handler for the back, add and apply buttons.
 */
class MyGasCardActivity : PresenterActivity(), GasCardOrderView,
    AdapterGasCard.GasCardActionListener, View.OnClickListener {

    /**
     * Holds the card rows; its selectedPositions are cleared whenever page 1 replaces the data.
     */
    private val gasCardAdapter = AdapterGasCard()

    /**
     * Number of the last page shown; 0 until the first page arrives, then 1 after each page-1
     * reload, and raised by one per appended page.
     */
    private var currentPage = 0
    /**
     * Last canLoadMore flag from showGasCards; the load-more listener reads it to decide between
     * requesting currentPage + 1 and ending the footer.
     */
    private var canLoadMore = false

    /**
     * Both views come from the inflated empty layout in onCreate, so showGasCards must not get an
     * empty first page before onCreate has run.
     */
    private lateinit var emptyText: TextView
    private lateinit var emptyButton: Button

    /**
     * The presenter built here is what every presenter<GasCardView>() call in this class casts and
     * uses.
     */
    override fun createPresenter(): BasePresenter {
        return GasCardPresenter6(lmApplication, this)
    }

    /**
     * Only page 1 or the page right after currentPage changes the list; any other page number is
     * dropped. For example, with currentPage 2 a page-3 reply appends and sets currentPage to 3,
     * while a second page-3 reply is ignored because it is no longer currentPage + 1.
     */
    override fun showGasCards(cardList: List<GasCard>,
                              page: Int, canLoadMore: Boolean) {
        this.canLoadMore = canLoadMore
        // Page 1 replaces all rows and stops the pull-to-refresh spinner started by whoever asked
        // for the reload.
        if (page == 1) {
            swipeRefreshLayout.isRefreshing = false
            currentPage = 1
            gasCardAdapter.selectedPositions.clear()
            gasCardAdapter.setNewData(cardList)
            // The empty view's text and button are set only when the first page comes back empty.
            if (cardList.isEmpty()) {
                emptyText.setText(R.string.you_have_not_apply_gas_card)
                emptyButton.setText(R.string.apply_immediately)
                emptyButton.visibility = View.VISIBLE
            }
        } else if (page == currentPage + 1) {
            currentPage++
            gasCardAdapter.addData(cardList)
        }
        // The footer state is updated for every page, even a dropped one, so the adapter's
        // load-more lock is always released.
        if (canLoadMore) {
            gasCardAdapter.loadMoreComplete()
        } else {
            gasCardAdapter.loadMoreEnd()
        }
    }

    override fun showAuthInfo(applyGasCardInfo: AuthInfo) {
        // isSkipWriteInfo is nullable, so both null and false go to the upload screen and only
        // true skips to ApplyGasCardActivity.
        if (applyGasCardInfo.isSkipWriteInfo == true) {
            val intent = Intent(this, ApplyGasCardActivity::class.java)
            intent.putExtra("info", applyGasCardInfo)
            intent.putExtra("edited_data", false)
            startActivity(intent)
        } else {
            val intent = Intent(this, UploadApplyGasCardInfoActivity::class.java)
            intent.putExtra("info", applyGasCardInfo)
            startActivity(intent)
        }
    }

    override fun onApplyNow() {
        startActivity(Intent(this, TradeOrderListActivity::class.java))
    }

    override fun onPayOrderReady(gasCardId: Long, applyGasCardInfo: AuthInfo) {
        val intent = Intent(this, UploadApplyGasCardInfoActivity::class.java)
        intent.putExtra("card_id", gasCardId)
        intent.putExtra("info", applyGasCardInfo)
        startActivity(intent)
    }

    override fun onReportLoss(gasCard: GasCard) {
        val intent = Intent(this, ConfirmReceivedCardActivity::class.java)
        intent.putExtra("gas_card", gasCard)
        startActivity(intent)
    }

    override fun onReissue(gasCard: GasCard) {
        val intent = Intent(this, GasStationListActivity::class.java)
        // The cast picks the Serializable overload of putExtra, since a bare null would match
        // several overloads; the extra is stored with a null value.
        intent.putExtra("is_allow_ecard", null as Serializable?)
        startActivity(intent)
    }

    /**
     * Shows msg with the given string resource, then reloads page 1 with the spinner on.
     */
    override fun showErrorMessage(msg: String?) {
        showMessage(msg, R.string.gas_card_loss_reported)
        swipeRefreshLayout.isRefreshing = true
        presenter<GasCardView>().onCardCount(1)
    }

    override fun onRechargeDone() {
        showMessageRes(R.string.del_gas_card_success)
        swipeRefreshLayout.isRefreshing = true
        presenter<GasCardView>().onCardCount(1)
    }

    /**
     * A failed first page only stops the spinner; any later page marks the footer as failed so the
     * adapter can offer a retry.
     */
    override fun onRechargeFailed(page: Int, msg: String?) {
        showToast(msg)
        if (page == 1) {
            swipeRefreshLayout.isRefreshing = false
        } else {
            gasCardAdapter.loadMoreFail()
        }
    }

    override fun onRecharge(gasCard: GasCard) {
        presenter<GasCardView>().onCardSuspended(gasCard.id)
    }

    /**
     * A non-empty message means a prompt dialog decides the next step; an empty one goes straight
     * to PayQRcodeActivity when the card has a number.
     */
    override fun onCardValidated(result: RespValidateResult, gasCard: GasCard) {
        if (!TextUtils.isEmpty(result.message)) {
            val manager = supportFragmentManager
            // An existing dialog under this tag is reused as it is; the listener below is attached
            // only to a newly created one.
            val fragment: PromptDialog? =
                manager.findFragmentByTag("tag_prompt_dialog") as? PromptDialog
            val dialog = fragment ?: PromptDialog
                .createDefault(
                    getString(R.string.warm_prompt),
                    result.message,
                    result.txtBtn
                ).apply {
                    setListener(object : PromptDialog.PromptListener {
                        override fun onConfirm(dialog: DialogFragment) {
                            // isValidated is nullable, so only true opens the QR screen; null or
                            // false falls through to the failOperation checks.
                            if (result.isValidated == true) {
                                if (gasCard.number != null) {
                                    this@MyGasCardActivity.startActivity(
                                        PayQRcodeActivity.newIntent(this@MyGasCardActivity, gasCard.number))
                                }
                            } else {
                                // Two failOperation values are handled here; any other value lets
                                // result build its own intent, and nothing starts when that intent
                                // is null.
                                if (result.failOperation == "e_gc_owner_authentication") {
                                    presenter<GasCardView>().onCardRefreshed()
                                } else if (result.failOperation == "sign_logistics_transport_agreement") {
                                    val intent = Intent(this@MyGasCardActivity,
                                        SignContractActivity::class.java)
                                    this@MyGasCardActivity.startActivity(intent)
                                } else {
                                    val intent = result.getIntent(this@MyGasCardActivity)
                                    if (intent != null) {
                                        this@MyGasCardActivity.startActivity(intent)
                                    }
                                }
                            }
                        }

                        override fun onCancel(dialog: DialogFragment) {}
                    })
                }
            dialog.showSafely(manager, "tag_prompt_dialog")
        } else {
            // Without a card number no screen is opened.
            if (gasCard.number != null) {
                val intent = Intent(this, PayQRcodeActivity::class.java)
                intent.putExtra("gas_card_no", gasCard.number)
                startActivity(intent)
            }
        }
    }

    override fun onWithdraw(gasCard: GasCard) {
        presenter<GasCardView>().onCardInfo(gasCard)
    }

    override fun onDelete(gasCard: GasCard) {
        // Any dialog already added under this tag is removed first, so a repeated tap does not
        // leave two copies.
        run {
            val fragment = supportFragmentManager.findFragmentByTag("delGasCardDialog")
            if (fragment != null)
                supportFragmentManager.beginTransaction().remove(fragment).commit()
        }
        // With confirm chosen, onCardUnlocked is sent with the card id; cancel does nothing.
        val dialog = PromptDialog.createDefault(
            getString(R.string.del_gas_card),
            getString(R.string.del_gas_card_tips),
            getString(R.string.confirm),
            getString(R.string.cancel))
        dialog.setListener(object : PromptDialog.PromptListener {
            override fun onConfirm(dialog: DialogFragment) {
                presenter<GasCardView>().onCardUnlocked(gasCard.id)
            }

            override fun onCancel(dialog: DialogFragment) {}
        })
        val manager = supportFragmentManager
        dialog.showSafely(manager, "delGasCardDialog")
    }

    override fun onTimeSelected(gasCardId: Long) {
        presenter<GasCardView>().onCardLocked(gasCardId)
    }

    override fun onReapply(gasCard: GasCard) {
        val id = gasCard.id
        val intent = Intent(this, ReissueCardActivity::class.java)
        intent.putExtra("id", id)
        intent.putExtra("type", 2)
        startActivity(intent)
    }

    override fun onClaim() {
        startActivity(Intent(this, CompanyGasCardActivity::class.java))
    }

    /**
     * A non-null order shows the button and binds it to that order; otherwise the button is
     * hidden.
     */
    override fun showCanPay(data: RespCanPayOrder) {
        if (data.order != null) {
            btnUnPayOrder.visibility = View.VISIBLE
            // The listener captures this data, so it is replaced on every call and opens the
            // detail only when the order's cardNo is non-null.
            btnUnPayOrder.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val cardNo = data.order.cardNo
                    if (cardNo != null) {
                        startActivity(EOrderDetailActivity
                            .createIntent(this@MyGasCardActivity, cardNo,
                                data.order.refuelUUID))
                    }
                }
            })
        } else {
            btnUnPayOrder.visibility = View.GONE
        }
    }

    override fun showAuthResult(applyGasCardInfo: AuthInfo) {
        val intent = Intent(this, ElectronicFuelCardActivity::class.java)
        intent.putExtra("applyType", 99)
        intent.putExtra("info", applyGasCardInfo)
        intent.putExtra("show_webviewtext", false)
        startActivity(intent)
    }

    override fun onCopyNumber(url: String) {
        val intent = Intent(this, WebActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("isNeedAuth", false)
        intent.putExtra("check_upgrade", false)
        startActivity(intent)
    }

    override fun onViewCards() {
        startActivity(Intent(this, EGasCardApplyActivity::class.java))
    }

    override fun onConfirmReceive(gasCard: GasCard) {
        val intent = Intent(this, PhysicalCardGasStationListActivity::class.java)
        intent.putExtra("info", gasCard)
        startActivity(intent)
    }

    override fun onGasStationList(gasCard: GasCard) {
        val intent = Intent(this, RechargeActivity::class.java)
        intent.putExtra("gas_card", gasCard)
        intent.putExtra("is_miroro", false)
        startActivity(intent)
    }

    /**
     * The add-menu and apply buttons log the same analytics event, differing only in the scene
     * value, before asking the presenter through onCardChanged.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()
            R.id.imgRightMenu -> {
                // The map allows null values because the user or area name may be missing.
                val map = HashMap<String, String?>()
                map["scene"] = "btnPlus"
                map["user_area"] = lmApplication.user?.areaName
                MobclickAgent.onEvent(this, "gas_card_apply", map)
                presenter<GasCardView>().onCardChanged()

            }
            R.id.btnFuelCard, R.id.btnEmpty -> {
                val map = HashMap<String, String?>()
                map["scene"] = "btnApply"
                map["user_area"] = lmApplication.user?.areaName
                MobclickAgent.onEvent(this, "gas_card_apply", map)
                presenter<GasCardView>().onCardChanged()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_gas_card)
        imgBack.setOnClickListener(this)
        txtTitle.setText(R.string.my_gas_card)
        swipeRefreshLayout.setColorSchemeColors(
            ContextCompat.getColor(this, R.color.colorPrimary))
        // A pull-down reloads from page 1; the spinner stops in showGasCards or in
        // onRechargeFailed.
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                presenter<GasCardView>().onCardCount(1)
            }
        })
        recyclerView.adapter = gasCardAdapter
        // Inflated without a parent, since the adapter attaches it as its empty view.
        val emptyLayout = LayoutInflater.from(this).inflate(R.layout.layout_empty, null)
        emptyText = emptyLayout.findViewById(R.id.txtEmpty)
        emptyButton = emptyLayout.findViewById(R.id.btnEmpty)
        emptyButton.setOnClickListener(this)
        btnFuelCard.setOnClickListener(this)
        gasCardAdapter.emptyView = emptyLayout
        gasCardAdapter.listener = this
        // Passing recyclerView lets the adapter trigger this listener as the list scrolls near its
        // end.
        gasCardAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // Posting runs the check on a later main-thread pass instead of inside the
                // adapter's callback; canLoadMore is read at that time, not when the request was
                // made.
                recyclerView.post(object : Runnable {
                    override fun run() {
                        if (canLoadMore) {
                            presenter<GasCardView>().onCardCount(currentPage + 1)
                        } else {
                            gasCardAdapter.loadMoreEnd()
                        }
                    }
                })
            }
        }, recyclerView)
        // Posted so the spinner is turned on after the layout has been attached, then the first
        // page is requested.
        swipeRefreshLayout.post(object : Runnable {
            override fun run() {
                swipeRefreshLayout.isRefreshing = true
                presenter<GasCardView>().onCardCount(1)
            }
        })
    }

    /**
     * Runs on every return to this screen, not only on first start.
     */
    override fun onResume() {
        super.onResume()
        presenter<GasCardView>().onCardLoaded()
    }

    override fun onShowQrCode(gasCard: GasCard) {
        presenter<GasCardView>().onCardBound(gasCard.id)
    }

    override fun onTimeout() {
        showMessageRes(R.string.apply_success)
        swipeRefreshLayout.isRefreshing = true
        presenter<GasCardView>().onCardCount(1)
    }

    override fun onOrderDetail(gasCard: GasCard) {
        run {
            val fragment = supportFragmentManager
                .findFragmentByTag("cancelApplyDialog");
            if (fragment != null) {
                supportFragmentManager
                    .beginTransaction()
                    .remove(fragment)
                    .commit()
            }
        }
        val dialog = PromptDialog.createDefault(
            getString(R.string.cancel_apply),
            getString(R.string.cancel_apply_tips),
            getString(R.string.confirm),
            getString(R.string.cancel))
        dialog.setListener(object : PromptDialog.PromptListener {
            override fun onConfirm(dialog: DialogFragment) {
                presenter<GasCardView>().onCardRecharged(gasCard.id)
            }

            override fun onCancel(dialog: DialogFragment) {}
        })
        dialog.showSafely(supportFragmentManager, "cancelApplyDialog")
    }

    override fun onGasStationsClick(gasCard: GasCard) {
        if (gasCard.isECard) {
            val number = gasCard.number
            if (number != null) {
                // this here is still the activity; the label in front of it does not change what
                // it points to.
                val intent = Intent(MyGasCardActivity@ this,
                    EGasCardOrderListActivity::class.java)
                intent.putExtra("e_card_number", number)
                startActivity(intent)
            }
        } else {
            val intent = Intent(this, GasCardDetailActivity::class.java)
            intent.putExtra("card", gasCard)
            startActivity(intent)
        }
    }

    /**
     * Removes any earlier dialog under the same tag before building a new one.
     */
    override fun onCheckedOrder(tip: String, cardId: Long) {
        run {
            val fragment = supportFragmentManager
                .findFragmentByTag("reportLossTipDialog")
            if (fragment != null)
                supportFragmentManager
                    .beginTransaction()
                    .remove(fragment)
                    .commit();
        }
        // The button labels are swapped here, so the loss report is sent from the second button.
        PromptDialog.createDefault(
            getString(R.string.report_loss_of_gas_card),
            tip,
            getString(R.string.cancel),
            getString(R.string.confirm)).apply {
            // onCardRefunded is sent with cardId from the cancel callback, and the confirm
            // callback does nothing.
            setListener(object : PromptDialog.PromptListener {
                override fun onCancel(dialog: DialogFragment) {
                    presenter<GasCardView>().onCardRefunded(cardId)
                }

                override fun onConfirm(dialog: DialogFragment) {}
            })
        }.showSafely(supportFragmentManager, "reportLossTipDialog")
    }

    /**
     * Each subscriber below runs on the main thread, so it can set the spinner and then reload
     * page 1 directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: GasCardAppliedEvent) {
        showMessageRes(R.string.apply_success)
        swipeRefreshLayout.isRefreshing = true
        presenter<GasCardView>().onCardCount(1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: GasCardStatusChangedEvent) {
        swipeRefreshLayout.isRefreshing = true
        presenter<GasCardView>().onCardCount(1)
    }

    /**
     * GasCardUpdatedEvent is the import alias of CardReceivedEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: GasCardUpdatedEvent) {
        swipeRefreshLayout.isRefreshing = true
        presenter<GasCardView>().onCardCount(1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: GasCardInfoChangedEvent) {
        swipeRefreshLayout.isRefreshing = true
        presenter<GasCardView>().onCardCount(1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: GasCardListChangedEvent) {
        swipeRefreshLayout.isRefreshing = true
        presenter<GasCardView>().onCardCount(1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: GasCardRefreshEvent) {
        swipeRefreshLayout.isRefreshing = true
        presenter<GasCardView>().onCardCount(1)
    }

}
