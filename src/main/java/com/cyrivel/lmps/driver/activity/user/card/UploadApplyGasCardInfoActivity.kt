/*
 * Collects an applicant's name, ID number, plate number, truck owner data and certificate photos,
 * checks them on submit and hands the filled AuthInfo to the presenter. The presenter answers
 * through the GasCardPayCallback methods. Tapping a certificate records certType (1 user, 2 truck)
 * and position, then shows a photo chooser. Camera or album results come back in onActivityResult
 * and their URI goes to the presenter, and showPayMessage later writes the uploaded URL into the
 * recorded slot. Those two fields, imageUri and authInfo survive recreation through
 * onSaveInstanceState. The intent's applyType picks the mode: 99 saves auth info for audit, and
 * any other value runs the card application path, whose end depends on isECard, gasCardType and
 * cardId.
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

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import app.dialog.PlateNumberDialog
import app.dialog.PromptDialog
import app.dialog.SimpleChoiceDialog
import app.ui.base.PresenterActivity
import app.ui.card.gas.UploadCameraPermissionRequester as CameraPermissionDialogListener
import app.ui.card.gas.UploadStoragePermissionRequester as PhotoPermissionDialogListener
import app.ui.card.gas.UploadCertificatePickListener as PictureChoiceListener
import app.contract.ExpressApplyCallback
import app.contract.GasCardPayCallback
import app.event.GasCardAppliedEvent as ApplyFinishedEvent
import app.event.CloseActivityEvent
import app.event.GasCardStatusChangedEvent as GasCardReappliedEvent
import app.presenter.GasCardApplyPresenter3
import app.presenter.MessageView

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

import kotlinx.android.synthetic.main.activity_upload_apply_gas_card_info.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UploadApplyGasCardInfoActivity : PresenterActivity(), GasCardPayCallback,
    View.OnClickListener {

    /**
     * Which grid the pending photo belongs to: 1 is user certificates, 2 is truck certificates, 0
     * before any tap; showPayMessage ignores any other value.
     */
    @JvmField var certType = 0
    @JvmField var position = 0
    /**
     * MediaStore row the camera writes into; it is kept in the saved state because the activity
     * can be recreated while the camera app is open.
     */
    private var imageUri: Uri? = null
    /**
     * 0 means no existing card; on submit that case opens ApplyGasCardActivity instead of calling
     * onExpressAuthChanged.
     */
    private var cardId: Long = 0
    private var areaCode: String? = null
    private var gasCardType: GasCardType? = null
    private var expressInfo: ApplyGasCardExpressInfo? = null
    private var isECard: Boolean = false
    /**
     * Internal so RadioCheckedListener can write ownerType and isOwnerDataSame into it.
     */
    internal var authInfo: AuthInfo? = null
    lateinit var mAdapterUserCertificate: AdapterUserCertificate
    /**
     * Must be assigned in onCreate before either radio listener runs, since both listener kinds
     * call setNewData on it.
     */
    internal lateinit var mAdapterTruckCertificate: AdapterTruckCertificate
    /**
     * Read once from the intent, and -1 when absent; 99 switches the screen to completing auth
     * info for audit.
     */
    private var applyType = -1

    /**
     * Every cast of presenter to ExpressApplyCallback in this class assumes the object made here
     * implements that interface.
     */
    override fun createPresenter(): MessageView {
        return GasCardApplyPresenter3(lmApplication, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_apply_gas_card_info)
        imgBack.setOnClickListener(this)
        applyType = intent.getIntExtra("applyType", -1)
        // In mode 99 the help menu gets no click listener and no card extras are read, so cardId,
        // areaCode, gasCardType and expressInfo keep their defaults and isECard stays false.
        if (applyType == 99) {
            lytZjxlTip.visibility = View.GONE
            txtTitle.setText(R.string.complete_auth_info)
            btnFinish.setText(R.string.submit_audit)
        } else {
            txtTitle.setText(R.string.apply_gas_card)
            imgRightMenu.setImageResource(R.drawable.icon_doubt2)
            imgRightMenu.setOnClickListener(this)
            cardId = intent.getLongExtra("card_id", 0)
            areaCode = intent.getStringExtra("area_code")
            gasCardType = intent.getParcelableExtra("gas_card_type")
            expressInfo = intent.getParcelableExtra("express_info")
            isECard = intent.getBooleanExtra("is_e_card", false)
            lytZjxlTip.setOnClickListener(this)
        }
        btnFinish.setOnClickListener(this)

        // After recreation, authInfo comes from the bundle instead of the intent, so edits made
        // through RadioCheckedListener are kept.
        if (savedInstanceState != null) {
            certType = savedInstanceState.getInt("cert_type")
            position = savedInstanceState.getInt("position")
            imageUri = savedInstanceState.getParcelable("uri")
            authInfo = savedInstanceState.getParcelable("info")
            txtPlateNumber.text = savedInstanceState.getString("plate")
            // The fields restore their own text, but not whether they were locked.
            val intentInfo: AuthInfo? = intent.getParcelableExtra("info")
            // A field is editable only when the intent's original info carried no value for it,
            // matching the first-start rule below.
            ediName.isEnabled = intentInfo?.userInfo?.name.isNullOrEmpty()
            editIDCardNo.isEnabled = intentInfo?.userInfo?.IDCardNo.isNullOrEmpty()
            // Unlike the name and ID locks, the plate lock is decided from the saved authInfo.
            if (!authInfo?.truckInfo?.plateNumber.isNullOrEmpty()) {
                txtPlateNumber.isEnabled = false
                txtPlateNumber.setTextColor(ContextCompat.getColor(this, R.color.text_color_default))
                editPlateNumber.visibility = View.GONE
            }
        } else {
            // First start: each identity field the intent already supplies is filled in and
            // locked, so the user can only complete what is missing.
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
                // Without a plate, the default area text is shown and the number field stays
                // visible for the rest.
                txtPlateNumber.setText(R.string.default_plate_area)
            } else {
                txtPlateNumber.text = authInfo?.truckInfo?.plateNumber
                txtPlateNumber.isEnabled = false
                txtPlateNumber.setTextColor(ContextCompat.getColor(this, R.color.text_color_default))
                // A known plate is shown whole in txtPlateNumber, so the separate number field is
                // hidden.
                editPlateNumber.visibility = View.GONE
            }
        }

        recyclerViewUser.layoutManager = GridLayoutManager(this, 2)
        // Screen width minus 50dp rounded to pixels, split three ways. For example, 1080px at
        // density 3 gives 1080 - 150 = 930, so each image is 310px wide.
        val imageWidth = resources.displayMetrics.widthPixels - (50 * resources.displayMetrics.density + 0.5f).toInt()
        val perItemImageWidth = imageWidth / 3
        // The user grid gets its certificates at construction, while the truck grid below starts
        // empty and is filled by RadioCheckedListener.
        mAdapterUserCertificate = AdapterUserCertificate(authInfo?.userInfo?.userCertificates, perItemImageWidth)
        recyclerViewUser.adapter = mAdapterUserCertificate
        recyclerViewUser.addOnItemTouchListener(object : OnItemClickListener() {

            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // getItem returns null for positions outside the data, so such taps are ignored.
                val userCertificate = mAdapterUserCertificate.getItem(position) ?: return

                // Changeable certificates open the photo chooser, which offers a third entry for
                // the large picture only once an image is uploaded; fixed ones just show their
                // image.
                if (userCertificate.isChangeAble) {
                    certType = 1
                    // The activity field is qualified because the callback's own position
                    // parameter shadows it.
                    this@UploadApplyGasCardInfoActivity.position = position
                    val items = arrayListOf<String>()
                    items.add(getString(R.string.take_photos_recommend_landscape))
                    items.add(getString(R.string.choose_from_photo_album))
                    if (userCertificate.isImageUploaded) {
                        items.add(getString(R.string.read_large_picture))
                    }
                    showPictureDialog(items)
                } else {
                    showImageDialog(userCertificate.name, userCertificate.imageUrl)
                }
            }
        })

        txtPlateNumber.setOnClickListener(this)

        editTruckOwner.setText(authInfo?.truckInfo?.ownerName)
        editTruckOwnerIDCardNo.setText(authInfo?.truckInfo?.ownerIDCardNo)
        editCompanyName.setText(authInfo?.truckInfo?.companyName)
        ediTaxNo.setText(authInfo?.truckInfo?.companyTaxNo)

        recyclerViewTruck.layoutManager = GridLayoutManager(this, 2)
        mAdapterTruckCertificate = AdapterTruckCertificate(perItemImageWidth)
        recyclerViewTruck.adapter = mAdapterTruckCertificate
        recyclerViewTruck.addOnItemTouchListener(object : OnItemClickListener() {

            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = mAdapterTruckCertificate.getItem(position) ?: return
                if (item.isChangeAble) {
                    // certType 2 makes showPayMessage send the later upload result to the truck
                    // adapter.
                    certType = 2
                    this@UploadApplyGasCardInfoActivity.position = position
                    val items = arrayListOf<String>()
                    items.add(getString(R.string.take_photos_recommend_landscape))
                    items.add(getString(R.string.choose_from_photo_album))
                    if (item.isImageUploaded) {
                        items.add(getString(R.string.read_large_picture))
                    }
                    showPictureDialog(items)
                } else {
                    showImageDialog(item.name, item.imageUrl)
                }
            }
        })

        // 初始化货车业主类型
        authInfo?.truckInfo?.initOwnerType()
        // The listener is registered before check, so a change made by check reaches
        // RadioCheckedListener, which sets the field visibility and the truck grid.
        radioWhetherSame.setOnCheckedChangeListener(RadioCheckedListener(0, this@UploadApplyGasCardInfoActivity))
        // 选中货车所有人是否与申请人一致
        when {
            authInfo?.truckInfo?.isOwnerDataSame == true -> radioWhetherSame.check(R.id.radioSame)
            else -> radioWhetherSame.check(R.id.radioDifference)
        }
        // 监听货车所有人是否是公司
        radioOwnerType.setOnCheckedChangeListener(RadioCheckedListener(1, this@UploadApplyGasCardInfoActivity))
        // 选中货车所有人是否是公司
        when {
            // The owner type group is checked after the same-as-applicant group, so its personal
            // branch reads an isOwnerDataSame value that is already settled.
            authInfo?.truckInfo?.isCompanyOwner == true -> radioOwnerType.check(R.id.radioCompany)
            else -> radioOwnerType.check(R.id.radioPersonal)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgBack -> finish()
            R.id.imgRightMenu -> {
                // With no loaded config, the tag goes to loadConfig and is matched again in
                // onConfigLoaded to open the same guide.
                val config = lmApplication.config
                if (config != null) {
                    val url = config.urlSet.guideOfGasCard
                    val intent = Intent(this@UploadApplyGasCardInfoActivity, WebActivity::class.java)
                    intent.putExtra("url", url)
                    intent.putExtra("isNeedAuth", false)
                    intent.putExtra("check_upgrade", false)
                    startActivity(intent)
                } else {
                    (presenter as ExpressApplyCallback).loadConfig("tag_guide")
                }
            }
            R.id.txtPlateNumber -> {
                // A dialog already attached under the tag is reused rather than adding a second
                // one; only a newly made dialog gets the listener that copies the chosen area into
                // txtPlateNumber.
                var dialog = supportFragmentManager.findFragmentByTag("tag_plate_number_dialog") as? PlateNumberDialog
                if (dialog == null) {
                    dialog = PlateNumberDialog()
                    dialog.setListener(object : PlateNumberDialog.PlateNumberListener {
                        override fun onPlateSelected(plateNumberArea: String) {
                            txtPlateNumber.text = plateNumberArea
                        }
                    })
                }
                dialog.showSafely(supportFragmentManager, "tag_plate_number_dialog")
            }
            R.id.lytZjxlTip -> {
                val config = lmApplication.config
                if (config != null) {
                    val url = config.urlSet.zjxlApplyGuide
                    val intent = Intent(this@UploadApplyGasCardInfoActivity, WebActivity::class.java)
                    intent.putExtra("url", url)
                    intent.putExtra("isNeedAuth", false)
                    intent.putExtra("check_upgrade", false)
                    startActivity(intent)
                } else {
                    (presenter as ExpressApplyCallback).loadConfig("tag_zjxl")
                }
            }
            // The checks run top to bottom and stop at the first failure, which gets focus or a
            // message; nothing is written to authInfo until every check passes.
            R.id.btnFinish -> {
                val name = ediName.text.toString().trim()
                val idCardNo = editIDCardNo.text.toString().trim()
                // findFirstNotUploaded gives a certificate still lacking an image, or null when
                // all are done, and its name fills the toast.
                val userCertificate = mAdapterUserCertificate.findFirstNotUploaded()
                val plateNumberArea = txtPlateNumber.text.toString()
                val plateNumberNumber = editPlateNumber.text.toString().trim()
                // The plate is the area text from the dialog followed by the typed characters.
                val plateNumber = plateNumberArea + plateNumberNumber
                val truckOwner = editTruckOwner.text.toString().trim()
                val truckOwnerIDCardNo = editTruckOwnerIDCardNo.text.toString().trim()
                val companyName = editCompanyName.text.toString().trim()
                val typNo = ediTaxNo.text.toString().trim()
                val truckCertificate = mAdapterTruckCertificate.findFirstNotUploaded()
                when {
                    TextUtils.isEmpty(name) -> {
                        ediName.requestFocus()
                        showMessageRes(R.string.name_cant_be_empty)
                    }
                    TextUtils.isEmpty(idCardNo) -> {
                        editIDCardNo.requestFocus()
                        showMessageRes(R.string.id_card_no_cant_be_empty)
                    }
                    userCertificate != null -> {
                        showToast(getString(R.string.please_upload_str_first, userCertificate.name))
                    }
                    // Fewer than 7 characters fails; for example, a 2-character area with 4 typed
                    // characters gives 6 and is rejected, while 5 typed characters gives 7 and
                    // passes.
                    plateNumber.length < 7 -> {
                        editPlateNumber.requestFocus()
                        showMessageRes(R.string.please_input_complete_plate_number_first)
                    }
                    // Company owners need only a company name, and the tax number is stored
                    // without a check. Owner name and ID are required only for a personal owner
                    // marked as different from the applicant.
                    radioOwnerType.checkedRadioButtonId == R.id.radioCompany && TextUtils.isEmpty(companyName) -> {
                        editCompanyName.requestFocus()
                        showMessageRes(R.string.company_name_cant_be_empty)
                    }
                    radioOwnerType.checkedRadioButtonId == R.id.radioPersonal && radioWhetherSame.checkedRadioButtonId == R.id.radioDifference && TextUtils.isEmpty(truckOwner) -> {
                        editTruckOwner.requestFocus()
                        showMessageRes(R.string.truck_owner_name_cant_be_empty)
                    }
                    radioOwnerType.checkedRadioButtonId == R.id.radioPersonal && radioWhetherSame.checkedRadioButtonId == R.id.radioDifference && TextUtils.isEmpty(truckOwnerIDCardNo) -> {
                        editTruckOwnerIDCardNo.requestFocus()
                        showMessageRes(R.string.truck_owner_id_card_no_cant_be_empty)
                    }
                    truckCertificate != null -> showToast(getString(R.string.please_upload_str_first, truckCertificate.name))
                    else -> {
                        // All fields are written whatever the owner type, so hidden fields still
                        // pass on their current text.
                        authInfo?.userInfo?.name = name
                        authInfo?.userInfo?.IDCardNo = idCardNo
                        authInfo?.truckInfo?.plateNumber = plateNumber
                        authInfo?.truckInfo?.ownerName = truckOwner
                        authInfo?.truckInfo?.ownerIDCardNo = truckOwnerIDCardNo
                        authInfo?.truckInfo?.companyName = companyName
                        authInfo?.truckInfo?.companyTaxNo = typNo
                        // Inside apply, this is the AuthInfo handed to the presenter or to the
                        // next screen.
                        authInfo?.apply {
                            if (applyType == 99) {
                                (presenter as ExpressApplyCallback).onExpressAuthSaved(this)
                            } else {
                                when {
                                    // The order decides the route: an e-card wins over a card
                                    // type, which wins over a card id. Null codes, area and
                                    // express info become empty strings or
                                    // ApplyGasCardExpressInfo(0).
                                    isECard -> (presenter as ExpressApplyCallback).onExpressSubmitted(gcProvCode
                                            ?: "", gcTypeCode ?: "", this)
                                    gasCardType != null -> (presenter as ExpressApplyCallback).onExpressApplied(areaCode
                                            ?: "", gasCardType?.code, gasCardType?.uuid, this, expressInfo
                                            ?: ApplyGasCardExpressInfo(0))
                                    // With no e-card, no card type and no card id, the edited info
                                    // goes back to ApplyGasCardActivity, flagged with edited_data,
                                    // instead of to the presenter.
                                    cardId == 0L -> {
                                        val intent = Intent(this@UploadApplyGasCardInfoActivity, ApplyGasCardActivity::class.java)
                                        intent.putExtra("info", this)
                                        intent.putExtra("edited_data", true)
                                        startActivity(intent)
                                    }
                                    else -> (presenter as ExpressApplyCallback).onExpressAuthChanged(cardId, this)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun showPictureDialog(items: List<String>) {
        // Any earlier chooser is removed first, so the new one with its own item list takes the
        // tag.
        val dialog = supportFragmentManager.findFragmentByTag("getPictureDialog")
        if (dialog != null) {
            val ft = supportFragmentManager.beginTransaction()
            ft.remove(dialog)
            ft.commit()
        }
        val dialog1 = SimpleChoiceDialog.newInstance(items)
        dialog1.setListener(PictureChoiceListener(this@UploadApplyGasCardInfoActivity))
        dialog1.showSafely(supportFragmentManager, "getPictureDialog")
    }

    // 102 为拍照，其他为从相册选择
    fun requestPermission(requestCode: Int) {
        // Camera requests stop early when the device has no camera at all, before any permission
        // prompt.
        if (requestCode == 102) {
            if (!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                showMessageRes(R.string.camera_cant_use)
                return
            }
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                openCamera()
            } else {
                // Camera and album prompts share the is_request tag, so a prompt already attached
                // is shown again instead of a new one being made.
                var dialog = supportFragmentManager.findFragmentByTag("is_request") as? PromptDialog
                if (dialog == null) {
                    dialog = PromptDialog.Factory.createDefault(getString(R.string.warm_prompt), getString(R.string.obtainCameraPermissions), getString(R.string.confirm), getString(R.string.cancel), false)
                    dialog.setListener(CameraPermissionDialogListener(this, requestCode))
                }
                dialog.showSafely(supportFragmentManager, "is_request")
            }
        } else {
            // Any request code other than 102 takes this album path and checks the external
            // storage write permission.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                openAlbum()
            } else {
                var dialog = supportFragmentManager.findFragmentByTag("is_request") as? PromptDialog
                if (dialog == null) {
                    dialog = PromptDialog.Factory.createDefault(getString(R.string.warm_prompt), getString(R.string.obtainPhotoPermissions), getString(R.string.confirm), getString(R.string.cancel), false)
                    dialog.setListener(PhotoPermissionDialogListener(this, requestCode))
                }
                dialog.showSafely(supportFragmentManager, "is_request")
            }
        }
    }

    fun openCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (intent.resolveActivity(packageManager) != null) {
            val values = ContentValues()
            // The timestamp names the placeholder image as JPEG_<yyyyMMdd_HHmmss>_.jpg.
            val time = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "JPEG_${time}_.jpg")
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg")
            // The row is created before the camera runs so the photo has a target; insert can
            // return null, and that case is reported below.
            imageUri = applicationContext.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            if (imageUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                // Request code 102 brings the result to onActivityResult, which keeps or deletes
                // this row.
                startActivityForResult(intent, 102)
            } else {
                showMessageRes(R.string.picture_path_generate_fail)
            }
        } else {
            showMessageRes(R.string.have_not_available_camera_function)
        }
    }

    fun openAlbum() {
        try {
            // When no app handles the intent, startActivityForResult throws
            // ActivityNotFoundException, which is caught to show a message.
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.type = "image/*"
            startActivityForResult(intent, 103)
        } catch (ignored: ActivityNotFoundException) {
            ignored.printStackTrace()
            showMessageRes(R.string.open_photo_album_error)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Only the first grant result decides: a grant reruns openCamera, and a denial shows a
            // message.
            102 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera()
            } else {
                showMessageRes(R.string.have_not_camera_external_storage_permission)
            }
            103 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openAlbum()
            } else {
                showMessageRes(R.string.have_not_external_storage_permission)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // On cancel or failure, the empty MediaStore row made in openCamera is deleted so no
            // blank image is left behind.
            102 -> if (resultCode == Activity.RESULT_OK) {
                imageUri?.also { (presenter as ExpressApplyCallback).onExpressUri(it) }
            } else {
                imageUri?.also { applicationContext.contentResolver.delete(it, null, null) }
            }
            // A picked document's URI goes to the same presenter call as a camera photo; a cancel
            // leaves nothing to clean up.
            103 -> if (resultCode == Activity.RESULT_OK && data != null) {
                data.data?.also { (presenter as ExpressApplyCallback).onExpressUri(it) }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The posted ApplyFinishedEvent also reaches this class's own subscriber and any other
     * subscribed screens; finish is called directly as well.
     */
    override fun onPayDone() {
        EventBus.getDefault().post(ApplyFinishedEvent())
        finish()
    }

    /**
     * Gets an image token with the URI and passes both back to the presenter's onExpressUriNamed.
     */
    override fun showPayUri(imageToken: String, uri: Uri) {
        (presenter as ExpressApplyCallback).onExpressUriNamed(uri, imageToken)
    }

    /**
     * Upload result: the URL goes into the certificate recorded by the last tap, picked by
     * certType and position; with certType 0 nothing changes.
     */
    override fun showPayMessage(url: String) {
        if (certType == 1) {
            mAdapterUserCertificate.updateImage(url, position)
        }
        if (certType == 2) {
            mAdapterTruckCertificate.updateImage(url, position)
        }
    }

    /**
     * Saves the pending photo target, the tapped slot and the edited authInfo, which onCreate
     * reads back; the plate text is saved too and put back into txtPlateNumber.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("uri", imageUri)
        outState.putInt("cert_type", certType)
        outState.putInt("position", position)
        outState.putParcelable("info", authInfo)
        outState.putString("plate", txtPlateNumber.text.toString())
        super.onSaveInstanceState(outState)
    }

    /**
     * An empty pay result skips payment and goes straight to ApplyDoneActivity.
     */
    override fun showPayEmpty() {
        startActivity(Intent(this@UploadApplyGasCardInfoActivity, ApplyDoneActivity::class.java))
        finish()
    }

    /**
     * Shows the message with the reapplied text, posts GasCardReappliedEvent, then closes.
     */
    override fun showPayError(message: String) {
        showMessage(message, R.string.gas_card_have_reapplied)
        EventBus.getDefault().post(GasCardReappliedEvent())
        finish()
    }

    /**
     * Opens PayActivity for the returned uuid and amount. The icon falls back to icon_card5 when
     * the card type or its icon is null, for example in mode 99, where gasCardType is never read.
     */
    override fun showPayInfo(info: ApplyGasCardPayInfo) {
        val uuid = info.uuid
        val amount = info.amount
        val desc = getString(R.string.apply_gas_card)
        val resId = gasCardType?.cardIconRes ?: R.drawable.icon_card5
        val imageLink = gasCardType?.image
        val intent = Intent(this@UploadApplyGasCardInfoActivity, PayActivity::class.java)
        intent.putExtra("pay_type", "gas")
        intent.putExtra("uuid", uuid)
        intent.putExtra("amount", amount)
        intent.putExtra("desc", desc)
        intent.putExtra("res_id", resId)
        intent.putExtra("wallet_enable", true)
        intent.putExtra("event_id", "applyGas")
        intent.putExtra("image_link", imageLink)
        startActivity(intent)
    }

    /**
     * Completes the guide navigation deferred in onClick; the tag picks which URL to open, and any
     * other tag is ignored.
     */
    override fun onConfigLoaded(config: Config, tag: String) {
        when (tag) {
            "tag_guide" -> {
                val url = config.urlSet.guideOfGasCard
                val intent = Intent(this@UploadApplyGasCardInfoActivity, WebActivity::class.java)
                intent.putExtra("url", url)
                intent.putExtra("isNeedAuth", false)
                intent.putExtra("check_upgrade", false)
                startActivity(intent)
            }
            "tag_zjxl" -> {
                val url = config.urlSet.zjxlApplyGuide
                val intent = Intent(this@UploadApplyGasCardInfoActivity, WebActivity::class.java)
                intent.putExtra("url", url)
                intent.putExtra("isNeedAuth", false)
                intent.putExtra("check_upgrade", false)
                startActivity(intent)
            }
        }
    }

    /**
     * Closes this screen when a CloseActivityEvent is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(@Suppress("UNUSED_PARAMETER") event: CloseActivityEvent) {
        finish()
    }

    /**
     * Also closes on the applied event, including the one this activity posts in onPayDone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(@Suppress("UNUSED_PARAMETER") event: ApplyFinishedEvent) {
        finish()
    }

}
