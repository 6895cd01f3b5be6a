/*
 * Drives a card-reissue screen in which the intent's "id" and "type" extras pick a card and one of
 * two presenter call pairs. The presenter answers through the ReissueView callbacks, which fill in
 * branch details, recipient fields and the pay button label, or open PayActivity with the pay
 * info. The user toggles between claim-by-self and express delivery. The next-step button then
 * either calls the presenter directly or validates the express fields and passes the card id,
 * recipient, phone and joined address. An area picker started with request code 21 fills the area
 * text, and an Event17 delivered on the main thread closes the screen.
 */
package com.cyrivel.lmps.driver.activity.user.card

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import app.contract.EtcCardView as ReissueCardPresenter
import app.contract.ReissueView
import app.event.Event17
import app.presenter.CardReissuePresenter
import app.presenter.MessageView
import app.ui.base.PresenterActivity
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.main.AreaActivity
import com.cyrivel.lmps.driver.activity.user.PayActivity
import com.cyrivel.lmps.driver.bean.Area
import com.cyrivel.lmps.driver.bean.ReissueETCCardInfo
import com.cyrivel.lmps.driver.bean.ReissueETCCardPayInfo
import com.cyrivel.lmps.driver.bean.ReissueGasCardInfo
import com.cyrivel.lmps.driver.bean.ReissueGasCardPayInfo
import kotlinx.android.synthetic.main.activity_reissue_card.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the presenter's view and as the click listener for every control on the page, so all
 * taps funnel through onClick.
 */
class ReissueCardActivity : PresenterActivity(), ReissueView, View.OnClickListener {

    /**
     * Card id from the "id" extra, or 0 when the extra is absent; it is passed unchanged to every
     * presenter call in this class.
     */
    private var cardId = 0L
    /**
     * A value of 1 or 2 selects which presenter calls run, both here and in onClick; any other
     * value makes onCreate finish the activity.
     */
    private var reissueType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reissue_card)

        cardId = intent.getLongExtra("id", 0)
        reissueType = intent.getIntExtra("type", 0)

        imgBack.setOnClickListener(this)
        txtTitle.setText(R.string.apply_reissue_card)

        lytClaimBySelf.setOnClickListener(this)
        // Claim-by-self starts selected, so btnNextStep takes that branch until the user taps
        // express.
        lytClaimBySelf.isSelected = true
        lytExpress.setOnClickListener(this)
        lytExpressArea.setOnClickListener(this)
        btnNextStep.setOnClickListener(this)

        // Unknown types close the screen at once, so no card info is requested for them.
        when (reissueType) {
            1 -> {
                (getPresenter() as ReissueCardPresenter).onEtcCardReported(cardId)
            }
            2 -> {
                (getPresenter() as ReissueCardPresenter).onEtcCardRenewed(cardId)
            }
            else -> finish()
        }
    }

    /**
     * Fills the page from the ETC card info. The tip row is revealed only for non-empty tips and
     * is never hidden again here. The recipient fields are prefilled but stay editable, so the
     * user can overwrite them before the express checks read them back.
     */
    override fun showReissueEtcCard(reissueETCCardInfo: ReissueETCCardInfo) {
        if (!TextUtils.isEmpty(reissueETCCardInfo.tips)) {
            lytTip.visibility = View.VISIBLE
            txtTip.text = reissueETCCardInfo.tips
        }
        txtBranchAddress.text = reissueETCCardInfo.branchAddress
        txtBranchTelephone.text = reissueETCCardInfo.branchTelephone
        txtWorkTime.text = reissueETCCardInfo.branchWorkTime
        editRecipient.setText(reissueETCCardInfo.recipient)
        editContactPhone.setText(reissueETCCardInfo.recipientPhone)
        // The amount is inserted into the button label through a format string resource, so the
        // label's wording lives in resources.
        btnNextStep.text = getString(R.string.confirm_pay_float_yuan, reissueETCCardInfo.money)
    }

    /**
     * Same field mapping as showReissueEtcCard, fed from the gas card info.
     */
    override fun showReissueGasCard(reissueGasCardInfo: ReissueGasCardInfo) {
        if (!TextUtils.isEmpty(reissueGasCardInfo.tips)) {
            lytTip.visibility = View.VISIBLE
            txtTip.text = reissueGasCardInfo.tips
        }
        txtBranchAddress.text = reissueGasCardInfo.branchAddress
        txtBranchTelephone.text = reissueGasCardInfo.branchTelephone
        txtWorkTime.text = reissueGasCardInfo.branchWorkTime
        editRecipient.setText(reissueGasCardInfo.recipient)
        editContactPhone.setText(reissueGasCardInfo.recipientPhone)
        btnNextStep.text = getString(R.string.confirm_pay_float_yuan, reissueGasCardInfo.money)
    }

    override fun createPresenter(): MessageView {
        return CardReissuePresenter(lmApplication, this)
    }

    override fun showEtcPayInfo(reissueETCCardPayInfo: ReissueETCCardPayInfo, msg: String?) {
        val uuid = reissueETCCardPayInfo.uuid
        val cash = reissueETCCardPayInfo.amount
        val transType = getString(R.string.reissue_etc_card_fee)
        // Hands PayActivity the trade uuid and amount along with the fixed "etc" and "reissueEtc"
        // strings and the ETC icon.
        val intent = PayActivity.createIntent(this, "etc", uuid, cash, transType, R.drawable.icon_etc5, true, "reissueEtc")
        startActivity(intent)
    }

    override fun showGasPayInfo(reissueGasCardPayInfo: ReissueGasCardPayInfo, msg: String?) {
        val uuid = reissueGasCardPayInfo.uuid
        val cash = reissueGasCardPayInfo.amount
        val transType = getString(R.string.reissue_gas_card_fee)
        // Same hand-off as the ETC case, with "gas", "reissueGas" and the card icon.
        val intent = PayActivity.createIntent(this, "gas", uuid, cash, transType, R.drawable.icon_card5, true, "reissueGas")
        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the area picker's reply is handled, with request 21 and result 27. The area names
        // are concatenated without a separator, so names A, B and C give "ABC", and an empty list
        // leaves the text empty.
        if (requestCode == 21 && resultCode == 27) {
            val areaList = data?.getParcelableArrayListExtra<Area>("area_list")
            if (areaList != null) {
                var area = ""
                for (sub in areaList) {
                    area += sub.name
                }
                txtArea.text = area
            }
        }
    }

    override fun onClick(v: View?) {
        // A null view matches no branch, so the tap is ignored.
        when (v?.id) {
            R.id.imgBack -> finish()
            // The two layouts behave as a radio pair: each branch selects one and shows its
            // content while it deselects and hides the other.
            R.id.lytClaimBySelf -> {
                lytClaimBySelf.isSelected = true
                lytClaimBySelfContent.visibility = View.VISIBLE

                lytExpress.isSelected = false
                lytExpressContent.visibility = View.GONE
            }
            R.id.lytExpress -> {
                lytClaimBySelf.isSelected = false
                lytClaimBySelfContent.visibility = View.GONE

                lytExpress.isSelected = true
                lytExpressContent.visibility = View.VISIBLE
            }
            // Opens the area picker with request code 21, which onActivityResult matches; "area"
            // is sent as an explicit null Parcelable.
            R.id.lytExpressArea -> {
                val title = getString(R.string.select_area)
                val intent = Intent(this, AreaActivity::class.java)
                intent.putExtra("title", title)
                intent.putExtra("reset", false)
                intent.putExtra("area", null as Parcelable?)
                startActivityForResult(intent, 21)
            }
            R.id.btnNextStep -> {
                // The selection state of the two layouts picks the branch; with neither selected,
                // the user is prompted to choose a way to get the card.
                if (lytClaimBySelf.isSelected) {
                    when (reissueType) {
                        1 -> {
                            (getPresenter() as ReissueCardPresenter).onEtcCardUnbound(cardId)
                        }
                        2 -> {
                            (getPresenter() as ReissueCardPresenter).onEtcCardBlocked(cardId)
                        }
                    }
                } else if (lytExpress.isSelected) {
                    // The recipient, phone and detail address are trimmed, so input made only of
                    // whitespace counts as empty.
                    val rec = editRecipient.text.trim()
                    val des = editContactPhone.text.trim()
                    val area = txtArea.text.toString()
                    val address = editDetailAddress.text.trim()

                    // Checks run in field order and stop at the first empty field, focusing it
                    // where possible; the area gets no focus because it is picker text.
                    if (TextUtils.isEmpty(rec)) {
                        editRecipient.requestFocus()
                        showMessageRes(R.string.please_input_recipient_first)
                    } else if (TextUtils.isEmpty(des)) {
                        editContactPhone.requestFocus()
                        showMessageRes(R.string.please_input_recipient_contact_phone_first)
                    } else if (TextUtils.isEmpty(area)) {
                        showMessageRes(R.string.please_choose_recipients_area_first)
                    } else if (TextUtils.isEmpty(address)) {
                        editDetailAddress.requestFocus()
                        showMessageRes(R.string.recipients_detail_address_cant_be_empty)
                    } else {
                        // Area and detail are joined with no separator, e.g. "ABC" + "Room 1"
                        // gives "ABCRoom 1".
                        val addr = area + address
                        when (reissueType) {
                            1 -> {
                                (getPresenter() as ReissueCardPresenter).onEtcCardBound(cardId, rec.toString(), des.toString(), addr)
                            }
                            2 -> {
                                (getPresenter() as ReissueCardPresenter).onEtcCardIssued(cardId, rec.toString(), des.toString(), addr)
                            }
                        }
                    }
                } else {
                    showMessageRes(R.string.please_select_get_card_way_first)
                }
            }
        }
    }

    /**
     * Runs on the main thread when delivered; any Event17 closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Event17) {
        finish()
    }
}
