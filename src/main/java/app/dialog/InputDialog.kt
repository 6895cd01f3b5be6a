/*
 * Builds an AlertDialog with a title, a text field with a hint, and two buttons; newInstance
 * supplies the title and hint through the argument bundle. A positive tap passes the current text
 * to the registered InputListener without closing the dialog, and a negative tap only dismisses.
 * If setListener was not called before showing, confirming does nothing.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.cyrivel.lmps.driver.R

/**
 * 输入框
 */
class InputDialog : BaseDialogFragment(), View.OnClickListener {

    private var listener: InputListener? = null

    /**
     * Assigned in onCreateDialog, so reading it before the dialog is created throws.
     */
    lateinit var inputView: EditText

    //确认输入回调接口
    interface InputListener {
        fun onInputConfirmed(dialog: DialogFragment, input: String)
    }

    companion object {
        @SuppressLint("InflateParams")
        fun newInstance(title: String, inputHint: String): InputDialog {
            val fragment = InputDialog()
            val args = Bundle()
            args.putString("title", title)
            args.putString("hint", inputHint)
            fragment.arguments = args
            return fragment
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(appContext)
        val rootView = LayoutInflater.from(appContext).inflate(R.layout.dialog_input, null)
        dialog.setView(rootView)
        val titleView = rootView.findViewById<TextView>(R.id.txtTitle)
        titleView.text = arguments?.getString("title", "")
        inputView = rootView.findViewById(R.id.editInput)
        inputView.hint = arguments?.getString("hint", "")
        rootView.findViewById<View>(R.id.btnPositive).setOnClickListener(this)
        rootView.findViewById<View>(R.id.btnNegative).setOnClickListener(this)
        return dialog.create()
    }

    fun setListener(listener: InputListener) {
        this.listener = listener
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The dialog stays open here, so the listener decides whether to dismiss it through
            // the DialogFragment it receives.
            R.id.btnPositive -> listener?.onInputConfirmed(this, inputView.text.toString())
            R.id.btnNegative -> dismiss()
        }
    }

    override fun releaseResources() {

    }
}
