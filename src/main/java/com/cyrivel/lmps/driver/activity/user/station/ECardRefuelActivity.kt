/*
 * Drives payment for a station refuel with an electronic gas card. onCreate reads the gun, station
 * and amount from the intent and asks the presenter, cast to PayFormCallback, for data, which
 * comes back through the showXxx callbacks. Picking a card or coupon re-runs onFormPreview, whose
 * showPayAmount answer fills payAmount and couponUuid. Tapping pay while payAmount is nonzero
 * checks GPS and permission, and onLocation then submits the order with coordinates. The location
 * listener is registered only between onStart and onStop; when the plate config flag is on, the
 * pay button stays disabled until plateNumber has at least seven characters.
 */
package com.cyrivel.lmps.driver.activity.user.station

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager

import app.glide.AppRequestBuilder
import app.glide.AppRequestManager
import app.ui.base.PresenterActivity
import app.station.refuel.CardNumberInputListener
import app.station.refuel.RefuelModeButton
import app.contract.PayFormCallback
import app.contract.PaymentCallback
import app.event.GasCardRefreshEvent as RefreshECardEvent
import app.location.LocationHelper.CoordType
import app.location.LocationHelper.LocationCallback
import app.presenter.MessageView
import app.presenter.PaymentPresenter
import app.dialog.PromptDialog
import app.dialog.PromptDialog.PromptListener

import com.baidu.location.BDLocation
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.user.SelectCouponActivity
import com.cyrivel.lmps.driver.activity.user.card.EGasCardPayActivity
import com.cyrivel.lmps.driver.activity.user.card.EOrderDetailActivity
import com.cyrivel.lmps.driver.adapter.AdapterEGasCards
import com.cyrivel.lmps.driver.adapter.AdapterLicense
import com.cyrivel.lmps.driver.bean.LicenseListBean
import com.cyrivel.lmps.driver.bean.PersonalConfig
import com.cyrivel.lmps.driver.bean.response.RespCanPayOrder
import com.cyrivel.lmps.driver.bean.response.RespEGasCardRecord
import com.cyrivel.lmps.driver.bean.response.RespGasStation
import com.cyrivel.lmps.driver.bean.response.RespPayAmount

import java.text.DecimalFormat

import kotlinx.android.synthetic.main.activity_e_card_refuel.*


import org.greenrobot.eventbus.EventBus

/**
 * Acts as the presenter's view through PaymentCallback, receives all button taps through onClick,
 * and receives fixes from the application's location helper through LocationCallback.
 */
class ECardRefuelActivity : PresenterActivity(), PaymentCallback, View.OnClickListener, LocationCallback {


    /**
     * Falls back to an empty OilGun when the intent lacks the extra, so the later property reads
     * never hit an uninitialized lateinit.
     */
    private lateinit var selectedGun: RespGasStation.OilGun
    private lateinit var station: RespGasStation.Station
    /**
     * Stays null until showGasCardRecords runs; the pay button treats null or empty as having no
     * cards and asks for a reload.
     */
    private var cardRecords: List<RespEGasCardRecord>? = null
    private lateinit var imgUrl: String

    /**
     * Order amount taken from the intent; it is passed unchanged to every presenter call and
     * divided by 100 only for display.
     */
    private var amount = 0
    /**
     * Zero means no preview result is held, and onClick then previews instead of paying;
     * showPayAmount sets it and showPaymentMessage clears it.
     */
    private var payAmount = 0
    /**
     * Coupon chosen by the latest preview; it is sent again with the pay request and to the coupon
     * picker as the current choice.
     */
    private var couponUuid: String? = null
    private val eCardAdapter = AdapterEGasCards()
    private var licenseList: LicenseListBean? = null
    private var licenseAdapter: AdapterLicense? = null
    /**
     * Selected plate; when plates are required, its length, at least seven, decides whether the
     * pay button may be enabled.
     */
    @JvmField var plateNumber = ""//车牌号
    /**
     * Read from the application in onCreate; when it is null, every plate check below counts as
     * not required.
     */
    private var personalConfig: PersonalConfig? = null

    /**
     * Listener whose handlers do nothing, used by showMessage so neither dialog button starts any
     * further action here.
     */
    class DialogCallback(): PromptListener {
        override fun onConfirm(dialog: DialogFragment) {
        }

        override fun onCancel(dialog: DialogFragment) {
        }
    }

    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_e_card_refuel)
        selectedGun = intent.getParcelableExtra("select_oil_gun") ?: RespGasStation.OilGun()
        station = intent.getParcelableExtra<RespGasStation.Station>("station") ?: RespGasStation.Station()
        // A missing extra gives 0; the presenter call that follows is the same one the pay button
        // makes to refetch cards when none are held.
        amount = intent.getIntExtra("amount", 0)
        (presenter as PayFormCallback).onFormError(station.gasStationUuid)

        imgBack.setOnClickListener(this)
        btnGoToPay.setOnClickListener(this)
        imgStation.setOnClickListener(this)
        txtCouponAmount.setOnClickListener(this)

        eCardList.adapter = eCardAdapter
        // Reacts only to a different row: it marks it selected, redraws the list, then previews
        // with that card, no coupon and a true flag.
        eCardAdapter.setOnItemClickListener { _, _, position ->
            if (position != eCardAdapter.selectedPosition) {
                if (eCardAdapter.selectedPosition != position) {
                    eCardAdapter.selectedPosition = position
                    eCardAdapter.notifyDataSetChanged()
                }
                eCardAdapter.selectedRecord?.let {
                    // A card without a number is selected but not previewed, so the shown pay
                    // amount still belongs to the previous card.
                    if (it.no != null)
                        (presenter as PayFormCallback).onFormPreview(it.no!!, station.gasStationUuid,
                                selectedGun.oilType, amount, selectedGun.oilGunNo ?: 0, null, true)
                }
            }
        }

        licenseAdapter = AdapterLicense(null)
        // Items come from showLicenses, which sets licenseList before the adapter gets data, so
        // the non-null assertion relies on that order.
        recyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                //选择车牌号
                val license = licenseList!!.list
                inputView.updateNumber(license!![position])
                plateNumber = license[position]
                personalConfig.run {
                    // Tapping a plate can only enable the pay button, never disable it; a plate of
                    // seven or more characters unlocks it.
                    if (this?.configs?.refuelOrderNeedBindTruckPlateNumber == true) {
                        if (plateNumber.length >= 7) {
                            btnGoToPay.isEnabled = true
                        }
                    }
                }
            }
        })

        recyclerView.adapter = licenseAdapter
        txtTitle.visibility = View.GONE
        txtName.text = station.name
        txtTime.text = station.businessTimeStr
        // Uses the first station image, or an empty URL, which still shows the placeholder; the
        // same URL feeds the image dialog.
        imgUrl = (if (station.images.isNullOrEmpty()) "" else station.images!![0].url)
        // The Glide manager and builder are cast to the app's generated types to reach the
        // placeholder option.
        val requestBuilder = (Glide.with(this) as AppRequestManager).asDrawable()
        requestBuilder.load(imgUrl)
        (requestBuilder as AppRequestBuilder<*>).placeholder(R.drawable.icon_default)
                .into(imgStation)

        // discount
        station.oilPrices?.find { it.oilType == selectedGun.oilType }?.apply {
            // Text comes from the station price entry whose oil type matches the selected gun;
            // without a match the view keeps its layout text.
            txtDiscount.text = discountMessage
        }
        // Uses INVISIBLE rather than GONE, so an empty discount keeps its space in the layout.
        txtDiscount.isInvisible = TextUtils.isEmpty(txtDiscount.text)
        //oilGunNo
        txtGasGunNo.text = selectedGun.oilGunTypeGroupStr
        //amount
        val money = amount / 100.0
        // Two decimals always shown: an amount of 12345 displays as 123.45 and 500 as 5.00.
        val df = DecimalFormat("0.00")
        // This local shadows the payAmount field; the field itself is not touched here.
        val payAmount = df.format(money)
        txtAmount.text = payAmount
        personalConfig = lmApplication.personalConfig
        // Without the plate requirement the whole plate section is hidden and the keyboard is
        // never attached.
        if (personalConfig?.configs?.refuelOrderNeedBindTruckPlateNumber != true) {
            llLicense.visibility = View.GONE
        } else {
            // The parking keyboard pops up for inputView; the mode button and the input listener
            // are both registered on its controller.
            val keyboardBinder = com.parkingwang.keyboard.PopupKeyboard(this)
            keyboardBinder.attach(inputView, this)//bind InputView to Keyboard
            val safeKeyboard = keyboardBinder.controller
            val refuelModeButton = RefuelModeButton(this, butUpdate)
            //register the mode button and the input listener with the keyboard
            safeKeyboard.bindLockTypeProxy(refuelModeButton)
            safeKeyboard.addOnInputChangedListener(CardNumberInputListener(this, keyboardBinder))

            // Plate choices are laid out in three columns.
            recyclerView.layoutManager = GridLayoutManager(this, 3)


            // 判断车牌是否绑定
            if (licenseList != null && licenseList?.list?.isEmpty() == true) tvLicense.visibility = View.GONE
            // Starts disabled, so a plate must be tapped or typed before paying.
            btnGoToPay.isEnabled = false
        }

        // The reset call is made only in the plate-required case, after the keyboard is set up.
        if (personalConfig?.configs?.refuelOrderNeedBindTruckPlateNumber == true) {
            (presenter as PayFormCallback).onFormReset()
        }

    }
    //获取支付金额/创建预支付
    override fun showPayAmount(amount: RespPayAmount, couponUUID: String?) {
        // Fills the price views and stores payAmount and couponUuid, which switches the next pay
        // tap from previewing to paying.
        dismissLoadingDialog()
        txtPayAmount.text = amount.payAmountStr
        txtDiscountAmount.text = amount.discountAmountStr
        txtCouponAmount.text = amount.couponAmountStr
        payAmount = amount.payAmount
        couponUuid = couponUUID
        btnGoToPay.setText(R.string.go_to_pay)
        btnGoToPay.isEnabled = true

        // Re-applies the plate rule after the unconditional enable above, so a response arriving
        // before a valid plate cannot unlock payment.
        if (personalConfig?.configs?.refuelOrderNeedBindTruckPlateNumber == true) {
            if (plateNumber.length < 7) {
                btnGoToPay.isEnabled = false
            }
        }

    }

    //点击支付返回消息
    override fun showPayableOrderFor(canPayOrder: RespCanPayOrder, message: String?) {
        // Literal backslash-n pairs in the server text become real line breaks; any dialog under
        // the shared tag is removed first so only one shows.
        dismissLoadingDialog()
        var msg = message
        if (msg != null) {
            msg = msg.replace("\\n", "\n")
        }
        val dialogFragment = supportFragmentManager.findFragmentByTag("delGasCardDialog")
        //先移除已经弹出的Dialog
        if (dialogFragment != null) supportFragmentManager.beginTransaction().remove(dialogFragment).commit()
        val dialog = PromptDialog.newInstance(getString(R.string.warm_prompt),
                msg,
                getString(R.string.go_to_check),
                getString(R.string.cancel), false, false)
        dialog.setListener(object : PromptListener {
            override fun onConfirm(dialog: DialogFragment) {
                // Confirm opens the order detail only when the response has an order and a card
                // number.
                if (canPayOrder.order != null && canPayOrder.order?.cardNo != null)
                    this@ECardRefuelActivity.startActivity(EOrderDetailActivity.createIntent(this@ECardRefuelActivity, canPayOrder.order?.cardNo!!, canPayOrder.order?.refuelUUID))
            }

            override fun onCancel(dialog: DialogFragment) {
            }
        })
        dialog.showSafely(supportFragmentManager, "delGasCardDialog")
    }

    /**
     * Resets to the unpriced state: with payAmount 0 and the reload label, the next tap previews
     * again instead of paying.
     */
    override fun showPaymentMessage(msg: String?) {
        showToast(msg)
        payAmount = 0
        txtCouponAmount.text = ""
        couponUuid = null
        txtPayAmount.text = "-"
        txtDiscountAmount.text = ""
        btnGoToPay.setText(R.string.click_to_reload)
        btnGoToPay.isEnabled = true
        if (personalConfig?.configs?.refuelOrderNeedBindTruckPlateNumber == true) {
            if (plateNumber.length < 7) {
                btnGoToPay.isEnabled = false
            }
        }
    }

    /**
     * Same single-dialog handling as showPayableOrderFor, but with an acknowledge button and no
     * follow-up action.
     */
    override fun showMessage(msg: String?) {
        dismissLoadingDialog()
        var message = msg

        if (message != null) {
            message = message.replace("\\n", "\n")
        }
        val dialogFragment = supportFragmentManager.findFragmentByTag("delGasCardDialog")
        //先移除已经弹出的Dialog
        if (dialogFragment != null) supportFragmentManager.beginTransaction().remove(dialogFragment).commit()
        val dialog = PromptDialog.newInstance(getString(R.string.warm_prompt),
                message,
                getString(R.string.know_text),
                getString(R.string.cancel), false, false)
        dialog.setListener(DialogCallback())
        dialog.showSafely(supportFragmentManager, "delGasCardDialog")
    }

    /**
     * With a selected card it posts the refresh event, starts order detail and then card payment,
     * and finishes; with none, it only dismisses loading.
     */
    override fun showPaymentError(refuelUUID: String) {
        dismissLoadingDialog()
        val currentCard = eCardAdapter.selectedRecord
        if (currentCard != null) {
            EventBus.getDefault().post(RefreshECardEvent())
            val eCardNumber = currentCard.no
            val detailIntent = Intent(this, EOrderDetailActivity::class.java)
            detailIntent.putExtra("e_card_number", eCardNumber)
            detailIntent.putExtra("refuel_uuid", refuelUUID)
            detailIntent.putExtra("refund_uuid", null as String?)
            detailIntent.putExtra("is_show_ad", true)
            this@ECardRefuelActivity.startActivity(detailIntent)
            val number = currentCard.no
            val payIntent = Intent(this, EGasCardPayActivity::class.java)
            payIntent.putExtra("gas_no", number)
            // The payment screen gets the previewed pay amount, not the original order amount.
            payIntent.putExtra("pay_amount", payAmount)
            payIntent.putExtra("refuel_UUID", refuelUUID)
            startActivity(payIntent)
            finish()
        }
    }

    /**
     * Preselects the first plate in both the field and the keyboard input; the pay button state is
     * left as it is.
     */
    override fun showLicenses(list: LicenseListBean) {
        this.licenseList = list
        licenseAdapter?.setNewData(list.list)
        list.list?.let { licenses ->
            if (licenses.isNotEmpty()) {
                plateNumber = licenses.first()
                inputView.updateNumber(licenses.first())
            }
        }
        dismissLoadingDialog()
    }

    /**
     * Previews the first card automatically, with an empty coupon and a false flag, unlike the
     * user-triggered previews.
     */
    override fun showGasCardRecords(cards: List<RespEGasCardRecord>) {
        this.cardRecords = cards
        eCardAdapter.setNewData(cards)
        val card = cards.firstOrNull()
        if (card != null) {
            (presenter as PayFormCallback).onFormPreview(card.no, station.gasStationUuid, selectedGun.oilType, amount, selectedGun.oilGunNo ?: 0, "", false)
        }
    }

    /**
     * Drops the coupon but keeps payAmount, so the pay button stays in its paying state.
     */
    override fun showPaymentWarning(msg: String?) {
        showToast(msg)
        couponUuid = null
        txtCouponAmount.text = ""
    }

    /**
     * PaymentPresenter must also be a PayFormCallback, since every presenter call here casts to
     * it.
     */
    override fun createPresenter() = PaymentPresenter(lmApplication, this)

    override fun onLocationFailed() {
        dismissLoadingDialog()
        showMessageRes(R.string.location_fail)
    }

    /**
     * Request code 1 matches the coupon picker launch; the returned coupon id triggers a fresh
     * preview for the selected card.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            eCardAdapter.selectedRecord?.no?.let {
                (presenter as PayFormCallback).onFormPreview(it, station.gasStationUuid,
                        selectedGun.oilType, amount, selectedGun.oilGunNo ?: 0, data?.getStringExtra("selected_coupon"), true)
            }
        }
    }

    //点击各种事件监听
    override fun onClick(v: View?) {

        when (v?.id) {

            //点击关闭当前页面
            R.id.imgBack -> finish()
            //点击了头像查看
            R.id.imgStation -> showImageDialog(station.name, imgUrl)
            // When plates are required and the plate is short, the user gets the prompt and the
            // flow below still runs.
            R.id.btnGoToPay -> {
                //点击预支付按钮

                if (personalConfig?.configs?.refuelOrderNeedBindTruckPlateNumber == true) {//需要绑定车牌
                    if (plateNumber.length < 7) {
                        showMessageRes(R.string.input_license)
                    }
                }

                // With no cards loaded, the tap refetches instead of paying.
                if (cardRecords.isNullOrEmpty()) {
                    //没有电子卡,重新获取
                    (presenter as PayFormCallback).onFormError(station.gasStationUuid)
                } else {


                    // Zero means no preview has succeeded yet, so this tap previews the selected
                    // card.
                    if (payAmount == 0) {
                        //判断是否是第一次拉起,是则调取拉起方法
                        eCardAdapter.selectedRecord?.no?.let {
                            (presenter as PayFormCallback).onFormPreview(it, station.gasStationUuid, selectedGun.oilType, amount, selectedGun.oilGunNo
                                    ?: 0, null, true)
                        }
                    } else {
                        //去支付,需要位置信息

                        //判断用户是否开启gps
                        val locationManager = this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                        // Only the GPS provider is checked; when it is off the user is asked to
                        // enable it and no loading dialog is shown.
                        val isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                        if (isOpen) {
                            //已开启
                            showLoadingDialog()
                            //检查有无权限有就直接获取位置
                            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                //有权限
                                lmApplication.locationHelper?.requestLocation(CoordType.GCJ_COORTYPE)
                            } else {
                                //没权限就申请
                                ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION), 19)
                            }
                        } else {
                            showMessageRes(R.string.plz_open_gps)
                        }
                    }
                }
            }
            // The coupon picker opens only when both a card is selected and the gun has a number;
            // its result returns with request code 1.
            R.id.txtCouponAmount -> {
                //点击优惠券
                eCardAdapter.selectedRecord?.let { card ->
                    selectedGun.oilGunNo?.let { oilGunNo ->
                        val i = Intent(this, SelectCouponActivity::class.java)
                        i.putExtra("amount", amount)
                        i.putExtra("gasStationUuid", station.gasStationUuid)
                        i.putExtra("gcCardNo", card.no)
                        i.putExtra("oilGunNo", oilGunNo)
                        i.putExtra("selected_coupon", couponUuid)
                        startActivityForResult(i, 1)
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Code 19 matches the permission request in onClick; a grant continues with the same
        // location request.
        if (requestCode == 19) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                lmApplication.locationHelper?.requestLocation(CoordType.GCJ_COORTYPE)
            } else {
                // On denial the loading dialog shown in onClick is dismissed here, because no
                // location callback will follow.
                dismissLoadingDialog()
                showMessageRes(R.string.miss_permission_of_location)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering here, with removal in onStop, limits fixes to while the screen is visible; a
        // fix arriving after onStop is missed.
        lmApplication.locationHelper?.addListener(this)
    }

    override fun onStop() {
        lmApplication.locationHelper?.removeListener(this)
        super.onStop()
    }

    /**
     * Submits payment only when a card is selected and the gun has a number; longitude and
     * latitude are sent as strings.
     */
    override fun onLocation(bdLocation: BDLocation) {
        eCardAdapter.selectedRecord?.let {
            selectedGun.oilGunNo?.let { gunNo -> (presenter as PayFormCallback).onFormSubmitted(it.no, station.gasStationUuid, gunNo, amount, couponUuid, plateNumber, bdLocation.longitude.toString(), bdLocation.latitude.toString()) }
        }
    }
}
