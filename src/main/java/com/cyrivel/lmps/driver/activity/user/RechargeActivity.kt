/*
 * Collects a recharge amount for an ETC card, a gas card or, when neither card extra is present,
 * the wallet, and passes it to the presenter. onCreate reads the intent extras, picks the mode and
 * fills the preset grid; for gas cards, pay-type tabs and debounced typing feed calcRechargeFee,
 * and the results come back through showRebateInfo and showRechargeMessage. The Next step button
 * checks the amount, logs an analytics event and calls the presenter method chosen by card type
 * and isMiroro. The RechargeCallback methods then open PayActivity, show errors or run the gas
 * status check. payTypes and the tab order must stay aligned, because every call indexes payTypes
 * by the selected tab position.
 */
package com.cyrivel.lmps.driver.activity.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import app.contract.FuelAmountCallback
import app.contract.RechargeCallback
import app.decoration.GridDividerDecoration
import app.dialog.PromptDialog
import app.event.FinishRechargeEvent
import app.presenter.GasCardRechargePresenter
import app.presenter.MessageView
import app.ui.adapter.AmountAdapter
import app.ui.base.PresenterActivity
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.ETCCard
import com.cyrivel.lmps.driver.bean.GasCard
import com.cyrivel.lmps.driver.bean.GasCardRebateInfo
import com.cyrivel.lmps.driver.bean.GasCardRechargeServiceStatus
import com.cyrivel.lmps.driver.bean.RechargeETCCardInfo
import com.cyrivel.lmps.driver.bean.RechargeGasCardInfo
import com.cyrivel.lmps.driver.bean.RechargeWalletInfo
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding3.widget.textChanges
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.activity_recharge.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RechargeActivity : PresenterActivity(), RechargeCallback, AmountAdapter.AmountSelectListener, View.OnClickListener {
    /**
     * Whichever card arrives in the intent decides the mode; if both are present, the ETC card
     * wins because onCreate checks it first.
     */
    private var etcCard: ETCCard? = null
    private var gasCard: GasCard? = null
    /**
     * Set to TYPE_ETC or TYPE_GAS in onCreate and stays null in wallet mode; it is passed on to
     * PayActivity as given.
     */
    private var cardType: String? = null
    /**
     * Last amount in yuan, written by a preset tap and again by Next step; showRechargeStatus
     * sends this value, so it reflects the last Next step press.
     */
    private var amount = 0.0
    /**
     * Six presets each fill two rows of the three-column grid; the gas list is also used in wallet
     * mode.
     */
    private val gasAmounts = intArrayOf(100, 200, 500, 1000, 1500, 2000)
    private val etcAmounts = intArrayOf(2000, 3000, 5000, 7000, 8000, 10000)
    /**
     * Pay-type codes in tab order, so payTypes[i] is the type of tab i. Only gas cards fill it.
     */
    private val payTypes = mutableListOf<Int>()
    private lateinit var mAdapter: AmountAdapter
    /**
     * Chooses between the paired presenter calls in the ETC branch of onClick and in
     * showRechargeStatus.
     */
    private var isMiroro: Boolean = false

    /**
     * Every later call casts presenter to FuelAmountCallback, so the presenter created here must
     * implement it.
     */
    override fun createPresenter(): MessageView {
        return GasCardRechargePresenter(lmApplication, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge)
        etcCard = intent.getParcelableExtra(EXTRA_ETC_CARD)
        gasCard = intent.getParcelableExtra(EXTRA_GAS_CARD)
        isMiroro = intent.getBooleanExtra(EXTRA_IS_MIRORO, false)
        imgBack.setOnClickListener(this)
        txtTitle.setText(R.string.recharge_money)
        // Three columns, with dividers drawn by GridDividerDecoration.
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        recyclerView.addItemDecoration(GridDividerDecoration(this, R.drawable.divider_10w_10h))
        mAdapter = AmountAdapter(this)
        mAdapter.listener = this
        recyclerView.adapter = mAdapter

        val etcCard = this.etcCard
        val gasCard = this.gasCard
        when {
            etcCard != null -> {
                cardType = TYPE_ETC
                imgCard.setImageResource(R.drawable.icon_etc3)
                txtCardName.text = etcCard.name
                txtCardNumber.text = etcCard.cardNumber
                txtPlateNumber.text = etcCard.plateNumber
                tabLayout.visibility = View.GONE
                mAdapter.setAmounts(etcAmounts.toList())
            }
            gasCard != null -> {
                cardType = TYPE_GAS
                imgCard.setImageResource(gasCard.cardIconRes)
                txtCardName.text = gasCard.gasCompany
                txtCardNumber.text = gasCard.number
                txtPlateNumber.text = gasCard.plateNumber
                // A card that allows both gives payTypes [1, 2] and tabs in that order; a card
                // that allows only points gives [2] and a single tab.
                if (gasCard.isCanRecharge) {
                    payTypes.add(1)
                }
                if (gasCard.isCanRechargePoint) {
                    payTypes.add(2)
                }
                for (payType in payTypes) {
                    val tab = tabLayout.newTab()
                    tab.text = getRechargeTypeName(payType)
                    // Only the first tab added is selected. The listener is attached later, so
                    // this selection runs none of the listener code.
                    tabLayout.addTab(tab, tabLayout.tabCount == 0)
                }
                tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    // Selecting and reselecting share one path, so the unit label, fee and tip
                    // visibility are refreshed either way.
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        onTabReselected(tab)
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) {

                    }

                    override fun onTabReselected(tab: TabLayout.Tab) {
                        txtAmount.text = getAmountUnit(this@RechargeActivity, payTypes[tab.position])
                        // The fee is recalculated for the new pay type from the text already
                        // typed. The tips are set INVISIBLE rather than GONE, so the layout keeps
                        // its space for point recharges.
                        calcRechargeFee(this@RechargeActivity, editMoneyAmount.text.toString())

                        when (payTypes[tab.position]) {
                            RECHARGE_TYPE_MONEY -> {
                                txtRechargeTips.visibility = View.VISIBLE
                                txtRechargeSum.visibility = View.VISIBLE
                            }
                            else -> {
                                txtRechargeTips.visibility = View.INVISIBLE
                                txtRechargeSum.visibility = View.INVISIBLE
                            }
                        }
                    }
                })
                // Tab 0 is already selected, so TabLayout dispatches a reselect here. This runs
                // onTabReselected once and sets the first unit label and tip visibility.
                if (payTypes.isNotEmpty()) {
                    tabLayout.getTabAt(0)?.select()
                }
                // Typed text is debounced for 500 ms and then passed to calcRechargeFee on the
                // main thread.
                mAdapter.setAmounts(gasAmounts.toList())
                // Recalculate the fee once typing has paused
                editMoneyAmount.textChanges()
                        .debounce(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer { amount ->
                            calcRechargeFee(this@RechargeActivity, amount.toString())
                        })
                // An initial quote with amount 0.0 for the selected type. calcRechargeFee never
                // sends zero itself, so only this call does.
                if (payTypes.isNotEmpty()) {
                    (presenter as FuelAmountCallback).onFuelAmountSet(gasCard?.id ?: 0, 0.0,
                            payTypes[tabLayout.selectedTabPosition])
                }
            }
            else -> {
                // Wallet mode: no card details or tabs, and Next step goes to onFuelTotal.
                lytCardInfo.visibility = View.GONE
                tabLayout.visibility = View.GONE
                mAdapter.setAmounts(gasAmounts.toList())
            }
        }
        btnNextStep.setOnClickListener(this)
    }

    /**
     * Setting the text also fires the textChanges stream, so in gas mode the fee is recalculated
     * after the debounce.
     */
    override fun onAmountSelected(amount: Int) {
        this.amount = amount.toDouble()
        editMoneyAmount.setText(amount.toString())
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()
            R.id.btnNextStep -> {
                // Empty or unparsable text leaves money at 0.0. For example, "abc" gives 0.0,
                // which fails the check below, so focus returns to the field with a message.
                val amountString = editMoneyAmount.text.toString()
                var money = 0.0
                try {
                    money = amountString.toDouble()
                } catch (e: Exception) {
                }
                this.amount = money

                if (amount <= 0) {
                    editMoneyAmount.requestFocus()
                    showMessageRes(R.string.recharge_money_must_larger_than_zero)
                    return
                }

                val etcCard = this.etcCard
                val gasCard = this.gasCard
                if (etcCard != null) {
                    val event = HashMap<String, String?>()
                    event["user_area"] = lmApplication.user?.areaName
                    event["card_type"] = etcCard.name
                    // The event value is amount.toInt(), which truncates: 99.9 is logged as 99.
                    MobclickAgent.onEventValue(this, "etc_recharge", event, amount.toInt())
                    if (isMiroro) {
                        (presenter as FuelAmountCallback).onFuelRecharged(etcCard.id, amount)
                    } else {
                        (presenter as FuelAmountCallback).onFuelPriced(etcCard.id, amount)
                    }
                } else if (gasCard != null) {
                    // Gas cards are sent in cents via roundToInt, for example 50.5 gives 5050. A
                    // null provinceCode is sent as an empty string.
                    val event = HashMap<String, String?>()
                    event["user_area"] = lmApplication.user?.areaName
                    event["card_type"] = gasCard.typeName
                    event["card_area"] = gasCard.province
                    MobclickAgent.onEventValue(this, "gas_card_recharge", event, amount.toInt())
                    (presenter as FuelAmountCallback).onFuelUpdated(gasCard.id, (amount * 100).roundToInt(),
                            payTypes[tabLayout.selectedTabPosition], gasCard.provinceCode ?: "")
                } else {
                    (presenter as FuelAmountCallback).onFuelTotal(amount)
                }
            }
        }
    }

    /**
     * Gives both the tab label and the method name shown in PayActivity; unknown codes give an
     * empty string.
     */
    private fun getRechargeTypeName(payType: Int): String {
        return when (payType) {
            RECHARGE_TYPE_MONEY -> getString(R.string.recharge_gas_card)
            RECHARGE_TYPE_POINT -> getString(R.string.recharge_point)
            else -> ""
        }
    }

    override fun showGasRecharge(info: RechargeGasCardInfo) {
        // The method name comes from the tab selected at the time the callback arrives.
        val method = getRechargeTypeName(payTypes[tabLayout.selectedTabPosition])
        startActivity(PayActivity.createIntent(this, cardType, info.uuid,
                info.amount, method, gasCard?.cardIconRes ?: R.drawable.icon_card5, true, "rechargeGas"))
    }

    override fun showEtcRecharge(info: RechargeETCCardInfo) {
        startActivity(PayActivity.createIntent(this, cardType, info.uuid,
                info.amount, getString(R.string.recharge_etc_card), R.drawable.icon_etc5, true, "rechargeEtc"))
    }

    override fun showWalletRecharge(info: RechargeWalletInfo) {
        startActivity(PayActivity.createIntent(this, cardType, info.uuid,
                info.amount, getString(R.string.wallet_recharge), R.drawable.icon_card5, false, "rechargeWallet"))
    }

    /**
     * Stateless, so one shared object serves as the listener; neither button does anything beyond
     * the dialog itself.
     */
    private object NoOpDialogListener : PromptDialog.PromptListener {
        override fun onConfirm(dialog: DialogFragment) {}
        override fun onCancel(dialog: DialogFragment) {}
    }

    override fun showRechargeError(error: String?) {
        dismissLoadingDialog()
        // Turns literal backslash-n pairs in the server text into real line breaks.
        val message = error?.replace("\\n", "\n")
        // Any dialog still showing under this tag is removed first, so repeated errors do not
        // stack dialogs.
        var fragment = supportFragmentManager.findFragmentByTag("delGasCardDialog")
        if (fragment != null) {
            val ft = supportFragmentManager.beginTransaction()
            ft.remove(fragment)
            ft.commit()
        }
        fragment = PromptDialog.newInstance(getString(R.string.warm_prompt),
                message,
                getString(R.string.confirm),
                getString(R.string.cancel), false, false)
        fragment.setListener(NoOpDialogListener)
        fragment.showSafely(supportFragmentManager, "delGasCardDialog")
    }

    /**
     * Three cases: recharge allowed with a notice asks for confirmation first; allowed without a
     * notice proceeds at once; not allowed shows the notice only.
     */
    override fun showRechargeStatus(status: GasCardRechargeServiceStatus) {
        if (status.isCanRecharge) {
            if (!TextUtils.isEmpty(status.rechargeNotice)) {
                var dialog = supportFragmentManager.findFragmentByTag("rechargeNoticeDialog")
                if (dialog != null) {
                    val ft = supportFragmentManager.beginTransaction()
                    ft.remove(dialog)
                    ft.commit()
                }
                dialog = PromptDialog.newInstance(
                        getString(R.string.warm_prompt), status.rechargeNotice)
                dialog.setListener(object : PromptDialog.PromptListener {
                    override fun onConfirm(dialog: DialogFragment) {
                        // onFuelAdded takes (id, amount, type) while onFuelRebated takes (id,
                        // type, amount); a null gasCard sends id 0.
                        if (isMiroro) {
                            (presenter as FuelAmountCallback).onFuelAdded(gasCard?.id
                                    ?: 0, amount,
                                    payTypes[tabLayout.selectedTabPosition])
                        } else {
                            (presenter as FuelAmountCallback).onFuelRebated(gasCard?.id
                                    ?: 0, payTypes[tabLayout.selectedTabPosition], amount)
                        }
                    }

                    override fun onCancel(dialog: DialogFragment) {}
                })
                dialog.showSafely(supportFragmentManager, "rechargeNoticeDialog")
            } else {
                // Same calls as the confirm path, made without a prompt.
                if (isMiroro) {
                    (presenter as FuelAmountCallback).onFuelAdded(gasCard?.id ?: 0,
                            amount, payTypes[tabLayout.selectedTabPosition])
                } else {
                    (presenter as FuelAmountCallback).onFuelRebated(gasCard?.id
                            ?: 0, payTypes[tabLayout.selectedTabPosition], amount)
                }
            }
        } else {
            // Only informs the user; no presenter call follows.
            showPromptDialog(getString(R.string.warm_prompt), status.rechargeNotice)
        }
    }

    override fun showRebateInfo(info: GasCardRebateInfo) {
        txtRechargeTips.text = info.rechargeTip
        // When the sum is not positive, the previous sum text is left as it was.
        if (info.realRechargeAmountSum > 0) {
            txtRechargeSum.text = info.rechargeSumStr
        }
        if (!TextUtils.isEmpty(info.message)) {
            txtRechargeHint.visibility = View.VISIBLE
            txtRechargeHint.text = info.message
        } else {
            txtRechargeHint.visibility = View.GONE
        }
    }

    /**
     * Unlike showRebateInfo, this never hides the hint; it only makes it visible and replaces its
     * text.
     */
    override fun showRechargeMessage(message: String) {
        if (txtRechargeHint.visibility != View.VISIBLE) {
            txtRechargeHint.visibility = View.VISIBLE
        }
        txtRechargeHint.text = message
    }

    /**
     * Closes this screen whenever a FinishRechargeEvent is posted, handled on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FinishRechargeEvent) {
        finish()
    }

    companion object {

        /**
         * These match the codes added to payTypes in onCreate.
         */
        private const val RECHARGE_TYPE_MONEY = 1
        private const val RECHARGE_TYPE_POINT = 2

        private val TYPE_GAS = "gas"
        private val TYPE_ETC = "etc"

        /**
         * Intent keys shared by the two factory methods and onCreate.
         */
        private val EXTRA_GAS_CARD = "gas_card"
        private val EXTRA_ETC_CARD = "etc_card"
        private val EXTRA_IS_MIRORO = "is_miroro"

        /**
         * Each factory sets one card extra; an intent with no card extra opens wallet mode.
         */
        fun createGasCardIntent(context: Context, gasCard: GasCard, isMiroro: Boolean): Intent {
            val intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra(EXTRA_GAS_CARD, gasCard)
            intent.putExtra(EXTRA_IS_MIRORO, isMiroro)
            return intent
        }

        fun createEtcCardIntent(context: Context, etcCard: ETCCard, isMiroro: Boolean): Intent {
            val intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra(EXTRA_ETC_CARD, etcCard)
            intent.putExtra(EXTRA_IS_MIRORO, isMiroro)
            return intent
        }

        /**
         * Unit label for the amount field; unknown codes give an empty string.
         */
        private fun getAmountUnit(activity: RechargeActivity, payType: Int): String {
            return when (payType) {
                RECHARGE_TYPE_MONEY -> activity.getString(R.string.amount_of_money_yuan)
                RECHARGE_TYPE_POINT -> activity.getString(R.string.amount_of_point_yuan)
                else -> ""
            }
        }

        /**
         * Blank text, unparsable text or zero hides the hint without calling the presenter.
         * Otherwise the presenter gets the card id (0 if there is no gas card), the amount and the
         * selected pay type. For example, "150" on the money tab sends onFuelAmountSet(id, 150.0,
         * 1). Negative values are sent too, since only zero is filtered.
         */
        private fun calcRechargeFee(activity: RechargeActivity, amount: String) {
            if (amount.isBlank()) {
                activity.txtRechargeHint.visibility = View.GONE
            } else {
                var money = 0.0
                try {
                    money = amount.toDouble()
                } catch (e: Exception) {
                }

                if (money != 0.0) {
                    (activity.presenter as FuelAmountCallback).onFuelAmountSet(activity.gasCard?.id
                            ?: 0, money, activity.payTypes[activity.tabLayout.selectedTabPosition])
                } else {
                    activity.txtRechargeHint.visibility = View.GONE
                }
            }
        }
    }
}
