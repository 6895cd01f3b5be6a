/*
 * Lists the driver's ETC cards in a pull-to-refresh list, sending each card action either to
 * another screen or to the presenter. The presenter made in createPresenter answers through the
 * EtcCardCallback methods, and every request to it goes through a cast of that presenter to
 * OrderActionCallback. Each call to onOrderCleared is paired with turning the refresh spinner on,
 * and only showEtcCards and showEtcError turn it off. Card events arriving over EventBus make the
 * same call as a manual pull.
 */
package com.cyrivel.lmps.driver.activity.user.card

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager

import app.contract.EtcCardCallback
import app.contract.OrderActionCallback
import app.dialog.PromptDialog
import app.event.CardReceivedEvent as EtcCardChangedEvent
import app.event.EtcCardRefreshEvent
import app.presenter.ETCCardPresenter
import app.presenter.MessageView
import app.ui.base.PresenterActivity

import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.user.AuthActivity
import com.cyrivel.lmps.driver.activity.user.RechargeActivity
import com.cyrivel.lmps.driver.adapter.AdapterETCCard
import com.cyrivel.lmps.driver.bean.ETCCard

import kotlinx.android.synthetic.main.activity_my_etc_card.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyETCCardActivity : PresenterActivity(), EtcCardCallback,
        AdapterETCCard.OnCardActionListener, View.OnClickListener {
    private var adapter = AdapterETCCard()
    private lateinit var emptyText: TextView
    private lateinit var emptyButton: Button

    /**
     * The presenter gets this activity as its callback, so its results come back through the show
     * methods below.
     */
    override fun createPresenter(): MessageView = ETCCardPresenter(lmApplication, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_etc_card)
        imgBack.setOnClickListener(this)
        txtTitle.setText(R.string.my_etc_card)
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary))
        // A manual pull only calls onOrderCleared, because the layout already shows its own
        // spinner during a pull.
        swipeRefreshLayout.setOnRefreshListener { (getPresenter() as OrderActionCallback).onOrderCleared() }

        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter

        // Inflated with no parent, so the adapter decides where it goes. Its text starts invisible
        // and is shown only once a list arrives empty.
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null)
        emptyText = emptyView.findViewById(R.id.txtEmpty)
        emptyText.setText(R.string.you_have_not_etc_card_and_auth_driver_to_apply_card)
        emptyText.visibility = View.INVISIBLE
        emptyButton = emptyView.findViewById(R.id.btnEmpty)
        emptyButton.setText(R.string.go_auth)
        emptyButton.setOnClickListener(this)
        adapter.emptyView = emptyView

        adapter.listener = this
        // Posted so it runs after onCreate returns and the view is attached, which lets the
        // spinner appear for the first request.
        swipeRefreshLayout.post {
            swipeRefreshLayout.isRefreshing = true
            (getPresenter() as OrderActionCallback).onOrderCleared()
        }
    }

    override fun showEtcError(message: String) {
        showToast(message)
        swipeRefreshLayout.isRefreshing = false
    }

    /**
     * After the message is shown, turns the spinner on and calls onOrderCleared, just as
     * showEtcMessage does.
     */
    override fun showEtcWarning(message: String) {
        showMessage(message, R.string.open_card_apply_submitted)
        swipeRefreshLayout.isRefreshing = true
        (getPresenter() as OrderActionCallback).onOrderCleared()
    }

    override fun showEtcMessage(message: String) {
        showMessage(message, R.string.card_loss_reported)
        swipeRefreshLayout.isRefreshing = true
        (getPresenter() as OrderActionCallback).onOrderCleared()
    }

    /**
     * Stops the spinner and replaces the adapter's data. For a list of zero cards, the empty text
     * and the go-auth button are made visible.
     */
    override fun showEtcCards(etcCards: List<ETCCard>) {
        swipeRefreshLayout.isRefreshing = false
        adapter.setNewData(etcCards)
        if (etcCards.isEmpty()) {
            emptyText.visibility = View.VISIBLE
            emptyButton.visibility = View.VISIBLE
        }
    }

    // Asks for confirmation before reporting the card as lost
    override fun onReissue(etcCard: ETCCard) {
        // Any dialog left under the same tag is removed first, so repeated taps never stack two
        // prompts.
        supportFragmentManager.findFragmentByTag("lossReportDialog")?.let {
            supportFragmentManager.beginTransaction().run {
                remove(it)
                commit()
            }
        }
        PromptDialog.newInstance(getString(R.string.ETC_card_loss_report), getString(R.string.loss_report_tip))
                .apply {
                    setListener(object : PromptDialog.PromptListener {
                        // Only confirming sends the card id to the presenter, and cancelling does
                        // nothing.
                        override fun onConfirm(dialog: DialogFragment) {
                            (this@MyETCCardActivity.getPresenter() as OrderActionCallback).onOrderRemoved(etcCard.id)
                        }

                        override fun onCancel(dialog: DialogFragment) {
                        }
                    })
                }
                .showSafely(supportFragmentManager, "lossReportDialog")
    }

    override fun onRecharge(etcCard: ETCCard) {
        // This screen gets only the card id. The open-card, confirm-received and recharge screens
        // get the whole card as the extra "etc_card".
        startActivity(Intent(this, ETCCardRecordActivity::class.java).apply {
            putExtra("id", etcCard.id)
        })
    }

    override fun onOpenCard(etcCard: ETCCard) {
        startActivity(Intent(this, OpenETCCardActivity::class.java).apply {
            putExtra("etc_card", etcCard)
        })
    }

    /**
     * No screen opens here, and the card id goes straight to the presenter.
     */
    override fun onConfirmReceive(etcCard: ETCCard) {
        (getPresenter() as OrderActionCallback).onOrderSelected(etcCard.id)
    }

    override fun onShowDetail(etcCard: ETCCard) {
        startActivity(Intent(this, ReissueCardActivity::class.java).apply {
            putExtra("id", etcCard.id);
            putExtra("type", 1)
        })
    }

    override fun onReportLoss(etcCard: ETCCard) {
        startActivity(Intent(this, ConfirmReceivedCardActivity::class.java).apply {
            putExtra("etc_card", etcCard)
        })
    }

    override fun onReapply(etcCard: ETCCard) {
        startActivity(Intent(this, RechargeActivity::class.java).apply {
            putExtra("etc_card", etcCard)
            putExtra("is_miroro", false)
        })
    }

    override fun onClick(view: View?) {
        // A null view matches no branch, so the click is ignored.
        when (view?.id) {
            R.id.imgBack -> finish()
            R.id.btnEmpty -> startActivity(Intent(this, AuthActivity::class.java).apply {
                putExtra("isSkip", false)
            })
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, which the swipe layout calls below
     * need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EtcCardChangedEvent) {
        swipeRefreshLayout.isRefreshing = true
        (getPresenter() as OrderActionCallback).onOrderCleared()
    }

    /**
     * Handled the same way as a card change: the spinner is turned on, then onOrderCleared is
     * called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EtcCardRefreshEvent) {
        swipeRefreshLayout.isRefreshing = true
        (getPresenter() as OrderActionCallback).onOrderCleared()
    }
}
