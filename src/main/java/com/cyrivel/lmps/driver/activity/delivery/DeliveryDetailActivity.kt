/*
 * Shows one delivery order, identified by a long id read from the launching intent, and offers
 * only the actions that the order's flags allow. onResume passes the id to the presenter, and the
 * presenter calls back into showDeliveryOrder, which caches the order and fills every view and
 * button. Button clicks either start other screens with the id or open input and prompt dialogs
 * whose results go back to the presenter. The presenter's result callbacks show a message, post a
 * TimestampEvent with the id, and then either close the screen or make the same presenter call
 * that onResume makes.
 */
package com.cyrivel.lmps.driver.activity.delivery

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.contract.RecordActionCallback as DeliveryDetailPresenter
import app.contract.DeliveryOrderCallback
import app.dialog.InputDialog
import app.dialog.PromptDialog
import app.event.TimestampEvent
import app.presenter.DeliveryOrderDetailPresenter
import app.presenter.MessageView
import app.ui.base.PresenterActivity
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.DeliveryOrder
import com.cyrivel.lmps.driver.bean.PersonalConfig
import org.greenrobot.eventbus.EventBus

class DeliveryDetailActivity : PresenterActivity(), View.OnClickListener, DeliveryOrderCallback {

    /**
     * Cast on every access, so it relies on the object that createPresenter returns also
     * implementing the aliased callback type.
     */
    private val detailPresenter: DeliveryDetailPresenter
        get() = super.getPresenter() as DeliveryDetailPresenter
    /**
     * Stays 0 when the intent carries no EXTRA_DELIVERY_ID; that 0 is then passed on to every
     * presenter call and child screen.
     */
    private var deliveryId: Long = 0
    /**
     * Null until showDeliveryOrder first runs, so until then the map, freight-help and evaluate
     * clicks do nothing.
     */
    private var deliveryOrder: DeliveryOrder? = null

    override fun createPresenter(): MessageView {
        return DeliveryOrderDetailPresenter(lmApplication, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delivery_detail)
        // Use createIntent to launch this screen so the extra is stored under the same key that is
        // read here.
        deliveryId = intent.getLongExtra(EXTRA_DELIVERY_ID, 0)
        val imgBack = findViewById<ImageView>(R.id.imgBack)
        imgBack.setOnClickListener(this)
        val txtTitle = findViewById<TextView>(R.id.txtTitle)
        txtTitle.text = getString(R.string.order_detail)
        val txtReadMap = findViewById<TextView>(R.id.txtReadMap)
        txtReadMap.setOnClickListener(this)
        val imgDoubt = findViewById<ImageView>(R.id.imgDoubt)
        imgDoubt.setOnClickListener(this)
        val btnCancel = findViewById<Button>(R.id.btnCancel)
        btnCancel.setOnClickListener(this)
        val btnReadProcess = findViewById<Button>(R.id.btnReadProcess)
        btnReadProcess.setOnClickListener(this)
        val btnConfirmLoad = findViewById<Button>(R.id.btnConfirmLoad)
        btnConfirmLoad.setOnClickListener(this)
        val btnHaveLoad = findViewById<Button>(R.id.btnHaveLoad)
        btnHaveLoad.setOnClickListener(this)
        val btnConfirmUnload = findViewById<Button>(R.id.btnConfirmUnload)
        btnConfirmUnload.setOnClickListener(this)
        val btnAgencyFund = findViewById<Button>(R.id.btnAgencyFund)
        btnAgencyFund.setOnClickListener(this)
        val btnUploadReceipt = findViewById<Button>(R.id.btnUploadReceipt)
        btnUploadReceipt.setOnClickListener(this)
        val btnEvaluate = findViewById<Button>(R.id.btnEvaluate)
        btnEvaluate.setOnClickListener(this)
        val btnDelete = findViewById<Button>(R.id.btnDelete)
        btnDelete.setOnClickListener(this)
        // On API 23 and up, the light-status-bar flag gives dark status icons, and
        // layout-fullscreen lets the layout draw behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just on the first start, so returning from the cancel, receipt
        // or evaluate screens makes this call again with the same id.
        this.detailPresenter.onOrderDeleted(deliveryId)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgBack -> finish()
            R.id.txtReadMap -> {
                // The map only opens when the order is loaded and has a non-null deliverySite;
                // otherwise the tap is ignored.
                deliveryOrder?.let { order ->
                    order.deliverySite?.let {
                        val departureAreaStr = order.departureArea
                        val destinationStr = order.destination
                        val intent = Intent(this, DeliveryMapActivity::class.java)
                        intent.putExtra("departure", departureAreaStr)
                        intent.putExtra("destination", destinationStr)
                        intent.putExtra("delivery_site", it)
                        startActivity(intent)
                    }
                }
            }
            R.id.imgDoubt -> {
                deliveryOrder?.let {
                    val personalConfig = lmApplication.personalConfig
                    if (personalConfig == null) {
                        // The tag is passed so that onPersonalConfigLoaded, which only reacts to
                        // this same tag, can show the freight prompt once a config arrives.
                        this.detailPresenter.showError(TAG_GET_FREIGHT_EXPLAIN)
                    } else {
                        showPromptDialog(it.payWay, personalConfig.getFreightExplainStr(it.payWay))
                    }
                }
            }
            R.id.btnCancel -> {
                val intent = Intent(this, CancelDeliveryActivity::class.java)
                intent.putExtra("delivery_id", deliveryId)
                startActivity(intent)
            }
            R.id.btnReadProcess -> {
                val intent = Intent(this, DeliveryProgressActivity::class.java)
                intent.putExtra("delivery_order_id", deliveryId)
                startActivity(intent)
            }
            R.id.btnConfirmLoad -> {
                // A dialog already registered under this tag is reused rather than creating a
                // second one. setListener below runs on both paths, so a found dialog is also
                // bound to this activity.
                val dialog = supportFragmentManager.findFragmentByTag("loadGoodsDialog") as? InputDialog ?: let {
                    val title = getString(R.string.confirm_load_goods)
                    val hint = getString(R.string.please_input_delivery_goods_count)
                    InputDialog.newInstance(title, hint)
                }
                dialog.setListener(object : InputDialog.InputListener {
                    override fun onInputConfirmed(inputDialog: DialogFragment, input: String) {
                        // Any text that is not an Int becomes 0: "abc", an empty string, or
                        // "99999999999", which is too large for an Int. Each of these falls
                        // through to the error message.
                        val count = try {
                            Integer.parseInt(input)
                        } catch (e: Exception) {
                            0
                        }
                        // For example, "12" dismisses the dialog and sends 12 to onOrderRated,
                        // while "0" or "-3" keeps the dialog open and shows the count error.
                        if (count > 0) {
                            inputDialog.dismiss()
                            detailPresenter.onOrderRated(deliveryId, count)
                        } else {
                            showMessageRes(R.string.goods_count_must_larger_than_zero)
                        }
                    }

                })
                dialog.showSafely(supportFragmentManager, "loadGoodsDialog")
            }
            R.id.btnHaveLoad -> {
                this.detailPresenter.onOrderCancelled(deliveryId)
            }
            R.id.btnConfirmUnload -> {
                val dialog = supportFragmentManager.findFragmentByTag("confirmUnloadDialog") as? InputDialog ?: let {
                    val title = getString(R.string.please_input_verify_code_offered_bg_consignee)
                    val hint = getString(R.string.please_input_six_verify_code)
                    InputDialog.newInstance(title, hint)
                }
                dialog.setListener(object : InputDialog.InputListener {
                    override fun onInputConfirmed(inputDialog: DialogFragment, input: String) {
                        // Only emptiness is checked here; any non-empty text is sent on as
                        // entered.
                        if (!TextUtils.isEmpty(input)) {
                            inputDialog.dismiss()
                            detailPresenter.onOrderNoteSaved(deliveryId, input)
                        } else {
                            showMessageRes(R.string.verify_code_cant_be_empty)
                        }
                    }

                })
                dialog.showSafely(supportFragmentManager, "confirmUnloadDialog")
            }
            R.id.btnAgencyFund -> {
                val intent = Intent(this, AgencyFundActivity::class.java)
                intent.putExtra("order_id", deliveryId)
                intent.putExtra("new_detail", false)
                startActivity(intent)
            }
            R.id.btnUploadReceipt -> {
                val intent = Intent(this, UploadReceiptActivity::class.java)
                intent.putExtra("order_id", deliveryId)
                startActivity(intent)
            }
            R.id.btnEvaluate -> {
                deliveryOrder?.let {
                    val intent = Intent(this, EvaluateOrderActivity::class.java)
                    intent.putExtra("delivery_id", deliveryId)
                    intent.putExtra("company_id", it.companyId)
                    startActivity(intent)
                }
            }
            R.id.btnDelete -> {
                // Same reuse-by-tag pattern as the input dialogs. Cancelling does nothing, and
                // only confirming calls the presenter with the id.
                val dialog = supportFragmentManager.findFragmentByTag("deletePromptDialog") as? PromptDialog
                        ?: PromptDialog.createDefault(getString(R.string.warm_prompt), getString(R.string.are_you_sure_delete_this_order))
                dialog.setListener(object : PromptDialog.PromptListener {
                    override fun onConfirm(dialog: DialogFragment) {
                        detailPresenter.onOrderConfirmed(deliveryId)
                    }

                    override fun onCancel(dialog: DialogFragment) {
                    }
                })
                dialog.showSafely(supportFragmentManager, "deletePromptDialog")
            }
        }
    }

    override fun onPersonalConfigLoaded(personalConfig: PersonalConfig, tag: String) {
        if (TAG_GET_FREIGHT_EXPLAIN == tag) {
            // payWay may be null here if the order has not loaded yet; it is passed through as-is
            // to both calls.
            showPromptDialog(deliveryOrder?.payWay, personalConfig.getFreightExplainStr(deliveryOrder?.payWay))
        }
    }

    override fun showDeliveryOrder(deliveryOrder: DeliveryOrder) {
        // Cached first so that later clicks and showOrderCount read the newest order.
        this.deliveryOrder = deliveryOrder
        val txtStatus = findViewById<TextView>(R.id.txtStatus)
        txtStatus.text = deliveryOrder.status
        val txtStatusDesc = findViewById<TextView>(R.id.txtStatusDesc)
        txtStatusDesc.text = deliveryOrder.statusDesc
        val imgStatus = findViewById<ImageView>(R.id.imgStatus)
        imgStatus.setImageResource(deliveryOrder.statusImgResId)
        val txtCompanyName = findViewById<TextView>(R.id.txtCompanyName)
        txtCompanyName.text = deliveryOrder.companyName
        val txtDepartureArea = findViewById<TextView>(R.id.txtDepartureArea)
        txtDepartureArea.text = deliveryOrder.departureArea
        val txtConsignor = findViewById<TextView>(R.id.txtConsignor)
        txtConsignor.text = deliveryOrder.consignor
        val txtConsignorPhone = findViewById<TextView>(R.id.txtConsignorPhone)
        txtConsignorPhone.text = deliveryOrder.consignorPhone
        val txtDestination = findViewById<TextView>(R.id.txtDestination)
        txtDestination.text = deliveryOrder.destination
        val txtConsignee = findViewById<TextView>(R.id.txtConsignee)
        txtConsignee.text = deliveryOrder.consignee
        val txtConsigneePhone = findViewById<TextView>(R.id.txtConsigneePhone)
        txtConsigneePhone.text = deliveryOrder.consigneePhone
        val txtReceiptDesc = findViewById<TextView>(R.id.txtReceiptDesc)
        txtReceiptDesc.text = deliveryOrder.getReceiptDesc(this)
        val txtAgencyFund = findViewById<TextView>(R.id.txtAgencyFund)
        txtAgencyFund.text = deliveryOrder.agencyFundStr
        val txtMileage = findViewById<TextView>(R.id.txtMileage)
        txtMileage.text = deliveryOrder.distance
        val txtFreight = findViewById<TextView>(R.id.txtFreight)
        txtFreight.text = deliveryOrder.getFreightDesc(this)
        val txtTime = findViewById<TextView>(R.id.txtTime)
        txtTime.text = deliveryOrder.loadGoodsTimeStr
        val txtCargo = findViewById<TextView>(R.id.txtCargo)
        txtCargo.text = deliveryOrder.goodsDesc2
        // Both parts are joined with one space, and null parts become empty. Only the memo part is
        // coloured: memo "abc" with customMemo "x" gives "abc x", and the span covers indices 0 to
        // 3.
        val builder = SpannableStringBuilder("${deliveryOrder.memo ?: ""} ${deliveryOrder.customMemo ?: ""}")
        builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)),
                0, deliveryOrder.memo?.length ?: 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val txtSupplement = findViewById<TextView>(R.id.txtSupplement)
        txtSupplement.text = builder
        val txtOrderSn = findViewById<TextView>(R.id.txtOrderSn)
        txtOrderSn.text = deliveryOrder.uuid
        val txtMakeOrderTime = findViewById<TextView>(R.id.txtMakeOrderTime)
        txtMakeOrderTime.text = deliveryOrder.createTimeStr
        // The flag is a nullable Boolean, so null counts as false and the row is hidden. The else
        // branch hides it explicitly, so a reused layout never keeps a stale visible row.
        if (deliveryOrder.isShowActualLoadGoodsTime == true) {
            val lytLoadGoodsTime = findViewById<LinearLayout>(R.id.lytLoadGoodsTime)
            lytLoadGoodsTime.visibility = View.VISIBLE
            val txtLoadGoodsTime = findViewById<TextView>(R.id.txtLoadGoodsTime)
            txtLoadGoodsTime.text = deliveryOrder.actualLoadGoodsTimeStr
        } else {
            val lytLoadGoodsTime = findViewById<LinearLayout>(R.id.lytLoadGoodsTime)
            lytLoadGoodsTime.visibility = View.GONE
        }
        if (deliveryOrder.isShowMakeDealTime == true) {
            val lytMakeDealTime = findViewById<LinearLayout>(R.id.lytMakeDealTime)
            lytMakeDealTime.visibility = View.VISIBLE
            val txtMakeDealTime = findViewById<TextView>(R.id.txtMakeDealTime)
            txtMakeDealTime.text = deliveryOrder.makeDealTimeStr
        } else {
            val lytMakeDealTime = findViewById<LinearLayout>(R.id.lytMakeDealTime)
            lytMakeDealTime.visibility = View.GONE
        }
        val lytBtn = findViewById<LinearLayout>(R.id.lytBtn)
        // When isCanHandle is not true, the whole button row is hidden whatever the individual
        // flags below say.
        lytBtn.visibility = if (deliveryOrder.isCanHandle == true) View.VISIBLE else View.GONE
        val btnCancel = findViewById<Button>(R.id.btnCancel)
        btnCancel.visibility = if (deliveryOrder.isCanCancel == true) View.VISIBLE else View.GONE
        val btnReadProcess = findViewById<Button>(R.id.btnReadProcess)
        btnReadProcess.visibility = if (deliveryOrder.isCanReadProcess == true) View.VISIBLE else View.GONE
        val btnConfirmLoad = findViewById<Button>(R.id.btnConfirmLoad)
        btnConfirmLoad.visibility = if (deliveryOrder.isCanConfirmLoad == true) View.VISIBLE else View.GONE
        val btnHaveLoad = findViewById<Button>(R.id.btnHaveLoad)
        btnHaveLoad.visibility = if (deliveryOrder.isCanHaveLoad == true) View.VISIBLE else View.GONE
        val btnConfirmUnload = findViewById<Button>(R.id.btnConfirmUnload)
        btnConfirmUnload.visibility = if (deliveryOrder.isCanConfirmUnload == true) View.VISIBLE else View.GONE
        val btnAgencyFund = findViewById<Button>(R.id.btnAgencyFund)
        btnAgencyFund.visibility = if (deliveryOrder.isCanAgencyFund == true) View.VISIBLE else View.GONE
        val btnUploadReceipt = findViewById<Button>(R.id.btnUploadReceipt)
        btnUploadReceipt.visibility = if (deliveryOrder.isCanUploadReceipt == true) View.VISIBLE else View.GONE
        val btnEvaluate = findViewById<Button>(R.id.btnEvaluate)
        btnEvaluate.visibility = if (deliveryOrder.isCanEvaluate == true) View.VISIBLE else View.GONE
        val btnDelete = findViewById<Button>(R.id.btnDelete)
        btnDelete.visibility = if (deliveryOrder.isCanDelete == true) View.VISIBLE else View.GONE
    }

    override fun showOrderMessage(msg: String) {
        showMessage(msg, R.string.order_have_deleted)
        // Every success callback posts a TimestampEvent with this id before anything else runs.
        // Here the screen then closes because the order no longer applies.
        EventBus.getDefault().post(TimestampEvent(deliveryId))
        finish()
    }

    override fun showDeliveryNote(msg: String) {
        showMessage(msg, R.string.confirm_unload_goods_successful)
        EventBus.getDefault().post(TimestampEvent(deliveryId))
        // Unlike showOrderMessage, the screen stays open and the onResume call is repeated.
        this.detailPresenter.onOrderDeleted(deliveryId)
    }

    override fun showOrderCount(count: Int) {
        val dialog = supportFragmentManager.findFragmentByTag("haveLoadGoodsDialog") as? PromptDialog
                ?: PromptDialog.createDefault(getString(R.string.confirm_load_goods), null, getString(R.string.the_same), getString(R.string.not_the_same))
        // An unloaded order yields an empty goods description, so the formatted text still builds.
        val goodsDesc = deliveryOrder?.goodsDesc ?: ""
        val msg = getString(R.string.confirm_the_load_goods_info_is_the_same_please, goodsDesc, count)
        val loadGoods = getString(R.string.load_goods)
        val firstIndex = msg.indexOf(loadGoods)
        val sp = SpannableStringBuilder(msg)
        // The span runs from two characters past the first occurrence of the load_goods text to
        // three characters before the end. For example, an occurrence at index 10 in a
        // 40-character message colours indices 12 to 37.
        sp.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.secondary_color)),
                firstIndex + 2, msg.length - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        dialog.setPrompt(sp)
        dialog.setListener(object : PromptDialog.PromptListener {
            override fun onConfirm(dialog: DialogFragment) {
                // The count entered in the load dialog is sent back with true for "the same" and
                // false for "not the same". Both buttons therefore report a choice to the
                // presenter.
                detailPresenter.onOrderStatusChanged(deliveryId, count, true)
            }

            override fun onCancel(dialog: DialogFragment) {
                detailPresenter.onOrderStatusChanged(deliveryId, count, false)
            }
        })
        dialog.showSafely(supportFragmentManager, "haveLoadGoodsDialog")
    }

    override fun showOrderState(msg: String, isTheSame: Boolean) {
        // The message resource is chosen by the same/not-same answer that was passed to
        // onOrderStatusChanged.
        showMessage(msg, if (isTheSame) R.string.confirm_load_goods_the_same_success else R.string.confirm_load_goods_not_the_same_success)
        EventBus.getDefault().post(TimestampEvent(deliveryId))
        this.detailPresenter.onOrderDeleted(deliveryId)
    }

    override fun showOrderError(msg: String) {
        // Like the other success callbacks, this passes the message along with a success string
        // resource, posts the event, and repeats the onResume call.
        showMessage(msg, R.string.confirm_load_goods_success)
        EventBus.getDefault().post(TimestampEvent(deliveryId))
        this.detailPresenter.onOrderDeleted(deliveryId)
    }

    companion object {
        /**
         * Key shared by createIntent and onCreate; note that the cancel and evaluate screens
         * receive the id under a literal key of the same text.
         */
        private const val EXTRA_DELIVERY_ID = "delivery_id"
        /**
         * Sent through showError and compared in onPersonalConfigLoaded, which makes this pair a
         * request and its matching answer.
         */
        private const val TAG_GET_FREIGHT_EXPLAIN = "tag_freight_explain"

        /**
         * Builds the only intent shape that onCreate reads, with the id under EXTRA_DELIVERY_ID;
         * callers still have to start it themselves.
         */
        fun createIntent(context: Context, deliveryId: Long): Intent {
            val intent = Intent(context, DeliveryDetailActivity::class.java)
            intent.putExtra(EXTRA_DELIVERY_ID, deliveryId)
            return intent
        }
    }
}
