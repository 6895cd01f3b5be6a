/*
 * Shows the signed-in user's profile and lets them replace the avatar with a camera photo or an
 * image chosen in the document picker. Request code 11 means camera and 12 means album, both in
 * the permission checks and in the activity results. The chosen Uri goes to the presenter through
 * the UriActionCallback cast, and the presenter answers through showStatusMessage, showUriResult
 * and showLoading. showLoading rewrites the avatar address, stores the user as JSON in shared
 * preferences, reloads the image and posts an avatar-changed event. UserHolder events and onCreate
 * both redraw the fields through showUser.
 */
package com.cyrivel.lmps.driver.activity.user

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.core.content.ContextCompat
import app.glide.AppRequestManager
import app.contract.UriActionCallback
import app.contract.UriStatusCallback
import app.dialog.PromptDialog
import app.dialog.SimpleChoiceDialog
import app.event.PortraitChangedEvent as AvatarChangedEvent
import app.event.UserHolder
import app.links.JsonUtils
import app.presenter.AvatarPresenter
import app.presenter.MessageView
import app.ui.base.PresenterActivity
import app.ui.action.PersonalInfoCameraPermission
import app.ui.action.PersonalInfoItemClick
import app.ui.action.PersonalInfoStoragePermission
import com.bumptech.glide.Glide
import com.cyrivel.lmps.driver.LMApplication
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.User
import kotlinx.android.synthetic.main.activity_personal_info.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 个人资料界面
 */
class PersonalInfoActivity: PresenterActivity(), UriStatusCallback, View.OnClickListener {
    /**
     * Content Uri that takePhoto inserts for the camera to write into. The code-11 result branch
     * reads the image location from this field, not from the result Intent, so it is saved and
     * restored under "uri".
     */
    private var photoUri: Uri? = null
    /**
     * Labels for the picture-source dialog, loaded in onCreate; lytPortrait clicks read it, so it
     * must be set before any click can arrive.
     */
    private lateinit var items: Array<String>
    /**
     * Stays null until showStatusMessage stores the value that showLoading appends to the image
     * host.
     */
    private var avatarFileName: String? = null

    /**
     * 拍照和相册的请求和响应
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Codes match the ones startActivityForResult uses in takePhoto (11) and
        // pickPhotoFromAlbum (12); any other code goes to the superclass.
        when (requestCode) {
            // 点击拍照请求的响应
            11 -> if (resultCode == Activity.RESULT_OK) {
                // A cancelled capture does nothing here. The presenter must implement
                // UriActionCallback or this cast throws ClassCastException.
                photoUri?.let { (presenter as UriActionCallback).onUriChosen(it) }
            }
            // 点击从相册中选择请求的响应
            12 -> if (resultCode == Activity.RESULT_OK && data != null) {
                // For the picker, the chosen document Uri comes back in the result Intent; a null
                // Intent or null data is ignored.
                data.data?.let { (presenter as UriActionCallback).onUriChosen(it) }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    // 记录头像文件名，用于拼接头像地址
    override fun showStatusMessage(urlMd5: String) {
        // showLoading builds the avatar address from this value, so it must be stored before showLoading
        // runs.
        avatarFileName = urlMd5
    }

    /**
     * Only relays: the presenter's token and Uri go straight back to its onUriSaved.
     */
    override fun showUriResult(imageToken: String, uri: Uri) {
        (presenter as UriActionCallback).onUriSaved(uri, imageToken)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()
            R.id.lytPortrait -> {
                // An existing dialog found under this tag is shown again instead of stacking a new
                // one; only a newly created dialog gets the item listener here.
                val dialog = supportFragmentManager.findFragmentByTag("tag_get_picture_dialog")
                (dialog as? SimpleChoiceDialog ?: SimpleChoiceDialog.newInstance(items.toList()).apply {
                    setListener(PersonalInfoItemClick(this@PersonalInfoActivity))
                }).showSafely(supportFragmentManager, "tag_get_picture_dialog")
            }
            R.id.imgPortrait -> {
                // Name and avatar address may both be null when no user is loaded.
                showImageDialog(lmApplication.user?.name, lmApplication.user?.portraitUrl)
            }
            R.id.lytAuth -> {
                val intent = Intent(this, AuthActivity::class.java)
                intent.putExtra("isSkip", false)
                startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the camera target so that a code-11 result arriving after the activity is
        // recreated still finds its Uri.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("uri")
        }
        items = resources.getStringArray(R.array.get_picture_ways)
        // Must come before the synthetic view accesses below, which look up views in this inflated
        // layout.
        setContentView(R.layout.activity_personal_info)
        imgBack.setOnClickListener(this)
        txtTitle.setText(R.string.personal_data)
        lytPortrait.setOnClickListener(this)
        imgPortrait.setOnClickListener(this)
        // Draws the cached user at once; onResume calls loadUserInfo, and any later UserHolder
        // event redraws the fields.
        showUser(lmApplication.user)
        lytAuth.setOnClickListener(this)
    }

    /**
     * AvatarPresenter gets this activity as its view; the UriActionCallback casts elsewhere rely
     * on the returned object.
     */
    override fun createPresenter(): MessageView {
        return AvatarPresenter(lmApplication, this)
    }

    /**
     * Runs on the main thread because showUser touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserHolder) {
        showUser(event.user)
    }

    /**
     * 将结果显示在界面上的头像上面
     */
    override fun showLoading() {
        // 更新头像地址并保存用户信息
        lmApplication.user?.avatar = "${LMApplication.imageHost}/$avatarFileName"
        // Stores the user as JSON under "user", or an empty string when there is no user, so the
        // saved copy follows the in-memory one.
        val user = lmApplication.user
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(this).edit().run {
            if (user != null) {
                putString("user", JsonUtils.toJson2(User::class.java, user))
                apply()
            } else {
                putString("user", "")
                apply()
            }
        }
        (Glide.with(this) as AppRequestManager)
                .loadPath(lmApplication.user?.portraitUrl)
                .placeholder(R.drawable.icon_default)
                .into(imgPortrait)
        // The event is created with no arguments; subscribers learn only that the avatar changed.
        EventBus.getDefault().post(AvatarChangedEvent())
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the camera, the picker or AuthActivity.
        lmApplication.loadUserInfo()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // photoUri goes into the bundle before the superclass saves it; a null Uri is stored as
        // null.
        super.onSaveInstanceState(outState.apply{ putParcelable("uri", photoUri) })
    }

    fun takePhoto() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // resolveActivity returns null when no app handles image capture, which leads to the elvis
        // message at the end.
        intent.resolveActivity(packageManager)
                ?.let {
                    val resolver = applicationContext.contentResolver
                    // Inserts an image row that the camera fills through EXTRA_OUTPUT. For
                    // example, a capture at 14:05:09 is named JPEG_<yyyyMMdd>_140509_.jpg.
                    val photoUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().also {
                        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(
                                Date())
                        it.put(MediaStore.Images.Media.DISPLAY_NAME, "JPEG_${timeStamp}_" + ".jpg")
                        it.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    })
                    // Stored before launch so onActivityResult and onSaveInstanceState can see it;
                    // a failed insert stores null.
                    this.photoUri = photoUri
                    if (photoUri != null) {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                        startActivityForResult(intent, 11)
                    } else {
                        showMessageRes(R.string.picture_path_generate_fail)
                    }
                } ?: showMessageRes(R.string.have_not_available_camera_function)
    }

    fun pickPhotoFromAlbum() {
        try {
            // Opens the document picker filtered to any image type; if no activity can handle it,
            // the exception is caught and a message is shown.
            startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT).setType("image/*"), 12)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            showMessageRes(R.string.open_photo_album_error)
        }
    }

    fun showUser(user: User?) {
        // A null user leaves everything on screen unchanged.
        if (user == null) return
        (Glide.with(this) as AppRequestManager)
                .loadPath(user.portraitUrl)
                .placeholder(R.drawable.icon_default)
                .into(imgPortrait)
        txtName.text = user.name
        txtIDCardNo.text = user.IDCardNo
        txtMobileNumber.text = user.account
        txtArea.text = user.areaName
        // A missing authStatus or a null flag shows as not selected.
        lytRealName.isSelected = user.authStatus?.isRealNameAuth ?: false
        lytDriver.isSelected = user.authStatus?.isDriverAuth ?: false
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked; an empty array, as from a cancelled request,
        // counts as denied.
        when (requestCode) {
            // 请求相机权限的时候返回的数值
            11 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission was granted
                takePhoto()
            } else {
                showMessageRes(R.string.have_not_camera_external_storage_permission)
                // permission denied
            }
            // 请求外部存储权限的返回值
            12 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission was granted
                pickPhotoFromAlbum()
            } else {
                showMessageRes(R.string.have_not_external_storage_permission)
                // permission denied
            }
        }
    }

    /**
     * The function is an extension on PersonalInfoActivity inside the companion, so inside it this
     * is the activity and its members are called directly.
     */
    companion object {

        // 申请拍照或相册所需的权限
        @JvmStatic
        fun PersonalInfoActivity.requestPermissionForSource(requestCode: Int) {
            // Any code other than 11 takes the storage path, not only 12.
            if (requestCode == 11) {
                // A device with no camera gets a message and no permission prompt.
                if (requestCode == 11 &&
                        !packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                    showMessageRes(R.string.camera_cant_use)
                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
                    takePhoto()
                } else {
                    // Explains the camera permission in a PromptDialog first; the listener
                    // receives the request code for the follow-up.
                    supportFragmentManager.let {
                        (it.findFragmentByTag("is_request") as? PromptDialog ?: PromptDialog
                        .newInstance(getString(R.string.warm_prompt),
                                getString(R.string
                                        .obtainCameraPermissions),
                                getString(R.string.confirm), getString(R.string.cancel), false)
                        .apply {
                            setListener(PersonalInfoCameraPermission(this@requestPermissionForSource, requestCode))
                        }).showSafely(it, "is_request")
                    }
                }
            } else {
                // The album path checks WRITE_EXTERNAL_STORAGE before opening the picker.
                if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    pickPhotoFromAlbum()
                } else {
                    // Uses the same "is_request" tag as the camera prompt, so an existing
                    // PromptDialog under that tag is shown again rather than a new one being
                    // built.
                    supportFragmentManager.let {
                        (it.findFragmentByTag("is_request") as? PromptDialog ?: PromptDialog
                        .newInstance(getString(R.string.warm_prompt),
                                getString(R.string.obtainPhotoPermissions),
                                getString(R.string.confirm), getString(R.string.cancel), false).apply {
                            setListener(PersonalInfoStoragePermission(this@requestPermissionForSource, requestCode))
                        }).showSafely(it, "is_request")
                    }
                }
            }
        }
    }
}
