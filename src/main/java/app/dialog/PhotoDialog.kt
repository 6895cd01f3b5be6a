/*
 * Shows a single image full screen with the "title" argument above it, loading the "url" argument
 * through Glide into a zoomable PhotoView. The style is set in onCreate, before the dialog is
 * created, and onCreateView pads the title below the status bar. Tapping the photo or its
 * container dismisses the dialog.
 */
package app.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.cyrivel.lmps.driver.R
import com.github.chrisbanes.photoview.OnPhotoTapListener
import com.github.chrisbanes.photoview.PhotoView

class PhotoDialog : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is built for dialog_image_style to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_image_style)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_image, container, false)

        // 适配状态栏
        val titleView: TextView = view.findViewById(R.id.txtTitle)
        val resources = requireActivity().resources
        // Looks up the platform's status bar height dimension; a zero id means none was found and
        // no top padding is added.
        val statusBarId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (statusBarId > 0) {
            resources.getDimensionPixelSize(statusBarId)
        } else 0
        titleView.setPadding(0, statusBarHeight, 0, 0)

        // 标题
        titleView.text = arguments?.getString("title", "")

        // 图片
        val photoView: PhotoView = view.findViewById(R.id.photoView)
        // Glide.with(this) ties the load to this fragment's lifecycle.
        Glide.with(this).load(arguments?.getString("url")).into(photoView)
        photoView.setOnPhotoTapListener(object : OnPhotoTapListener {
            override fun onPhotoTap(view: ImageView?, x: Float, y: Float) {
                dismiss()
            }
        })

        // 图片点击
        view.findViewById<View>(R.id.lytImage).setOnClickListener {
            dismiss()
        }

        // 窗口背景
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return view
    }

    override fun releaseResources() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
