/*
 * Shows an image loaded from the "imgUrl" argument in a dialog with a transparent window
 * background. Tapping the image dismisses the dialog and then calls onAdClick on the optional
 * listener. The cancel icon only dismisses the dialog, and a failed load dismisses it too.
 */
package app.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.GlideApp
import com.bumptech.glide.request.target.ImageViewTarget
import com.cyrivel.lmps.driver.R

class ImageDialogFragment : BaseDialogFragment() {
    var listener: AdActionCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The dialog already exists when onCreateView runs, so its window background can be made
        // transparent here.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val v = inflater.inflate(R.layout.dialog_ad, container, false)
        val adImg = v.findViewById<ImageView>(R.id.imgAd)
        GlideApp.with(appContext)
            .loadPath(arguments?.getString("imgUrl"))
            .into(object : ImageViewTarget<Drawable>(adImg) {
                // In onLoadFailed, the given drawable is set on the view and the dialog dismisses itself.
                override fun onLoadFailed(drawable: Drawable?) {
                    super.onLoadFailed(drawable)
                    (view as ImageView).setImageDrawable(drawable)
                    this@ImageDialogFragment.dismissSafely()
                }
                // In setResource, the resource is cast to Drawable and shown in adImg. Any other type throws
                // ClassCastException.
                override fun setResource(resource: Drawable?) {
                    val drawable = resource as Drawable?
                    adImg.setImageDrawable(drawable)
                }
            })

        adImg.setOnClickListener {
            // The dialog is dismissed before the listener runs.
            this.dismissSafely()
            listener?.onAdClick()
        }
        val cancel = v.findViewById<ImageView>(R.id.imgCancel)
        cancel.setOnClickListener{ this.dismissSafely() }
        return v
    }

    override fun releaseResources() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface AdActionCallback {
        fun onAdClick()
    }
}
