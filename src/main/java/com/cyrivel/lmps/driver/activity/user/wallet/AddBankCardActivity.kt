/*
 * Adds a bank card for the current user. The owner's name and ID-card number come from the
 * application user, the user types a card number and picks the issuing bank from a wheel picker,
 * and submitting hands both to the presenter. When the typed number reaches 16 or 19 characters,
 * the presenter is asked to look up its bank, and a bank delivered to showBank is used only to
 * preselect the picker. The bank list comes from the cached config or, if there is none, from a
 * config load whose tag routes the answer back to the picker. On success, showBankBranch returns
 * the new card to the caller and closes the screen.
 */
package com.cyrivel.lmps.driver.activity.user.wallet

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import app.contract.BankSelectView
import app.contract.CarView
import app.dialog.WheelPickerDialog
import app.event.UserHolder
import app.presenter.BankCardPresenter
import app.presenter.MessageView
import app.ui.base.PresenterActivity
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.Bank
import com.cyrivel.lmps.driver.bean.BankCard
import com.cyrivel.lmps.driver.bean.Config
import kotlinx.android.synthetic.main.activity_add_bank_card.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddBankCardActivity : PresenterActivity(), BankSelectView, View.OnClickListener {

    companion object {
        /**
         * This tags the config request made from the bank row, and onConfigLoaded checks it so
         * that only this load opens the picker.
         */
        private const val TAG_BANK_LIST = "tag_bank_list"
        /**
         * The picker is shown under this fragment tag and later looked up by it for reuse.
         */
        private const val TAG_BANK_LIST_DIALOG = "tag_bank_list_dialog"
    }

    /**
     * This bank comes from the card-number lookup; it only preselects the picker and is never
     * submitted.
     */
    private var preselectedBank: Bank? = null
    /**
     * This is set only by the picker's listener, and submit refuses to go on while it is null.
     */
    private var selectedBank: Bank? = null

    override fun createPresenter(): MessageView {
        return BankCardPresenter(lmApplication, this)
    }

    override fun onConfigLoaded(config: Config, tag: String) {
        if (TAG_BANK_LIST == tag) {
            showBankListDialog(config.banks)
        }
    }

    override fun showBankBranch(cardId: Long, msg: String?) {
        showMessage(msg, R.string.bank_card_added)
        // The card is built from local state: the bank comes from selectedBank and the number is
        // re-read from the input field.
        val card = BankCard(cardId,
                selectedBank?.identity ?: "", selectedBank?.name ?: "",
                editCardNo.text.toString().trim(), false, "", "").apply {
            generateDisplayName()
        }
        setResult(47, Intent().putExtra("card", card))
        finish()
    }

    override fun showBank(bank: Bank?) {
        preselectedBank = bank
    }

    private fun showBankListDialog(banks: List<Bank>?) {
        // A reused dialog keeps the listener it was built with, so its index lookups use the bank
        // list captured when it was first created.
        val dialog = (supportFragmentManager.findFragmentByTag(TAG_BANK_LIST_DIALOG) as? WheelPickerDialog)
                ?: run {
                    // Names are added in list order so that the picked index also indexes banks. A
                    // null list gives an empty picker.
                    val items = ArrayList<String>().apply { banks?.forEach { add(it.name) } }
                    val title = getString(R.string.please_choose_open_account_bank)
                    WheelPickerDialog().apply {
                        arguments = Bundle().apply {
                            putString("title", title)
                            putStringArrayList("ITEMS", ArrayList(items))
                        }
                        listener = object : WheelPickerDialog.WheelPickerListener {
                            override fun onItemSelected(item: String, index: Int) {
                                this@AddBankCardActivity.txtBank.text = item
                                this@AddBankCardActivity.txtBank.setTextColor(ContextCompat.getColor(this@AddBankCardActivity, R.color.text_color_default))
                                selectedBank = banks?.get(index)
                            }
                        }
                    }
                }
        dialog.showSafely(supportFragmentManager, TAG_BANK_LIST_DIALOG)
        if (preselectedBank != null) {
            dialog.selectedItem = preselectedBank!!.name
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()
            R.id.lytBank -> {
                val config = lmApplication.config
                if (config != null) {
                    showBankListDialog(config.banks)
                } else {
                    (presenter as CarView).loadConfig(TAG_BANK_LIST)
                }
            }
            R.id.btnSubmit -> {
                val cardNo = editCardNo.text.toString().trim()
                // The number is trimmed before the check, so input made only of spaces counts as
                // empty.
                if (TextUtils.isEmpty(cardNo)) {
                    editCardNo.requestFocus()
                    showMessageRes(R.string.please_input_bank_card_no_first)
                } else if (selectedBank == null) {
                    showMessageRes(R.string.please_choose_open_account_bank_first)
                } else {
                    (presenter as CarView).onCarChanged(cardNo, selectedBank?.identity ?: "")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_bank_card)

        imgBack.setOnClickListener(this)
        txtTitle.setText(R.string.bank_card)

        txtCardOwner.text = lmApplication.user?.name
        txtIDCardNo.text = lmApplication.user?.IDCardNo

        editCardNo.addTextChangedListener(object : TextWatcher {
            // A 19-digit number triggers two lookups, one when the 16th digit is typed and one at
            // the 19th. Deleting back to 16 digits triggers another lookup.
            override fun afterTextChanged(s: Editable?) {
                // Look up the bank once the card number reaches a complete length
                if (s.toString().length == 16 || s.toString().length == 19) {
                    (presenter as CarView).onCarSelected(s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        lytBank.setOnClickListener(this)
        btnSubmit.setOnClickListener(this)

        // Whenever a UserHolder event arrives, onMessageEvent overwrites the name and ID-card
        // number shown above.
        lmApplication.refreshUser()
    }

    /**
     * With ThreadMode.MAIN the handler runs on the main thread, so it can set the text views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(holder: UserHolder) {
        txtCardOwner.text = holder.user.name
        txtIDCardNo.text = holder.user.IDCardNo
    }
}
