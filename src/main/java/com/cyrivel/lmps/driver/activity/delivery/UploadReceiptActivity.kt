/*
 * Lets a driver finish an order, either by sending it in person or by express; the express path
 * needs a tracking number, a chosen company and at least one receipt image before the presenter is
 * called. Images come from the camera, which writes into a MediaStore entry created beforehand, or
 * from the system document picker. A chooser dialog leads to requestPermission, then either
 * straight to the camera or picker or through a prompt and onRequestPermissionsResult, and
 * onActivityResult hands the resulting URI to the presenter. The presenter is reached by casting
 * to DeliveryView, and results come back through PhotoView2 callbacks such as showPhoto and
 * onConfigLoaded. photoUri and the adapter's image list survive recreation through the saved-state
 * bundle.
 */
package com.cyrivel.lmps.driver.activity.delivery

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.dialog.PromptDialog
import app.dialog.SimpleChoiceDialog
import app.dialog.SingleChoiceDialog
import app.contract.DeliveryView
import app.contract.PhotoView2
import app.event.TimestampEvent
import app.presenter.BasePresenter
import app.presenter.ReceiptPresenter
import app.ui.adapter.ReceiptImageAdapter
import app.ui.base.PresenterActivity
import app.ui.permission.CameraPermissionListener
import app.ui.permission.StoragePermissionListener

import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.Config
import com.cyrivel.lmps.driver.bean.DeliveryImage
import com.cyrivel.lmps.driver.bean.ExpressCompany

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.greenrobot.eventbus.EventBus

/**
 * 发送回单页面
 */
class UploadReceiptActivity : PresenterActivity(), PhotoView2, ReceiptImageAdapter.ReceiptImageListener, View.OnClickListener {

    /**
     * Target of a pending camera capture. It is set in openCamera before launch and used or
     * deleted in onActivityResult; it stays null when no capture has been started.
     */
    private var photoUri: Uri? = null
    /**
     * Read from the "order_id" extra in onCreate, defaulting to 0. It is passed with every
     * submission and with the TimestampEvent.
     */
    private var orderId: Long = 0

    /**
     * Built in onCreate. Its images list feeds the grid, the non-empty check on submit and the
     * saved state.
     */
    private lateinit var adapter: ReceiptImageAdapter
    // 快递公司id
    private var expressCompanyId: String? = null

    /**
     * A dialog already registered under the tag is reused, so recreation does not stack a second
     * one; only a newly built dialog gets the listener. Position 0 starts the camera path and
     * position 1 the album path, each with the request code that later routes both
     * onRequestPermissionsResult and onActivityResult.
     */
    override fun onAddImage() {
        val tag = "tag_get_picture_dialog"
        var fragment = supportFragmentManager.findFragmentByTag(tag) as? SimpleChoiceDialog
        if (fragment == null) {
            val strings = resources.getStringArray(R.array.get_picture_ways)
            fragment = SimpleChoiceDialog.newInstance(strings.toList())
            fragment.setListener(object : SimpleChoiceDialog.SimpleChoiceListener {
                override fun onItemSelected(item: String, position: Int) {
                    when (position) {
                        0 -> {// 照相
                            requestPermission(this@UploadReceiptActivity, CAMERA_RESULT_FLAG)
                        }
                        1 -> {// 相册
                            requestPermission(this@UploadReceiptActivity, PHOTO_ALBUM_RESULT_FLAG)
                        }
                    }
                }
            })
        }
        fragment.showSafely(supportFragmentManager, tag)
    }

    /**
     * Appends an image with an empty first field and the given path at the end of the list. It
     * then notifies the insert at the old size and redraws the cell that was last before the
     * insert.
     */
    override fun showPhoto(path: String) {
        val image = DeliveryImage("", path)
        val length = adapter.images.size
        adapter.images.add(image)
        adapter.notifyItemInserted(length)
        adapter.notifyItemChanged(length - 1)
    }

    /**
     * Looks up the image in adapter.images by position rather than in the items argument, and
     * shows its URL with an empty first argument.
     */
    override fun onImageClick(items: MutableList<DeliveryImage>, position: Int) {
        val image = adapter.images[position]
        showImageDialog("", image?.imageUrl)
    }

    /**
     * Forwards to the presenter with the arguments swapped into (uri, imageToken) order.
     */
    override fun onPhotoPicked(imageToken: String, uri: Uri) {
        (presenter as DeliveryView).onImagePicked(uri, imageToken)
    }

    /**
     * The tag "express" matches the one passed to loadConfig when the company row is tapped
     * before config has loaded.
     */
    override fun onConfigLoaded(config: Config, tag: String) {
        // Other tags are ignored here, so only a load that was started from the company row opens
        // the dialog.
        if ("express" == tag) {
            showExpressCompanyDialog(config.expressCompanies)
        }
    }

    /**
     * After the message, a TimestampEvent carrying this order's id goes to the default EventBus
     * for any subscribers, and then the screen closes.
     */
    override fun onPhotoDeleted(msg: String) {
        showMessage(msg, R.string.receipt_info_uploaded)
        EventBus.getDefault().post(TimestampEvent(orderId))
        finish()
    }

    /**
     * The casts to DeliveryView throughout this class expect this presenter to implement that
     * interface.
     */
    override fun createPresenter(): BasePresenter {
        return ReceiptPresenter(lmApplication, this)
    }

    private fun openCamera() {
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // A null result means no installed app handles image capture, so no MediaStore entry is
        // created.
        if (captureIntent.resolveActivity(packageManager) != null) {
            val resolver = applicationContext.contentResolver
            val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val values = ContentValues()
            // The display name is "JPEG_", then a timestamp to the second in the default locale,
            // then "_.jpg".
            val sdf = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
            val timestamp: String = sdf.format(Date())
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "JPEG_" + timestamp + "_" + ".jpg")
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            // The entry is inserted first so the camera app can write the full-size image into it
            // through EXTRA_OUTPUT. A null insert leaves no target, so an error is shown instead
            // of launching the camera.
            photoUri = resolver.insert(collection, values)
            if (photoUri != null) {
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                startActivityForResult(captureIntent, CAMERA_RESULT_FLAG)
            } else {
                showMessageRes(R.string.picture_path_generate_fail)
            }
        } else {
            showMessageRes(R.string.have_not_available_camera_function)
        }
    }

    private fun openPhotoAlbum() {
        try {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.type = "image/*"
            startActivityForResult(intent, PHOTO_ALBUM_RESULT_FLAG)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            showMessageRes(R.string.open_photo_album_error)
        }

    }

    /**
     * 显示选择快递公司的对话框
     */
    private fun showExpressCompanyDialog(expressCompanies: List<ExpressCompany>) {
        // The item names are built in the same order as expressCompanies, so the chosen position
        // indexes straight back into that list.
        val tag = "tag_express_dialog"
        var fragment = supportFragmentManager.findFragmentByTag(tag) as? SingleChoiceDialog
        if (fragment == null) {
            val items = ArrayList<String>()
            for (expressCompany in expressCompanies) {
                items.add(expressCompany.name)
            }
            fragment = SingleChoiceDialog.newInstance(getString(R.string.express_company), items)
            fragment.setListener(object : SingleChoiceDialog.SingleChoiceListener {
                override fun onItemSelected(item: String, position: Int) {
                    val txtExpressCompany = findViewById<TextView>(R.id.txtExpressCompany)
                    txtExpressCompany.text = item
                    // Stores the company identity, which btnConfirm requires to be non-empty; the
                    // text view shows only the name.
                    this@UploadReceiptActivity.expressCompanyId = expressCompanies[position].identity
                }
            })
        }
        fragment.showSafely(supportFragmentManager, tag)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            CAMERA_RESULT_FLAG -> {
                // On success the URI goes to the presenter and photoUri is kept. On cancel or
                // failure the pre-inserted entry is deleted, so no empty image is left behind, and
                // photoUri is cleared.
                if (resultCode == Activity.RESULT_OK && photoUri != null) {
                    (presenter as DeliveryView).onImageSelected(photoUri!!)
                } else if (photoUri != null) {
                    contentResolver.delete(photoUri!!, null, null)
                    photoUri = null
                }
            }
            PHOTO_ALBUM_RESULT_FLAG -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The picker returns the chosen document in data.data. A cancel, a missing
                    // intent or a null URI all do nothing.
                    val uri = data.data
                    if (uri != null) {
                        (presenter as DeliveryView).onImageSelected(uri)
                    }
                }
            }
            else -> {
                // Request codes other than the two above go to the superclass.
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgBack -> finish()
            // The two send-mode rows behave as a radio pair through isSelected. The express
            // details are shown only in express mode, and btnConfirm decides the mode from
            // lytSendBySelf.isSelected.
            R.id.lytSendBySelf -> {
                findViewById<LinearLayout>(R.id.lytSendBySelf).isSelected = true
                findViewById<LinearLayout>(R.id.lytSendByExpress).isSelected = false
                findViewById<LinearLayout>(R.id.lytExpressInfo).visibility = View.GONE
            }
            R.id.lytSendByExpress -> {
                findViewById<LinearLayout>(R.id.lytSendBySelf).isSelected = false
                findViewById<LinearLayout>(R.id.lytSendByExpress).isSelected = true
                findViewById<LinearLayout>(R.id.lytExpressInfo).visibility = View.VISIBLE
            }
            R.id.lytExpressCompany -> {
                // A cached config opens the dialog at once. Otherwise the presenter loads it with
                // the "express" tag, and onConfigLoaded opens the dialog later.
                val config = lmApplication.config
                if (config != null) {
                    showExpressCompanyDialog(config.expressCompanies)
                } else {
                    (presenter as DeliveryView).loadConfig("express")
                }
            }
            R.id.btnConfirm -> {
                // Self mode submits only the order id. Express mode checks in order the trimmed
                // number, the company id and the image count; the first failure shows its message
                // and nothing is sent.
                if (findViewById<LinearLayout>(R.id.lytSendBySelf).isSelected) {
                    (presenter as DeliveryView).onDeliveryCreated(orderId)
                } else {
                    val expressNo = findViewById<EditText>(R.id.editExpressNo).text.toString().trim()
                    if (TextUtils.isEmpty(expressNo)) {
                        findViewById<EditText>(R.id.editExpressNo).requestFocus()
                        showMessageRes(R.string.express_order_no_cant_be_empty)
                    } else if (TextUtils.isEmpty(expressCompanyId)) {
                        showMessageRes(R.string.please_choose_express_company)
                    } else if (adapter.images.size == 0) {
                        showMessageRes(R.string.electronic_billing_cant_be_empty)
                    } else {
                        (presenter as DeliveryView).onDeliverySubmitted(orderId, expressCompanyId, expressNo, adapter.images)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_receipt)
        orderId = intent.getLongExtra("order_id", 0)
        val outMetrics = resources.displayMetrics
        // This is the screen width minus 60dp, rounded to the nearest pixel, split across four
        // columns. For example, at 1080 px wide and density 3, the margin is 180.5 truncated to
        // 180, 1080 − 180 = 900, and 900 / 4 gives 225 px per image.
        val height = outMetrics.widthPixels - (60f * outMetrics.density + 0.5f).toInt()
        val imageWidth = height / 4
        adapter = ReceiptImageAdapter(this, imageWidth)
        // Restores the capture target and the picked images. Without the saved photoUri,
        // onActivityResult after recreation could not find the captured file.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("uri")
            val images = savedInstanceState.getParcelableArrayList<DeliveryImage>("images")
            if (images != null) {
                adapter.images = images
            }
        }
        findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        findViewById<TextView>(R.id.txtTitle).setText(R.string.pending_receipt)
        // Four columns, matching the width divided by 4 above.
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.listener = this
        // Self mode is the default selection.
        findViewById<LinearLayout>(R.id.lytSendBySelf).isSelected = true
        findViewById<LinearLayout>(R.id.lytSendBySelf).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.lytSendByExpress).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.lytExpressCompany).setOnClickListener(this)
        findViewById<Button>(R.id.btnConfirm).setOnClickListener(this)
        // Starts an app-level config load early, so the company row can use lmApplication.config
        // directly once that load has finished.
        if (lmApplication.config == null) {
            lmApplication.loadConfig()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            CAMERA_RESULT_FLAG -> {
                // Only the first result is checked. An empty array, as from an interrupted
                // request, counts as a denial.
                if (grantResults.size != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera()
                } else {
                    showMessageRes(R.string.have_not_camera_external_storage_permission)
                }
            }
            PHOTO_ALBUM_RESULT_FLAG -> {
                if (grantResults.size != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openPhotoAlbum()
                } else {
                    showMessageRes(R.string.have_not_external_storage_permission)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The list is copied into an ArrayList because putParcelableArrayList requires that type.
        outState.putParcelable("uri", photoUri)
        outState.putParcelableArrayList("images", ArrayList(adapter.images))
        super.onSaveInstanceState(outState)
    }

    companion object {
        /**
         * Each code serves as both the permission request code and the activity request code for
         * its path.
         */
        private const val CAMERA_RESULT_FLAG = 11
        private const val PHOTO_ALBUM_RESULT_FLAG = 12

        /**
         * Any request code other than CAMERA_RESULT_FLAG is treated as the album path.
         */
        @JvmStatic
        fun requestPermission(activity: UploadReceiptActivity, requestCode: Int) {
            if (requestCode == CAMERA_RESULT_FLAG) {
                // Devices without any camera get a message and are never asked for the permission.
                if (requestCode == CAMERA_RESULT_FLAG && !activity.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                    activity.showMessageRes(R.string.camera_cant_use)
                } else {
                    val permission = Manifest.permission.CAMERA
                    // If permission is already granted, the camera opens directly. Otherwise an
                    // explanatory PromptDialog is shown, and its listener receives the activity
                    // and request code.
                    if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                        // 拍照
                        activity.openCamera()
                    } else {
                        val fragmentManager = activity.supportFragmentManager
                        // The camera and storage prompts share the "is_request" tag, so at most
                        // one is registered. An existing one is shown again as it is.
                        var fragment = fragmentManager.findFragmentByTag("is_request") as? PromptDialog
                        if (fragment == null) {
                            fragment = PromptDialog.newInstance(activity.getString(R.string.warm_prompt),
                                    activity.getString(R.string.obtainCameraPermissions), activity.getString(R.string.confirm),
                                    activity.getString(R.string.cancel), false)
                            fragment.setListener(CameraPermissionListener(activity, requestCode))
                        }
                        fragment.showSafely(fragmentManager, "is_request")
                    }
                }
            } else {
                val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
                // On Android 10 (Q) and later the storage permission is not checked, and the
                // picker opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                    // 相册
                    activity.openPhotoAlbum()
                } else {
                    val fragmentManager = activity.supportFragmentManager
                    var fragment = fragmentManager.findFragmentByTag("is_request") as? PromptDialog
                    if (fragment == null) {
                        fragment = PromptDialog.newInstance(activity.getString(R.string.warm_prompt),
                                activity.getString(R.string.obtainPhotoPermissions), activity.getString(R.string.confirm),
                                activity.getString(R.string.cancel), false)
                        fragment.setListener(StoragePermissionListener(activity, requestCode))
                    }
                    fragment.showSafely(fragmentManager, "is_request")
                }
            }
        }
    }
}
