/*
 * Lets the driver cancel a delivery by picking a preset reason or typing one. The reason list
 * comes from the application's cached PersonalConfig, or from onPersonalConfigLoaded. Pressing
 * cancel resolves a reason, confirms it in a PromptDialog, and passes the delivery id, code and
 * text to the presenter. showNotice, the NoticeView callback, shows a message, posts a
 * TimestampEvent with the delivery id on EventBus and closes the screen.
 */
package com.cyrivel.lmps.driver.activity.delivery

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.contract.NoticeView
import app.contract.OrderCreatedView
import app.decoration.GridDividerDecoration
import app.dialog.PromptDialog
import app.event.TimestampEvent
import app.presenter.DeliveryOrderPresenter
import app.presenter.MessageView
import app.ui.adapter.ReasonAdapter
import app.ui.base.PresenterActivity
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.PersonalConfig
import org.greenrobot.eventbus.EventBus

class CancelDeliveryActivity : PresenterActivity(), NoticeView, View.OnClickListener {
    val reasonAdapter = ReasonAdapter()
    /**
     * Read from the "delivery_id" extra and stays 0 when it is absent.
     */
    var deliveryId: Long = 0

    override fun createPresenter(): MessageView {
        return DeliveryOrderPresenter(lmApplication, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cancel_delivery)

        deliveryId = intent.getLongExtra("delivery_id", 0)

        findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        findViewById<TextView>(R.id.txtTitle).setText(R.string.cancel_delivery)

        with(findViewById<RecyclerView>(R.id.recyclerView)) {
            layoutManager = LinearLayoutManager(this@CancelDeliveryActivity, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(GridDividerDecoration(this@CancelDeliveryActivity, R.drawable.divider_1h_color))
            adapter = reasonAdapter
        }

        findViewById<Button>(R.id.btnCancel).setOnClickListener(this)

        val personalConfig = lmApplication.personalConfig
        // With no cached config, the list stays empty until onPersonalConfigLoaded supplies
        // reasons.
        if (personalConfig == null) {
            (presenter as OrderCreatedView).showError("")
        } else {
            reasonAdapter.apply {
                reasons = personalConfig.reasonOfCancelDeliveries
                notifyDataSetChanged()
            }
        }
    }

    /**
     * The tag is ignored and the whole list is replaced; a previous selectedPosition may then
     * point past the new list, which the bounds check in onClick handles.
     */
    override fun onPersonalConfigLoaded(personalConfig: PersonalConfig, tag: String) {
        reasonAdapter.apply {
            reasons = personalConfig.reasonOfCancelDeliveries
            notifyDataSetChanged()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()

            R.id.btnCancel -> {
                // Any position outside 0 until size, including negative values, counts as no
                // selection.
                val reason = if (reasonAdapter.selectedPosition < 0 ||
                        reasonAdapter.selectedPosition >= reasonAdapter.reasons.size) null
                else reasonAdapter.reasons[reasonAdapter.selectedPosition]

                val editableText = findViewById<EditText>(R.id.editReason).text.toString().trim()

                // A selected preset wins and any typed text is then ignored. Typed text alone is
                // sent with code "-1". Because the text is trimmed, whitespace-only input counts
                // as empty, so focus moves to the field and an error is shown.
                when {
                    reason != null -> showCancelDialog(reason.code, reason.name)
                    !TextUtils.isEmpty(editableText) -> showCancelDialog("-1", editableText)
                    else -> {
                        findViewById<EditText>(R.id.editReason).requestFocus()
                        showMessageRes(R.string.cancel_reason_cant_be_empty)
                    }
                }
            }
        }
    }

    override fun showNotice(msg: String) {
        showMessage(msg, R.string.delivery_order_have_canceled)

        // The event is posted before finish so that subscribers learn this delivery changed.
        EventBus.getDefault().post(TimestampEvent(deliveryId))
        finish()
    }

    fun showCancelDialog(reasonCode: String, reasonDesc: String) {
        // Looking the dialog up by tag reuses one already in the fragment manager instead of
        // adding a duplicate.
        var dialog: PromptDialog? = supportFragmentManager.findFragmentByTag("tag_cancel_dialog") as? PromptDialog

        if (dialog == null) {
            dialog = PromptDialog.Factory.newInstance(getString(R.string.cancel_delivery),
                    getString(R.string.are_you_sure_cancel_this_delivery_order)).apply {
                setListener(object : PromptDialog.PromptListener {
                    // Confirming sends the code and text captured when this dialog was created.
                    override fun onConfirm(dialog: DialogFragment) {
                        (presenter as OrderCreatedView).onOrderCreated(deliveryId, reasonCode, reasonDesc)
                    }

                    override fun onCancel(dialog: DialogFragment) {
                    }
                })
            }
        }

        dialog.showSafely(supportFragmentManager, "tag_cancel_dialog")
    }

    companion object {
        const val defaultIndex = 0
    }
}
