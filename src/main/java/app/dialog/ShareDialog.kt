/*
 * Builds a full-width share sheet anchored to the bottom of the screen, with five share targets
 * and a close icon, and routes all their taps through one click handler. The fragment itself is
 * the click listener. Each tap first dismisses the sheet and then, for a share target, calls the
 * matching method on the optional ShareListener. The caller must assign that listener before a tap
 * for anything beyond closing to happen. onStart then stretches the window to the screen width.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.cyrivel.lmps.driver.R

class ShareDialog : BaseDialogFragment(), View.OnClickListener {

    /**
     * Public and nullable; while it is unset, tapping a share target only closes the sheet.
     */
    var listener: ShareListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(appContext, R.style.dialog_bottom_popup)
        val inflater = LayoutInflater.from(appContext)
        val view = inflater.inflate(R.layout.dialog_share, null)
        builder.setView(view)

        val imgDismiss = view.findViewById<ImageView>(R.id.imgDismiss)
        imgDismiss.setOnClickListener(this)

        view.findViewById<LinearLayout>(R.id.lytWechat).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.lytFriendCircle).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.lytQQ).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.lytQzone).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.lytSms).setOnClickListener(this)

        val dialog = builder.create()

        val window = dialog.window

        val params = window?.attributes
        params?.gravity = Gravity.BOTTOM
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = params

        return dialog
    }

    override fun onClick(v: View?) {
        // Every click dismisses, so the close icon needs no branch of its own in the when below.
        dismiss()
        when (v?.id) {
            R.id.lytWechat -> { listener?.onWechatClick() }
            R.id.lytFriendCircle -> { listener?.onFriendCircleClick() }
            R.id.lytQQ -> { listener?.onQQClick() }
            R.id.lytQzone -> { listener?.onQzoneClick() }
            R.id.lytSms -> { listener?.onSmsClick() }
        }
    }

    interface ShareListener {

        fun onWechatClick()

        fun onFriendCircleClick()

        fun onQQClick()

        fun onQzoneClick()

        fun onSmsClick()

    }

    override fun onStart() {
        super.onStart()
        val dm = appContext.resources.displayMetrics
        val window = dialog?.window
        // The height keeps the window's current value; 300 pixels is used only when the window or
        // its attributes are null.
        window?.setLayout(dm.widthPixels, dialog?.window?.attributes?.height ?:300)
    }

    override fun releaseResources() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
