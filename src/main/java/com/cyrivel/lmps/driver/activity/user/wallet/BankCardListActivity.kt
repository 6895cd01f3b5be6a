/*
 * Shows bank cards in a pull-to-refresh list and, when started with the "choose_able" extra, hands
 * a tapped card back to the caller. User actions go to the presenter from createPresenter, cast to
 * ActionCallback. Its replies come back through the BankCardCallback methods here, which update
 * the adapter rows in place. onResume shows the spinner and reloads every time the screen returns,
 * including after AddBankCardActivity closes. The lateinit views and the adapter are assigned in
 * onCreate, so no callback may run before onCreate has finished.
 */
package com.cyrivel.lmps.driver.activity.user.wallet

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager

import app.contract.ActionCallback
import app.contract.BankCardCallback
import app.dialog.PromptDialog
import app.presenter.BankCardPresenter2
import app.presenter.MessageView
import app.ui.base.PresenterActivity

import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.adapter.AdapterBankCard
import com.cyrivel.lmps.driver.bean.BankCard
import com.cyrivel.lmps.driver.bean.response.RespValidateResult

import kotlinx.android.synthetic.main.activity_bank_card_list.*

class BankCardListActivity : PresenterActivity(), BankCardCallback,
    AdapterBankCard.BankCardListener, View.OnClickListener {

    // Text of the empty-list view, inflated in onCreate and filled by showBankCards when no card
    // comes back.
    lateinit var emptyText: TextView

    lateinit var emptyButton: Button

    // Read from the "choose_able" extra. When it is false, tapping a card does nothing in
    // onCardClick.
    var chooseAble: Boolean = false

    // Read from the "id" extra, defaulting to 0, and passed to the adapter as selectedCardId.
    var ownerId: Long = 0

    lateinit var adapter: AdapterBankCard

    companion object {
        const val DEFAULT_TAG = 0
    }

    // Only in choose mode: the tapped card goes into the "card" extra with result code 80, and the
    // activity closes.
    override fun onCardClick(bankCard: BankCard) {
        if (chooseAble) {
            val result = Intent()
            result.putExtra("card", bankCard)
            setResult(80, result)
            finish()
        }
    }

    // Forwards only the card id to the presenter's onItemDeleted.
    override fun onSetDefault(bankCard: BankCard) {
        (presenter as ActionCallback).onItemDeleted(bankCard.id)
    }

    // The adapter shows its empty view by itself when the list is empty, so this only sets that
    // view's texts and reveals its button.
    override fun showBankCards(bankCards: List<BankCard>) {
        swipeRefreshLayout.isRefreshing = false
        adapter.setNewData(bankCards)
        if (bankCards.isEmpty()) {
            emptyText.setText(R.string.you_have_not_add_bank_card)
            emptyButton.setText(R.string.add_immediately)
            emptyButton.visibility = View.VISIBLE
        }
    }

    // Removes the first row whose id matches cardId. If no row matches, only the message is shown
    // and the list stays as it is.
    override fun showCardMessage(cardId: Long, msg: String) {
        showMessage(msg, R.string.bank_card_unbind)
        adapter.data?.let {
            for (i in 0 until it.size) {
                if (it[i].id == cardId) {
                    adapter.remove(i)
                    break
                }
            }
        }
    }

    // Stops the spinner on failure, so that a later pull can start a new request.
    override fun showCardError(msg: String) {
        showToast(msg)
        swipeRefreshLayout.isRefreshing = false
    }

    // A non-empty message means a prompt must be confirmed first; an empty one opens
    // AddBankCardActivity directly. An existing dialog under the same tag is reused and shown
    // again without a new listener, so prompts never stack.
    override fun showValidateResult(result: RespValidateResult) {
        if (!TextUtils.isEmpty(result.message)) {
            val tagPromptDialog = "tag_prompt_dialog"
            var promptDialog =
                supportFragmentManager.findFragmentByTag(tagPromptDialog) as? PromptDialog
            if (promptDialog == null) {
                promptDialog =
                        PromptDialog.createDefault(
                            getString(R.string.warm_prompt), result.message, result.txtBtn
                        )
                promptDialog.setListener(
                    object : PromptDialog.PromptListener {

                        override fun onConfirm(dialog: DialogFragment) {
                            // A validated result opens AddBankCardActivity. Otherwise the result
                            // may supply its own intent, and a null intent means nothing opens.
                            if (result.isValidated) {
                                startActivity(
                                    Intent(
                                        this@BankCardListActivity, AddBankCardActivity::class.java
                                    )
                                )
                            } else {
                                val intent = result.getIntent(this@BankCardListActivity)
                                if (intent != null) {
                                    startActivity(intent)
                                }
                            }
                        }

                        override fun onCancel(dialog: DialogFragment) {

                        }
                    }
                )
            }
            promptDialog.showSafely(supportFragmentManager, tagPromptDialog)
        } else {
            startActivity(Intent(this, AddBankCardActivity::class.java))
        }
    }

    override fun createPresenter(): MessageView {
        return BankCardPresenter2(lmApplication, this)

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()
            // The plus icon and the empty-list button share one action: the presenter's onReset.
            R.id.imgRightMenu, R.id.btnEmpty ->
                (presenter as ActionCallback).onReset()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bank_card_list)
        // The extras must be read before the adapter is built, because AdapterBankCard takes
        // chooseAble and selectedCardId.
        chooseAble = intent.getBooleanExtra("choose_able", false)
        ownerId = intent.getLongExtra("id", 0)

        imgBack.setOnClickListener(this)
        txtTitle.setText(R.string.bank_card)
        imgRightMenu.setImageResource(R.drawable.icon_plus)
        imgRightMenu.setOnClickListener(this)
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary))
        // A pull-to-refresh issues the same onConfirm request that onResume sends.
        swipeRefreshLayout.setOnRefreshListener {
            (presenter as ActionCallback).onConfirm()
        }

        recyclerView.layoutManager = LinearLayoutManager(this)

        adapter = AdapterBankCard(chooseAble)
        adapter.selectedCardId = ownerId
        adapter.listener = this
        recyclerView.adapter = adapter

        // Inflated without a parent; setEmptyView attaches it to the adapter.
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null)
        emptyText = emptyView.findViewById(R.id.txtEmpty)
        emptyButton = emptyView.findViewById(R.id.btnEmpty)
        emptyButton.setOnClickListener(this)
        adapter.setEmptyView(emptyView)
    }

    override fun onResume() {
        super.onResume()
        swipeRefreshLayout.isRefreshing = true
        (presenter as ActionCallback).onConfirm()
    }

    override fun onCardRemoved(cardId: Long) {
        // Mark the given card as default and clear the flag on every other card
        adapter.data?.let {
            for (i in 0 until it.size) {
                if (it[i].id == cardId) {
                    it[i].isDefault = true
                    // Only rows whose flag changes are redrawn: the target row and any row that
                    // was default before.
                    adapter.notifyItemChanged(i)
                } else if (it[i].isDefault == true) {
                    it[i].isDefault = false
                    adapter.notifyItemChanged(i)
                }
            }
        }
    }

    override fun onUnbind(bankCard: BankCard) {
        // Any earlier unbind dialog is removed first, so two quick unbind taps leave one dialog,
        // not two.
        supportFragmentManager.findFragmentByTag("unbindDialog")?.apply {
            supportFragmentManager.beginTransaction().remove(this).commit()
        }
        val promptDialog =
                PromptDialog.createDefault(
                    getString(R.string.unbind_bank_card), getString(R.string.unbind_bank_card_tip)
                )
        promptDialog.setListener(
            object : PromptDialog.PromptListener {

                // Only after confirmation is the card id passed to the presenter's onItemPicked.
                override fun onConfirm(dialog: DialogFragment) {
                    (presenter as ActionCallback).onItemPicked(bankCard.id)
                }

                override fun onCancel(dialog: DialogFragment) {
                }
            }
        )
        promptDialog.showSafely(supportFragmentManager, "unbindDialog")
    }
}
