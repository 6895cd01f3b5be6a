/*
 * Runs the driver verification form, which collects a name, an ID number, a plate number, the
 * truck type, length and color, and photos for the user and truck certificates, then passes the
 * filled AuthInfo to the presenter. The presenter fills the form through showPhotoAuth. Tapping a
 * certificate cell records certType and position and opens a choice dialog that leads to the
 * camera or the photo album. The URI that comes back goes to the presenter, and showPhotoMessage
 * then writes the returned url into the cell picked by certType and position. These fields,
 * imageUri and authInfo live across those asynchronous steps, so onSaveInstanceState stores them
 * and onCreate restores them.
 */
package com.cyrivel.lmps.driver.activity.user

import android.Manifest
import android.annotation.SuppressLint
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
import app.contract.AuthPhotoCallback
import app.contract.AuthUriCallback
import app.dialog.ColorDialog
import app.dialog.PlateNumberDialog
import app.dialog.PromptDialog
import app.dialog.SimpleChoiceDialog
import app.dialog.TypeLengthDialog
import app.event.LogoutEvent
import app.presenter.BasePresenter
import app.presenter.DriverAuthPresenter
import app.ui.action.AuthDriverCameraPermission
import app.ui.action.AuthDriverItemClick
import app.ui.action.AuthDriverStoragePermission
import app.ui.base.PresenterActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.adapter.AdapterTruckCertificate
import com.cyrivel.lmps.driver.adapter.AdapterUserCertificate
import com.cyrivel.lmps.driver.bean.AuthInfo
import com.cyrivel.lmps.driver.bean.AuthTruckInfo
import com.cyrivel.lmps.driver.bean.AuthUserInfo
import com.cyrivel.lmps.driver.bean.Config
import com.cyrivel.lmps.driver.bean.TruckColor
import com.cyrivel.lmps.driver.bean.TruckLength
import com.cyrivel.lmps.driver.bean.TruckType
import kotlinx.android.synthetic.main.activity_auth_driver.*
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class AuthDriverActivity : PresenterActivity(), AuthPhotoCallback, View.OnClickListener {

    companion object {
        private val KEY_URI = "uri"
        private val KEY_AUTH_INFO = "info"
        private val KEY_CERTIFICATE_TYPE = "cert_type"
        private val KEY_POSITION = "position"
        private val KEY_PLATE_NUMBER = "plate"
        /**
         * Both codes serve as activity-result codes and as permission-request codes, and they are
         * handed to the permission listener classes, so onActivityResult and
         * onRequestPermissionsResult branch on the same two values.
         */
        private val REQUEST_CODE_CAMERA = 0x33
        private val REQUEST_CODE_PHOTO_ALBUM = 0x34

        /**
         * Any code other than REQUEST_CODE_CAMERA takes the album path, which checks
         * WRITE_EXTERNAL_STORAGE instead of CAMERA. When the permission is missing, a prompt
         * dialog tagged "is_request" is shown. If a dialog with that tag is already attached, it
         * is reused, and only a newly built dialog gets a listener carrying the activity and the
         * request code.
         */
        @JvmStatic
        fun requestPicturePermission(activity: AuthDriverActivity, requestCode: Int) {
            if (requestCode == REQUEST_CODE_CAMERA) {
                // Inside this branch requestCode always equals REQUEST_CODE_CAMERA, so the result
                // depends only on whether the device reports any camera feature.
                val canUseCamera = requestCode != REQUEST_CODE_CAMERA ||
                        activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)

                if (!canUseCamera) {
                    activity.showMessageRes(R.string.camera_cant_use)
                    return
                }
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    activity.openCamera()
                } else {
                    val fm = activity.supportFragmentManager
                    var dialog: PromptDialog? = fm.findFragmentByTag("is_request") as? PromptDialog
                    if (dialog == null) {
                        dialog = PromptDialog.factory.createDefault(
                                activity.getString(R.string.warm_prompt),
                                activity.getString(R.string.obtainCameraPermissions),
                                activity.getString(R.string.confirm), activity.getString(R.string.cancel), false)
                        dialog!!.setListener(AuthDriverCameraPermission(activity, requestCode))
                    }
                    dialog!!.showSafely(fm, "is_request")
                }
            } else {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    activity.openPhotoAlbum()
                } else {
                    val fm = activity.supportFragmentManager
                    var dialog: PromptDialog? = fm.findFragmentByTag("is_request") as? PromptDialog
                    if (dialog == null) {
                        dialog = PromptDialog
                                .factory
                                .createDefault(activity.getString(R.string.warm_prompt), activity.getString(R.string.obtainPhotoPermissions), activity.getString(R.string.confirm), activity.getString(R.string.cancel), false)
                        dialog.setListener(AuthDriverStoragePermission(activity, requestCode))
                    }
                    dialog.showSafely(fm, "is_request")
                }
            }
        }

        fun showPictureDialog(activity: AuthDriverActivity, list: List<String>) {
            val fm = activity.supportFragmentManager
            //避免getPictureDialog被显示多次
            val dialog1 = fm.findFragmentByTag("getPictureDialog")
            if (dialog1 != null) fm.beginTransaction().remove(dialog1).commit()
            // A new dialog is built on every call, so its entries match the tapped cell: two
            // entries, or three when that cell already has an uploaded image.
            val dialog = SimpleChoiceDialog.newInstance(list)
            dialog.setListener(AuthDriverItemClick(activity))
            dialog.showSafely(fm, "getPictureDialog")
        }
    }

    /**
     * Null until showPhotoAuth runs or a saved state restores it. Submit and the dialog callbacks
     * reach it through safe calls, so while it is null they change nothing and send nothing.
     */
    var authInfo: AuthInfo? = null

    @JvmField
    var userCertificateAdapter: AdapterUserCertificate? = null

    @JvmField
    var truckCertificateAdapter: AdapterTruckCertificate? = null

    /**
     * 1 means the user certificate grid and 2 means the truck certificate grid. It is set on a tap
     * and read in showPhotoMessage, and with the initial 0 neither adapter is updated.
     */
    @JvmField
    var certType: Int = 0
    /**
     * Index of the tapped cell within the grid chosen by certType.
     */
    @JvmField
    var position: Int = 0

    /**
     * MediaStore entry created just before the camera starts. The camera writes into it, and
     * onActivityResult reads it back because the camera result's Intent is not used. It is saved
     * with the instance state so a recreated activity can still find the photo.
     */
    var imageUri: Uri? = null

    override fun createPresenter(): BasePresenter {
        // Every (presenter as AuthUriCallback) cast in this class relies on the object created
        // here.
        return DriverAuthPresenter(lmApplication, this)
    }

    /**
     * The tag is the one onClick passed to loadConfig, so the dialog the user tapped opens once
     * the config arrives. Any other tag is ignored.
     */
    override fun onConfigLoaded(config: Config, tag: String) {
        if ("type_and_length" == tag) {
            showTruckTypeDialog(config.truckTypes)
        } else if ("color" == tag) {
            showTruckColorDialog(config.truckColors)
        }
    }

    /**
     * Values that already exist are shown and disabled so they cannot be edited. An empty plate
     * shows the default area text and keeps editPlateNumber for the rest of the plate. A known
     * plate is shown in full, locked, and the extra input is hidden.
     */
    override fun showPhotoAuth(authInfo: AuthInfo) {
        this.authInfo = authInfo
        if (!authInfo.userInfo?.name.isNullOrEmpty()) {
            editName.setText(authInfo.userInfo?.name)
            editName.isEnabled = false
        }
        if (!authInfo.userInfo?.IDCardNo.isNullOrEmpty()) {
            editIDCardNo.setText(authInfo.userInfo?.IDCardNo)
            editIDCardNo.isEnabled = false
        }
        if (authInfo.truckInfo?.plateNumber.isNullOrEmpty()) {
            txtPlateNumber.setText(R.string.default_plate_area)
        } else {
            txtPlateNumber.setText(authInfo.truckInfo?.plateNumber)
            txtPlateNumber.isEnabled = false
            txtPlateNumber.setTextColor(ContextCompat.getColor(this, R.color.text_color_default))
            editPlateNumber.visibility = View.GONE
        }
        fillAuthInfo(authInfo)
    }

    override fun showPhotoMessage(url: String) {
        // A separate if is used for each value, so certType 0 or any other value updates nothing.
        if (certType == 1)
            userCertificateAdapter?.updateImage(url, position)
        if (certType == 2)
            truckCertificateAdapter?.updateImage(url, position)
    }

    override fun showPhotoError(msg: String) {
        // Any photo error is treated as an expired authorization: a prompt is shown, a LogoutEvent
        // is posted, and the screen closes.
        showWarmPrompt(getString(R.string.auth_time_tip))
        EventBus.getDefault().post(LogoutEvent())
        finish()
    }

    override fun onPhotoChosen(imageToken: String, uri: Uri) {
        (presenter as AuthUriCallback).onUriNamed(uri, imageToken)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth_driver)

        // The plate text comes from its own saved string, not from authInfo, so an area the user
        // picked survives recreation. It is locked only when authInfo itself carries a plate.
        if (savedInstanceState != null) {
            authInfo = savedInstanceState.getParcelable(KEY_AUTH_INFO)
            certType = savedInstanceState.getInt(KEY_CERTIFICATE_TYPE)
            position = savedInstanceState.getInt(KEY_POSITION)
            imageUri = savedInstanceState.getParcelable(KEY_URI)

            txtPlateNumber.text = savedInstanceState.getString(KEY_PLATE_NUMBER)
            if (!authInfo?.truckInfo?.plateNumber.isNullOrEmpty()) {
                txtPlateNumber.isEnabled = false
                txtPlateNumber.setTextColor(ContextCompat.getColor(this, R.color.text_color_default))
                editPlateNumber.visibility = View.GONE
            }
            authInfo?.let { fillAuthInfo(it) }
        } else {
            (presenter as AuthUriCallback).onCancel()
        }
        imgBack.setOnClickListener(this)
        txtTitle.setText(R.string.driver_auth)
        btnSubmit.setOnClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // A camera result carries no URI of its own, so the URI stored by openCamera is
            // forwarded. If that field is null after recreation, nothing is forwarded.
            REQUEST_CODE_CAMERA ->
                if (resultCode == Activity.RESULT_OK) {
                    val tempUri = imageUri
                    if (tempUri != null) (presenter as AuthUriCallback).onUriPicked(tempUri)
                }
            REQUEST_CODE_PHOTO_ALBUM ->
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val uri = data.data
                    if (uri != null) (presenter as AuthUriCallback).onUriPicked(uri)
                }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }


    /**
     * The capture Intent is checked first, so a device without a camera app gets a message instead
     * of a crash.
     */
    fun openCamera() {
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        if (captureIntent.resolveActivity(packageManager) != null) {
            val contentResolver = applicationContext
                    .contentResolver
            val cv = ContentValues()
            // Display name built from the current local time to the second, with a "JPEG_" prefix
            // and a "_.jpg" suffix.
            cv.put(MediaStore.MediaColumns.DISPLAY_NAME,
                    "JPEG_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                            .format(Date()) + "_.jpg")
            cv.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            // insert may return null, and that case shows the path-failure message instead of
            // starting the camera.
            val uri = contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv)

            imageUri = uri

            if (imageUri != null) {
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                startActivityForResult(captureIntent, REQUEST_CODE_CAMERA)
            } else {
                showMessageRes(R.string.picture_path_generate_fail)
            }
        } else {
            showMessageRes(R.string.have_not_available_camera_function)
        }
    }

    fun openPhotoAlbum() {
        try {
            // Without a handler for ACTION_OPEN_DOCUMENT, startActivityForResult throws
            // ActivityNotFoundException, which is caught and shown as a message.
            val photoIntent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            photoIntent.type = "image/*"
            startActivityForResult(photoIntent, REQUEST_CODE_PHOTO_ALBUM)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            showMessageRes(R.string.open_photo_album_error)
        }
    }

    fun fillAuthInfo(authInfo: AuthInfo) {
        editTypeAndLength.setText(authInfo.truckInfo?.typeAndLength)
        editTruckColor.setText(authInfo.truckInfo?.colorName)

        // Both grids use two columns and share one cell width, which is passed to each adapter.
        recyclerViewUser.layoutManager = GridLayoutManager(this, 2)
        // Width is the screen width minus 50dp converted to pixels and rounded, divided by 3. For
        // example, 1080px at density 3 gives 50*3+0.5 = 150.5, so 150; then (1080-150)/3 = 310.
        val width = (resources.displayMetrics.widthPixels -
                (50f * resources.displayMetrics.density + 0.5f).toInt()) / 3

        userCertificateAdapter = AdapterUserCertificate(authInfo.userInfo?.userCertificates, width)
        recyclerViewUser.adapter = userCertificateAdapter
        recyclerViewUser.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = userCertificateAdapter?.getItem(position)
                if (item != null)
                    // Only changeable cells open the picture choice, and they record certType 1
                    // and the position first so the later upload result lands in the right cell.
                    // Other cells just show their image with its name.
                    if (item.isChangeAble) {
                        certType = 1
                        this@AuthDriverActivity.position = position
                        val list = ArrayList<String>()
                        list.add(getString(R.string.take_photos_recommend_landscape))
                        list.add(getString(R.string.choose_from_photo_album))
                        if (item.isImageUploaded)
                            list.add(getString(R.string.read_large_picture))
                        showPictureDialog(this@AuthDriverActivity, list)
                    } else
                        showImageDialog(item.name, item.imageUrl)
            }
        })

        txtPlateNumber.setOnClickListener(this)
        viewTypeAndLength.setOnClickListener(this)
        viewColor.setOnClickListener(this)
        recyclerViewTruck.layoutManager = GridLayoutManager(this, 2)
        truckCertificateAdapter = AdapterTruckCertificate(width)
        // This adapter takes its list through setNewData, unlike the user adapter, which takes it
        // in the constructor.
        truckCertificateAdapter!!.setNewData(authInfo.truckInfo?.truckCertificates)
        recyclerViewTruck.adapter = truckCertificateAdapter
        recyclerViewTruck.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = truckCertificateAdapter?.getItem(position)
                if (item != null)
                    // Same flow as the user grid but with certType 2, so showPhotoMessage routes
                    // the url to truckCertificateAdapter.
                    if (item.isChangeAble) {
                        certType = 2
                        this@AuthDriverActivity.position = position
                        val list = ArrayList<String>()
                        list.add(getString(R.string.take_photos_recommend_landscape))
                        list.add(getString(R.string.choose_from_photo_album))
                        if (item.isImageUploaded)
                            list.add(getString(R.string.read_large_picture))
                        showPictureDialog(this@AuthDriverActivity, list)
                    } else
                        showImageDialog(item.name, item.imageUrl)
            }
        })
    }

    override fun onClick(v: View?) {
        when {
            v?.id == R.id.imgBack -> finish()
            v?.id == R.id.txtPlateNumber -> {
                // An attached plate dialog is reused. Only a new one gets the listener, which
                // replaces the area text in txtPlateNumber.
                var plateNumberDialog: PlateNumberDialog? = supportFragmentManager.findFragmentByTag("tag_plate_number_dialog") as? PlateNumberDialog
                if (plateNumberDialog == null) {
                    plateNumberDialog = PlateNumberDialog()
                    plateNumberDialog.listener = object : PlateNumberDialog.PlateNumberListener {
                        override fun onPlateSelected(plateNumberArea: String) {
                            txtPlateNumber.text = plateNumberArea
                        }
                    }
                }
                plateNumberDialog!!.showSafely(supportFragmentManager, "tag_plate_number_dialog")
            }
            v?.id == R.id.viewTypeAndLength -> {
                // The config is cached on lmApplication. When it is missing, the presenter loads
                // it and onConfigLoaded opens the dialog with the same tag.
                val config = lmApplication.config
                if (config == null) {
                    (presenter as AuthUriCallback).loadConfig("type_and_length")
                } else {
                    showTruckTypeDialog(config.truckTypes)
                }
            }
            v?.id == R.id.viewColor -> {
                val config = lmApplication.config
                if (config == null) {
                    (presenter as AuthUriCallback).loadConfig("color")
                } else {
                    showTruckColorDialog(config.truckColors)
                }
            }
            v?.id == R.id.btnSubmit -> {
                val name = editName.text.toString().trim()
                val cardNo = editIDCardNo.text.toString().trim()
                val userCertificateNotUploaded = userCertificateAdapter?.findFirstNotUploaded()
                // The plate is the area text joined with the trimmed extra input. If the area text
                // has 2 characters, 5 typed characters give 7 and pass, while 4 give 6 and fail.
                val plateNumber = txtPlateNumber.text.toString() + editPlateNumber.text.toString().trim()
                val truckCertificateNotUploaded = truckCertificateAdapter?.findFirstNotUploaded()
                // Checks run in a fixed order: name, ID number, user certificates, plate length,
                // truck type and length codes, color code, truck certificates. Only the first
                // failure is reported.
                when {
                    TextUtils.isEmpty(name) -> {
                        editName.requestFocus()
                        showMessageRes(R.string.name_cant_be_empty)
                    }
                    TextUtils.isEmpty(cardNo) -> {
                        editIDCardNo.requestFocus()
                        showMessageRes(R.string.id_card_no_cant_be_empty)
                    }
                    userCertificateNotUploaded != null -> {
                        showToast(getString(R.string.please_upload_str_first, userCertificateNotUploaded.name))
                    }
                    plateNumber.length < 7 -> {
                        editPlateNumber.requestFocus()
                        showMessageRes(R.string.please_input_complete_plate_number_first)
                    }
                    // These codes are checked on authInfo, where the type/length and color dialog
                    // listeners store selections, not on the text fields.
                    TextUtils.isEmpty(authInfo?.truckInfo?.typeCode) || TextUtils.isEmpty(authInfo?.truckInfo?.lengthCode) ->
                        showMessageRes(R.string.please_set_truck_type_and_length)
                    TextUtils.isEmpty(authInfo?.truckInfo?.colorCode) ->
                        showMessageRes(R.string.please_choose_front_truck_color)
                    truckCertificateNotUploaded != null -> {
                        showToast(getString(R.string.please_upload_str_first, truckCertificateNotUploaded.name))
                    }
                    else -> {
                        // Missing sub-objects are created before the form values and the adapter
                        // lists are written in. If authInfo itself is null, nothing reaches the
                        // presenter.
                        if (authInfo?.userInfo == null) authInfo?.userInfo = AuthUserInfo()
                        authInfo?.userInfo?.name = name
                        authInfo?.userInfo?.IDCardNo = cardNo
                        authInfo?.userInfo?.userCertificates = userCertificateAdapter?.data
                        if (authInfo?.truckInfo == null) authInfo?.truckInfo = AuthTruckInfo()
                        authInfo?.truckInfo?.plateNumber = plateNumber
                        authInfo?.truckInfo?.truckCertificates = truckCertificateAdapter?.data
                        authInfo?.let { (presenter as AuthUriCallback).onAuthSelected(it) }
                    }
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(KEY_URI, imageUri)
        outState.putInt(KEY_CERTIFICATE_TYPE, certType)
        outState.putInt(KEY_POSITION, position)
        // Sub-objects are created if missing so the adapters' current lists, including images
        // uploaded during this session, go into the saved AuthInfo. If authInfo is null, a null
        // parcelable is saved.
        if (authInfo?.userInfo == null) authInfo?.userInfo = AuthUserInfo()
        authInfo?.userInfo?.userCertificates = userCertificateAdapter?.data
        if (authInfo?.truckInfo == null) authInfo?.truckInfo = AuthTruckInfo()
        authInfo?.truckInfo?.truckCertificates = truckCertificateAdapter?.data
        outState.putParcelable(KEY_AUTH_INFO, authInfo)
        // The plate area text is saved separately because the dialog only updates the view, not
        // authInfo.
        outState.putString(KEY_PLATE_NUMBER, txtPlateNumber.text.toString())
        super.onSaveInstanceState(outState)
    }

    @SuppressLint("SetTextI18n")
    fun showTruckTypeDialog(types: List<TruckType>) {
        // An attached dialog is reused as is. Only a new one gets the listener and the type list,
        // which goes into its arguments under "types".
        var typeLengthDialog: TypeLengthDialog? = supportFragmentManager.findFragmentByTag("tag_type_and_length_dialog") as? TypeLengthDialog

        if (typeLengthDialog == null) {
            typeLengthDialog = TypeLengthDialog()
            typeLengthDialog.listener = object : TypeLengthDialog.TypeLengthSelectListener {
                override fun onTypeLengthSelected(type: TruckType, length: TruckLength) {
                    // The selection is stored on truckInfo, which submit checks through typeCode
                    // and lengthCode, and the field shows the type name and the length name
                    // separated by a space.
                    if (authInfo?.truckInfo == null) authInfo?.truckInfo = AuthTruckInfo()
                    authInfo?.truckInfo?.setTypeAndLength(type, length)
                    editTypeAndLength.setText("${type.name} ${length.name}")
                }
            }
            val bundle = Bundle()
            bundle.putParcelableArrayList("types", ArrayList(types))
            typeLengthDialog.arguments = bundle
        }
        typeLengthDialog.showSafely(supportFragmentManager, "tag_type_and_length_dialog")
    }

    fun showTruckColorDialog(colors: List<TruckColor>) {
        // Same reuse rule as the type dialog. The color list goes into the arguments under
        // "colors", and a choice is stored on truckInfo, where submit checks colorCode.
        var colorDialog: ColorDialog? = supportFragmentManager.findFragmentByTag("tag_color_dialog") as? ColorDialog

        if (colorDialog == null) {
            colorDialog = ColorDialog()
            colorDialog.listener = object : ColorDialog.ColorSelectListener {
                override fun onColorSelected(color: TruckColor) {
                    if (authInfo?.truckInfo == null) authInfo?.truckInfo = AuthTruckInfo()
                    authInfo?.truckInfo?.setColor(color)
                    editTruckColor.setText(color.name)
                }
            }
            val bundle = Bundle()
            bundle.putParcelableArrayList("colors", ArrayList(colors))
            colorDialog.arguments = bundle
        }
        colorDialog.showSafely(supportFragmentManager, "tag_color_dialog")
    }

    /**
     * Only the first grant result is checked. An empty array, for example when the request is
     * interrupted, counts as denied and shows the matching message.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_CODE_CAMERA ->
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    openCamera()
                else
                    showMessageRes(R.string.have_not_camera_external_storage_permission)
            REQUEST_CODE_PHOTO_ALBUM ->
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    openPhotoAlbum()
                else
                    showMessageRes(R.string.have_not_external_storage_permission)
        }
    }


}
