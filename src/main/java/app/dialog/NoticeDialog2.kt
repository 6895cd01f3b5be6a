/*
 * Builds a notice AlertDialog with an image, a title, body text and one confirm button, all
 * configured through newInstance's argument bundle. The "cancelable" flag controls two things
 * together: whether the close image is shown and clickable, and, in onCreate, whether back or
 * outside taps can cancel the dialog. Confirming dismisses first and then notifies the
 * NoticeListener set through setListener.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.cyrivel.lmps.driver.R

/**
 * 消息提示对话框
 */
class NoticeDialog2 : BaseDialogFragment(), View.OnClickListener {

    interface NoticeListener {
        fun onNoticeConfirmed(dialog: DialogFragment)
    }

    private var listener: NoticeListener? = null

    companion object {
        @SuppressLint("InflateParams")
        fun newInstance(title: String, notice: String, btnStr: String, resId: Int, isDismissVisible: Boolean): NoticeDialog2 {
            val fragment = NoticeDialog2()
            val args = Bundle()
            args.putString("title", title)  //文字标题
            args.putString("content", notice)   //文字内容
            args.putString("btn_str", btnStr)   //按钮文字内容
            args.putInt("res_id", resId)    //图片资源ID
            args.putBoolean("cancelable", isDismissVisible) //退出按钮是否可见
            fragment.arguments = args
            return fragment
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(appContext)
        val inflater = LayoutInflater.from(appContext)
        val view = inflater.inflate(R.layout.dialog_notice, null)
        val btnConfirm = view.findViewById<Button>(R.id.btnNotice)
        btnConfirm.setOnClickListener(this)
        // The default image applies only when arguments are null; with arguments but no "res_id",
        // getInt yields 0.
        view.findViewById<ImageView>(R.id.imgNotice).setImageResource(arguments?.getInt("res_id") ?: R.drawable.default_image)
        val imgDismiss = view.findViewById<ImageView>(R.id.imgDismiss)
        // When the flag is false, the icon keeps whatever visibility the layout gives it and gets
        // no click handler.
        if (arguments?.getBoolean("cancelable") == true) {
            imgDismiss.visibility = View.VISIBLE
            imgDismiss.setOnClickListener(this)
        }
        view.findViewById<TextView>(R.id.txtNoticeTitle).text = arguments?.getString("title")
        view.findViewById<TextView>(R.id.txtNotice).text = arguments?.getString("content")
        btnConfirm.text = arguments?.getString("btn_str")
        btnConfirm.setOnClickListener(this)
        dialog.setView(view)
        return dialog.create()
    }

    fun setListener(listener: NoticeListener) {
        this.listener = listener
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnNotice -> {
                dismiss()
                listener?.onNoticeConfirmed(this)
            }
            R.id.imgDismiss -> dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the dialog defaults to cancelable, while a bundle that lacks the key
        // gives false.
        isCancelable = arguments?.getBoolean("cancelable") ?: true
    }

    override fun releaseResources() {

    }
}
