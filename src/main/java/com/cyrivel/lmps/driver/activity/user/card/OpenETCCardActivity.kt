/*
 * Lets a driver apply for an ETC card for a truck, choose branch pickup or express delivery, enter
 * an amount, and submit it through the presenter. onCreate fills the form from the passed card,
 * the current user and the personal config, and marks pickup as the default. Click handling
 * toggles the two delivery layouts, starts AreaActivity for an area result, and validates input
 * before the presenter call. The presenter reports back through showETCPayInfo, which opens
 * PayActivity. Branch details are filled either at creation or when a later PersonalConfigHolder
 * event arrives, and a FinishEvent closes the screen.
 */
package com.cyrivel.lmps.driver.activity.user.card

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import app.ui.base.PresenterActivity
import app.contract.MoneyActionView as ETCCardPayPresenter
import app.contract.ETCCardPayView
import app.event.FinishEvent
import app.event.PersonalConfigHolder
import app.presenter.BasePresenter
import app.presenter.EtcCardPresenter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.main.AreaActivity
import com.cyrivel.lmps.driver.activity.user.PayActivity
import com.cyrivel.lmps.driver.bean.Area
import com.cyrivel.lmps.driver.bean.ETCCard
import com.cyrivel.lmps.driver.bean.OpenETCCardPayInfo
import kotlinx.android.synthetic.main.activity_open_etc_card.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OpenETCCardActivity : PresenterActivity(), ETCCardPayView, View.OnClickListener {

    /**
     * Set in onCreate before any listener is attached, so the submit handler can read truckId
     * without an initialization failure.
     */
    lateinit var mETCCard: ETCCard

    /**
     * Presenter callback once the application is accepted; hands the returned uuid and amount to
     * PayActivity under the "etc" type and "applyEtc" tag.
     */
    override fun showETCPayInfo(payInfo: OpenETCCardPayInfo) {
        startActivity(PayActivity.createIntent(this, "etc", payInfo.uuid, payInfo.amount,
                getString(R.string.apply_etc_card),
                R.drawable.icon_etc5, true, "applyEtc"))
    }

    override fun createPresenter(): BasePresenter = EtcCardPresenter(lmApplication, this)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // 21 is the request code used when AreaActivity is started from the express area row.
            21 -> {
                when (resultCode) {
                    // Only result code 27 carries a selection; any other result leaves the area
                    // text unchanged.
                    27 -> {
                        val areaList: ArrayList<Area>? = data?.getParcelableArrayListExtra("area_list")
                        if (areaList == null) return
                        var areaName: String = ""
                        // Names are joined with no separator, so areas named "A" and "B" show as
                        // "AB", which later becomes the address prefix.
                        for (area in areaList) {
                            areaName += area.name
                        }
                        txtArea.text = areaName
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()
            // Pickup and express are mutually exclusive, and the isSelected flag set here decides
            // which path btnSubmit takes.
            R.id.lytClaimBySelf -> {
                lytClaimBySelf.isSelected = true
                lytBranchAddress.visibility = View.VISIBLE
                lytExpress.isSelected = false
                lytExpressInfo.visibility = View.GONE
            }
            R.id.lytExpress -> {
                lytClaimBySelf.isSelected = false
                lytBranchAddress.visibility = View.GONE
                lytExpress.isSelected = true
                lytExpressInfo.visibility = View.VISIBLE
            }
            R.id.lytExpressArea -> {
                val title = getString(R.string.select_area)
                val intent = Intent(this, AreaActivity::class.java)
                intent.putExtra("title", title)
                intent.putExtra("reset", false)
                // The null cast picks the Parcelable overload of putExtra, so AreaActivity gets no
                // preselected area.
                intent.putExtra("area", null as Parcelable?)
                startActivityForResult(intent, 21)
            }
            R.id.btnSubmit -> {
                // Empty or non-numeric input falls back to 0.0, so "abc" ends in the "must be
                // larger than zero" message rather than a crash; negative values fail the same
                // check.
                val amount = try {
                    editAmount.text.toString().toDouble()
                } catch (e: Exception) {
                    0.0
                }
                if (amount > 0) {
                    // Pickup at the branch office needs no shipping address
                    if (lytClaimBySelf.isSelected) {
                        (presenter as ETCCardPayPresenter).setAmount(mETCCard.truckId, amount)

                    } else {
                        // Checks run in order and stop at the first empty field, focusing it where
                        // there is an edit box; the area field is not trimmed because it only
                        // comes from the picker.
                        val receiverName = editRecipient.text.toString().trim()
                        val receiverPhone = editContactPhone.text.toString().trim()
                        val areaName = txtArea.text.toString()
                        val addressDetail = editDetailAddress.text.toString().trim()
                        if (TextUtils.isEmpty(receiverName)) {
                            editRecipient.requestFocus()
                            showMessageRes(R.string.please_input_recipient_first)
                        } else if (TextUtils.isEmpty(receiverPhone)) {
                            editContactPhone.requestFocus()
                            showMessageRes(R.string.please_input_recipient_contact_phone_first)
                        } else if (TextUtils.isEmpty(areaName)) {
                            showMessageRes(R.string.please_choose_recipients_area_first)
                        } else if (TextUtils.isEmpty(addressDetail)) {
                            editDetailAddress.requestFocus()
                            showMessageRes(R.string.recipients_detail_address_cant_be_empty)
                        } else {
                            // Area and detail are concatenated directly, e.g. "AB" + "No. 5" gives
                            // "ABNo. 5".
                            val address = areaName + addressDetail
                            (presenter as ETCCardPayPresenter).submitAmount(mETCCard.truckId, amount, receiverName, receiverPhone, address)
                        }
                    }
                } else {
                    editAmount.requestFocus()
                    showMessageRes(R.string.deposited_money_must_larger_than_zero)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_etc_card)
        // A missing "etc_card" extra yields an empty ETCCard rather than an exception.
        mETCCard = intent.getParcelableExtra("etc_card") ?: ETCCard()
        imgBack.setOnClickListener(this)
        txtTitle.setText(R.string.apply_etc_card)
        txtPlateNumber.text = mETCCard.plateNumber
        txtCardName.text = mETCCard.name
        // The recipient name and phone default to the logged-in user's name and account, and
        // either may be empty if no user is set.
        editRecipient.setText(lmApplication.user?.name)
        editContactPhone.setText(lmApplication.user?.account)
        val personalConfig = lmApplication.personalConfig
        if (personalConfig != null) {
            val branchOffice = personalConfig.configConstant?.branchOffice
            txtBranchAddress.text = branchOffice?.address
            txtBranchTelephone.text = branchOffice?.telephone
            txtWorkTime.text = branchOffice?.workTime
        } else {
            // With no config yet, branch fields stay blank until the PersonalConfigHolder handler
            // below fills them.
            lmApplication.loadPersonalConfig()
        }
        // Pickup is the default mode, so a submit without touching express sends no address.
        lytClaimBySelf.isSelected = true
        lytClaimBySelf.setOnClickListener(this)
        lytExpress.setOnClickListener(this)
        lytExpressArea.setOnClickListener(this)
        btnSubmit.setOnClickListener(this)
    }

    /**
     * Fills the same three branch fields as onCreate, on the main thread, from the delivered
     * config.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PersonalConfigHolder) {
        val config = event.config
        val branchOffice = config.configConstant?.branchOffice
        txtBranchAddress.text = branchOffice?.address
        txtBranchTelephone.text = branchOffice?.telephone
        txtWorkTime.text = branchOffice?.workTime
    }

    /**
     * Any delivered FinishEvent closes this screen, for example after the payment flow completes
     * elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FinishEvent) {
        finish()
    }
}
