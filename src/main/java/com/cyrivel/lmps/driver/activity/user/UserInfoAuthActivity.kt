/*
 * Shows a real-name verification form with a name field, an ID card number field and a two-column
 * grid of certificate images. Tapping a changeable grid item records its index in position and
 * opens a choice dialog. The camera and album routes run through requestPermission, then takePhoto
 * or openAlbum, and onActivityResult passes the picked Uri to the presenter. The presenter answers
 * through showUserInfo, onNameChanged and onAvatarPicked. photoUri and position are shared between
 * launching a picker and handling its result, so both are saved across recreation. Every presenter
 * cast needs the presenter to also implement CertificateView.
 */
package com.cyrivel.lmps.driver.activity.user

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import app.contract.CertificateView
import app.contract.UserProfileView
import app.dialog.PromptDialog
import app.dialog.SimpleChoiceDialog
import app.event.SyncEvent
import app.presenter.AuthPresenter
import app.presenter.BasePresenter
import app.ui.base.PresenterActivity
import app.ui.action.UserInfoAuthCameraPermission
import app.ui.action.UserInfoAuthItemClick
import app.ui.action.UserInfoAuthStoragePermission

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.adapter.AdapterUserCertificate
import com.cyrivel.lmps.driver.bean.AuthUserInfo

import kotlinx.android.synthetic.main.activity_user_info_auth.*

import org.greenrobot.eventbus.EventBus

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class UserInfoAuthActivity : PresenterActivity(), UserProfileView, View.OnClickListener {
    /**
     * Set by takePhoto to the MediaStore entry the camera writes into. onActivityResult reads the
     * camera result from this field, not from the returned Intent.
     */
    var photoUri: Uri? = null
    lateinit var certificateAdapter: AdapterUserCertificate
    /**
     * Index of the grid item being replaced. onNameChanged writes the new image into this slot, so
     * it has to survive recreation while the picker is open.
     */
    @JvmField
    var position: Int = 0

    override fun createPresenter(): BasePresenter = AuthPresenter(lmApplication, this)

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Restores the pending photo Uri and slot index before the layout is built, so a result
        // arriving after recreation still reaches the right item.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable(KEY_URI)
            position = savedInstanceState.getInt(KEY_POSITION, 0)
        }

        setContentView(R.layout.activity_user_info_auth)

        imgBack.setOnClickListener(this)
        txtTitle.setText(R.string.real_name_auth)

        // The tip shows only when the caller passed true through newIntent; a missing extra hides
        // it.
        lytTip.visibility = if (intent.getBooleanExtra(KEY_SHOW_TIP, false)) View.VISIBLE else View.GONE

        recyclerViewUser.layoutManager = GridLayoutManager(this, 2)

        // Screen width minus 50dp, rounded to pixels, split in three. For 1080px at density 3:
        // 50*3+0.5 = 150.5 truncates to 150, and (1080-150)/3 = 310px per item.
        val itemWidth = (resources.displayMetrics.widthPixels - (resources.displayMetrics.density * 50 + 0.5f).toInt()) / 3

        // Starts with no items; showUserInfo fills the grid later.
        certificateAdapter = AdapterUserCertificate(null, itemWidth)
        recyclerViewUser.adapter = certificateAdapter
        recyclerViewUser.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                certificateAdapter.getItem(position)?.let {
                    if (it.isChangeAble) {
                        // Qualified because the callback parameter of the same name shadows the
                        // activity field.
                        this@UserInfoAuthActivity.position = position
                        val items = ArrayList<String>()
                        items.add(getString(R.string.take_photos_recommend_landscape))
                        items.add(getString(R.string.choose_from_photo_album))
                        // The "view large picture" option is offered only once an image exists for
                        // this item.
                        if (it.isImageUploaded)
                            items.add(getString(R.string.read_large_picture))

                        // Removes any leftover picker dialog with the same tag, so two choice
                        // dialogs never stack.
                        supportFragmentManager.findFragmentByTag(KEY_GET_PICTURE_DIALOG)?.let { dialogFragment ->
                            val ft = supportFragmentManager.beginTransaction()
                            ft.remove(dialogFragment)
                            ft.commit()
                        }
                        SimpleChoiceDialog.newInstance(items).apply { setListener(UserInfoAuthItemClick(this@UserInfoAuthActivity)) }.showSafely(supportFragmentManager, KEY_GET_PICTURE_DIALOG)
                    } else {
                        // Items that cannot be changed skip the menu and just show their image.
                        showImageDialog(it.name, it.imageUrl)
                    }
                }
            }
        })
        btnSubmit.setOnClickListener(this)

        (presenter as CertificateView).onCertificateCleared()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(KEY_URI, photoUri)
        outState.putInt(KEY_POSITION, position)
        super.onSaveInstanceState(outState)
    }

    /**
     * Non-empty values are filled in and locked; an empty name or ID leaves that field editable
     * for the user.
     */
    override fun showUserInfo(authUserInfo: AuthUserInfo) {
        if (!TextUtils.isEmpty(authUserInfo.name)) {
            ediName.setText(authUserInfo.name)
            ediName.isEnabled = false
        }
        if (!TextUtils.isEmpty(authUserInfo.IDCardNo)) {
            editIDCardNo.setText(authUserInfo.IDCardNo)
            editIDCardNo.isEnabled = false
        }
        // Replaces all grid items with the user's certificate list.
        certificateAdapter.setNewData(authUserInfo.userCertificates)
    }

    /**
     * msg is not shown. A fixed prompt appears instead, and a SyncEvent is posted before the
     * screen closes so subscribers can refresh.
     */
    override fun onSaveFailed(msg: String) {
        showWarmPrompt(getString(R.string.auth_time_tip))
        EventBus.getDefault().post(SyncEvent())
        finish()
    }

    /**
     * Uses the slot recorded when the item was tapped, not an index carried with the result.
     */
    override fun onNameChanged(url: String) {
        certificateAdapter.updateImage(url, position)
    }

    fun takePhoto() {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // A null result means no installed app handles image capture, so no entry is inserted.
        if (cameraIntent.resolveActivity(packageManager) != null) {

            val contentResolver = applicationContext.contentResolver
            val contentValues = ContentValues()
            // Names the file from the current local time, in the form JPEG_yyyyMMdd_HHmmss_.jpg.
            val formatter = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
            val time = formatter.format(Date())
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "JPEG_" + time + "_.jpg")
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")

            // Creates an empty image row for the camera to fill. A null result means the insert
            // failed and the camera is not started.
            photoUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            if (photoUri != null) {
                // Tells the camera app to write the full image to this Uri instead of returning it
                // in the result Intent.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                startActivityForResult(cameraIntent, REQUEST_CAMERA)
            } else {
                showMessageRes(R.string.picture_path_generate_fail)
            }
        } else {
            showMessageRes(R.string.have_not_available_camera_function)
        }
    }

    fun openAlbum() {
        try {
            // Lets the user pick any image document; ActivityNotFoundException is thrown when no
            // app can handle this.
            val getImage = Intent(Intent.ACTION_OPEN_DOCUMENT)
            getImage.type = "image/*"
            startActivityForResult(getImage, REQUEST_GALLERY)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            showMessageRes(R.string.open_photo_album_error)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CAMERA -> {
                if (resultCode == Activity.RESULT_OK) {
                    // On cancel nothing is forwarded. The stored Uri is left as it is.
                    photoUri?.let {
                        (presenter as CertificateView).onCertificatePicked(it)
                    }
                }
            }
            REQUEST_GALLERY -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // A local variable that shadows the field; gallery picks never overwrite the
                    // camera's photoUri.
                    val photoUri = data.data
                    if (photoUri != null) {
                        (presenter as CertificateView).onCertificatePicked(photoUri)
                    }
                }
            }
            else -> {
                // Request codes this screen does not own go to the base class.
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()
            R.id.btnSubmit -> {
                val name = ediName.text.toString().trim()
                val idCardNo = editIDCardNo.text.toString().trim()
                val notUploaded = certificateAdapter.findFirstNotUploaded()
                // Checks run in order and only the first failure is reported: name, then ID
                // number, then the first certificate the adapter reports as not uploaded.
                when {
                    TextUtils.isEmpty(name) -> {
                        ediName.requestFocus()
                        showMessageRes(R.string.please_input_real_name_first)
                    }
                    TextUtils.isEmpty(idCardNo) -> {
                        editIDCardNo.requestFocus()
                        showMessageRes(R.string.please_input_id_card_no_first)
                    }
                    // The message names the missing certificate, for example its display name from
                    // the adapter.
                    notUploaded != null -> showToast(getString(R.string.please_upload_str_first, notUploaded.name))
                    else -> (presenter as CertificateView).showCertificates(name, idCardNo, certificateAdapter.data)
                }
            }
        }
    }

    /**
     * Passes the saved image's Uri and token on to the presenter.
     */
    override fun onAvatarPicked(imageToken: String, uri: Uri) {
        (presenter as CertificateView).onCertificateSaved(uri, imageToken)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_CAMERA -> {
                // Only the first grant result is checked. An empty array, as from an interrupted
                // request, counts as denied.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto()
                } else {
                    showMessageRes(R.string.have_not_camera_external_storage_permission)
                }
            }
            REQUEST_GALLERY -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openAlbum()
                } else {
                    showMessageRes(R.string.have_not_external_storage_permission)
                }
            }
        }
    }


    companion object {

        /**
         * Bundle keys for the two state fields saved in onSaveInstanceState.
         */
        private const val KEY_URI = "uri"
        private const val KEY_POSITION = "position"

        private const val KEY_SHOW_TIP = "show_tip"
        private const val KEY_IS_REQUEST = "is_request"
        private const val KEY_GET_PICTURE_DIALOG = "getPictureDialog"

        /**
         * Used both as activity-result codes and as permission request codes. requestPermission
         * treats any code other than REQUEST_CAMERA as the album route.
         */
        private const val REQUEST_CAMERA = 90
        private const val REQUEST_GALLERY = 91

        /**
         * The flag decides whether onCreate shows the tip layout.
         */
        fun newIntent(context: Context, showTip: Boolean) = Intent(context, UserInfoAuthActivity::class.java).apply { putExtra(KEY_SHOW_TIP, showTip) }

        // Opens the camera or the album right away when allowed, otherwise explains first why the permission is needed
        @JvmStatic
        fun requestPermission(activity: UserInfoAuthActivity, requestCode: Int) {
            // Devices with no camera get a message and return before any permission check. All
            // other request codes ask for external storage write access.
            val permission = if (requestCode == REQUEST_CAMERA) {
                if (!activity.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                    activity.showMessageRes(R.string.camera_cant_use)
                    return
                }
                android.Manifest.permission.CAMERA
            } else {
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            }
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                val fragmentManager = activity.supportFragmentManager
                // Reuses a prompt already in the fragment manager; the listener is attached only
                // when a new prompt is created here.
                var promptDialog = fragmentManager.findFragmentByTag(KEY_IS_REQUEST) as? PromptDialog
                if (promptDialog == null) {
                    promptDialog = PromptDialog.createDefault(activity.getString(R.string.warm_prompt),
                            activity.getString(if (requestCode == REQUEST_CAMERA)
                                R.string.obtainCameraPermissions
                            else
                                R.string.obtainPhotoPermissions),
                            activity.getString(R.string.confirm),
                            activity.getString(R.string.cancel), false)
                    promptDialog.setListener(if (requestCode == REQUEST_CAMERA)
                        UserInfoAuthCameraPermission(activity, requestCode)
                    else
                        UserInfoAuthStoragePermission(activity, requestCode))
                }
                promptDialog.showSafely(fragmentManager, KEY_IS_REQUEST)
            } else {
                // Permission is already granted, so the picker opens directly without the prompt.
                if (requestCode == REQUEST_CAMERA)
                    activity.takePhoto()
                else
                    activity.openAlbum()
            }
        }
    }
}
