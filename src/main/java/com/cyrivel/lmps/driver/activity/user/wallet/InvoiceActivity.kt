/*
 * Shows an invoice form for one order and either submits a new invoice request or sends the driver
 * to pay express delivery for an existing one. onCreate picks the mode from the intent: an
 * invoice_record extra shows an existing invoice, which showInvoice fills and makes read-only,
 * while an order_record extra leaves the form editable. The area picker result fills areas, and
 * the last entry in areas supplies both the area code on submit and the starting area for the next
 * pick. showExpOrder hands the created express order to MiscPayActivity and closes this screen.
 */
package com.cyrivel.lmps.driver.activity.user.wallet

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import app.ui.base.PresenterActivity
import app.contract.ExpOrderCallback
import app.contract.InvoiceCallback
import app.event.CanApplyInvoiceChangedEvent as InvoiceChangedEvent
import app.presenter.InvoiceApplyPresenter
import app.presenter.MessageView

import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.main.AreaActivity
import com.cyrivel.lmps.driver.bean.Area
import com.cyrivel.lmps.driver.bean.PersonalConfig
import com.cyrivel.lmps.driver.bean.Type
import com.cyrivel.lmps.driver.bean.request.ReqAddInvoice
import com.cyrivel.lmps.driver.bean.response.RespExpOrder
import com.cyrivel.lmps.driver.bean.response.RespInvoice
import com.cyrivel.lmps.driver.bean.response.RespInvoiceExp
import com.cyrivel.lmps.driver.bean.response.RespInvoiceListRecord
import com.cyrivel.lmps.driver.bean.response.RespInvoiceOrderListRecord

import org.greenrobot.eventbus.EventBus

class InvoiceActivity : PresenterActivity(), ExpOrderCallback, View.OnClickListener {

    /**
     * Areas returned by the picker, kept in the order returned; this stays null until a pick
     * returns a list.
     */
    private var areas: ArrayList<Area>? = null
    /**
     * Both types are sent as type codes on submit; they stay null until a personal config is read,
     * and then 0 is sent in their place.
     */
    private var titleType: Type? = null
    private var applyType: Type? = null

    /**
     * When both extras are present, invoiceRecord decides the mode because onCreate checks it
     * first.
     */
    private var invoiceRecord: RespInvoiceListRecord? = null
    private var orderRecord: RespInvoiceOrderListRecord? = null

    override fun createPresenter(): MessageView {
        return InvoiceApplyPresenter(lmApplication, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice)
        findViewById<TextView>(R.id.txtTitle).setText(R.string.request_invoice_act)

        findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)

        // Neither extra is required; with both missing, the when matches no branch, and only the
        // back button gets a click handler.
        invoiceRecord = intent.getParcelableExtra<RespInvoiceListRecord>("invoice_record")
        val orderRecord = intent.getParcelableExtra<RespInvoiceOrderListRecord>("order_record")
        this.orderRecord = orderRecord

        val record = invoiceRecord
        when {
            record != null -> {

                /**
                 * Requests details for the existing invoice by its iaUuid, then fills the visible
                 * fields from the record itself.
                 */
                presenter<InvoiceCallback>().onInvoiceTitle(record.iaUuid)

                /**
                 * visGroup is shown and localTag hidden only in this branch, so the order-record
                 * form keeps its layout defaults.
                 */
                val visGroup = findViewById<Group>(R.id.visGroup)
                visGroup.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.localTag).visibility = View.GONE

                findViewById<TextView>(R.id.txtOrderNo).text = record.relationUuid
                findViewById<TextView>(R.id.txtOrderAmount).text = record.amountStrY
                findViewById<TextView>(R.id.txtAmount).text = record.amountStrY
                findViewById<TextView>(R.id.txtStatus).text = record.iaApplyStatusName

                /**
                 * While express is unpaid, the submit button is relabelled for payment; in onClick
                 * it takes the else path unless an order_record extra was also passed.
                 */
                if (!record.isExpressPaid) {
                    findViewById<Button>(R.id.btnSubmit).setOnClickListener(this)
                    findViewById<Button>(R.id.btnSubmit).setText(getString(R.string.go_to_pay2))
                } else {
                    findViewById<Button>(R.id.btnSubmit).visibility = View.GONE
                }
            }
            orderRecord != null -> {
                val personalConfig = lmApplication.personalConfig
                // Without a loaded personal config the default types cannot be read, so showError
                // is raised with the tag that onPersonalConfigLoaded matches to fill them in
                // later.
                if (personalConfig != null) {
                    titleType = personalConfig.defaultInvoiceTitleType
                    applyType = personalConfig.defaultInvoiceApplyType
                } else {
                    presenter<InvoiceCallback>().showError("tag_invoice_type")
                }

                findViewById<TextView>(R.id.txtOrderNo).text = orderRecord.orderUUID
                findViewById<TextView>(R.id.txtOrderAmount).text = orderRecord.amountStrY
                findViewById<TextView>(R.id.txtAmount).text = orderRecord.amountStrY


                // Only this branch makes the area label clickable, so areas can be picked only for
                // a new request.
                findViewById<Button>(R.id.btnSubmit).setOnClickListener(this)
                findViewById<TextView>(R.id.tvLocalTag).setOnClickListener(this)
            }
        }

    }

    /**
     * Only the tag_invoice_type tag is handled; any other tag leaves both types unchanged.
     */
    override fun onPersonalConfigLoaded(personalConfig: PersonalConfig, tag: String) {
        when (tag) {
            "tag_invoice_type" -> {
                titleType = personalConfig.defaultInvoiceTitleType
                applyType = personalConfig.defaultInvoiceApplyType
            }
        }
    }

    override fun showNoData() {
        findViewById<TextView>(R.id.txtCost).text = "--"
    }

    override fun showInvoiceExp(cost: RespInvoiceExp) {
        val costAmount = cost.iecCost
        findViewById<TextView>(R.id.txtCost).text = cost.costStrY
    }

    /**
     * Passes the express order's uuid and amount to MiscPayActivity with pay_type invoice_exp,
     * then finishes so that Back does not return to this form.
     */
    override fun showExpOrder(order: RespExpOrder) {
        val uuid = order.iaoUuid
        val amount = order.iaoAmount

        val intent = Intent(this, MiscPayActivity::class.java)
        intent.putExtra("uuid", uuid)
        intent.putExtra("amount", amount)
        intent.putExtra("pay_type", "invoice_exp")
        startActivity(intent)
        finish()
    }

    override fun showExpError(uuid: String) {
        // notify subscribers on the event bus that the invoices changed
        EventBus.getDefault().post(InvoiceChangedEvent())
        presenter<InvoiceCallback>().onInvoiceError(uuid)
    }

    /**
     * Writes the server invoice into every form field and disables the editable ones, so an
     * existing invoice can only be viewed.
     */
    override fun showInvoice(respInvoice: RespInvoice) {
        findViewById<TextView>(R.id.txtInvoiceTitle).text = respInvoice.iaTitleTypeName
        findViewById<EditText>(R.id.txtTitleName).setText(respInvoice.iaTitleName)
        findViewById<EditText>(R.id.txtTitleName).isEnabled = false
        findViewById<TextView>(R.id.txtLocal).text = respInvoice.fullLocal
        findViewById<TextView>(R.id.txtLocal).isEnabled = false
        findViewById<EditText>(R.id.etLocalDetail).setText(respInvoice.ieAddress)
        findViewById<EditText>(R.id.etLocalDetail).isEnabled = false
        findViewById<EditText>(R.id.txtPhone).setText(respInvoice.ieContactPhone)
        findViewById<EditText>(R.id.txtPhone).isEnabled = false
        findViewById<EditText>(R.id.etContact).setText(respInvoice.ieContactName)
        findViewById<EditText>(R.id.etContact).isEnabled = false
        findViewById<TextView>(R.id.txtDeliveryInfo).text = respInvoice.expInfo
        findViewById<TextView>(R.id.txtReqTime).text = respInvoice.applyTimeStr

        findViewById<TextView>(R.id.txtCost).text = respInvoice.expCostStrY
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // result of the area picker started from onClick
        if (requestCode == 18 && resultCode == 27) {
            // A null list also resets areas to null and leaves the area label unchanged.
            val intentAreas = data?.getParcelableArrayListExtra<Area>("area_list")
            areas = intentAreas

            if (intentAreas != null) {
                // Only the first area's code goes to onInvoiceMessage, while submit sends the last
                // one's code; for a list [A, B, C], A's code is sent here and C's on submit.
                val area = intentAreas.firstOrNull()
                if (area != null)
                    presenter<InvoiceCallback>().onInvoiceMessage(area.code)

                // Names are joined with no separator, so areas named X and Y show as XY.
                findViewById<TextView>(R.id.txtLocal).text =
                        intentAreas.joinToString("") { it.name }
            }
        }
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.imgBack -> finish()
            R.id.tvLocalTag -> {
                val areaTitle = getString(R.string.select_area)
                // Reopens the picker at the last chosen area, or with a null area on first use.
                val initArea = areas?.lastOrNull()
                val intent = Intent(this, AreaActivity::class.java)
                intent.putExtra("title", areaTitle)
                intent.putExtra("reset", false)
                intent.putExtra("area", initArea)
                // 18 is the request code that onActivityResult checks for.
                startActivityForResult(intent, 18)
            }
            R.id.btnSubmit -> {
                // Submitting is blocked in both modes until a personal config exists, so the type
                // defaults are known; it raises the same tag as onCreate.
                if (lmApplication.personalConfig == null) {
                    presenter<InvoiceCallback>().showError("tag_invoice_type")
                    return
                }
                val orderRecord = this.orderRecord
                if (orderRecord != null) {
                    val titleName = findViewById<EditText>(R.id.txtTitleName).text.toString()
                    val local = findViewById<TextView>(R.id.txtLocal).text.toString()
                    val detailLocal = findViewById<EditText>(R.id.etLocalDetail).text.toString()
                    val phone = findViewById<EditText>(R.id.txtPhone).text.toString()
                    val contact = findViewById<EditText>(R.id.etContact).text.toString()

                    // Fields are checked in form order, and only the first empty one is reported.
                    // A value made only of spaces is not empty here and passes.
                    when {
                        TextUtils.isEmpty(titleName) -> {
                            showToast(getString(R.string.input_invoice_name_plz))
                            return
                        }
                        TextUtils.isEmpty(local) -> {
                            showToast(getString(R.string.plz_select_address))
                            return
                        }
                        TextUtils.isEmpty(detailLocal) -> {
                            showToast(getString(R.string.plz_input_address_detail))
                            return
                        }
                        TextUtils.isEmpty(phone) -> {
                            showToast(getString(R.string.plz_input_phone))
                            return
                        }
                        TextUtils.isEmpty(contact) -> {
                            showToast(getString(R.string.plz_input_contact))
                            return
                        }
                    }

                    val presenter = presenter<InvoiceCallback>()
                    val orderUuId = orderRecord.orderUUID
                    // A missing type is sent as code 0.
                    val titleTypeCode = titleType?.typeCode ?: 0
                    val applyTypeCode = applyType?.typeCode ?: 0
                    // Uses the last picked area; if areas is null or empty, an empty string is
                    // sent.
                    val areaCode = areas?.lastOrNull()?.code ?: ""
                    // The arguments are positional, so their order must follow the ReqAddInvoice
                    // constructor, including the null between the title name and the apply type
                    // code.
                    presenter.onInvoiceAdded(
                        ReqAddInvoice(
                            orderUuId,
                            titleTypeCode,
                            titleName,
                            null,
                            applyTypeCode,
                            detailLocal,
                            phone,
                            contact,
                            areaCode
                        )
                    )
                } else {
                    // In existing-invoice mode the submit button exists only while express is
                    // unpaid, and it passes iaUuid to onInvoiceError, the same call that
                    // showExpError makes.
                    val record = invoiceRecord
                    record?.iaUuid?.let { presenter<InvoiceCallback>().onInvoiceError(it) }
                }

            }
        }
    }


}
