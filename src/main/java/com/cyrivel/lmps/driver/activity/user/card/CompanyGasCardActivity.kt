/*
 * Shows the driver's company gas cards in a pull-to-refresh list and routes each card action from
 * the adapter to another screen. The presenter is asked to load cards on creation, on
 * pull-to-refresh, and whenever a CompanyCardChangedEvent or CardListChangedEvent arrives on the
 * main thread. Results come back through showCompanyCards or showCardError, and both stop the
 * refresh spinner. A transfer tap goes to the presenter first. Its answer arrives in
 * showCardValidate, which either opens TransferActivity directly or shows a prompt dialog whose
 * confirm button picks between the transfer and an intent supplied by the result.
 */
package com.cyrivel.lmps.driver.activity.user.card

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.contract.PasswordResetView as CompanyCardPresenterContract
import app.contract.CompanyCardView
import app.dialog.PromptDialog
import app.event.CardListChangedEvent
import app.event.CompanyCardChangedEvent
import app.presenter.BasePresenter
import app.presenter.CompanyCardPresenter
import app.ui.base.PresenterActivity
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.user.station.EnableGasStationActivity
import com.cyrivel.lmps.driver.adapter.AdapterCompanyGasCard
import com.cyrivel.lmps.driver.bean.CompanyCard
import com.cyrivel.lmps.driver.bean.response.RespValidateResult
import kotlinx.android.synthetic.main.activity_company_gas_card.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CompanyGasCardActivity : PresenterActivity(), CompanyCardView, AdapterCompanyGasCard.CompanyGasCardListener {

    /**
     * The adapter is created with this activity as its listener, so its card callbacks arrive at
     * the override methods below.
     */
    private val adapter = AdapterCompanyGasCard(this)

    override fun showCompanyCards(cards: List<CompanyCard>) {
        // Expanded positions are cleared before new data, so rows expanded in the old list are not
        // carried over to whatever cards now sit at those positions.
        adapter.expandedPositions.clear()
        adapter.setNewData(cards)
        swipeRefreshLayout.isRefreshing = false
    }

    override fun onGasStationsClick(cardNo: String) {
        val intent = Intent(this, PayQRcodeActivity::class.java)
        intent.putExtra("gas_card_no", cardNo)
        startActivity(intent)
    }

    override fun onCardSelected(item: CompanyCard) {
        val productUUID = item.productUuid
        val count = item.product.enabledGasStationCount
        val area = item.product.areaFullName
        val intent = Intent(this, EnableGasStationActivity::class.java)
        intent.putExtra("productUUID", productUUID)
        intent.putExtra("count", count)
        intent.putExtra("area", area)
        startActivity(intent)
    }

    override fun onCardDetailClick(cardNo: String) {
        val intent = Intent(this, EGasCardDetailActivity::class.java)
        intent.putExtra("e_card_no", cardNo)
        startActivity(intent)
    }

    override fun showCardError(msg: String) {
        showToast(msg)
        swipeRefreshLayout.isRefreshing = false
    }

    override fun createPresenter(): BasePresenter = CompanyCardPresenter(lmApplication, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_company_gas_card)
        imgBack.setOnClickListener { finish() }
        txtTitle.text = getString(R.string.my_company_card)
        // The view is inflated with no parent and used as the adapter's empty view, so an empty
        // card list shows the have_no_comp_card_yet text.
        val view = LayoutInflater.from(this).inflate(R.layout.layout_empty, null)
        val textView = view.findViewById<TextView>(R.id.txtEmpty)
        textView.setText(R.string.have_no_comp_card_yet)
        adapter.setEmptyView(view)
        recyclerView.adapter = adapter
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary))
        swipeRefreshLayout.setOnRefreshListener {
            (presenter as CompanyCardPresenterContract).loadCompanyCards()
        }
        // Setting isRefreshing in code does not fire the refresh listener, so the spinner is
        // turned on by hand and the first load is called directly on the next line.
        swipeRefreshLayout.isRefreshing = true
        (presenter as CompanyCardPresenterContract).loadCompanyCards()
    }

    /**
     * Runs on the main thread and reloads the whole list, the same way the CardListChangedEvent
     * handler does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CompanyCardChangedEvent) {
        (presenter as CompanyCardPresenterContract).loadCompanyCards()
    }

    /**
     * A null or empty message skips the dialog and goes straight to the transfer screen. Otherwise
     * a PromptDialog already held under "tag_prompt_dialog" is reused, and a new one is built only
     * when none exists.
     */
    override fun showCardValidate(result: RespValidateResult, cardNo: String) {
        if (!TextUtils.isEmpty(result.message)) {
            val fragmentManager = supportFragmentManager
            var dialogFragment: PromptDialog? = fragmentManager.findFragmentByTag("tag_prompt_dialog") as? PromptDialog
            if (dialogFragment == null) {
                dialogFragment = PromptDialog.Factory.createDefault(getString(R.string.warm_prompt), result.message, result.txtBtn)
                dialogFragment.setListener(object : PromptDialog.PromptListener {
                    override fun onConfirm(dialog: DialogFragment) {
                        // If the result is validated, confirm opens the transfer. If not, the
                        // result's own intent is started, and nothing starts when that intent is
                        // null.
                        if (result.isValidated) {
                            goToTransfer(cardNo)
                        } else {
                            val intent = result.getIntent(this@CompanyGasCardActivity)
                            intent?.let { startActivity(intent) }
                        }
                    }

                    // Cancelling only dismisses the dialog, with no navigation.
                    override fun onCancel(dialog: DialogFragment) {

                    }
                })
            }
            dialogFragment.showSafely(fragmentManager, "tag_prompt_dialog")
        } else {
            goToTransfer(cardNo)
        }
    }

    private fun goToTransfer(cardNo: String) {
        Intent(this, TransferActivity::class.java).let {
            it.putExtra("card_no", cardNo)
            startActivity(it)
        }
    }

    /**
     * A transfer tap does not open TransferActivity itself. It passes the card number to the
     * presenter's showResetError, and the transfer screen is reached only through goToTransfer.
     */
    override fun onTransferClick(cardNo: String) {
        (presenter as CompanyCardPresenterContract).showResetError(cardNo)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CardListChangedEvent) {
        (presenter as CompanyCardPresenterContract).loadCompanyCards()
    }
}
