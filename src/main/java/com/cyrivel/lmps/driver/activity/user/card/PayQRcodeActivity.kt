/*
 * Shows a gas card's pay QR code and, when the user's config requires binding a truck plate, first
 * collects that plate through a popup plate keyboard or a grid of the user's plates. onCreate
 * reads the card number, starts two timer tasks, requests card info, then either shows the plate
 * entry area or requests the QR token directly. Presenter callbacks fill the views: showWarning
 * loads the token image and sets payQrShown, and showLoadError clears it. The flags resumed and
 * payQrShown gate the timer work, which posts to the UI thread before calling the presenter. When
 * polling finds a payable order, the screen opens the order detail and finishes.
 */
package com.cyrivel.lmps.driver.activity.user.card

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.base.PresenterActivity
import app.contract.GasCardPresenter
import app.contract.LicensePayCallback
import app.presenter.GasCardPresenter as GasCardPresenterImpl
import app.presenter.MessageView
import com.parkingwang.keyboard.KeyboardInputController
import com.parkingwang.keyboard.OnInputChangedListener
import com.parkingwang.keyboard.PopupKeyboard
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.adapter.AdapterLicense
import com.cyrivel.lmps.driver.bean.LicenseListBean
import com.cyrivel.lmps.driver.bean.PersonalConfig
import com.cyrivel.lmps.driver.bean.response.RespCanPayOrder
import com.cyrivel.lmps.driver.bean.response.RespCardInfo
import kotlinx.android.synthetic.main.activity_pay_qrcode.*
import java.util.Timer
import java.util.TimerTask

class PayQRcodeActivity : PresenterActivity(), LicensePayCallback, View.OnClickListener {
    private var gasCardNo: String? = null
    private var personalConfig: PersonalConfig? = null
    private var licenseList: LicenseListBean? = null
    private var licenseAdapter: AdapterLicense? = null
    private var plateNumber: String = ""
    /**
     * One Timer thread runs both tasks; onDestroy cancels it.
     */
    private val timer = Timer()


    // Reloads the pay QR code once a minute while the screen is shown
    private val plateRefreshTask = object : TimerTask() {
        override fun run() {
            // Skips ticks while the activity is paused, so no token requests are sent from the
            // background.
            if (!resumed) return
            val config = personalConfig
            // When the config is missing or no plate is required, the token is reloaded with an
            // empty plate on every tick, whether or not a QR is shown yet.
            if (config == null || config.configs?.refuelOrderNeedBindTruckPlateNumber != true) {
                runOnUiThread {
                    gasCardNo?.let { presenterOf().loadRefuelToken(it, false, "") }
                }
                return
            }
            // With a plate required, a refresh happens only once at least 7 characters are entered
            // and a QR has been shown; for example, a 6-character input skips the tick.
            if ((plateNumber?.length ?: 0) < 7 || !payQrShown) return
            // The plate is captured on the timer thread, so the posted call uses the value from
            // the moment of the tick.
            val plate = plateNumber.toString()
            runOnUiThread {
                gasCardNo?.let { presenterOf().loadRefuelToken(it, false, plate) }
            }
        }
    }


    /**
     * Set in onResume and cleared in onPause; both timer tasks read it.
     */
    private var resumed = false
    /**
     * Set by showWarning and cleared by showLoadError, so after a load error the refresh task
     * waits until a new token arrives.
     */
    private var payQrShown = false

    // Polls for an order that can be paid with the shown QR code
    private val statusPollTask = object : TimerTask() {
        override fun run() {
            if (!resumed) return
            runOnUiThread {
                gasCardNo?.let { presenterOf().loadCanPayOrder(it) }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun showLicenses(licenseList: LicenseListBean) {
        // Kept for the grid click handler, which indexes into this list.
        this.licenseList = licenseList
        licenseAdapter?.setNewData(licenseList.list)
        licenseList.list?.let {
            // Preselects the first plate. An empty or null list leaves plateNumber and the submit
            // button unchanged.
            if (it.isNotEmpty()){
                plateNumber = it.first()
                inputView.updateNumber(it.first())
                if (plateNumber.length >= 7) submitBtn.isEnabled = true
            }
        }
        dismissLoadingDialog()
    }

    private fun presenterOf(): GasCardPresenter {
        // The cast relies on createPresenter returning the GasCardPresenter implementation.
        return presenter as GasCardPresenter
    }

    override fun createPresenter(): MessageView {
        return GasCardPresenterImpl(lmApplication, this)
    }

    override fun showMessage(msg: String) {
        showToast(msg)
        dismissLoadingDialog()
    }

    override fun showLoadError(msg: String) {
        payQrShown = false
        showToast(msg)
    }

    override fun showWarning(refuelToken: String) {
        Glide.with(this).load(refuelToken).into(payQrCode)
        llLicenseContainer.visibility = View.GONE
        payQrCodeContainer.visibility = View.VISIBLE
        payQrShown = true
    }

    override fun showCardInfo(cardInfo: RespCardInfo) {
        lytCard.visibility = View.VISIBLE
        cardTypeName.text = cardInfo.typeName
        txtCardNo.text = cardInfo.gcCardNo

        // typeCode "550" selects one logo and icon pair; any other code, including null, selects
        // the other pair.
        cardTypeLogo.setImageResource(
            if (cardInfo.typeCode == "550")
                R.drawable.img_comp_card else R.drawable.img_lm_egas_card
        )

        cardTypeIcon.setImageResource(
            if (cardInfo.typeCode == "550")
                R.drawable.icon_oil else R.drawable.icon_lm_egas_card
        )
    }

    override fun showPayableOrder(order: RespCanPayOrder) {
        // A null order is ignored, so polling keeps running. With an order, the screen finishes
        // even when gasCardNo is null.
        order.order?.let { bean ->
            gasCardNo?.let { gasCardNo ->
                val refuelUUID = bean.refuelUUID
                val intent = Intent(this, EOrderDetailActivity::class.java)
                intent.putExtra("e_card_number", gasCardNo)
                intent.putExtra("refuel_uuid", refuelUUID)
                // The cast picks the String overload of putExtra, so the key is stored with a null
                // value.
                intent.putExtra("refund_uuid", null as String?)
                intent.putExtra("is_show_ad", false)
                startActivity(intent)
            }
            finish()
        }

    }

    companion object {


        fun newIntent(context: Context, cardNo: String): Intent {
            // The key must match the one read in onCreate.
            return Intent(context, PayQRcodeActivity::class.java).apply { putExtra("gas_card_no", cardNo) }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_qrcode)
        gasCardNo = intent.getStringExtra("gas_card_no")

        txtTitle.setText(R.string.qr_code)
        imgBack.setOnClickListener(this)
        reLoad.setOnClickListener(this)
        submitBtn.setOnClickListener(this)
        // The first refresh runs after 60 s and then every 60 s. Status polling starts after 10 s
        // and then runs every 1.5 s.
        timer.schedule(plateRefreshTask, 60000, 60000)
        timer.schedule(statusPollTask, 10000, 1500)

        gasCardNo?.let { presenterOf().loadCardInfo(it) }

        licenseAdapter = AdapterLicense(null)
        recyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Assumes licenseList was set by showLicenses before the grid shows any item.
                inputView.updateNumber(this@PayQRcodeActivity.licenseList!!.list!![position])
                plateNumber = this@PayQRcodeActivity.licenseList!!.list!![position]
                // A click can only enable submit, never disable it. It also requires plate binding
                // to be on.
                if (personalConfig?.configs?.refuelOrderNeedBindTruckPlateNumber == true &&
                    (plateNumber?.length ?: 0) >= 7
                ) submitBtn.isEnabled = true
            }
        })
        recyclerView.adapter = licenseAdapter

        personalConfig = lmApplication.personalConfig
        if (personalConfig != null && personalConfig!!.configs?.refuelOrderNeedBindTruckPlateNumber == true) {
            llLicenseContainer.visibility = View.VISIBLE
            payQrCodeContainer.visibility = View.GONE
            // The plate list loads asynchronously; the result comes back through showLicenses.
            presenterOf().loadCommOnlyUsedTruckList()
            val keyboard = PopupKeyboard(this)
            keyboard.attach(inputView, this)
            val kbHelper = keyboard.controller
            val kbToggle = object : KeyboardInputController.ButtonProxyImpl(butUpdate) { // 键盘切换按钮
                // Switches the toggle label between energy and normal plate types. Both branches
                // set the same text color.
                override fun onNumberTypeChanged(isEnergy: Boolean) {
                    if (isEnergy) {
                        mButton.setText(R.string.pwk_change_to_normal)
                    } else {
                        mButton.setText(R.string.pwk_change_to_energy)
                    }
                    if (isEnergy) {
                        butUpdate.setTextColor(resources.getColor(R.color.colorPrimary))
                    } else {
                        butUpdate.setTextColor(resources.getColor(R.color.colorPrimary))
                    }
                }
            }
            kbHelper.bindLockTypeProxy(kbToggle)
            kbHelper.addOnInputChangedListener(object : OnInputChangedListener {
                override fun onCompleted(inputView: String, b: Boolean) {
                    plateNumber = inputView
                    keyboard.dismiss(this@PayQRcodeActivity)
                    // Submit is enabled at 7 or more characters, so both a 7-character plate and
                    // an 8-character plate pass.
                    submitBtn.isEnabled = (plateNumber?.length ?: 0) >= 7
                }

                override fun onChanged(inputView: String, b: Boolean) {
                    plateNumber = inputView
                    submitBtn.isEnabled = (plateNumber?.length ?: 0) >= 7
                }
            })
            recyclerView.layoutManager = GridLayoutManager(this, 3)
            // Hides tvLicense2 only if a list is already held and it is empty.
            if (licenseList?.list!=null) {
                if (!licenseList!!.list!!.isNotEmpty())
                    tvLicense2.visibility=View.GONE
            }
            // Submit stays disabled until a plate is chosen. The return skips the direct token
            // load below, so the QR here comes only from submit.
            submitBtn.isEnabled = false
            return
        }
        llLicenseContainer.visibility = View.GONE
        payQrCodeContainer.visibility = View.VISIBLE
        // No plate is required, so the QR is requested at once with an empty plate.
        gasCardNo?.let { presenterOf().loadRefuelToken(it, false, "") }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the Timer drops both scheduled tasks and ends its thread.
        timer.cancel()
        plateRefreshTask.cancel()
        statusPollTask.cancel()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()
            R.id.reLoad -> {
                var licenseNumber = ""
                // Reload sends the current plate only when binding is required; otherwise it sends
                // an empty string.
                if (personalConfig != null && personalConfig!!.configs?.refuelOrderNeedBindTruckPlateNumber == true) {
                    licenseNumber = plateNumber.toString()
                }
                gasCardNo?.let { presenterOf().loadRefuelToken(it, true, licenseNumber) }
            }
            R.id.submitBtn ->{
                // plateNumber is non-null, so this always sends whatever has been entered. The
                // button is enabled only for 7 or more characters.
                gasCardNo?.let { plateNumber?.let { plate ->
                    presenterOf().loadRefuelToken(it,
                        true,
                        plate
                    )
                } }
            }
        }
    }
}
