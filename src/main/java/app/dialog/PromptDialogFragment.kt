/*
 * Builds an alert dialog from the dialog_remind layout, showing an image, a prompt text and a
 * confirm button, all taken from the arguments. Confirm calls onConfirm on the optional
 * RemindListener with this fragment, then dismisses the dialog. The cancel icon only dismisses it.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.glide.AppRequestManager
import com.bumptech.glide.Glide
import com.cyrivel.lmps.driver.R

class PromptDialogFragment : BaseDialogFragment() {
    private var promptText: TextView? = null
    private var positiveButton: Button? = null
    var listener: RemindListener? = null


    interface RemindListener {
        fun onConfirm(dialog: DialogFragment)
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(appContext)
        val inflater = LayoutInflater.from(appContext)
        val v = inflater.inflate(R.layout.dialog_remind, null)
        builder.setView(v)
        // Glide.with must return an AppRequestManager for this cast to succeed. img_station_def
        // stays on screen while the "imgUrl" image loads.
        val imageView = v.findViewById<ImageView>(R.id.img)
        (Glide.with(this) as AppRequestManager)
            .loadPath(arguments?.getString("imgUrl"))
            .placeholder(R.drawable.img_station_def).into(imageView)

        // A missing "prompt" argument shows empty text, and a missing "positiveStr" falls back to
        // the confirm string.
        promptText = v.findViewById<View>(R.id.txtPrompt) as TextView?
        promptText?.text = arguments?.getString("prompt", "")
        positiveButton = v.findViewById<View>(R.id.btnPositive) as Button?
        positiveButton?.text = arguments?.getString( "positiveStr", getString(R.string.confirm))
        positiveButton?.setOnClickListener{
            listener?.onConfirm(this)
            this@PromptDialogFragment.dismissSafely()
        }
        val cancel = v.findViewById<ImageView>(R.id.imgCancel)
        cancel.setOnClickListener{ this@PromptDialogFragment.dismissSafely() }

        return builder.create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // onCreateDialog has already run when onCreateView is called, so the dialog's window
        // exists and its background can be made transparent.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun releaseResources() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
