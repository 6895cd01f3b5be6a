/*
 * Collects a driver's identity details, truck details and certificate photos for both, then hands
 * them to a presenter to apply for a gas card, change one, or submit for audit. onCreate fills the
 * form from the AuthInfo extra or from saved state, and chooses one of two modes from applyType.
 * Tapping a changeable certificate records certType and certPosition and opens a choice dialog;
 * the camera or album result URI then goes to the presenter. The presenter answers through the
 * GasCardPayCallback overrides, which update the tapped image, open payment or done pages, or
 * finish. btnFinish checks every field in a fixed order before making a single submit call.
 */
package com.cyrivel.lmps.driver.activity.user.card

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import app.contract.ExpressApplyCallback
import app.contract.GasCardPayCallback
import app.dialog.PlateNumberDialog
import app.dialog.PromptDialog
import app.dialog.SimpleChoiceDialog
import app.event.FinishPageEvent
import app.event.GasCardAppliedEvent
import app.event.GasCardStatusChangedEvent as GasCardReappliedEvent
import app.presenter.GasCardApplyPresenter3
import app.presenter.MessageView
import app.ui.base.PresenterActivity
import app.ui.card.gas.CameraPermissionRequester
import app.ui.card.gas.CertificatePickListener
import app.ui.card.gas.StoragePermissionRequester

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.main.WebActivity
import com.cyrivel.lmps.driver.activity.user.ApplyDoneActivity
import com.cyrivel.lmps.driver.activity.user.PayActivity
import com.cyrivel.lmps.driver.adapter.AdapterTruckCertificate
import com.cyrivel.lmps.driver.adapter.AdapterUserCertificate
import com.cyrivel.lmps.driver.bean.ApplyGasCardExpressInfo
import com.cyrivel.lmps.driver.bean.ApplyGasCardPayInfo
import com.cyrivel.lmps.driver.bean.AuthInfo
import com.cyrivel.lmps.driver.bean.Config
import com.cyrivel.lmps.driver.bean.GasCardType

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.activity_electronic_fuel_card.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Besides the presenter callbacks, the activity is the click listener for its own views and the
 * change listener for the driver checkbox. The two radio groups use RadioCheckedListener instead.
 */
class ElectronicFuelCardActivity : PresenterActivity(), GasCardPayCallback,
    View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    companion object {
        /**
         * Used both as the camera activity request code and as the camera permission request code,
         * so onActivityResult and onRequestPermissionsResult branch on the same value.
         */
        private const val REQUEST_PICTURE = 102
        /**
         * Used both for the album picker result and for the storage permission request, in the
         * same way as REQUEST_PICTURE.
         */
        private const val REQUEST_IMPROVE_INFO = 103
    }

    @JvmField var certType = 0 // 1 为司机证件图片 2 卡车证件图片
    /**
     * Adapter position of the certificate last tapped. Together with certType, it tells
     * showPayMessage which image slot to update once the presenter replies.
     */
    @JvmField var certPosition = 0
    /**
     * MediaStore row created before the camera is launched. It is kept here and saved in
     * onSaveInstanceState because the camera result refers back to it rather than to the returned
     * intent.
     */
    var photoUri: Uri? = null
    var cardId = 0L
    var areaCode: String? = null
    var gasCardType: GasCardType? = null
    var expressInfo: ApplyGasCardExpressInfo? = null
    /**
     * Read from "is_e_card"; when true, btnFinish submits through onExpressSubmitted ahead of the
     * gasCardType and cardId paths.
     */
    var electronicCard = false

    var authInfo: AuthInfo? = null
    /**
     * Stays -1 when the extra is absent. Only 99 is treated specially: it hides the lytZjxlTip
     * row, retitles the page and sends the form through onExpressAuth.
     */
    var applyType = -1

    lateinit var userCertificateAdapter: AdapterUserCertificate
    lateinit var truckCertificateAdapter: AdapterTruckCertificate

    /**
     * Every presenter call in this class casts presenter to ExpressApplyCallback, so the object
     * created here must implement that interface, or the first call throws ClassCastException.
     */
    override fun createPresenter(): MessageView {
        return GasCardApplyPresenter3(lmApplication, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_electronic_fuel_card)
        imgBack.setOnClickListener(this)
        tvDriverTips.setOnClickListener(this)
        checkbox.setOnCheckedChangeListener(this)
        applyType = intent.getIntExtra("applyType", -1)
        // In mode 99 none of the card extras are read, so cardId stays 0 and gasCardType, areaCode
        // and expressInfo stay null.
        if (applyType == 99) {
            lytZjxlTip.visibility = View.GONE
            txtTitle.setText(R.string.e_card_info)
            btnFinish.setText(R.string.submit_audit)
        } else {
            txtTitle.setText(R.string.apply_gas_card)
            imgRightMenu.setImageResource(R.drawable.icon_doubt2)
            imgRightMenu.setOnClickListener(this)
            cardId = intent.getLongExtra("card_id", 0L)
            areaCode = intent.getStringExtra("area_code")
            gasCardType = intent.getParcelableExtra("gas_card_type")
            expressInfo = intent.getParcelableExtra("express_info")
            electronicCard = intent.getBooleanExtra("is_e_card", false)
            lytZjxlTip.setOnClickListener(this)
        }
        btnFinish.setOnClickListener(this)
        // On recreation, authInfo and the plate prefix come from the saved bundle, while the locks
        // on name and ID number are decided again from the original intent extra. A field that was
        // prefilled on first entry therefore stays disabled.
        if (null != savedInstanceState) {
            certType = savedInstanceState.getInt("cert_type")
            certPosition = savedInstanceState.getInt("position")
            photoUri = savedInstanceState.getParcelable("uri")
            authInfo = savedInstanceState.getParcelable("info")
            txtPlateNumber.text = savedInstanceState.getString("plate")
            val intentInfo: AuthInfo? = intent.getParcelableExtra("info")
            ediName.isEnabled = intentInfo?.userInfo?.name.isNullOrEmpty()
            editIDCardNo.isEnabled = intentInfo?.userInfo?.IDCardNo.isNullOrEmpty()
            // A known plate number locks the prefix picker and hides the typed part, the same as
            // on first entry.
            if (!authInfo?.truckInfo?.plateNumber.isNullOrEmpty()) {
                txtPlateNumber.isEnabled = false
                txtPlateNumber.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.text_color_default
                    )
                )
                editPlateNumber.visibility = View.GONE
            }

        } else {
            //第一次进入时
            authInfo = intent.getParcelableExtra("info")
            if (!authInfo?.userInfo?.name.isNullOrEmpty()) {
                ediName.setText(authInfo?.userInfo?.name)
                ediName.isEnabled = false
            }

            if (!authInfo?.userInfo?.IDCardNo.isNullOrEmpty()) {
                editIDCardNo.setText(authInfo?.userInfo?.IDCardNo)
                editIDCardNo.isEnabled = false
            }

            if (authInfo?.truckInfo?.plateNumber.isNullOrEmpty()) {
                // Without a known plate, the picker starts at the default area prefix and the rest
                // is typed into editPlateNumber.
                txtPlateNumber.setText(R.string.default_plate_area)
            } else {
                txtPlateNumber.text = authInfo?.truckInfo?.plateNumber
                txtPlateNumber.isEnabled = false
                txtPlateNumber.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.text_color_default
                    )
                )
                editPlateNumber.visibility = View.GONE
            }
        }

        recyclerViewUser.layoutManager = GridLayoutManager(this, 2) //表格布局，参数2代表一行显示2个
        val screenWidth = resources.displayMetrics.widthPixels
        val marginDp = 50
        val scale = resources.displayMetrics.density //得到屏幕密度
        // Converts 50dp to pixels, rounding to nearest. With density 3.0 that is 50*3+0.5 = 150.5,
        // which becomes 150. On a 1080px wide screen each image is then (1080-150)/3 = 310px wide.
        val marginPx = (marginDp * scale + 0.5f).toInt()
        val defaultImageWidth = (screenWidth - marginPx) / 3
        userCertificateAdapter =
            AdapterUserCertificate(authInfo?.userInfo?.userCertificates, defaultImageWidth)
        recyclerViewUser.adapter = userCertificateAdapter
        // Shared click flow for certificates: a changeable item records which list and slot was
        // tapped, then offers camera, album and, once uploaded, a large view. A locked item only
        // shows its image.
        recyclerViewUser.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // getItem can return null for a position outside the list; the tap is then
                // ignored.
                val certificate = userCertificateAdapter.getItem(position) ?: return
                if (certificate.isChangeAble) {
                    certType = 1
                    certPosition = position
                    val datas = ArrayList<String>().apply {
                        add(getString(R.string.take_photos_recommend_landscape))
                        add(getString(R.string.choose_from_photo_album))
                        if (certificate.isImageUploaded)
                            add(getString(R.string.read_large_picture))
                    }
                    showPictureDialog(this@ElectronicFuelCardActivity, datas)
                } else {
                    showImageDialog(certificate.name, certificate.imageUrl)
                }
            }
        })

        txtPlateNumber.setOnClickListener(this)

        editTruckOwner.setText(authInfo?.truckInfo?.ownerName)
        editTruckOwnerIDCardNo.setText(authInfo?.truckInfo?.ownerIDCardNo)
        editCompanyName.setText(authInfo?.truckInfo?.companyName)
        ediTaxNo.setText(authInfo?.truckInfo?.companyTaxNo)
        recyclerViewTruck.layoutManager = GridLayoutManager(this, 2) //表格布局，参数2代表一行显示2个
        // Unlike the user adapter, this one starts with no data. It is filled by
        // RadioCheckedListener when the radio groups are checked below.
        truckCertificateAdapter = AdapterTruckCertificate(defaultImageWidth)
        recyclerViewTruck.adapter = truckCertificateAdapter
        recyclerViewTruck.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val certificate = truckCertificateAdapter.getItem(position) ?: return
                if (certificate.isChangeAble) {
                    certType = 2
                    certPosition = position
                    val datas = ArrayList<String>().apply {
                        add(getString(R.string.take_photos_recommend_landscape))
                        add(getString(R.string.choose_from_photo_album))
                        if (certificate.isImageUploaded)
                            add(getString(R.string.read_large_picture))
                    }
                    showPictureDialog(this@ElectronicFuelCardActivity, datas)
                } else {
                    showImageDialog(certificate.name, certificate.imageUrl)
                }
            }
        })

        val truckInfo = authInfo?.truckInfo
        // Called before isOwnerDataSame and isCompanyOwner are read by the radio checks that
        // follow.
        truckInfo?.initOwnerType()

        // Each listener is registered before its check() call, so the initial selection runs
        // through the listener and sets visibility and truck certificates. The "same" group is
        // checked first, so isOwnerDataSame is already set when the personal branch of the
        // owner-type listener reads it.
        radioWhetherSame.setOnCheckedChangeListener(RadioCheckedListener(0, this))
        if (authInfo?.truckInfo?.isOwnerDataSame == true) {
            radioWhetherSame.check(R.id.radioSame)
        } else {
            radioWhetherSame.check(R.id.radioDifference)
        }
        radioOwnerType.setOnCheckedChangeListener(RadioCheckedListener(1, this))
        val currentTruckInfo = authInfo?.truckInfo
        // A missing truckInfo falls back to the personal owner type.
        if (currentTruckInfo != null && currentTruckInfo.isCompanyOwner) {
            radioOwnerType.check(R.id.radioCompany)
        } else {
            radioOwnerType.check(R.id.radioPersonal)
        }
    }

    /**
     * Both request codes end in a single presenter call with the image URI. A cancelled or failed
     * result sends nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        var uri: Uri? = null
        when (requestCode) {
            REQUEST_PICTURE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The camera wrote into the pre-created photoUri through EXTRA_OUTPUT, so that
                    // URI is used rather than anything in data.
                    uri = photoUri
                } else {
                    // Removes the empty MediaStore row that openCamera inserted, so a cancelled
                    // capture leaves no blank entry behind.
                    photoUri?.let { applicationContext.contentResolver.delete(it, null, null) }
                }
            }
            REQUEST_IMPROVE_INFO -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        uri = data.data
                    }
                }
            }
            else -> {
                // Other request codes go to the base class, and the presenter call below is
                // skipped.
                return super.onActivityResult(requestCode, resultCode, data)
            }
        }

        if (uri != null) {
            (presenter as ExpressApplyCallback).onExpressUri(uri)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> {
                finish()
            }
            R.id.txtPlateNumber -> {
                // Reuses a plate dialog already attached under this tag, for example after
                // recreation. Only a newly built dialog gets the listener that writes the chosen
                // prefix into txtPlateNumber.
                val old = supportFragmentManager.findFragmentByTag("tag_plate_number_dialog")
                val dialog = if (old is PlateNumberDialog) {
                    old
                } else {
                    PlateNumberDialog().apply {
                        setListener(object : PlateNumberDialog.PlateNumberListener {
                            override fun onPlateSelected(plateNumberArea: String) {
                                findViewById<TextView>(R.id.txtPlateNumber).text = plateNumberArea
                            }

                        })
                    }
                }
                dialog.showSafely(supportFragmentManager, "tag_plate_number_dialog")
            }
            R.id.tvDriverTips -> {
                // Opens the agreement page only when config and its URL are both present.
                // Otherwise the tap does nothing and no config load is started.
                lmApplication.config?.urlSet?.driverCertification_agreement?.let {
                    startActivity(Intent(this, WebActivity::class.java).apply {
                        putExtra("url", it)
                        putExtra("isNeedAuth", false)
                        putExtra("check_upgrade", false)
                    })
                }
            }

            R.id.imgRightMenu -> {
                val config = lmApplication.config
                // Without config, the presenter loads it, and onConfigLoaded opens the page that
                // matches the "tag_guide" tag.
                if (config != null) {
                    val intent = Intent(this, WebActivity::class.java)//跳转到网页加载界面
                    intent.putExtra("url", config.urlSet.guideOfGasCard)
                    intent.putExtra("isNeedAuth", false)
                    intent.putExtra("check_upgrade", false)
                    startActivity(intent)
                } else {
                    (presenter as ExpressApplyCallback).loadConfig("tag_guide")
                }
            }

            R.id.lytZjxlTip -> {
                val config = lmApplication.config
                if (config != null) {
                    val intent = Intent(this, WebActivity::class.java)//跳转到网页加载界面
                    intent.putExtra("url", config.urlSet.zjxlApplyGuide)
                    intent.putExtra("isNeedAuth", false)
                    intent.putExtra("check_upgrade", false)
                    startActivity(intent)
                } else {
                    (presenter as ExpressApplyCallback).loadConfig("tag_zjxl")
                }
            }

            R.id.btnFinish -> {
                val userName = ediName.text.toString().trim()
                val userIDCardNo = editIDCardNo.text.toString().trim()
                // Collected up front, but only checked after name and ID number pass. The first
                // missing item's name goes into the toast.
                val firstUserImageTypeNotUpload =
                    userCertificateAdapter.findFirstNotUploaded()

                val plateNumberWithArea = txtPlateNumber.text.toString()
                val plateNumberNoArea = editPlateNumber.text.toString().trim()
                // Full plate = picked area prefix + typed remainder.
                val plateNumber: String = plateNumberWithArea + plateNumberNoArea

                val ownerName = editTruckOwner.text.toString().trim()
                val ownerIDCardNo = editTruckOwnerIDCardNo.text.toString().trim()
                val companyName = editCompanyName.text.toString().trim()
                val taxNo = ediTaxNo.text.toString().trim()
                val firstTruckImageTypeNotUpload =
                    truckCertificateAdapter.findFirstNotUploaded()

                if (TextUtils.isEmpty(userName)) {
                    ediName.requestFocus()
                    showMessageRes(R.string.name_cant_be_empty)
                    return
                }
                if (TextUtils.isEmpty(userIDCardNo)) {
                    editIDCardNo.requestFocus()
                    showMessageRes(R.string.id_card_no_cant_be_empty)
                    return
                }
                if (null != firstUserImageTypeNotUpload) {
                    showToast(getString(R.string.please_upload_str_first, firstUserImageTypeNotUpload.name))
                    return
                }

                // The combined length must be at least 7. For example, a 2-character prefix needs
                // at least 5 typed characters; with 4 typed, the total of 6 is rejected.
                if (plateNumber.length < 7) {
                    editPlateNumber.requestFocus()
                    showMessageRes(R.string.please_input_complete_plate_number_first)
                    return
                }

                // Company owners need only a company name; the tax number is never required.
                // Personal owners need an owner name only when "different" is selected.
                if (radioOwnerType.checkedRadioButtonId == R.id.radioCompany) {
                    if (TextUtils.isEmpty(companyName)) {
                        editCompanyName.requestFocus()
                        showMessageRes(R.string.company_name_cant_be_empty)
                        return
                    }
                } else if (radioOwnerType.checkedRadioButtonId == R.id.radioPersonal) {
                    if (radioWhetherSame.checkedRadioButtonId == R.id.radioDifference) {
                        if (TextUtils.isEmpty(ownerName)) {
                            editTruckOwner.requestFocus()
                            showMessageRes(R.string.truck_owner_name_cant_be_empty)
                            return
                        }
                    }
                }
                // Same condition as above: the owner ID number is only required for a personal
                // owner whose data differs.
                if (radioOwnerType.checkedRadioButtonId == R.id.radioPersonal) {
                    if (radioWhetherSame.checkedRadioButtonId == R.id.radioDifference) {
                        if (TextUtils.isEmpty(ownerIDCardNo)) {
                            editTruckOwnerIDCardNo.requestFocus()
                            showMessageRes(R.string.truck_owner_id_card_no_cant_be_empty)
                            return
                        }
                    }
                }

                if (null != firstTruckImageTypeNotUpload) {
                    showToast(
                        getString(
                            R.string.please_upload_str_first,
                            firstTruckImageTypeNotUpload.name
                        )
                    )
                    return
                }

                // The checkbox only recolours the button in onCheckedChanged. Here it is enforced,
                // and only after every other check passes.
                val isDriverRealName = checkbox.isChecked

                if (!isDriverRealName) {
                    showMessageRes(R.string.is_driver_tips)
                    return
                }

                // Writes the trimmed inputs back into authInfo, including fields hidden by the
                // radio choices. If authInfo is null, these writes and the submission below are
                // all skipped.
                authInfo?.userInfo?.name = userName
                authInfo?.userInfo?.IDCardNo = userIDCardNo
                authInfo?.truckInfo?.plateNumber = plateNumber
                authInfo?.truckInfo?.ownerName = ownerName
                authInfo?.truckInfo?.ownerIDCardNo = ownerIDCardNo
                authInfo?.truckInfo?.companyName = companyName
                authInfo?.truckInfo?.companyTaxNo = taxNo
                // Exactly one path runs, in priority order: audit mode (99), electronic card, a
                // known gas card type, then, with no card id, a new ApplyGasCardActivity carrying
                // the edited info, or else an auth change for cardId.
                authInfo?.let { info ->
                    if (applyType == 99) {
                        (presenter as ExpressApplyCallback).onExpressAuth(info)
                    } else {
                        // Missing province or type codes are sent as empty strings.
                        if (electronicCard) {
                            (presenter as ExpressApplyCallback).onExpressSubmitted(
                                info.gcProvCode ?: "",
                                info.gcTypeCode ?: "",
                                info
                            )
                        } else if (gasCardType != null) {
                            (presenter as ExpressApplyCallback).onExpressApplied(
                                areaCode ?: "",
                                gasCardType?.code,
                                gasCardType?.uuid,
                                info,
                                expressInfo ?: ApplyGasCardExpressInfo(0)
                            )
                        } else {
                            // A cardId of 0 means no existing card was passed in, so the edited
                            // info is handed to ApplyGasCardActivity with "edited_data" set.
                            if (cardId == 0L) {
                                val intent = Intent(this, ApplyGasCardActivity::class.java)
                                intent.putExtra("info", info)
                                intent.putExtra("edited_data", true)
                                startActivity(intent)
                            } else {
                                (presenter as ExpressApplyCallback).onExpressAuthChanged(
                                    cardId,
                                    info
                                )
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * One class serves both radio groups. Mode 0 handles same/different owner data and mode 1
     * handles personal/company owner type; any other mode throws. Each branch updates truckInfo,
     * then resets the truck adapter from certList and shows or hides the matching rows.
     */
    class RadioCheckedListener(private val mode: Int, private val activity: ElectronicFuelCardActivity) :
        RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
            when (mode) {
                0 -> {
                    when (checkedId) {
                        R.id.radioSame -> {
                            activity.authInfo?.truckInfo?.isOwnerDataSame = true
                            // certList is read again after the flag changes and passed to
                            // setNewData, replacing the adapter's current list.
                            activity.truckCertificateAdapter.setNewData(
                                activity.authInfo?.truckInfo?.certList
                            )
                            activity.findViewById<LinearLayout>(R.id.lytTruckOwner).visibility =
                                View.GONE
                            activity.findViewById<LinearLayout>(R.id.lytTruckOwnerIDCardNo).visibility =
                                View.GONE
                        }
                        R.id.radioDifference -> {
                            activity.authInfo?.truckInfo?.isOwnerDataSame = false
                            activity.truckCertificateAdapter.setNewData(
                                activity.authInfo?.truckInfo?.certList
                            )
                            activity.findViewById<LinearLayout>(R.id.lytTruckOwner).visibility =
                                View.VISIBLE
                            activity.findViewById<LinearLayout>(R.id.lytTruckOwnerIDCardNo).visibility =
                                View.VISIBLE
                        }
                    }
                }
                1 -> {
                    when (checkedId) {
                        R.id.radioCompany -> {
                            // ownerType 2 is used for a company owner and 1 for a personal owner.
                            // Company hides the same/different question and owner fields, and
                            // shows the company name and tax number.
                            activity.authInfo?.truckInfo?.ownerType = 2
                            activity.truckCertificateAdapter.setNewData(
                                activity.authInfo?.truckInfo?.certList
                            )
                            activity.findViewById<TextView>(R.id.txtWhetherSameTip).visibility =
                                View.GONE
                            activity.findViewById<RadioGroup>(R.id.radioWhetherSame).visibility =
                                View.GONE
                            activity.findViewById<LinearLayout>(R.id.lytTruckOwner).visibility =
                                View.GONE
                            activity.findViewById<LinearLayout>(R.id.lytTruckOwnerIDCardNo).visibility =
                                View.GONE
                            activity.findViewById<LinearLayout>(R.id.lytCompanyName).visibility =
                                View.VISIBLE
                            activity.findViewById<LinearLayout>(R.id.lytTaxNo).visibility =
                                View.VISIBLE
                        }
                        R.id.radioPersonal -> {
                            activity.authInfo?.truckInfo?.ownerType = 1
                            activity.truckCertificateAdapter.setNewData(
                                activity.authInfo?.truckInfo?.certList
                            )
                            activity.findViewById<TextView>(R.id.txtWhetherSameTip).visibility =
                                View.VISIBLE
                            activity.findViewById<RadioGroup>(R.id.radioWhetherSame).visibility =
                                View.VISIBLE
                            // Switching back to personal restores owner-field visibility from the
                            // stored isOwnerDataSame flag, not from the radio button.
                            if (activity.authInfo?.truckInfo?.isOwnerDataSame == true) {
                                activity.findViewById<LinearLayout>(R.id.lytTruckOwner).visibility =
                                    View.GONE
                                activity.findViewById<LinearLayout>(R.id.lytTruckOwnerIDCardNo).visibility =
                                    View.GONE
                            } else {
                                activity.findViewById<LinearLayout>(R.id.lytTruckOwner).visibility =
                                    View.VISIBLE
                                activity.findViewById<LinearLayout>(R.id.lytTruckOwnerIDCardNo).visibility =
                                    View.VISIBLE
                            }
                            activity.findViewById<LinearLayout>(R.id.lytCompanyName).visibility =
                                View.GONE
                            activity.findViewById<LinearLayout>(R.id.lytTaxNo).visibility =
                                View.GONE
                        }
                    }
                }
                else -> {
                    throw NullPointerException()
                }
            }
        }
    }

    /**
     * Pre-creates a MediaStore image row named from the pattern JPEG_yyyyMMdd_HHmmss_.jpg and
     * passes its URI as EXTRA_OUTPUT. The camera then writes the photo straight into it, and
     * onActivityResult reads it back through photoUri.
     */
    fun openCamera() {
        val intentFromCamera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Ensure that there's a camera activity to handle the intent
        if (intentFromCamera.resolveActivity(packageManager) != null) {
            // Create the MediaStore entry where the photo should go
            val contentValues = ContentValues()
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "JPEG_" + timeStamp + "_.jpg")
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            // insert can return null; the camera is then not launched and photoUri stays null.
            photoUri = applicationContext.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues
            )
            if (photoUri != null) {
                intentFromCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                startActivityForResult(intentFromCamera, REQUEST_PICTURE)
            } else {
                showMessageRes(R.string.picture_path_generate_fail)
            }
        } else {
            showMessageRes(R.string.have_not_available_camera_function)
        }
    }

    fun openPhotoAlbum() {
        try {
            val intentFromGallery = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intentFromGallery.type = "image/*"
            startActivityForResult(intentFromGallery, REQUEST_IMPROVE_INFO)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            showMessageRes(R.string.open_photo_album_error)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission requests reuse the two activity request codes. Only the first grant result is
        // checked; when granted, the request runs again straight away.
        when (requestCode) {
            REQUEST_PICTURE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera()
                } else {
                    showMessageRes(R.string.have_not_camera_external_storage_permission)
                }
            }
            REQUEST_IMPROVE_INFO -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openPhotoAlbum()
                } else {
                    showMessageRes(R.string.have_not_external_storage_permission)
                }
            }
        }
    }

    /**
     * A request code equal to REQUEST_PICTURE takes the camera path: no camera hardware shows a
     * message, a granted CAMERA permission opens the camera, otherwise a prompt explains the
     * request. Any other code takes the album path, gated on WRITE_EXTERNAL_STORAGE.
     */
    fun requestPhotoPermission(act: ElectronicFuelCardActivity, requestCode: Int) {
        if (REQUEST_PICTURE == requestCode) { //需要权限
            if (REQUEST_PICTURE == requestCode && !act.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) { //检测照相机
                act.showMessageRes(R.string.camera_cant_use)
            } else if (ContextCompat.checkSelfPermission(act, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
            ) { //有权限
                act.openCamera()
            } else { //没有权限，那么请求
                val fragmentManager = act.supportFragmentManager
                var dialog: PromptDialog? =
                    fragmentManager.findFragmentByTag("is_request") as? PromptDialog
                if (null == dialog) {
                    dialog = PromptDialog.Factory.createDefault(
                        act.getString(R.string.warm_prompt),
                        act.getString(R.string.obtainCameraPermissions),
                        act.getString(R.string.confirm),
                        act.getString(R.string.cancel),
                        false
                    )
                    dialog.setListener(CameraPermissionRequester(act, requestCode))
                }
                dialog.showSafely(fragmentManager, "is_request")
            }
        } else {
            if (ContextCompat.checkSelfPermission(act, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            ) { //有权限
                act.openPhotoAlbum()
            } else {
                val fragmentManager = act.supportFragmentManager
                var dialog: PromptDialog? =
                    fragmentManager.findFragmentByTag("is_request") as? PromptDialog
                if (null == dialog) {
                    dialog = PromptDialog.Factory.createDefault(
                        act.getString(R.string.warm_prompt),
                        act.getString(R.string.obtainPhotoPermissions),
                        act.getString(R.string.confirm),
                        act.getString(R.string.cancel),
                        false
                    )
                    dialog.setListener(StoragePermissionRequester(act, requestCode))
                }
                dialog.showSafely(fragmentManager, "is_request")
            }
        }
    }

    /**
     * Any earlier choice dialog is removed before a new one is shown. The items hold two entries,
     * plus a third when the certificate image is already uploaded.
     */
    fun showPictureDialog(act: ElectronicFuelCardActivity, items: ArrayList<String>) {
        val oldDialog = act.supportFragmentManager.findFragmentByTag("getPictureDialog")
        if (oldDialog != null) { // remove DialogFragment if it's exist.
            val fragmentTransaction = act.supportFragmentManager.beginTransaction()
            fragmentTransaction.remove(oldDialog)
            fragmentTransaction.commit()
        }
        val dialog = SimpleChoiceDialog.newInstance(items)
        dialog.setListener(
            CertificatePickListener(act)
        )
        dialog.showSafely(act.supportFragmentManager, "getPictureDialog")
    }

    /**
     * photoUri and the cert slot must survive recreation while the camera or picker is open, or
     * the result could not be matched to its slot. The plate prefix is saved because onCreate
     * reads it back into txtPlateNumber.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("uri", photoUri)
        outState.putInt("cert_type", certType)
        outState.putInt("position", certPosition)
        outState.putParcelable("info", authInfo)
        outState.putString("plate", txtPlateNumber.text.toString())
        super.onSaveInstanceState(outState)
    }

    /**
     * Only the button background changes; the button stays clickable and btnFinish enforces the
     * checkbox itself.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        btnFinish.setBackgroundResource(if (isChecked) R.drawable.bg_theme_color_clickable else R.drawable.bg_theme_color_cccccc)
    }

    override fun onPayDone() {
        // Posts the applied event before finishing, for other pages listening for it.
        EventBus.getDefault().post(GasCardAppliedEvent())
        finish()
    }

    override fun showPayInfo(payInfo: ApplyGasCardPayInfo) {
        val uuid = payInfo.uuid
        val amount = payInfo.amount
        val desc = getString(R.string.apply_gas_card)
        // Falls back to icon_card5 when no gas card type was passed in; image_link is null in that
        // case.
        val imgResId = if (gasCardType != null) gasCardType!!.cardIconRes else R.drawable.icon_card5
        val imagePath = gasCardType?.image
        startActivity(Intent(this, PayActivity::class.java).apply {
            putExtra("pay_type", "gas")
            putExtra("uuid", uuid)
            putExtra("amount", amount)
            putExtra("desc", desc)
            putExtra("res_id", imgResId)
            putExtra("wallet_enable", true)
            putExtra("event_id", "applyGas")
            putExtra("image_link", imagePath)
        })
    }

    override fun showPayUri(imageToken: String, uri: Uri) {
        (presenter as ExpressApplyCallback).onExpressUriNamed(uri, imageToken)
    }

    // Opens the guide page that was requested before the config was loaded
    override fun onConfigLoaded(config: Config, tag: String) {
        if ("tag_guide" == tag) {
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtra("url", config.urlSet.guideOfGasCard)
            intent.putExtra("isNeedAuth", false)
            intent.putExtra("check_upgrade", false)
            startActivity(intent)
        } else if ("tag_zjxl" == tag) {
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtra("url", config.urlSet.zjxlApplyGuide)
            intent.putExtra("isNeedAuth", false)
            intent.putExtra("check_upgrade", false)
            startActivity(intent)
        }
    }

    override fun showPayError(msg: String) {
        showMessage(msg, R.string.gas_card_have_reapplied)
        // GasCardReappliedEvent is the imported alias of GasCardStatusChangedEvent.
        EventBus.getDefault().post(GasCardReappliedEvent())
        finish()
    }

    override fun showPayMessage(message: String) {
        // Routes the presenter's message to the list chosen at tap time, at certPosition. With
        // certType still 0, no certificate has been tapped and neither adapter is touched.
        if (certType == 1) {
            userCertificateAdapter.updateImage(message, certPosition)
        }
        if (certType == 2) {
            truckCertificateAdapter.updateImage(message, certPosition)
        }
    }

    override fun showPayEmpty() {
        startActivity(Intent(this, ApplyDoneActivity::class.java).apply {
            // Forwards the "show_webviewtext" extra under the "showWebViewText" key, defaulting to
            // false.
            putExtra("showWebViewText", intent.getBooleanExtra("show_webviewtext", false))
        })
        finish()
    }

    // This method will be called when the event is posted (in the UI thread)
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: GasCardAppliedEvent) {
        // Closes this page when a gas card applied event arrives on the main thread, including the
        // one posted by onPayDone.
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FinishPageEvent) {
        // Any FinishPageEvent closes this page as well.
        finish()
    }
}
