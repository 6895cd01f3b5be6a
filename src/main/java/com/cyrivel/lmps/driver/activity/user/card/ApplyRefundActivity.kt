/*
 * Shows one gas-card order, taken from the "order" extra, and lets the driver pick a refund reason
 * and a refund type before confirming a refund request. Both pickers list Type entries from
 * lmApplication.personalConfig. When that config is null, the presenter is called with a tag
 * string, and onPersonalConfigLoaded opens whichever picker matches the tag it receives. Each
 * choice is stored in its field and echoed into its text view. btnApply checks both text views
 * before opening a confirmation prompt whose listener is given this activity. showLoading ends the
 * flow by posting RefundAppliedEvent and closing.
 */
package com.cyrivel.lmps.driver.activity.user.card

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.presenter.MessageView as SingleActionPresenter
import app.contract.LoadingStateView as SubmitApplyCallback
import app.dialog.BaseDialogFragment
import app.dialog.PromptDialog
import app.dialog.ReminderDialog
import app.dialog.SingleChoiceDialog
import app.event.RefundAppliedEvent
import app.glide.AppRequestManager
import app.presenter.MessageView
import app.presenter.RefundPresenter
import app.ui.base.PresenterActivity
import app.ui.card.gas.ApplyRefundDialogListener
import com.bumptech.glide.Glide
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.PersonalConfig
import com.cyrivel.lmps.driver.bean.Type
import com.cyrivel.lmps.driver.bean.response.EGasCardOrderDetailResp
import kotlinx.android.synthetic.main.activity_apply_refund.*
import org.greenrobot.eventbus.EventBus

class ApplyRefundActivity : PresenterActivity(), SubmitApplyCallback, View.OnClickListener {

    /**
     * Set once in onCreate from the parcelable extra. If the extra is missing it stays null, every
     * order text view gets null and the status badge falls to the gray branch.
     */
    @JvmField var order: EGasCardOrderDetailResp.Order? = null
    /**
     * Assigned only by the type picker, to the chosen list entry. It stays null until a choice is
     * made.
     */
    @JvmField var refundType: Type? = null
    /**
     * Assigned only by the reason picker. It stays null until a choice is made.
     */
    @JvmField var refundReason: Type? = null

    // Refund request accepted: notify other screens and close.
    override fun showLoading() {
        // The event is posted before finish(), so subscribers hear of the applied refund as this
        // screen leaves.
        EventBus.getDefault().post(RefundAppliedEvent())
        finish()
    }

    override fun createPresenter(): MessageView {
        return RefundPresenter(lmApplication, this)
    }

    override fun onPersonalConfigLoaded(config: PersonalConfig, tag: String) {
        // These tags are the same strings onClick passes to the presenter when config is missing.
        // Any other tag is ignored.
        if (tag == "tag_config_refund_reason") {
            showRefundReasonDialog(config.eCardOrderRefuelRefundApplyReason)
        } else if (tag == "tag_config_refund_type") {
            showRefundTypeDialog(config.eCardOrderRefuelRefund)
        }
    }

    private fun showRefundTypeDialog(list: List<Type>) {
        // An existing dialog is found by tag and reused instead of stacking a second one. The
        // listener below is attached only when a new dialog is created.
        var dialog: SingleChoiceDialog? = supportFragmentManager.findFragmentByTag("tag_refund_type_dialog") as? SingleChoiceDialog
        if (dialog == null) {
            // Names keep list order, so the index the dialog reports maps straight back into list.
            // For example, index 1 stores list[1].
            dialog = SingleChoiceDialog.newInstance(getString(R.string.choose_refund_type),
                list.map { it.name })
            dialog.listener = object : SingleChoiceDialog.SingleChoiceListener {
                override fun onItemSelected(item: String, index: Int) {
                    refundType = list[index]
                    txtRefundType.text = item
                    // Only a type with a non-empty confirmMsg opens the reminder. A null or empty
                    // message just records the choice.
                    if (!list[index].confirmMsg.isNullOrEmpty()) {
                        list[index].confirmMsg?.let { msg ->
                            var prompt: BaseDialogFragment? = supportFragmentManager
                                .findFragmentByTag("tag_refund_prompt_dialog") as? ReminderDialog
                            if (prompt == null) {
                                // The reminder receives the message as its "title" argument.
                                prompt = ReminderDialog().apply {
                                    arguments = Bundle().apply {
                                        putString("title", msg)
                                    }
                                }
                            }
                            prompt.showSafely(supportFragmentManager, "tag_refund_prompt_dialog")
                        }
                    }
                }
            }
        }
        dialog.showSafely(supportFragmentManager, "tag_refund_type_dialog")
    }

    private fun showRefundReasonDialog(list: List<Type>) {
        // Follows the same find-or-create pattern as the type picker, but a choice here never
        // opens a reminder.
        var dialog: SingleChoiceDialog? = supportFragmentManager.findFragmentByTag("tag_select_reason_dialog") as? SingleChoiceDialog
        if (dialog == null) {
            dialog = SingleChoiceDialog.newInstance(getString(R.string.choose_refund_reason),
                list.map { it.name })
            dialog.listener = object : SingleChoiceDialog.SingleChoiceListener {
                override fun onItemSelected(item: String, index: Int) {
                    refundReason = list[index]
                    txtRefundReason.text = item
                }
            }
        }
        dialog.showSafely(supportFragmentManager, "tag_select_reason_dialog")
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()
            R.id.txtRefundReason -> {
                // The cached config is used when present, so the picker opens at once.
                val config = lmApplication.personalConfig
                if (config != null) {
                    showRefundReasonDialog(config.eCardOrderRefuelRefundApplyReason)
                } else {
                    // The presenter is the RefundPresenter made in createPresenter. The tag sent
                    // here is what onPersonalConfigLoaded matches to reopen this picker.
                    val presenter = presenter as SingleActionPresenter
                    presenter.showError("tag_config_refund_reason")
                }
            }
            R.id.txtRefundType -> {
                val config = lmApplication.personalConfig
                if (config != null) {
                    showRefundTypeDialog(config.eCardOrderRefuelRefund)
                } else {
                    val presenter = presenter as SingleActionPresenter
                    presenter.showError("tag_config_refund_type")
                }
            }
            R.id.btnApply -> {
                // Validation reads the text views rather than the fields. A picker sets both
                // together, so empty text means no choice yet. Reason is checked first, so with
                // both missing only the reason message shows.
                val reason = txtRefundReason.text
                if (TextUtils.isEmpty(reason)) {
                    showMessageRes(R.string.plz_select_refund_reason)
                    return
                }
                val type = txtRefundType.text
                if (TextUtils.isEmpty(type)) {
                    showMessageRes(R.string.choose_refund_type_plz)
                    return
                }
                // The confirmation prompt is reused by tag. Only a newly created prompt gets an
                // ApplyRefundDialogListener bound to this activity.
                var prompt: PromptDialog? = supportFragmentManager
                    .findFragmentByTag("tag_apply_refund_dialog") as? PromptDialog
                if (prompt == null) {
                    prompt = PromptDialog.createDefault(
                        getString(R.string.apply_refund),
                        getString(R.string.apply_refund_tips)
                    )
                    prompt.listener = ApplyRefundDialogListener(this)
                }
                prompt.showSafely(
                    supportFragmentManager,
                    "tag_apply_refund_dialog"
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apply_refund)
        // On API 23 and up, content is laid out under the status bar and dark status-bar icons are
        // requested. SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        order = intent.getParcelableExtra("order")
        txtTitle.text = getString(R.string.refund_order)
        txtStatusName.text = order?.statusName
        txtStation.text = order?.gasStation?.name
        txtOilType.text = order?.description
        txtRefundAmount.text = order?.payAmountStr

        // A true isSucceed gives the primary colour. False, or a null order, gives gray.
        if (order?.isSucceed == true) {
            txtStatusName.setBackgroundResource(R.color.colorPrimary)
        } else {
            txtStatusName.setBackgroundResource(R.color.text_color_light_gray)
        }
        (Glide.with(this) as AppRequestManager).load(order?.statusIcon).into(iconStatus)
        // All four clickable views route through onClick.
        txtRefundReason.setOnClickListener(this)
        txtRefundType.setOnClickListener(this)
        imgBack.setOnClickListener(this)
        btnApply.setOnClickListener(this)
    }

}
