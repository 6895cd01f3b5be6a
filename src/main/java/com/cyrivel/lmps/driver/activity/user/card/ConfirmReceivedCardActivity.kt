/*
 * Lets the driver confirm receipt of an ETC card or a gas card by completing its number. The card
 * comes from the intent extra "etc_card" or "gas_card", and the ETC card wins when both are
 * present. Confirm sends the card id and the typed number to the presenter: setRangeEnd for an ETC
 * card, setRangeStart for a gas card. The showError callback is treated as completion: it shows
 * the message with the success string, posts CardReceivedEvent and closes the screen. The phone
 * icon dials the customer hotline from the application's personal config.
 */
package com.cyrivel.lmps.driver.activity.user.card

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.contract.DateRangeActionView
import app.contract.ErrorView
import app.event.CardReceivedEvent
import app.presenter.BasePresenter
import app.presenter.CardPresenter
import app.ui.base.PresenterActivity
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.ETCCard
import com.cyrivel.lmps.driver.bean.GasCard
import kotlinx.android.synthetic.main.activity_confirm_received_etc_card.*
import org.greenrobot.eventbus.EventBus

/**
 * A single click listener handles the back arrow, the confirm button and the phone icon, switching
 * on the view id.
 */
class ConfirmReceivedCardActivity : PresenterActivity(), ErrorView, View.OnClickListener {

    private var etcCard: ETCCard? = null
    private var gasCard: GasCard? = null

    override fun createPresenter(): BasePresenter = CardPresenter(lmApplication, this)

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()
            R.id.btnConfirm -> {
                val cardNo = editCardNo.text.toString()
                if (TextUtils.isEmpty(cardNo)) {
                    showMessageRes(R.string.please_input_card_no_second_confirm)
                    editCardNo.requestFocus()
                } else {
                    // The ETC card is tried first, and the gas card is used when etcCard is null.
                    // When neither extra was given, confirm sends nothing.
                    etcCard?.let {
                        (presenter as DateRangeActionView).setRangeEnd(it.id, cardNo)
                    } ?: gasCard?.let {
                        (presenter as DateRangeActionView).setRangeStart(it.id, cardNo)
                    }
                }

            }
            R.id.imgRightMenu -> {
                val personalConfig = lmApplication.personalConfig
                // If the personal config is not loaded yet, a tap only asks for a refresh and the
                // user has to tap again to dial.
                if (personalConfig != null) {
                    val phoneNum = personalConfig.configConstant?.customerHotline
                    phoneNum?.let {
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNum"))
                        // The dial intent starts only when some activity can handle it, which
                        // avoids an ActivityNotFoundException on devices with no dialer.
                        if (packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size > 0) {
                            startActivity(intent)
                        }
                    }
                } else {
                    lmApplication.refreshPersonalConfig()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_received_etc_card)

        etcCard = intent.getParcelableExtra("etc_card")
        gasCard = intent.getParcelableExtra("gas_card")

        imgBack.setOnClickListener(this)
        txtTitle.setText(R.string.confirm_received_card)
        imgRightMenu.setImageResource(R.drawable.icon_telephone)
        imgRightMenu.setOnClickListener(this)

        // The input is prefilled with the card's incompleteNumber and the cursor is moved to the
        // end, so the user only types the missing part.
        if (etcCard != null) {
            txtTip.setText(R.string.confirm_received_etc_card_tip)
            txtCardNoLabel.setText(R.string.etc_card_no)
            txtCardNo.text = etcCard?.number
            editCardNo.setText(etcCard?.incompleteNumber)
            editCardNo.setSelection(editCardNo.text.length)
        } else if (gasCard != null) {
            txtTip.setText(R.string.confirm_received_gas_card_tip)
            txtCardNoLabel.setText(R.string.gas_card_no)
            txtCardNo.text = gasCard?.number
            editCardNo.setText(gasCard?.incompleteNumber)
            editCardNo.setSelection(editCardNo.text.length)
        }

        btnConfirm.setOnClickListener(this)
    }

    /**
     * Shows the presenter's message together with confirm_received_card_success. It then posts
     * CardReceivedEvent so listening screens can reload, and closes.
     */
    override fun showError(msg: String) {
        showMessage(msg, R.string.confirm_received_card_success)
        EventBus.getDefault().post(CardReceivedEvent())
        finish()
    }
}
