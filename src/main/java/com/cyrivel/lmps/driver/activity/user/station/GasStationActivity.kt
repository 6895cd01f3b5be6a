/*
 * Shows one gas station and lets the driver order fuel there, driven by a location fix and a
 * presenter. Each time the screen starts, it asks for a GCJ-coordinate location, requesting
 * permission first if needed. The fix goes to the presenter together with the "station_uuid"
 * extra. The presenter then calls back into the OilGunView methods: showStation fills the views
 * and sets up the refuel fragment, and selections and validation results go back to the presenter.
 * The loading dialog shown in onStart is dismissed by whichever callback ends that path: station
 * shown, location failed, permission denied or an error.
 */
package com.cyrivel.lmps.driver.activity.user.station

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.contract.FuelView as OilGunPresenter
import app.contract.OilGunView
import app.dialog.PromptDialog
import app.dialog.StationsConfirmDialog
import app.event.ApplySuccessEvent
import app.event.FinishEvent
import app.event.GasStationRefreshEvent as MoreStationsEvent
import app.gasstation.ui.GasStationInfoFragment
import app.gasstation.ui.RefuelFragment
import app.glide.AppRequestManager
import app.location.LocationHelper
import app.presenter.BasePresenter
import app.presenter.GasStationPresenter3
import app.ui.base.PresenterActivity
import com.baidu.location.BDLocation
import com.bumptech.glide.Glide
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.main.MainActivity
import com.cyrivel.lmps.driver.activity.user.card.ElectronicFuelCardActivity
import com.cyrivel.lmps.driver.adapter.AdapterOilPrice
import com.cyrivel.lmps.driver.bean.AuthInfo
import com.cyrivel.lmps.driver.bean.response.RespGasStation
import com.cyrivel.lmps.driver.bean.response.RespValidateResult
import kotlinx.android.synthetic.main.activity_gas_station.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GasStationActivity : PresenterActivity(), OilGunView, View.OnClickListener, GasStationInfoFragment.GasStationInfoListener, RefuelFragment.Listener, LocationHelper.LocationCallback {

    /**
     * Set in showStation; onNavigate and the image click check isInitialized because they can run
     * before the presenter answers.
     */
    private lateinit var station: RespGasStation.Station
    /**
     * The oil gun and amount last chosen in RefuelFragment. They are reused when the order is
     * placed or handed to ECardRefuelActivity.
     */
    private lateinit var oilGunStart: RespGasStation.OilGun
    private var oilAmount = 0
    /**
     * Phone number of the station's first employee, or null when the station lists none; onContact
     * does nothing while this is null.
     */
    private var contactPhone: String? = null
    private val oilPriceAdapter = AdapterOilPrice()
    /**
     * Caches each fragment by type so that a repeated showStation call (one per onStart) does not
     * build them again.
     */
    private val fragments = HashMap<FragmentType, Fragment>()
    /**
     * The last location fix; it stays null until onLocation runs and is read when the fuel order
     * is placed.
     */
    private var location: BDLocation? = null
    private lateinit var imgUrl: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gas_station)

        txtTitle.text = "填写订单"
        priceRecyclerView.adapter = oilPriceAdapter
        imgBack.setOnClickListener(this)
        imgStation.setOnClickListener(this)
        btnNavigate.setOnClickListener(this)
        btnPhoneCall.setOnClickListener(this)

        // Picking a price only moves the adapter's highlight; the presenter is not told.
        oilPriceAdapter.listener = object : AdapterOilPrice.OnOilSelectListener {
            override fun onOilSelected(recommend: String, itemPosition: Int) {
                oilPriceAdapter.selectedPosition = itemPosition
                oilPriceAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Runs on every return to the foreground, so the station is reloaded from a fresh location
     * each time.
     */
    override fun onStart() {
        super.onStart()
        lmApplication.locationHelper?.addListener(this)

        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Without GPS, no location is requested and no loading dialog is shown; only a message
        // appears.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showLoadingDialog()
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                lmApplication.locationHelper?.requestLocation(LocationHelper.CoordType.GCJ_COORTYPE)
            } else {
                // Request code 19 must match the branch in onRequestPermissionsResult, which
                // continues the location request once permission is granted.
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 19)
            }
        } else {
            showMessageRes(R.string.plz_open_gps)
        }
    }

    override fun onStop() {
        // Removed here to pair with the addListener call in onStart, so fixes stop arriving while
        // the screen is not visible.
        lmApplication.locationHelper?.removeListener(this)
        super.onStop()
    }

    /**
     * A missing "station_uuid" extra is sent to the presenter as an empty string rather than null.
     */
    override fun onLocation(location: BDLocation) {
        this.location = location
        (presenter as OilGunPresenter).onFuelSelected(location.longitude.toString(), location.latitude.toString(), intent.getStringExtra("station_uuid")
                ?: "")
    }

    override fun onLocationFailed() {
        dismissLoadingDialog()
        showMessageRes(R.string.station_fail_tips)
    }

    /**
     * A suspended station gets only a blocking dialog and none of the views below are filled.
     * Otherwise the views, prices and fragments are filled from the station.
     */
    override fun showStation(station: RespGasStation.Station) {
        dismissLoadingDialog()

        this.station = station
        if (station.isSuspended == true) {
            // Reuses a dialog already held under this tag, for example after recreation, so that
            // repeated calls do not stack copies.
            var dialog = supportFragmentManager.findFragmentByTag("station_maintenance_confirm") as? PromptDialog
            if (dialog == null) {
                dialog = PromptDialog.Factory.newInstance("油站维护中", station.cantRefuelReason, null, null, true, false).apply {
                    listener = object : PromptDialog.PromptListener {
                        override fun onConfirm(dlgFragment: DialogFragment) {
                            // Confirming the maintenance dialog leaves the flow entirely: it opens
                            // MainActivity and closes this screen.
                            this@GasStationActivity.startActivity(Intent(this@GasStationActivity, MainActivity::class.java))
                            this@GasStationActivity.finish()
                        }

                        override fun onCancel(dlgFragment: DialogFragment) {
                        }
                    }
                }
            }
            dialog.showSafely(supportFragmentManager, "station_maintenance_confirm")
        } else {
            txtName.text = station.name
            txtAddress.text = station.fullAddress
            txtDiscount.text = station.distanceStr
            txtTime.text = station.businessTimeStr

            val images = station.images
            this.imgUrl = if (images.isNullOrEmpty()) "" else images[0].url
            (Glide.with(this) as AppRequestManager)
                    .load(this.imgUrl)
                    .placeholder(R.drawable.icon_default)
                    .into(imgStation)

            var contactInfo: String? = null
            // Only the first employee is used. When the list is null or empty the run branch
            // clears any phone number left from an earlier call.
            station.employees?.takeIf { it.isNotEmpty() }?.first()?.let {
                this.contactPhone = it.phone
                contactInfo = it.employeeInfoStr
            } ?: run {
                this.contactPhone = null
            }

            station.oilPrices?.takeIf { it.isNotEmpty() }?.let {
                oilPriceAdapter.showDiscount = station.isAllowECard
                oilPriceAdapter.setNewData(it)
                // The oil type comes from createIntent; a null oilType there is read here as 0.
                // The adapter's highlight and scroll position follow the index returned by
                // findPriceByOilType.
                var priceIndex = station.findPriceByOilType(intent.getIntExtra("oil_type", 0))
                oilPriceAdapter.selectedPosition = priceIndex
                oilPriceAdapter.notifyDataSetChanged()
                priceRecyclerView.scrollToPosition(priceIndex)
            }

            // Created once per activity instance. The address, distance and contact text are
            // frozen into its arguments at that moment.
            if (fragments[FragmentType.GAS_STATION_INFO] == null) {
                val address = station.fullAddress

                val navi = station.distanceStr
                fragments[FragmentType.GAS_STATION_INFO] = GasStationInfoFragment().apply {
                    arguments = Bundle().apply {
                        putString("address", address)
                        putString("navi", navi)
                        putString("contact", contactInfo)
                    }
                    listener = this@GasStationActivity
                }
            }

            // The refuel fragment exists only for stations that accept the electronic card. When
            // refuelling is not allowed, it is still built but with "isEnabled" false, after a
            // warning.
            if (station.isAllowECard) {
                val canRefuel = station.canRefuel == true
                if (!canRefuel) {
                    showWarmPrompt(station.cantRefuelReason)
                }

                if (fragments[FragmentType.REFUEL] == null) {
                    fragments[FragmentType.REFUEL] = RefuelFragment().apply {
                        arguments = Bundle().apply {

                            putBoolean("isEnabled", canRefuel)
                            putParcelable("license_list_bean", null)
                            putParcelable("GasStation", station)
                        }
                        listener = this@GasStationActivity
                    }
                    supportFragmentManager.beginTransaction().apply {
                        // For REFUEL, a fragment already registered under its tag is shown instead
                        // of adding the new one; every other type found in the manager is hidden.
                        FragmentType.values().forEach { type ->
                            var fragment = supportFragmentManager.findFragmentByTag(type.name)
                            if (type == FragmentType.REFUEL) {
                                if (fragment == null) {
                                    fragment = fragments[type]
                                    fragment?.let {
                                        add(R.id.lytContainer, it, type.name)
                                    }
                                }
                                fragment?.let { show(it) }
                            } else {
                                fragment?.let { hide(it) }
                            }
                        }
                    }.commit()
                }
            }
        }
    }

    /**
     * Lets the driver confirm this station or switch to another from the list the presenter
     * returns.
     */
    override fun showStations(stations: List<RespGasStation.Station>, oilGun: RespGasStation.OilGun, oilAmount: Int) {
        var dialog = supportFragmentManager.findFragmentByTag("tag_confirm_dialog") as? StationsConfirmDialog
        if (dialog == null) {
            dialog = StationsConfirmDialog()
            dialog.arguments = Bundle().apply {
                putParcelableArrayList("stations", ArrayList(stations))
            }
            dialog.listener = object : StationsConfirmDialog.StationListener {
                override fun onStationConfirmed(s: RespGasStation.Station) {
                    // Stations are matched by UUID. For the current station, the gun and amount
                    // stored by onOilGunSelected go on to ECardRefuelActivity.
                    if (s.gasStationUuid == station.gasStationUuid) {
                        val intent = Intent(this@GasStationActivity, ECardRefuelActivity::class.java)
                        intent.putExtra("station", station)
                        intent.putExtra("select_oil_gun", oilGunStart)
                        intent.putExtra("amount", this@GasStationActivity.oilAmount)
                        this@GasStationActivity.startActivity(intent)
                    } else {
                        showLoadingDialog()
                        // Another station restarts this screen for that UUID with no oil type, so
                        // its price selection falls back to a type of 0.
                        this@GasStationActivity.startActivity(createIntent(this@GasStationActivity, s.gasStationUuid, null))
                        this@GasStationActivity.finish()
                    }
                }

                override fun onMoreClicked() {
                    // Posts the refresh event so that another screen can show more stations, then
                    // closes this one.
                    EventBus.getDefault().post(MoreStationsEvent())
                    this@GasStationActivity.finish()
                }
            }
        }
        dialog.showSafely(supportFragmentManager, "tag_confirm_dialog")
    }

    override fun onContact() {
        if (contactPhone != null) {
            val intent = Intent("android.intent.action.DIAL")
            intent.data = Uri.parse(StringBuilder("tel:").append(contactPhone).toString())
            // Starts the dialer only if some activity can handle the DIAL intent, so a device
            // without one simply does nothing.
            if (packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size > 0) {
                startActivity(intent)
            }
        }
    }

    override fun onNavigate() {
        if (!::station.isInitialized) return
        val longitude = station.longitude
        val latitude = station.latitude
        val name = station.name
        val distance = station.distanceStr
        val intent = Intent(this@GasStationActivity, NaviMapActivity::class.java).apply {
            // Station coordinates are strings and are converted to Double before going to
            // the map screen.
            putExtra("longitude", longitude.toDouble())
            putExtra("latitude", latitude.toDouble())
            putExtra("target_name", name)
            putExtra("distance", distance)
        }
        startActivity(intent)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> {
                finish()
            }

            R.id.btnNavigate -> {
                onNavigate()
            }

            R.id.btnPhoneCall -> {
                onContact()
            }

            R.id.imgStation -> {
                // The station image is clickable before showStation has run, so both lateinit
                // fields are checked before the dialog opens.
                if (::station.isInitialized && ::imgUrl.isInitialized) {
                    showImageDialog(station.name, imgUrl)
                }
            }

        }
    }

    /**
     * Called by RefuelFragment, which showStation creates only after station has been assigned.
     * The selection is stored first because later validation and ordering read these fields, not
     * the arguments.
     */
    override fun onOilGunSelected(selectedOilGun: RespGasStation.OilGun, amount: Int) {
        this.oilGunStart = selectedOilGun
        this.oilAmount = amount
        (presenter as OilGunPresenter).onFuelOrderChanged(oilGunStart, oilAmount, station.gasStationUuid)
    }

    override fun onOilGunValidated(selectedOilGun: RespGasStation.OilGun, amount: Int, results: RespValidateResult) {
        // An empty message means validation passed, and the order is placed at once from the last
        // location fix.
        if (TextUtils.isEmpty(results.message)) {
            (presenter as OilGunPresenter).onFuelOrdered(location?.longitude.toString(), location?.latitude.toString(), station.gasStationUuid, oilGunStart, oilAmount)
        } else {
            var dialog = supportFragmentManager.findFragmentByTag("tag_prompt_dialog") as? PromptDialog
            if (dialog == null) {
                dialog = PromptDialog.Factory.newInstance(
                        getString(R.string.warm_prompt),
                        results.message, results.txtBtn).apply {
                    listener = object : PromptDialog.PromptListener {
                        override fun onConfirm(dlgFragment: DialogFragment) {
                            // When validation failed, failOperation decides the action: owner
                            // authentication clears the fuel selection, an agreement opens
                            // SignContractActivity, and anything else opens whatever intent the
                            // result supplies, if any.
                            if (!results.isValidated) {
                                if (null != results.failOperation && results.failOperation.equals("e_gc_owner_authentication")) {
                                    (presenter as OilGunPresenter).onFuelCleared()
                                } else if (null != results.failOperation && results.failOperation.equals("sign_logistics_transport_agreement")) {
                                    startActivity(Intent(this@GasStationActivity, SignContractActivity::class.java))
                                } else {
                                    results.getIntent(this@GasStationActivity)?.let {
                                        startActivity(it)
                                    }
                                }
                            } else {
                                (presenter as OilGunPresenter).onFuelOrdered(location?.longitude.toString(), location?.latitude.toString(), station.gasStationUuid, oilGunStart, oilAmount)
                            }
                        }

                        override fun onCancel(dlgFragment: DialogFragment) {
                        }
                    }
                }
            }
            dialog.showSafely(supportFragmentManager, "tag_prompt_dialog")
        }
    }

    override fun onOilGunError(msg: String?) {
        dismissLoadingDialog()
        showToast(msg)
    }

    /**
     * The presenter is cast to OilGunPresenter throughout this class, so it must implement that
     * contract.
     */
    override fun createPresenter(): BasePresenter = GasStationPresenter3(lmApplication, this)

    /**
     * Only shows a message; the screen stays open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ApplySuccessEvent) {
        showMessageRes(R.string.apply_success)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FinishEvent) {
        this.finish()
    }

    /**
     * Sends the driver to ElectronicFuelCardActivity with the auth info. The "applyType" value 99
     * and "show_webviewtext" false are passed through unchanged.
     */
    override fun showOilGunAuth(authInfo: AuthInfo) {
        startActivity(Intent(this@GasStationActivity, ElectronicFuelCardActivity::class.java).apply {
            putExtra("applyType", 99)
            putExtra("info", authInfo)
            putExtra("show_webviewtext", false)
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // An empty grantResults array, which happens when the request is interrupted, is
            // handled as a denial, so the loading dialog from onStart is still dismissed.
            19 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                lmApplication.locationHelper?.requestLocation(LocationHelper.CoordType.GCJ_COORTYPE)
            } else {
                dismissLoadingDialog()
                showMessageRes(R.string.miss_permission_of_location)
            }
        }
    }

    companion object {

        /**
         * Builds the only extras this screen reads: the station UUID sent to the presenter and an
         * optional oil type used to preselect a price.
         */
        fun createIntent(context: Context, stationUUID: String, oilType: Int?): Intent {
            return Intent(context, GasStationActivity::class.java).apply {
                putExtra("station_uuid", stationUUID)
                putExtra("oil_type", oilType)
            }
        }
    }

    /**
     * The enum names double as fragment-manager tags, so renaming a constant loses fragments
     * already registered under the old tag.
     */
    private enum class FragmentType {
        REFUEL, GAS_STATION_INFO
    }
}
